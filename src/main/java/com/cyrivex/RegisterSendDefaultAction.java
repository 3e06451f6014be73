/*
 * Like the registration send action, but always sets the fixed action string "aU" before showing
 * the controller's view.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class RegisterSendDefaultAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		RegistrationController rc = (RegistrationController)property.get("PROP_RGSENDLG");
		if (rc == null) {
			AppFrame frame = (AppFrame)property.get("PROP_FRM_AF");
			frame.openView("PROP_RGSENDLG");
			rc = (RegistrationController)property.get("PROP_RGSENDLG");
		}
		if (rc != null) {
			rc.setAction("aU");
			rc.showView();
      // The wizard runs at most once because the flag is cleared first.
      if (property.isShowActivationWizard()) {
        property.setShowActivationWizard(false);
        ActivationFrame.initialize(property);
      }
    }
	}
}
