/*
 * Runnable that, when run, opens the edit dialog for the selected parent category; it is posted
 * through Platform.runLater.
 */
package com.cyrivex;

final class ParentCategoryEditTask implements Runnable
	{
	private ParentCategoryPanel panel;
	private ParentCategoryTablePanel table;
	
	ParentCategoryEditTask(ParentCategoryTablePanel table,
			ParentCategoryPanel panel)
		{
		this.panel = panel;
		}

	
		@Override
		public final void run()
			{
			this.panel.editCategory();
			}
		
	} // class ParentCategoryEditTask
