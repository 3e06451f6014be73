/*
 * Observer that, on any notification, tells table6 of the given InterestRateTableData to refresh
 * its columns, ignoring the source and argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class TableDataObserver
implements Observer
{
    private InterestRateTableData tableData;

    TableDataObserver(InterestRateTableData tableData)
    {
        this.tableData = tableData;
    }

    @Override
    public final void update(Observable o, Object id)
    {
        tableData.table6.refreshColumns();
    }
}
