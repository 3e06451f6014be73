package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class AccountListObserver2 implements Observer
{
    private LoanAccountTableView owner;

    AccountListObserver2(LoanAccountTableView owner)
    {
        this.owner = owner;
    }

    /**
     * Runs on every change to the observed account list and reloads the rows through the owner's
     * model.
     */
    @Override
    public final void update(Observable observable, Object o)
    {
        // The account list has changed; reload the table rows
        owner.model.refresh();
    }

}
