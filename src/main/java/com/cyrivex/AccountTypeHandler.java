/*
 * Responds to a change of the account-type combo in a LoanAccountDialog by recomputing the
 * dialog's offset mode and resetting its offset fields. The handler writes the dialog's shared
 * fields directly, then asks the dialog to refresh its form.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

final class AccountTypeHandler implements EventHandler {
    private LoanAccountDialog panel;

    AccountTypeHandler(LoanAccountDialog panel) {
        this.panel = panel;
    }

    private void updateAccountType() {
        this.panel.offsetAccountMode = this.panel.typeLabels[1].equals(this.panel.typeCombo.getSelectionModel().getSelectedItem());
        this.panel.offsetMasterCombo.getSelectionModel().select(this.panel.placeholderAccount);
        this.panel.updateFormState();
        if(!this.panel.offsetAccountMode) {
            this.panel.updateOffsetSummary();
            this.panel.resetOffsetPercent();
        } else {
            this.panel.offsetPercentField.setText(AppProperty.getPercentFormat().format(1.0D));
        }

    }

    public final void handle(Event event) {
        // Offset mode is on only when the selected item equals the second type label, so a null
        // selection leaves it off.
        this.panel.offsetAccountMode = this.panel.typeLabels[1].equals(this.panel.typeCombo.getSelectionModel().getSelectedItem());
        this.panel.offsetMasterCombo.getSelectionModel().select(this.panel.placeholderAccount);
        this.panel.updateFormState();
        // Leaving offset mode clears the summary and percent; entering it puts 1.0, in percent
        // format, into the percent field.
        if(!this.panel.offsetAccountMode) {
            this.panel.updateOffsetSummary();
            this.panel.resetOffsetPercent();
        } else {
            this.panel.offsetPercentField.setText(AppProperty.getPercentFormat().format(1.0D));
        }

    }
}
