/*
 * Relays each observed change to LoanAccountTabs so it refreshes its interest-rate buttons,
 * ignoring the source and argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class BalanceObserver implements Observer {
    private LoanAccountTabs owner;

    BalanceObserver(LoanAccountTabs owner) {
        this.owner = owner;
    }

    public final void update(Observable observable, Object arg) {
        this.owner.updateInterestRateButtons();
    }
}
