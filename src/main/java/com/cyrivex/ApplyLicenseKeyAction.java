/*
 * Shows a license text from the registration manager stored under PROP_LK_LK through a lazily
 * created notifier, keeping both in fields across calls.
 */
package com.cyrivex;

import com.cyrivex.app.prop.RegistrationManager;

import javafx.event.ActionEvent;

public final class ApplyLicenseKeyAction extends AbstractAction {
	private MessageNotifier dialogHelper;
	private String licenseKey;
	private String cachedText;
  @Override
  public final void perform(ActionEvent ev) {
		if (dialogHelper == null) {
			dialogHelper = MessageNotifier.create(property);
		}
		// A null result is not kept, so the lookup repeats on the next call, while an empty string
		// is kept and never shown.
		if (licenseKey == null) {
      if ((RegistrationManager)property.get("PROP_LK_LK") != null) {
        licenseKey = ((RegistrationManager)property.get("PROP_LK_LK")).getBundledOwner();
      } else {
        licenseKey = null;
      }
    }
		if (dialogHelper != null) {
			MessageNotifier.isSupported();
			if (licenseKey != null && !"".equals(licenseKey)) {
				dialogHelper.showDefault(licenseKey);
			}
		}
	}
}
