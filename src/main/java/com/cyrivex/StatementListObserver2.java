/*
 * Reloads the panel's statement list each time the observed object notifies.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class StatementListObserver2 implements Observer {
    private LoanTransactionPanel2 panel;

    StatementListObserver2(LoanTransactionPanel2 panel2) {
      panel = panel2;
    }

    @Override
    public final void update(final Observable oo, final Object a) {
      // Unlike the sort order observer, this reloads with no option check.
      panel.refreshStatements();
    }
}
