/*
 * Handles any event by queuing a SelectedRowAction, built with this handler, through
 * Platform.runLater, so the action runs later on the JavaFX application thread instead of inside
 * the event dispatch.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class RefreshHandler implements EventHandler<Event> 
{
	
	final ComparePane owner;
	
	RefreshHandler(ComparePane owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handle(javafx.event.Event e)
	{
		scheduleRefresh();
	}
	
	private void scheduleRefresh()
	{
		Platform.runLater(new SelectedRowAction(this));
	}
}
