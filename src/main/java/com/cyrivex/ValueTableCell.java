package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class ValueTableCell extends DragTableCell {
	private FormattedTableColumn factory;

	protected ValueTableCell(FormattedTableColumn factory) {
		super(factory);
		this.factory = factory;
	}

	@Override
	public final void updateItem(Object item, boolean empty) {
	    super.updateItem(item, empty);
	    if (!empty && item!=null) {
	    	setText(factory.format2(item, factory.columnIndex, null));
	    	if (factory.columnIndex == 3) {
	    		// direction of the change between the two amounts
	    		double delta = ((Double) item).doubleValue();
	    		if (AppProperty.isNegative(delta)) {
	    			setGraphic(factory.model.reset());
	    		} else if (AppProperty.isZero(delta)) {
	    			setGraphic(factory.model.getScrollPane());
	    		} else {
	    			setGraphic(factory.model.registerWidthList());
	    		}
	    	}
	    }
		if (factory.buffer.length() > 0) {
			setStyle(factory.buffer.toString());
		} else {
			setStyle(null);
		}
	}
}
