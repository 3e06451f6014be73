package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class PayoutPlanTableCell extends DragTableCell {
	private PayoutPlanCellFactory factory;
	/**
	 * Creates a cell for the given factory.
	 * @param hrsHcf
	 * The factory for these cells (required).
	 */
	protected PayoutPlanTableCell(final PayoutPlanCellFactory hrsHcf) {
		super(hrsHcf); this.factory = hrsHcf;
	}

	@Override
	public final void updateItem(Object item, boolean empty) {
		super.updateItem(item, empty);
		// Empty cells and null items return before the row, text or style are touched.
		if (empty || item == null) {
			return;
		}
		/* Get all the row data */
		if (this.getTableRow() != null && this.getTableRow().getItem() != null) {
			// The row item is cast to String[], so rows must be string arrays. The style step
			// reads row[6], so rows need at least seven entries.
			this.factory.row = (String[]) this.getTableRow().getItem();
		} else {
			this.factory.row = null;
		}
		/* Set the cell text */
		if (!empty && item != null) {
			// Only columns 0 to 5 show text. Any other column index gets a blank cell.
			switch (this.factory.columnIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				this.setText(this.factory.format2(item, this.factory.columnIndex,
						this.factory.row));
				break;
			default:
				this.setText("");
			}
		}
		/* Style may depend on the data within the row */
		if (!(empty || this.factory.row == null)) {
			// A row flag of "1" bolds every cell in the row. Column 5 is bold whatever the flag.
			if ("1".equals(this.factory.row[6])
					|| this.factory.columnIndex == 5) {
				this.factory.buffer.append("-fx-font-weight: bold;");
			}
			// A flag of "2" on column 5 colours by sign: negative is green, zero is black,
			// positive is red.
			if ("2".equals(this.factory.row[6])
					&& this.factory.columnIndex == 5) {
				try {
					double value;
					if (AppProperty.isNegative(value = AppProperty.parseNumber( (String) item))) {
						this.factory.buffer.append("-fx-text-fill: green;");
					} else {
						if (AppProperty.isZero(value)) {
							this.factory.buffer.append("-fx-text-fill: black;");
						} else {
							this.factory.buffer.append("-fx-text-fill: red;");
						}
					}
				} catch (final Exception ex) {
					/* Unparsable values are shown in black */
					this.factory.buffer.append("-fx-text-fill: black;");
				}
			}
		}
		/* Set the relevant style */
		if (this.factory.buffer.length() > 0) {
			this.setStyle(this.factory.buffer.toString());
		} else {
			this.setStyle(null);
		}
	}
}
