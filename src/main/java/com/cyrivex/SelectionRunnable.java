/*
 * When run executes, reads the item selected in owner.owner.fromCombo and passes it to
 * owner.owner.source.setStartKey.
 */
package com.cyrivex;

final class SelectionRunnable implements Runnable
	{
	private ReloadEventHandler owner;


	SelectionRunnable(ReloadEventHandler owner)
		{
		this.owner = owner;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final void run()
		{
		owner.owner.source.setStartKey( (Object)owner.owner.fromCombo.getSelectionModel()
										.getSelectedItem() );
		}


	}
