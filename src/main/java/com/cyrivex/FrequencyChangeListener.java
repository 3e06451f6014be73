package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Change listener for the payment frequency combo-box. Whenever the
 * selection changes, the number of periods per year of the new selection is
 * compared to the value saved in the loan account. If these are different,
 * the new number is saved in the account and the monitor is marked as
 * changed; otherwise the summary is refreshed.
 */
final class FrequencyChangeListener implements ChangeListener {

    private LoanSummaryPanel context;
    private PayoffPanel panel;

    /**
     * Creates the listener for the {@code frequencyCombo} combo-box.
     * 
     * @param panel
     *            the owning {@code PayoffPanel} instance.
     * @param context
     *            the owning {@code LoanSummaryPanel} instance.
     */
    FrequencyChangeListener(final PayoffPanel panel, final LoanSummaryPanel context) {
        this.panel = panel;
    }

    /**
     * Saves the newly selected payment frequency in the loan account data
     * object when it differs from the last selected one.
     */
    @Override
    public final void changed(final ObservableValue obs, final Object oldValue,
            final Object newValue) {
        if (panel.lastFrequency.equals(panel.frequencyCombo.getValue())) {
            return;
        }
        panel.lastFrequency = (String) panel.frequencyCombo.getValue();
        int numOfPeriods = panel.getPaymentPeriods();
        if (numOfPeriods == panel.account.getPaymentPeriodsPerYear()) {
            panel.refreshSummary();
            return;
        }
        panel.account.setPaymentPeriodsPerYear(numOfPeriods);
        panel.account.getMonitor().notifyAllObservers();
    }

}
