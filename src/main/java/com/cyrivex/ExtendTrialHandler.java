/*
 * Handles a click on the expired-trial dialog's extend button by reading a URL from the app
 * properties and passing it, with the button's label, to the dialog's trial manager. Nothing
 * happens when the parent reports extension unavailable or the URL is empty.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Button handler for the extend-trial button of the expired-trial dialog.
 */
final class ExtendTrialHandler implements EventHandler {

					@Override
	public final void handle(Event event) {
		extendTrial();
	}
				    	   	
	ExtendTrialHandler(ExpiredTrialDialog parent) {
		this.parent = parent;
	}
    
	private void extendTrial() {
		
		if (!parent.isExtendAvailable())
			return;
		String url = AppProperty.getAppProperty("ap25.4.1");
		if ("".equals(url))
			return;
		try {
        	// A single space is passed as the label when the parent has no extend button.
        	String txt = " ";
        	if (parent.extendButton != null)
        		txt = parent.extendButton.getText();
    		parent.trialManager.showWithSuffix(url,txt,"");
		}
		catch (Exception ignore) {
		}
	}

	// ===================================================
	//
	//  Member variables
	//
	// ===================================================

	private ExpiredTrialDialog parent;
}
