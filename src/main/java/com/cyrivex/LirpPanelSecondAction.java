/*
 * Responds to a JavaFX action by calling deleteSelectedRates on the LoanInterestRatePanel stored
 * under "PROP_LIRP_LIRP", if one is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class LirpPanelSecondAction extends AbstractAction {
    @Override
    public void perform(ActionEvent event) {
        LoanInterestRatePanel p;
        
        if ((p = (LoanInterestRatePanel)property.get("PROP_LIRP_LIRP")) != null) {
            p.deleteSelectedRates();
        }
    }
}
