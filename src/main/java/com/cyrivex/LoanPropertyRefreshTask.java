/*
 * Wraps a LoanTransactionPanel2 in a Runnable whose run calls that panel's execute, so the call
 * can be queued and made later.
 */
package com.cyrivex;

final class LoanPropertyRefreshTask implements Runnable {
    private LoanTransactionPanel2 properties;
    private LoanTransactionTable panel;

    LoanPropertyRefreshTask(LoanTransactionTable loanTXTPanel, LoanTransactionPanel2 loanTXTPropertyPanel) {
        properties = loanTXTPropertyPanel;
    }

    @Override
    public void run() {
        properties.execute();
    }
}
