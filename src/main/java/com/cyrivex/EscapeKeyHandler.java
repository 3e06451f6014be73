/*
 * Turns an Escape key press into a call to the window's onEscape, gated by the same confirmCancel
 * prompt when confirmBeforeCancel is set. Every other key passes through without action, and the
 * event is never consumed.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final
class EscapeKeyHandler
implements
EventHandler
{

	private PersistentWindow 
		dialog;


	EscapeKeyHandler ( PersistentWindow dialog )
	{

		this.dialog = dialog;

	}



	private void onEscapeKey ( KeyEvent event )
	{

		KeyCode key = event.getCode ();

		if ( key == KeyCode.ESCAPE )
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
					
					dialog.onEscape ();
				
				}
			
			}
			else dialog.onEscape ();
		
		}

	}

		
	
	@Override
	public final void
	handle ( Event event )
	{

		// The cast assumes registration for key events; another event type raises
		// ClassCastException.
		KeyEvent keyEvent = ( KeyEvent ) event;

		KeyCode key = 
			keyEvent.getCode ();

		// Only KeyCode.ESCAPE acts, so typing in the window's fields is not affected by this
		// handler.
		if ( key == KeyCode.ESCAPE )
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
					
					dialog.onEscape ();
				
				}
			
			}
			else dialog.onEscape ();
		
		}

		
	}

}
