/*
 * Event handler for the license page: on any event it receives, it has the page's wizard update
 * its Next and Finish buttons.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class AgreeHandler implements EventHandler
{
	private LicensePage page;
	
	AgreeHandler(LicensePage page)
	{
		this.page = page;
	}
	
	private void onAccept()
	{
		AgreeHandler.this.page.wizard.updateNextButton();
		AgreeHandler.this.page.wizard.updateFinishButton();
	}

	@Override
	public void handle(Event t)
	{
		this.page.wizard.updateNextButton();
		AgreeHandler.this.page.wizard.updateFinishButton();	
	}

}
