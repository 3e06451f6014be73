/*
 * Handler for the detail toggle button. It marks the detail view selected on both button and menu
 * item, then runs the APA_VCDA action through the owner's property.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ViewDetailHandler implements EventHandler {
	@Override
	public void handle(Event evt)
	{
		// 1 selects the detail view
		owner.selectView(1);
		owner.property.runAction(owner.actionManager.getAction("APA_VCDA"),this,"");
	}
	ViewDetailHandler(CategoryToolbarActions owner) {
		super();
		this.owner = owner;
	}
	private CategoryToolbarActions owner;
}
