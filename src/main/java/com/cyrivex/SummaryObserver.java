/*
 * Relays each observed change to LoanAccountTabs so it refreshes its transaction buttons, ignoring
 * the source and argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class SummaryObserver implements Observer {
    private LoanAccountTabs owner;

    SummaryObserver(LoanAccountTabs owner) {
        this.owner = owner;
    }

    public final void update(Observable observable, Object arg) {
        this.owner.updateTransactionButtons();
    }
}
