/*
 * A click handler for the dialog's offset button. It either refuses with a message, or opens the
 * linked offset list and then refreshes the dialog. The refusal applies while the dialog's
 * penaltyWarningShown flag is set.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

final class PenaltyOffsetHandler implements EventHandler {
    private LoanAccountDialog panel;

    PenaltyOffsetHandler(LoanAccountDialog panel) {
        this.panel = panel;
    }

    /**
     * Follows the same branch logic as handle.
     */
    private void openOffsetDialog() {
        if(this.panel.penaltyWarningShown) {
            UpdateChecker.showMessage(this.panel.appProperty, this.panel, AppProperty.getPrefixedMessage("lnn.1", "dlg.penalty.master.select.offset"), AppProperty.getPrefixedMessage("lnn.1", "dlg.penalty.master.select.offset.title"), 1);
        } else {
            LinkedOffsetListDialog dlg = new LinkedOffsetListDialog(this.panel.appProperty, (FrameworkGUI)this.panel.appProperty.get("PROP_FRM_AF_GUI"), this.panel.offsetEdits);
            dlg.showDialog();
            this.panel.updateOffsetSummary();
            this.panel.resetOffsetPercent();
        }

    }

    public final void handle(Event event) {
        // While the flag is set, only the message is shown. The offset list dialog is not opened
        // and the offset fields are not touched.
        if(this.panel.penaltyWarningShown) {
            UpdateChecker.showMessage(this.panel.appProperty, this.panel, AppProperty.getPrefixedMessage("lnn.1", "dlg.penalty.master.select.offset"), AppProperty.getPrefixedMessage("lnn.1", "dlg.penalty.master.select.offset.title"), 1);
        } else {
            // The dialog is handed the panel's offsetEdits collection.
            LinkedOffsetListDialog dlg = new LinkedOffsetListDialog(this.panel.appProperty, (FrameworkGUI)this.panel.appProperty.get("PROP_FRM_AF_GUI"), this.panel.offsetEdits);
            dlg.showDialog();
            // Runs after showDialog returns, whether or not the user changed anything. The summary
            // is updated first and the offset percent reset after it.
            this.panel.updateOffsetSummary();
            this.panel.resetOffsetPercent();
        }

    }
}
