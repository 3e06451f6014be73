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
        this.statement.monitor.markChanged("TRANSACTION_STATE_CHANGE");
        this.statement.monitor.fireChanged("TRANSACTION_STATE_CHANGE");
    }
}
