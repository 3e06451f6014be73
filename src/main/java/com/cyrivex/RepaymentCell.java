/*
 * Renders one cell of a table whose rows are String arrays: it stores the current row in the
 * shared factory, sets text for columns 0 to 5 through the factory's format2, and adds inline
 * styles based on the row's element 6 and the column. Rows flagged "1", and every cell in column
 * 5, are bold; in rows flagged "2", column 5 turns green when parseNumber reads it as negative,
 * black when zero or unparsable, and red otherwise.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class RepaymentCell extends DragTableCell
{
	private RepaymentCellFactory factory;

	protected RepaymentCell(RepaymentCellFactory paramContext)
	{
		super(paramContext);
		this.factory = paramContext;
	}

	@Override
	public void updateItem(Object paramObject, boolean paramBoolean)
	{
		super.updateItem(paramObject, paramBoolean);
		// Empty or null cells stop here, after the superclass update, and skip the text and style
		// steps below.
		if ((paramBoolean) || (paramObject == null)) {
			return;
		}

		if ((getTableRow() == null) || (getTableRow().getItem() == null))
			this.factory.rowValues = null;
		else {
			// rowValues lives on the factory and is shared by every cell it creates, so it is
			// overwritten on each update and describes only the row being updated now.
			this.factory.rowValues = ((String[])getTableRow().getItem());
		}
		
		if ((!paramBoolean) && (paramObject != null)) {
			switch (this.factory.columnIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				setText(this.factory.format2(paramObject, this.factory.columnIndex, this.factory.rowValues));

				break;
			default:
				setText("");
			}
		}

		if ((!paramBoolean) && (this.factory.rowValues != null)) {
			// Element 6 holds the row flag; a row with fewer than seven elements throws
			// ArrayIndexOutOfBoundsException here.
			if (("1".equals(this.factory.rowValues[6])) || (this.factory.columnIndex == 5)) {
				this.factory.buffer.append("-fx-font-weight: bold;");
			}
			if (("2".equals(this.factory.rowValues[6])) && (this.factory.columnIndex == 5)) {
				try {
					double d = AppProperty.parseNumber((String)paramObject);
					if (AppProperty.isNegative(d)) {
						this.factory.buffer.append("-fx-text-fill: green;");
					} else if (AppProperty.isZero(d)) {
						this.factory.buffer.append("-fx-text-fill: black;");
					} else
						this.factory.buffer.append("-fx-text-fill: red;");
				} catch (Exception localException) {
					this.factory.buffer.append("-fx-text-fill: black;");
				}
			}
		}

		// When nothing was appended, the style is set to null so that a reused cell does not keep
		// styling from its previous item.
		if (this.factory.buffer.length() > 0) {
			setStyle(this.factory.buffer.toString());
		}
		else
			setStyle(null);
	}
}
