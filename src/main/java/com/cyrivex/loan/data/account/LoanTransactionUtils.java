/*
 * Static helpers for loan transactions: a shared table of boxed sort orders 0 to 12, setting a
 * transaction's sort order after a previous one on the same date, and an edit flow that opens a
 * LoanTransactionDialog and writes the result back.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.LoanTransactionDialog;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryManager;

public final class LoanTransactionUtils {
    private static int DEFAULT_SORT_ORDER = 0;
    private static int MAX_SORT_ORDER = 12;
    /**
     * Holds one Integer per allowed sort order, with index equal to value, filled once in the
     * static block.
     */
    private static Integer[] sortOrderCache = new Integer[MAX_SORT_ORDER + 1];

    static {
      for (int i = 0; i <= MAX_SORT_ORDER; i++)
        sortOrderCache[i] = new Integer(i);
    }

    public static synchronized Integer[] getSortOrderCache()
    {
      // Returns the shared array itself, so a change made by one caller is seen by every other
      // caller.
      return sortOrderCache;
    }

    // places the transaction right after the previous one on the same date
    public static void setSortOrderAfter(LoanTransaction transaction, LoanTransaction previous)
    {
      if (previous == null) {
        return;
      }
      // Only a transaction on the same date as previous is changed. Example: previous 4 gives 5,
      // and previous 12 stays capped at 12, so two transactions can end up sharing 12.
      if (previous.getDate() == transaction.getDate()) {
        if (previous.getSortOrder() >= MAX_SORT_ORDER)
          transaction.setSortOrder(MAX_SORT_ORDER);
        else
          transaction.setSortOrder(previous.getSortOrder() + 1);
      }
    }

    public static boolean editTransaction(AppProperty property, LoanAccount account,
                                          LoanStatement statement, LoanTransaction transaction) {
        CategoryManager categoryManager;
        LoanTransactionDialog loanTransactionDialog;

        // Interest transactions are not edited here. A null transaction fails the instanceof test,
        // so it is caught by the null check that follows.
        if ((transaction instanceof LoanInterestTransaction))
        {
            return false;
        }

        if (transaction == null) {
            return false;
        }

        categoryManager = (CategoryManager) property.get("PROP_21_CTGL_DMC_NM");

        (loanTransactionDialog = new LoanTransactionDialog(property,
                                                        (FrameworkGUI) property.get("PROP_FRM_AF_GUI"),
                                                        AppProperty.getMessage("entry.dlg.edit.mode"),
                                                        categoryManager.getCategoryList(),
                                                        account,
                                                        statement,
                                                        transaction)).showDialog();

        // Only a dialog that was not cancelled writes its fields into the transaction and notifies
        // the transaction's monitor observers; a cancel skips both and returns false.
        if (!loanTransactionDialog.isCancelled()) {
            loanTransactionDialog.fillTransaction(transaction);

            transaction.getMonitor().notifyAllObservers();

            return true;
        }
        return false;
    }
}
