/*
 * Describes one loan statement to the export layer as a read-only record with one row. getKeys
 * gives nine localised labels and getFormats nine matching display values. getHeaders gives a
 * record tagged "JTWLS", then parent and child id placeholders, then the same nine values in raw
 * form. The balances, charges, payments and counts all come from the statement's own getters. Row
 * 0 also carries the statement's transaction list as a child collection, labelled with a localised
 * header followed by the statement's toString text.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.ExportFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Date;

final class LoanStatementExporter extends ExportData {

    private LoanStatement statement;

    private LoanStatementExporter(final LoanStatement statement) {

        super();

        this.statement = statement;
    }

    LoanStatementExporter(final LoanStatement statement, final byte ignored) {

        this(statement);
    }

    @Override
    public final boolean isNested() { return false; }

    @Override
    public final boolean isReadOnly() { return true; }

    @Override
    public final int getLimit() { return 0; }

    @Override
    public final int getRowCount() {

        // One row, matching the single case handled in getValues and getLabels; both return null
        // for any other index.
        return 1;
    }

    @Override
    public final String[] getKeys() {

        return new String[] {
                AppProperty.getText("loan.statement.exp.start.date.txt"),
                AppProperty.getText("loan.statement.exp.end.date.txt"),
                AppProperty.getText("loan.statement.exp.year.txt"),
                AppProperty.getText("loan.statement.exp.open.bal.txt"),
                AppProperty.getText("loan.statement.exp.new.charges.txt"),
                AppProperty.getText("loan.statement.exp.payment.refund.txt"),
                AppProperty.getText("loan.statement.exp.close.bal.txt"),
                AppProperty.getText("loan.statement.exp.tran.count.txt"),
                AppProperty.getText("loan.statement.exp.unmatched.tran.txt")
        };
    }

    @Override
    public final String[] getHeaders() {

        // Each value is formatted by ExportFormatter without quoting, and after the three leading
        // entries the order follows getKeys one to one.
        return new String[] {
                "JTWLS",
                "PARENT_ID",
                "CHILD_ID",
                ExportFormatter.format(new Date(statement.startDateMs)),
                ExportFormatter.format(new Date(statement.endDateMs)),
                ExportFormatter.formatNumber(statement.year),
                ExportFormatter.formatNumber(statement.getOpeningBalance()),
                ExportFormatter.formatNumber(statement.getNewCharges()),
                ExportFormatter.formatNumber(statement.getPaymentsAndRefunds()),
                ExportFormatter.formatNumber(statement.getClosingBalance()),
                ExportFormatter.formatNumber(statement.getNumOfEventsCount()),
                ExportFormatter.formatNumber(statement.getNumOfUnmatchedTransactions())
        };
    }

    @Override
    public final String[] getFormats() {

        // Dates use the application date format, and the year and both counts are plain numbers,
        // all unquoted. The four money amounts go through the application amount format and are
        // quoted.
        return new String[] {
                AppProperty.getDateFormat().format(new Date(statement.startDateMs)),
                AppProperty.getDateFormat().format(new Date(statement.endDateMs)),
                String.valueOf(statement.year),
                quoteValue(AppProperty.getAmountFormat().format(statement.getOpeningBalance())),
                quoteValue(AppProperty.getAmountFormat().format(statement.getNewCharges())),
                quoteValue(AppProperty.getAmountFormat().format(statement.getPaymentsAndRefunds())),
                quoteValue(AppProperty.getAmountFormat().format(statement.getClosingBalance())),
                String.valueOf(statement.getNumOfEventsCount()),
                String.valueOf(statement.getNumOfUnmatchedTransactions())
        };
    }

    /**
     * Return nested Collections.
     */
    @Override
    public final Collection getValues(final int rowIndex) {

        // Unlike the account exporter, this returns the transaction list as is, without sorting
        // it.
        switch (rowIndex) {

            case (0) :
                return statement.transactionList.getList();

            default :
                return null;
        }
    }

    /**
     * Return nested Collection Labels.
     */
    @Override
    public final String[] getLabels(final int rowIndex) {

        switch (rowIndex) {

            case (0) :
                // The header text and the statement description are joined and wrapped in double
                // quotes directly rather than through quoteValue.
                return new String[] {
                        "",
                        "\"" + AppProperty.getText("loan.statement.exp.tran.header") +
                                statement.toString() + "\""
                };

            default :
                return null;
        }
    }

}
