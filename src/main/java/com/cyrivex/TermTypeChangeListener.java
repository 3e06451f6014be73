package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Change listener for the term type combo-box. On a new selection the term
 * calculator is refreshed via {@link RateTermSelector#refresh(double, long)}.
 * When an account is loaded, the new target term is saved in the loan
 * account and the monitor is marked as changed. If the term and selected
 * index are unchanged, the summary is refreshed instead.
 */
final class TermTypeChangeListener implements ChangeListener {

    private LoanSummaryPanel context;
    private PayoffPanel panel;

    /**
     * Creates the listener for the term type combo-box.
     *
     * @param panel   the owning {@code PayoffPanel} instance
     * @param context the owning {@code LoanSummaryPanel} instance
     */
    TermTypeChangeListener(final PayoffPanel panel, final LoanSummaryPanel context) {
        this.panel = panel;
    }

    /**
     * Handles the change event by recomputing the term fields based on the
     * new selection and persisting the term to the account if changed.
     *
     * @param obs unused {@code ObservableValue}
     * @param oldValue unused
     * @param newValue unused
     */
    @Override
    public final void changed(final ObservableValue obs, final Object oldValue,
            final Object newValue) {
        double loanTerm = 0.0;
        long timeBase = 0L;
        if (panel.account != null) {
            loanTerm = panel.account.getLoanTerm();
            timeBase = panel.account.getStartDateMs();
        }
        panel.termCalculator.refresh(loanTerm, timeBase);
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

}
