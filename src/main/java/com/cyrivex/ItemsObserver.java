/*
 * Relays each observed change to LoanAccountTabs so it refreshes its statement buttons, ignoring
 * the source and argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class ItemsObserver implements Observer {
    private LoanAccountTabs owner;

    ItemsObserver(LoanAccountTabs owner) {
        this.owner = owner;
    }

    public final void update(Observable observable, Object arg) {
        this.owner.updateStatementButtons();
    }
}
