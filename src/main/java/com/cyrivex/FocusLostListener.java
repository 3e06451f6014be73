/*
 * Refreshes the owning DateRangePane's display each time the observed Boolean property changes to
 * false, which is when focus is lost.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FocusLostListener implements ChangeListener {
    
    private DateRangePane owner;

    /**
     * @param owner the owner
     */
    FocusLostListener(DateRangePane owner) {
        this.owner = owner;
    }            
    
    private void onFocusLost(Boolean newValue) {
        if (!newValue) {
            
            owner.refreshDisplay();
        }
    }

    public final void changed(ObservableValue observable, Object oldValue, Object newValue) {
        // The cast assumes Boolean values, and a null newValue would throw when unboxed.
        Boolean newValue0 = (Boolean)newValue;
            if (!newValue0) {
                
                owner.refreshDisplay();
            }
    }
}
