/*
 * A warning handler for the loan account dialog. It shows a positive-balance message when the
 * allow-positive box is checked and the dialog is not in offset account mode.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

final class PositiveBalanceHandler implements EventHandler {
    private LoanAccountDialog panel;

    PositiveBalanceHandler(LoanAccountDialog panel) {
        this.panel = panel;
    }

    /**
     * Applies the same condition and message as handle.
     */
    private void warnIfPositiveBalance() {
        if(this.panel.allowPositiveCheckBox.isSelected() && !this.panel.offsetAccountMode) {
            MessageDialog.showMessage(this.panel.appProperty, AppProperty.getPrefixedMessage("lnn.1", "dlg.pos.bal.option.title"), AppProperty.getPrefixedMessage("lnn.1", "dlg.pos.bal.option"));
        }

    }

    public final void handle(Event event) {
        // Both conditions must hold, so in offset account mode the box can be checked without a
        // warning.
        if(this.panel.allowPositiveCheckBox.isSelected() && !this.panel.offsetAccountMode) {
            MessageDialog.showMessage(this.panel.appProperty, AppProperty.getPrefixedMessage("lnn.1", "dlg.pos.bal.option.title"), AppProperty.getPrefixedMessage("lnn.1", "dlg.pos.bal.option"));
        }

    }
}
