/*
 * Draws one cell of the report table. After the base update, it records the row's LoanDateBalance
 * on its factory. Columns 0 to 8 and 10 get their text from format2, and column 9 shows an
 * OperatorIcon graphic. It then applies any style text collected in the factory's buffer.
 */
package com.cyrivex;

public final class ReportTableCell 
extends DragTableCell {

	private ReportCellFactory factory;

protected ReportTableCell(ReportCellFactory factory) {
	super(factory);
	this.factory = factory;
}

@Override
public final void updateItem(Object item, boolean empty) {
	String txt;
	super.updateItem(item,empty);

	if (empty || item==null) {
		return;
	}

	// currentRow is a field on the factory that every cell of the column shares, so it is reset on
	// each update before format2 uses it.
	if (getTableRow()  ==  null   || 
			getTableRow().getItem()  ==  null) {
		factory.currentRow = null;
	} else {
		factory.currentRow = (LoanDateBalance)getTableRow().getItem();
	}

	if (!empty && item != null) {
		if (factory.currentRow != null) {
			switch (factory.columnIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
	      txt = factory.format2(item, factory.columnIndex, factory.currentRow);
				setText(txt);
				break;
			case 9:
				if (item instanceof OperatorIcon) {
					setGraphic((OperatorIcon)item);
					setText("");
				} else {
					setGraphic(null);
					setText("");
				}
				break;
			}
		}
	}

	if (!empty && factory.currentRow != null) {
		switch (factory.columnIndex) {
		case 7:
		case 10:
			// Columns 7 and 10 add bold red text to the shared factory buffer; when the buffer is
			// empty, the style is cleared instead.
			factory.buffer.append("-fx-font-weight: bold;");
     	factory.buffer.append("-fx-text-fill: red;");
			break;
		}
	}
	
	if (factory.buffer.length()>0) {
		setStyle(factory.buffer.toString());
	} else {
		setStyle(null);
	}

}

}
