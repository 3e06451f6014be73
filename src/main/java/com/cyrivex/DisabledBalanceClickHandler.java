/*
 * Handles mouse clicks on the loan statement dialog's opening balance field. A primary-button
 * click while the field is read-only opens a PromptDialog built from the loan.disabled.bal.
 * message keys; clicks on an editable field, or with any other button, do nothing.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

final class DisabledBalanceClickHandler implements EventHandler {
    private LoanStatementDialog dialog;

    DisabledBalanceClickHandler(final LoanStatementDialog loanPeriodDlg) { this.dialog = loanPeriodDlg; }

    private void showDisabledBalancePrompt(final MouseEvent event) {
        // The field becomes read-only only through LoanStatementDialog.updateOpeningBalance, when
        // auto-correction copies a prior statement's closing balance into it.
        if (event.getButton().equals(MouseButton.PRIMARY) && !dialog.openingBalField.isEditable()) {
            final String bundleKey = "lnn.3"; final String s = "loan.disabled.bal." + "prompt.intro.txt"; final PromptDialog promptDialog = new PromptDialog(this.dialog.appProperty, bundleKey, "loan.disabled.bal.", AppProperty.getPrefixedMessage(bundleKey, s), true, 2);

            promptDialog.showDialog(); } }
    @Override public final void handle(final Event event) { showDisabledBalancePrompt((MouseEvent)event); }
}
