/*
 * Calls the dialog's updateYear only when the observed boolean's new value is false; a change to
 * true does nothing.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class EndDateFocusListener implements ChangeListener {
    private LoanStatementDialog dialog;

    EndDateFocusListener(final LoanStatementDialog loanPeriodDlg) { this.dialog = loanPeriodDlg; }

    private void refreshYearOnBlur(final Boolean b) { if (!b) { dialog.updateYear(); } }

    /**
     * The new value is cast to Boolean, so this listener fits only Boolean properties, and a null
     * new value fails on unboxing.
     */
    @Override public final void changed(final ObservableValue observableValue, final Object obj, final Object obj2) { refreshYearOnBlur((Boolean)obj2); }
}
