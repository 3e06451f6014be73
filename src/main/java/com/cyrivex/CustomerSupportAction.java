/*
 * Saves customersupport.html as the help context with flag FALSE, then runs the main window's
 * MA_HCA action with a new event.
 */
package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.scene.control.Label;

public final class CustomerSupportAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		MainWindowController mc =
			(MainWindowController)property.get("PROP_MS_AMS");
		HelpNavigator.saveContext(property, "customersupport.html", HelpNavigator.FALSE);
		ActionInitializer ad = mc.getRegistry().getAction("MA_HCA");
		// The new event's source is an empty Label, not the incoming event.
		ad.performAction(new ActionEvent(this, new Label("")));
  }
}
