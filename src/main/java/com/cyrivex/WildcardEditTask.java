/*
 * Runnable that, when run, has the wildcard panel open its edit dialog for the selected wildcard.
 */
package com.cyrivex;

final class WildcardEditTask implements Runnable
	{
	private WildcardPanel panel;
	private WildcardTablePanel table;
	
	WildcardEditTask(WildcardTablePanel table,
			WildcardPanel panel)
		{
		this.panel = panel;
		}

	
		@Override
		public final void run()
			{
			this.panel.editWildcard();
			}
		
	} // class WildcardEditTask
