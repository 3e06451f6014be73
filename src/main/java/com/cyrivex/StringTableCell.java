/*
 * Table cell that shows column 0 through the factory's format2 and applies the factory's style
 * buffer on every update, including updates for empty cells.
 */
package com.cyrivex;

public final class StringTableCell extends DragTableCell {
	private StringCellFactory factory;

	protected StringTableCell(StringCellFactory factory) {
		super(factory);
		this.factory = factory;
	}

	@Override
	public final void updateItem(Object item, boolean empty) {
	    super.updateItem(item, empty);
	    if (!isEmpty() && !isEmpty() && item!=null) {
	    	switch (factory.columnIndex) {
	    	case 0: setText(factory.format2(item, factory.columnIndex, null)); break;
	    	default: ;
	    	}
	    }
		// The buffer belongs to the factory, so every cell that factory creates gets the same
		// style.
		if (factory.buffer.length() > 0) {
			setStyle(factory.buffer.toString());
		} else {
			setStyle(null);
		}
	}
}
