/*
 * Keeps the category column's cell factory in step with the category manager's list.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class CategoryListObserver implements Observer {
    private LoanTransactionTable table;

    CategoryListObserver(LoanTransactionTable table2) {
      table = table2;
    }

    @Override
    public final void update(final Observable oo, final Object a) {
      // Re-reads the whole list on each notification; the table registers this observer when it
      // builds the category column.
      table.categoryEditor.setItems(table.categoryType.getCategoryList());
    }
}
