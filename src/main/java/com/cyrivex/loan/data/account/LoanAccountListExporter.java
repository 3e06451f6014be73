/*
 * Exposes the accounts of a LoanAccountList to the export layer as one row whose child collection
 * is the account list, labelled "ACCOUNTS" in quotes.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;

import java.util.Collection;

final class LoanAccountListExporter extends ExportData {

    private LoanAccountList list;

    private LoanAccountListExporter(final LoanAccountList list) {

        super();

        this.list = list;
    }

    LoanAccountListExporter(final LoanAccountList list, final byte ignored) {

        this(list);
    }

    @Override
    public final int getRowCount() {

        return 1;
    }

    @Override
    public final Collection getValues(final int rowIndex) {

        // The row index is not consulted, so any index returns the same account list.
        return list.accountList.getList();
    }

    @Override
    public final String[] getLabels(final int rowIndex) {

        return new String[] {
                "\"ACCOUNTS\""
        };
    }
}
