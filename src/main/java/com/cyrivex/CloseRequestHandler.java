/*
 * Decides whether a window close request goes ahead. When the PersistentWindow has
 * confirmBeforeCancel set, PersistentWindow.confirmCancel is asked first; a refusal consumes the
 * event and skips onWindowClose. Otherwise, or on approval, the window's onWindowClose runs.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

final
class CloseRequestHandler
implements
EventHandler
{

	private PersistentWindow dialog;




	CloseRequestHandler ( PersistentWindow dialog )
	{

		this.dialog = dialog;

	}



	private void onCloseRequest ( WindowEvent event )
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
			
				dialog.onWindowClose ();
				
			}
			else event.consume ();
			
		}
		else dialog.onWindowClose ();

	}

	
	
	@Override
	public final void
	handle ( Event event )
	{

		// The cast assumes the handler is registered for window events; any other Event type
		// throws ClassCastException here.
		WindowEvent windowEvent = ( WindowEvent ) event;

		if ( dialog.confirmBeforeCancel )
		{

			// Consuming a close-request event is what keeps the stage open, so on a refusal the
			// event must be consumed and onWindowClose not called.
			if ( PersistentWindow.confirmCancel
							( 
							dialog.appProperty, 
							dialog 
				) 
			)
			{

				dialog.onWindowClose ();

			}
			else windowEvent.consume ();

		}
		else dialog.onWindowClose ();

		
	}
	
	
	
}
