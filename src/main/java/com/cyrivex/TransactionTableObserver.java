/*
 * Redraws the table panel's columns on every notification, ignoring the source and argument.
 * TransactionTableData2 registers it with the user options.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class TransactionTableObserver implements Observer {
    private TransactionTableData2 tableData;

    TransactionTableObserver(TransactionTableData2 data) { tableData = data; }

    @Override
    public void update(Observable obj, Object object)   {
        tableData.panel.refreshColumns();
    }
}
