/*
 * Listens for focus changes on the opening balance field and acts when focus leaves it. If the
 * text parses to a positive amount on an account where LoanAccountHelper.isNotOffset holds, and
 * PromptDialog.shouldShowDialog allows it, a loan.pos.bal. prompt is shown. Cancelling that prompt
 * negates the amount.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.text.ParseException;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class OpeningBalanceFocusListener implements ChangeListener {
    private LoanStatementDialog dialog;

    OpeningBalanceFocusListener(final LoanStatementDialog loanPeriodDlg) { this.dialog = loanPeriodDlg; }

    private void promptPositiveBalance(final Boolean b) {
        // b is the new focus value, so gaining focus, an earlier prompt, or an empty field ends
        // the check.
        if (b || dialog.suppressPrompt || dialog.openingBalField.getText().equals("")) { return; }
        try {
            final double balance = AppProperty.getNumberFormat().parse(dialog.openingBalField.getText()).doubleValue();
            if (LoanAccountHelper.isNotOffset(this.dialog.account) && balance > 0.0) {
                final String bundleKey = "lnn.3"; final String key = "loan.pos.bal."; if (PromptDialog.shouldShowDialog(this.dialog.appProperty, bundleKey, key)) {
                    // Set before the dialog opens, so later blurs do not prompt again until
                    // loadStatement clears the flag.
                    dialog.suppressPrompt = true;
                    final PromptDialog promptDialog = new PromptDialog(this.dialog.appProperty, bundleKey, key, AppProperty.getPrefixedMessage(bundleKey, key + "prompt.intro.txt"), true);

                    promptDialog.showDialog();

                    // unless the positive balance is confirmed, the entered amount is negated
                    if (promptDialog.isCancelled()) {
                        // Example: an entered 250 is rewritten as −250 through
                        // AppProperty.formatNumber.
                        dialog.openingBalField.setText(AppProperty.formatNumber(-balance));
                    }
                }
            }
        } catch (final ParseException ex) { }
    }

    @Override public final void changed(final ObservableValue observableValue, final Object obj, final Object obj2) { promptPositiveBalance((Boolean)obj2); }
}
