/*
 * Bridges java.util.Observable notifications to LoanAccountTabs. Every update triggers a refresh
 * of the account buttons, whatever the source or argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class ReloadObserver implements Observer {
    private LoanAccountTabs owner;

    ReloadObserver(LoanAccountTabs owner) {
        this.owner = owner;
    }

    public final void update(Observable observable, Object arg) {
        this.owner.updateAccountButtons();
    }
}
