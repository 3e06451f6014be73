/*
 * Responds to a JavaFX action by calling editAccount on the LoanAccountPanel stored under
 * "PROP_LAP_LAP", if one is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class LapPanelSecondAction extends AbstractAction {
    @Override
    public void perform(ActionEvent event) {
        LoanAccountPanel p;
        
        if ((p = (LoanAccountPanel)property.get("PROP_LAP_LAP")) != null) {
            p.editAccount();
        }
    }
}
