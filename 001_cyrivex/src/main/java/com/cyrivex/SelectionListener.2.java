package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class SelectionListener implements ChangeListener {
    private LspPanel panel;

    SelectionListener(LspPanel mlsp) {
        this.panel = mlsp;
    }

    public final void changed(ObservableValue ov, Object oldValue, Object newValue) {
        panel.suppressPeriodUpdate = true;
        panel.periodSelector.setPeriod(panel.statementsPanel.getSelectedItem());
        panel.suppressPeriodUpdate = false;
    }
}
