/*
 * Gets the RegistrationController stored under PROP_RGSENDLG, opening that view through the
 * AppFrame when it is missing, sets its action from the clicked control and shows it.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;
import javafx.scene.control.Labeled;

public final class RegisterSendAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		RegistrationController rc = (RegistrationController)property.get("PROP_RGSENDLG");
		if (rc == null) {
			AppFrame frame = (AppFrame)property.get("PROP_FRM_AF");
			frame.openView("PROP_RGSENDLG");
			rc = (RegistrationController)property.get("PROP_RGSENDLG");
		}
		if (rc != null) {
			Object trg = ev.getTarget();
			// The action is the text of a Labeled target, or an empty string for any other target.
			if (trg != null && trg instanceof Labeled) {
				rc.setAction(((Labeled)trg).getText());
			} else {
				rc.setAction("");
			}
			rc.showView();
      // The flag is cleared before the wizard starts, so later clicks do not start it again.
      if (property.isShowActivationWizard()) {
        property.setShowActivationWizard(false);
        ActivationFrame.initialize(property);
      }
    }
  }
}
