/*
 * Calls the loan statement dialog's updateOpeningBalance on every change of the observed value,
 * ignoring both the old and new values.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class StartDateChangeListener implements ChangeListener {
    private LoanStatementDialog dialog;

    StartDateChangeListener(final LoanStatementDialog loanPeriodDlg) { this.dialog = loanPeriodDlg; }

    private void refreshBalance() { dialog.updateOpeningBalance(); }

    @Override public final void changed(final ObservableValue observableValue, final Object obj, final Object obj2) { refreshBalance(); }
}
