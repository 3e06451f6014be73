package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class TabSelectionListener implements ChangeListener {

    private InterestCheckReportTab owner;

    TabSelectionListener(InterestCheckReportTab o) {
        this.owner = o;
    }

    private void updateTabVisibility(Number n) {
        if (n.intValue() == 1) {
            owner.optionsPane.setVisible(false);
        } else {
            owner.optionsPane.setVisible(true);
        }
    }

    public void changed(ObservableValue ov, Object oldBal, Object newBal) {
        updateTabVisibility((Number) newBal);
    }
}
