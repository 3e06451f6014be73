/*
 * Refreshes the dialog's opening balance only when the observed boolean turns false; a change to
 * true does nothing.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class StartDateFocusListener implements ChangeListener {
    private LoanStatementDialog dialog;

    StartDateFocusListener(final LoanStatementDialog loanPeriodDlg) { this.dialog = loanPeriodDlg; }

    private void refreshOnBlur(final Boolean b) { if (!b) { dialog.updateOpeningBalance(); } }

    /**
     * Casting the new value to Boolean means this fits only Boolean properties.
     */
    @Override public final void changed(final ObservableValue observableValue, final Object obj, final Object obj2) { refreshOnBlur((Boolean)obj2); }
}
