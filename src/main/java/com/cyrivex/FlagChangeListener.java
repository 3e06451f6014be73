/*
 * Asks the owning panel to update its button states whenever the watched Boolean turns false; a
 * change to true does nothing.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FlagChangeListener implements ChangeListener<Boolean> {

	private ReportPanel owner;

	FlagChangeListener(
		ReportPanel owner) {
		
		this.owner = owner;
	}

	private void onFlagChanged(
	    Boolean newValue) {
	    
	    if (!newValue) {
	        owner.updateButtonStates();
	    }
	}

    @Override
    public final void changed(
            ObservableValue ov, 
            Boolean oldValue, 
            Boolean newValue) {

        // A null new value would throw a NullPointerException when unboxed here.
        if (!newValue) {
            owner.updateButtonStates();
        }
    }
}
