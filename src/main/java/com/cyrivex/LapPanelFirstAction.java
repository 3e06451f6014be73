/*
 * Responds to a JavaFX action by calling deleteAccount2 on the LoanAccountPanel stored under
 * "PROP_LAP_LAP", if one is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class LapPanelFirstAction extends AbstractAction {
    @Override
    public void perform(ActionEvent event) {
        LoanAccountPanel p;
        
        if ((p = (LoanAccountPanel)property.get("PROP_LAP_LAP")) != null) {
            p.deleteAccount2();
        }
    }
}
