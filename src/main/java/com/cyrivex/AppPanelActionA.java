/*
 * Fetches the account panel stored under "PROP_AP_AP" and asks it to add an account; does nothing
 * when none is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class AppPanelActionA extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      AccountPanel panel;
      // The cast assumes the stored value is an AccountPanel.
      if((panel = (AccountPanel)this.property.get("PROP_AP_AP")) != null) {
         panel.addAccount();
      }

   }
}
