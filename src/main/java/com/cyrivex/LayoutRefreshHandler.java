/*
 * On any event, validates the panel's input and, if it is valid, reads the start, end and
 * effective dates as milliseconds and the tolerance into the owner's current fields. If any of
 * these differs from its saved copy, a tolerance change is applied first, the saved copies are
 * updated, the data is refreshed and the original values are saved. Button states are updated
 * after every valid pass, and invalid input changes no state.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class LayoutRefreshHandler implements EventHandler<Event> {

	private ReportPanel owner;

	LayoutRefreshHandler(
	    ReportPanel owner) {
	    
	    this.owner = owner;
	}

	private void refreshLayout() {
	
	    boolean isValid = owner.validateInput();
	
	    if (isValid) {
	
	        owner.startMillis = owner.getMillis(owner.startDateField);
	        owner.endMillis = owner.getMillis(owner.endDateField);
	        owner.tolerance = owner.getTolerance(owner.toleranceField);
	        owner.effectiveMillis = owner.getMillis(owner.effectiveDateField);
	
	        // Any one of the four differing is enough to refresh; for example, if only the end
	        // date moves, this branch runs once and a repeat event with the same inputs finds all
	        // four equal.
	        if (owner.savedStartMillis != owner.startMillis ||
	            owner.savedEndMillis != owner.endMillis ||
	            owner.savedEffectiveMillis != 
	                owner.effectiveMillis ||
	            owner.savedTolerance != 
	                owner.tolerance) {
	            
	            // Only a tolerance change calls applyTolerance; a change to the dates alone skips
	            // it but still refreshes the data.
	            if (owner.savedTolerance != owner.tolerance) {
	                owner.applyTolerance();
	            }
	
	            // Saved copies are replaced before refreshData, so the next event with unchanged
	            // inputs only updates the buttons.
	            owner.savedStartMillis = owner.startMillis;
	            owner.savedEndMillis = owner.endMillis;
	            owner.savedEffectiveMillis = owner.effectiveMillis;
	            owner.savedTolerance = owner.tolerance;
	
	            owner.refreshData();
	
	            owner.saveOriginalValues();
	
	        }
	
	        owner.updateButtonStates();
	    }
	}
	
	@Override
    public final void handle(Event event) {
	
	    boolean isValid = owner.validateInput();
	
	    if (isValid) {
	
	        owner.startMillis = owner.getMillis(owner.startDateField);
	        owner.endMillis = owner.getMillis(owner.endDateField);
	        owner.tolerance = owner.getTolerance(owner.toleranceField);
	        owner.effectiveMillis = owner.getMillis(owner.effectiveDateField);
	
	        if (owner.savedStartMillis != owner.startMillis ||
	            owner.savedEndMillis != owner.endMillis ||
	            owner.savedEffectiveMillis !=
	                owner.effectiveMillis||
	            owner.savedTolerance != 
	                owner.tolerance) {
	            
	            if (owner.savedTolerance != owner.tolerance) {
	                owner.applyTolerance();
	            }
	
	            owner.savedStartMillis = owner.startMillis;
	            owner.savedEndMillis = owner.endMillis;
	            owner.savedEffectiveMillis = 
	            	owner.effectiveMillis;
	            owner.savedTolerance = owner.tolerance;
	
	            owner.refreshData();
	            owner.saveOriginalValues();
	        }
	
	        // Runs on every valid event, whether or not anything changed.
	        owner.updateButtonStates();
	    }
	}
}
