/*
 * Responds to a JavaFX action by fetching the LoanWorkbookPanel stored under "PROP_APP_PANEL" and,
 * if one is stored, calling hideLoanAccounts on it.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class AppPanelAction extends AbstractAction {
    @Override
    public void perform(ActionEvent event) {
        LoanWorkbookPanel panel;
        
        if ((panel = (LoanWorkbookPanel)property.get("PROP_APP_PANEL")) != null) {
            panel.hideLoanAccounts();
        }
    }
}
