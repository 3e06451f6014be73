/*
 * Table cell for the category total table that takes its text from the factory's format2 for
 * columns 0 and 1, and applies the factory's style buffer to non-empty cells.
 */
package com.cyrivex;

public final class CategoryTotalTableCell extends DragTableCell {
	private CategoryTotalCellFactory factory;

	protected CategoryTotalTableCell(CategoryTotalCellFactory factory) {
		super(factory);
		this.factory = factory;
	}

	@Override
	public final void updateItem(Object item, boolean empty) {
	    super.updateItem(item, empty);
        if (!empty && item!=null) {
            if (!empty && item!=null) {
        	    switch (factory.columnIndex) {
        	    case 0:
        	    case 1:
        	    	setText(factory.format2(item, factory.columnIndex, null)); break;
        	    default: ;
        	    }
            }
	    	// An empty buffer passes null, which removes any inline style from the cell.
	    	if (factory.buffer.length() > 0) {
	    		setStyle(factory.buffer.toString());
	    	} else {
	    		setStyle(null);
	    	}
            return;
        }
	}

}
