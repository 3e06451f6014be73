/*
 * Runs the window's refresh when the handled event fires. If confirmBeforeCancel is set,
 * confirmCancel must approve first; a refusal just skips refresh, and the event is not consumed.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final
class DialogAcceptHandler
implements
EventHandler
{

	private PersistentWindow dialog;




	DialogAcceptHandler ( PersistentWindow dialog )
	{

		this.dialog = dialog;

	}



	private void tryAccept ()
	{

		if ( dialog.confirmBeforeCancel )
		{

			if ( PersistentWindow.confirmCancel 
						( 
								dialog.appProperty, 
								dialog 
				) 
			)
			{
				dialog.refresh (); 
				
			}
			
		}
		else dialog.refresh ();

	}




	@Override
	public final void handle ( Event event )
	{

		// The flag is read on every event, so changing it on the window takes effect at once
		// without re-registering.
		if ( dialog.confirmBeforeCancel )
		{

			if ( PersistentWindow.confirmCancel
							( 
							dialog.appProperty, 
							dialog 
							) 
			)
			{

				dialog.refresh ();

			}

		}
		else dialog.refresh ();

	}

}
