package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.Button;

// Action Button
// Add new action button to panel. The method setActive is used to
// indicate to the action button whether or not the panel is active (visible).
public final class ActionButton extends OnlineShopPrompt {

	// Public Constructor
	public ActionButton(AppProperty appProperties) {
		super(appProperties);          
	}

	//----------------------------------------------------------------------------------
	//  Add the button and return it
	//----------------------------------------------------------------------------------
	@Override
	public final Object buildContent() {  
		Button button = (Button) texts.createButton(links.getAction("MA_HLBYNW"));
		button.setVisible (isEnabled());
		button.setDisable (!isEnabled());
		button.setManaged (isEnabled());
		helpKeys.add(button);
		return button ;
	}
	//----------------------------------------------------------------------------------


	//----------------------------------------------------------------------------------
	//  Set the button active or not
	//----------------------------------------------------------------------------------
	@Override
	public final void setActive(boolean active) {
		// If the action button is not enabled, then don't activate it.
		if (!isEnabled()) {
			active = false;
		}
		// Set visible and managed properties for button
		for(Object obj : helpKeys) {
			texts.setVisible2 (obj, active);
			texts.setManaged2 (obj, active);
		}
	}
	//----------------------------------------------------------------------------------

}
