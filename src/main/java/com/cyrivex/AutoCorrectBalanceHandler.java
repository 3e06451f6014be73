/*
 * A warning handler for the loan account dialog. When an event arrives while the dialog's
 * auto-correct balance box is unchecked, it shows an informational message built from the "lnn.1"
 * bundle. It changes nothing in the dialog.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

final class AutoCorrectBalanceHandler implements EventHandler {
    private LoanAccountDialog panel;

    AutoCorrectBalanceHandler(LoanAccountDialog panel) {
        this.panel = panel;
    }

    /**
     * Applies the same check and message as handle, reading the checkbox state at the moment it is
     * called.
     */
    private void warnIfNotAutoCorrected() {
        if(!this.panel.autoCorrectCheckBox.isSelected()) {
            MessageDialog.showMessage(this.panel.appProperty, AppProperty.getPrefixedMessage("lnn.1", "dlg.auto.correct.bal.option.title"), AppProperty.getPrefixedMessage("lnn.1", "dlg.auto.correct.bal.option"));
        }

    }

    /**
     * Reads the checkbox after the event has been delivered. A click that has just cleared the box
     * therefore produces the message, and one that has just set it does not.
     */
    public final void handle(Event event) {
        if(!this.panel.autoCorrectCheckBox.isSelected()) {
            MessageDialog.showMessage(this.panel.appProperty, AppProperty.getPrefixedMessage("lnn.1", "dlg.auto.correct.bal.option.title"), AppProperty.getPrefixedMessage("lnn.1", "dlg.auto.correct.bal.option"));
        }

    }
}
