/*
 * Runnable that, when run, asks the given LoanAccountPanel to edit its account; posted through
 * Platform.runLater.
 */
package com.cyrivex;

final class DeferredLoanRefresh implements Runnable
{
    private LoanAccountPanel loader;
    private LoanAccountTableView owner;

    DeferredLoanRefresh(LoanAccountTableView owner, LoanAccountPanel loader)
    {
        this.loader = loader;
    }

    @Override
    public final void run()
    {
        loader.editAccount();
    }
}
