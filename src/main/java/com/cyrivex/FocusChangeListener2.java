package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Focus change listener for the target term input field. When the field
 * loses the focus and an account is loaded, the target term is saved in the
 * loan account if it or the selected term type has changed, and the monitor
 * is marked as changed. Otherwise the summary is refreshed.
 */
final class FocusChangeListener2 implements ChangeListener {

    private LoanSummaryPanel context;
    private PayoffPanel panel;

    /**
     * Creates the listener for the target term input field.
     *
     * @param panel   the owning {@code PayoffPanel} instance
     * @param context the owning {@code LoanSummaryPanel} instance
     */
    FocusChangeListener2(final PayoffPanel panel, final LoanSummaryPanel context) {
        this.panel = panel;
    }

    private void onFocusChanged(final Boolean focused) {
        if (focused) {
            return;
        }
        if (panel.account != null) {
            double targetTerm;
            try {
                targetTerm = panel.termCalculator
                        .computeValue(panel.account.getLoanTerm(),
                                panel.account.getStartDateMs());
            } catch (Exception pe) {
                targetTerm = 0.0;
            }
            final int selectedIndex = panel.termTypeCombo.getSelectionModel()
                    .getSelectedIndex();
            boolean termChanged = Math.abs(targetTerm - panel.account
                    .getTargetLoanTerm()) > 0.00001;
            boolean indexChanged = selectedIndex != panel.account
                    .getTargetLoanTermSelectedIndex();
            if (!termChanged && !indexChanged) {
                panel.refreshSummary();
                return;
            }
            panel.account.setTargetLoanTerm(targetTerm);
            panel.account.setTargetLoanTermSelectedIndex(selectedIndex);
            panel.account.getMonitor().notifyAllObservers();
        }
    }

    /**
     * Handles the focus change; saves the target term when the focus is lost.
     *
     * @param ov unused {@code ObservableValue}
     * @param oldValue unused {@code Boolean}
     * @param newValue the new {@code Boolean} focus state
     */
    @Override
    public final void changed(final ObservableValue ov, final Object oldValue, final Object newValue) {
        onFocusChanged((Boolean) newValue);
    }


}
