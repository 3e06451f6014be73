/*
 * Reloads the panel's statement list on a notification, but only while the statement sort order
 * option is set.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class SortOrderObserver4 implements Observer {
    private LoanTransactionPanel2 panel;

    SortOrderObserver4(LoanTransactionPanel2 panel2) {
      panel = panel2;
    }

    /**
     * The source and the argument are ignored; the option check alone decides.
     */
    @Override
    public final void update(final Observable oo, final Object a) {

      // Refresh when the statement sort order option is set.
      if (panel.options.containsOption("OPTION_STMSRTORD"))
        panel.refreshStatements();
    }
}
