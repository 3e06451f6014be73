/*
 * Shows text for columns 0 to 3 through the factory's format2 and builds an inline CSS style from
 * the row's field 4 and the column; the row array and style buffer are kept on the shared factory.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class StyledColumnCell extends DragTableCell {
	private RiseTableCellFactory factory;
	
	protected StyledColumnCell(final RiseTableCellFactory cellFactory) { super(cellFactory); this.factory = cellFactory; }

	@Override
	public final void updateItem(Object item, boolean empty) {
		super.updateItem(item, empty);
		if (empty || item == null) {
			return;
		}
		// Stores the row on the factory for format2's third argument; with no row item, styling
		// below is skipped.
		if (this.getTableRow() != null && this.getTableRow().getItem() != null) {
			this.factory.labels = (String[]) this.getTableRow().getItem();
		} else {
			this.factory.labels = null;
		}
		if (!empty && item != null && !empty && item != null) {
			switch (this.factory.columnIndex) {
				case 0:
				case 1:
				case 2:
				case 3:
					this.setText(this.factory.format2(item, this.factory.columnIndex, this.factory.labels));
					break;
				default:
					this.setText("");
			}
		}
		if (!(empty || this.factory.labels == null)) {
			// Bold covers the whole row when field 4 is "1", and column 3 in every row.
			if ("1".equals(this.factory.labels[4])
					|| this.factory.columnIndex == 3) {
				this.factory.buffer.append("-fx-font-weight: bold;");
			}
			if ("2".equals(this.factory.labels[4])
					&& this.factory.columnIndex == 3) {
				try {
					double value;
					// With field 4 equal to "2", column 3 is coloured by sign: "-5" gives green,
					// zero black and a positive value red.
					if (AppProperty.isNegative(value = AppProperty.parseNumber((String) item))) {
						this.factory.buffer.append("-fx-text-fill: green;");
					} else {
						if (AppProperty.isZero(value)) {
							this.factory.buffer.append("-fx-text-fill: black;");
						} else {
							this.factory.buffer.append("-fx-text-fill: red;");
						}
					}
				} catch (final Exception ex) {
					this.factory.buffer.append("-fx-text-fill: black;");
				}
			}
		}
		if (this.factory.buffer.length() > 0) {
			this.setStyle(this.factory.buffer.toString());
		} else {

			this.setStyle(null);
		}
	}
}
