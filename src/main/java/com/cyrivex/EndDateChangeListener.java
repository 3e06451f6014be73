/*
 * Calls the loan statement dialog's updateYear on every change of the observed value, whatever the
 * old and new values are.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class EndDateChangeListener implements ChangeListener {
    private LoanStatementDialog dialog;

    EndDateChangeListener(final LoanStatementDialog loanPeriodDlg) { this.dialog = loanPeriodDlg; }

    private void refreshYear() { dialog.updateYear(); }

    @Override public final void changed(final ObservableValue observableValue, final Object obj, final Object obj2) { refreshYear(); }
}
