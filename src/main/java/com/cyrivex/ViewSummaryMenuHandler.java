/*
 * Handler for the summary radio menu item. It marks the summary view selected on both menu item
 * and button, then runs the APA_VCSA action through the owner's property.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ViewSummaryMenuHandler implements EventHandler {
	@Override
	public void handle(Event evt)
	{
		// 0 selects the summary view
		owner.selectView(0);
		owner.property.runAction(owner.actionManager.getAction("APA_VCSA"),this,"");
	}
	ViewSummaryMenuHandler(CategoryToolbarActions owner) {
		super();
		this.owner = owner;
	}
	private CategoryToolbarActions owner;
}
