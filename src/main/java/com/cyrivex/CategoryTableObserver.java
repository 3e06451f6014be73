/*
 * Keeps a category table in step with its data by refreshing the table's model on each
 * notification; the notification argument is ignored.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class CategoryTableObserver implements Observer {
	CategoryTableObserver(CategoryTablePanel table)
	{
		panel = table;
	}
	@Override
	public final void update(Observable obj, Object arg)
	{
		panel.model.refresh();
	}
	private CategoryTablePanel panel;
}
