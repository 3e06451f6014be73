/*
 * Copies the statement combo box's current value into the panel's statement selector whenever the
 * observed value changes.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class PeriodSelectionListener implements ChangeListener {
    private LoanTransactionPanel2 panel;

    PeriodSelectionListener(LoanTransactionPanel2 panel2) {
      panel = panel2;
    }

    public final void changed(final ObservableValue oo, final Object left, final Object right) {
      // Uses the combo's value, not the new value passed in.
      panel.statementSelector.setPeriod(panel.statementCombo.getValue());
    }
}
