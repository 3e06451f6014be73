/*
 * A focus listener for the dialog's interest-days field that reacts when the field loses focus
 * with a value different from the one recorded last time. A value of "0" produces an intra-day
 * balances message. Any value above 1 may produce a confirmation prompt, and accepting it queues
 * DaysPriorPromptRunnable on the FX thread. Every focus change, gained or lost, stores the field
 * text in the dialog's previousInterestDays, and that stored value is the baseline for the next
 * comparison.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class DaysPriorChangeListener implements ChangeListener {
    /**
     * Package-visible so that DaysPriorPromptRunnable can reach the dialog through this listener.
     */
    final LoanAccountDialog panel;

    DaysPriorChangeListener(LoanAccountDialog panel) {
        this.panel = panel;
    }

    public final void changed(ObservableValue observable, Object oldValue, Object newValue) {
        // The observed value is a focus flag, and XOR with true inverts it. A new value of false
        // (focus left the field) gives focusLost = true.
        boolean focusLost = true ^ ((Boolean)newValue).booleanValue();
        // Leaving the field without editing it gives no message. For example, with the text still
        // "3" and previousInterestDays "3", nothing is shown.
        if(focusLost && !this.panel.interestDaysField.getText().equals(this.panel.previousInterestDays)) {
            if("0".equals(this.panel.interestDaysField.getText())) {
                MessageDialog.showMessage(this.panel.appProperty, AppProperty.getPrefixedMessage("lnn.1", "dlg.intra.day.balances.title"), AppProperty.getPrefixedMessage("lnn.1", "dlg.intra.day.balances"));
            } else {
                try {
                    // Non-numeric or empty text throws here and is swallowed by the catch below.
                    // Exceptions raised by the prompt code are swallowed by that catch as well.
                    int days = Integer.parseInt(this.panel.interestDaysField.getText());
                    String prefix = "dlg.interest.days.prior.";
                    // A value of 1, or any negative number, parses but skips the prompt.
                    // PromptDialog.shouldShowDialog can also suppress it for this bundle and
                    // prefix.
                    if(days > 1 && PromptDialog.shouldShowDialog(this.panel.appProperty, "lnn.1", prefix)) {
                        // Fills the day count into the localized intro text. Entering "5", for
                        // example, passes {"5"} as the format argument.
                        String msg = this.panel.appProperty.formatLocalized("lnn.1", prefix + "prompt.intro.txt", new String[]{String.valueOf(days)});
                        PromptDialog pd = new PromptDialog(this.panel.appProperty, "lnn.1", prefix, msg);
                        pd.showDialog();
                        if(!pd.isCancelled()) {
                            // The follow-up runs on the FX thread once the current focus event has
                            // finished, not inside this listener.
                            Platform.runLater(new DaysPriorPromptRunnable(this));
                        }
                    }
                } catch (Exception ignored) {
                    ;
                }
            }
        }

        // Runs on focus gain and on focus loss alike, so the baseline always tracks the field's
        // latest text, including text that failed to parse.
        this.panel.previousInterestDays = this.panel.interestDaysField.getText();
    }

    /**
     * Follows the same steps as changed, but takes the focus flag already typed as Boolean.
     */
    private void validateDaysPrior(Boolean newValue) {
        boolean focusLost = !newValue.booleanValue();
        if(focusLost && !this.panel.interestDaysField.getText().equals(this.panel.previousInterestDays)) {
            if("0".equals(this.panel.interestDaysField.getText())) {
                MessageDialog.showMessage(this.panel.appProperty, AppProperty.getPrefixedMessage("lnn.1", "dlg.intra.day.balances.title"), AppProperty.getPrefixedMessage("lnn.1", "dlg.intra.day.balances"));
            } else {
                try {
                    int days = Integer.parseInt(this.panel.interestDaysField.getText());
                    String prefix = "dlg.interest.days.prior.";
                    if(days > 1 && PromptDialog.shouldShowDialog(this.panel.appProperty, "lnn.1", prefix)) {
                        String msg = this.panel.appProperty.formatLocalized("lnn.1", prefix + "prompt.intro.txt", new String[]{String.valueOf(days)});
                        PromptDialog pd = new PromptDialog(this.panel.appProperty, "lnn.1", prefix, msg);
                        pd.showDialog();
                        if(!pd.isCancelled()) {
                            Platform.runLater(new DaysPriorPromptRunnable(this));
                        }
                    }
                } catch (Exception ignored) {
                    ;
                }
            }
        }

        this.panel.previousInterestDays = this.panel.interestDaysField.getText();
    }
}
