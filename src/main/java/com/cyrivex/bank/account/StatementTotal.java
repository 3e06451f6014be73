/*
 * Computes a statement's category totals by walking its transactions by index and adding each
 * amount under that transaction's category. The superclass triggers the calculation; the statement
 * also serves as the dirty-bit object.
 */
package com.cyrivex.bank.account;

import com.cyrivex.bank.category.totals.CategoryTotalMap;

/*
 * Category totals of a statement's transactions
 */
public class StatementTotal extends CategoryTotalMap {
    static final long serialVersionUID = 1;
    //
    // the statement
    //
    final Statement statement;
    
    StatementTotal(Statement statement, Object dirtyBit) {
        super(dirtyBit);
        this.statement = statement;
    }
    
    protected void calculateTotals() {
        for (int i = 0; i < statement.getNumOfTransactions(); i++) {
            Transaction transaction = statement.getTransaction(i);
            addAmount(transaction.getCategory(), transaction.getAmount());
        }
    }
}
