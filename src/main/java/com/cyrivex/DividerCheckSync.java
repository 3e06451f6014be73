/*
 * Keeps the loan-accounts check menu item in step with the split pane divider, acting as a change
 * listener. Each change looks up the main window controller stored under "PROP_MS_AMS" in the
 * window's property table, fetches its "DisplayLoanAccounts" check item and compares it with the
 * first divider position.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.CheckMenuItem;

/*Create change listener class to set/re-set divider menu check item based on divider position*/
final class DividerCheckSync implements ChangeListener {
    private LoanWorkbookPanel window;

    DividerCheckSync(LoanWorkbookPanel window) {
        this.window = window;

    }  //END constructor

    private void syncDividerState() {
        CheckMenuItem checkItem;

        checkItem = (CheckMenuItem) ((MainWindowController) window.property.get("PROP_MS_AMS")).getItem("DisplayLoanAccounts");
        if (window.splitPane.getDividerPositions() != null) {
            // A position below 0.01 counts as collapsed. For example, 0.005 with the item checked
            // unchecks it, and 0.3 with it unchecked checks it. When item and divider already
            // agree, nothing is set.
            if (checkItem.isSelected() && (window.splitPane.getDividerPositions()[0] < 0.01)) {
                checkItem.setSelected(false);
            } else if (!checkItem.isSelected() && (window.splitPane.getDividerPositions()[0] >= 0.01)) {
                checkItem.setSelected(true);
            }
        }
    }

    /**
     * Listen for divider change event. Sync check item state with divider state.
     */
    @Override
    public final void changed(ObservableValue ov, Object oldValue, Object newValue) {
        CheckMenuItem checkItem;

        checkItem = (CheckMenuItem) ((MainWindowController) window.property.get("PROP_MS_AMS")).getItem("DisplayLoanAccounts");
        // The null guard skips syncing when the split pane reports no divider positions.
        if (window.splitPane.getDividerPositions() != null) {
            if (checkItem.isSelected() && (window.splitPane.getDividerPositions()[0] < 0.01)) {
                checkItem.setSelected(false);
            } else if (!checkItem.isSelected() && (window.splitPane.getDividerPositions()[0] >= 0.01)) {
                checkItem.setSelected(true);
            }
        }

    }
}
