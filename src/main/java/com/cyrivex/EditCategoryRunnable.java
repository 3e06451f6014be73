/*
 * Starts category editing on the given category panel when run, so the call can be posted to the
 * JavaFX application thread.
 */
package com.cyrivex;

final class EditCategoryRunnable implements Runnable {
	@Override
	public void run() {
		panel.editCategory();
	}
	EditCategoryRunnable(CategoryTablePanel table, CategoryPanel panel )
	{
		this.panel = panel;
	}
	private CategoryPanel panel;
	private CategoryTablePanel table;
}
