/*
 * Forwards the panel's selected item to its balance check panel; the selection is read when run
 * executes, not at construction.
 */
package com.cyrivex;

final class RefreshTransactionRunnable implements Runnable
	{
	private LoanTransactionPanel panel;


	RefreshTransactionRunnable(LoanTransactionPanel panel)
		{
		this.panel = panel;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final void run()
		{
		panel.balanceCheckPanel.onTransactionChanged( panel.getSelectedItem() );
		}


	}
