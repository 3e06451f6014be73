/*
 * Relays any Observable notification to the statement's monitor as TRANSACTION_STATE_CHANGE,
 * marking that key changed and then notifying it; both arguments are ignored.
 */
package com.cyrivex.loan.data.account;

import java.util.Observable;
import java.util.Observer;

final class LoanStatementObserver implements Observer {
    private LoanStatement statement;

    LoanStatementObserver(LoanStatement statement) {
        this.statement = statement;
    }

    @Override
    public final void update(Observable obs, Object arg) {
        this.statement.monitor.markKeyChanged("TRANSACTION_STATE_CHANGE");
        this.statement.monitor.notifyKey("TRANSACTION_STATE_CHANGE");
    }
}
