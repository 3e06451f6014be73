package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the table model when the parent categories change.<p>
 * 
 */
final class CategoryChangeObserver implements Observer
{
private ParentCategoryTablePanel panel;

	
	CategoryChangeObserver(ParentCategoryTablePanel panel)
		{
		this.panel = panel;
		}
	

    /**
     * Every notification reloads the whole model; the observable and the passed value are ignored.
     */
    @Override
	public final void update(Observable observable, Object oldValue)
		{
		this.panel.model.refresh();
		}

} // class CategoryChangeObserver
