/*
 * Hides the report's error-count label while the observed value, taken as an int, equals 1, and
 * shows it for any other value.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class TabSelectionListener implements ChangeListener {
	
	private InterestCheckReport report;
	
	TabSelectionListener(final InterestCheckReport checkReport) {
        this.report = checkReport;
    }
	
	private void updateVisibility(final Number n) {
		if (n.intValue() == 1) {
			this.report.errorCountLabel.setVisible(false);
		}
		else {
			this.report.errorCountLabel.setVisible(true);
		}
	}
	
	/**
	 * The new value must be a Number or the cast throws ClassCastException; intValue truncates, so
	 * 1.7 also hides the label.
	 */
	public final void changed(final ObservableValue observableValue, final Object o, final Object o2) {
		final Number n;
		if ((n = (Number)o2).intValue() == 1) {
			this.report.errorCountLabel.setVisible(false);
		}
		else {
			this.report.errorCountLabel.setVisible(true);
		}
	}
}
