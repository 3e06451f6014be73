/*
 * Describes one loan account to the export layer as a nested, read-only record with one column.
 * getKeys and getFormats give matching label and display-value arrays for the account's main
 * settings. getHeaders gives a raw-value record tagged "JTWLA" that also carries offset,
 * target-term and balance-correction settings. getValues and getLabels supply two child tables:
 * row 0 is the interest rate list and row 1 the statement list, matching getRowCount's value of 2.
 * Every getter reads the single account passed in at construction.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.ExportFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

final class LoanAccountExporter extends ExportData {

    /**
     * The account every getter reads; the constructor stores the reference as given and nothing
     * reassigns it afterwards.
     */
    private LoanAccount account;

    private LoanAccountExporter(final LoanAccount account) {

        super();

        this.account = account;
    }

    /**
     * Package-level entry point; it only delegates to the private constructor.
     */
    LoanAccountExporter(final LoanAccount account, final byte ignored) {

        this(account);
    }

    @Override
    public final boolean isNested() { return true; }

    @Override
    public final int getColumnCount() { return 1; }

    @Override
    public final int getLimit() { return 0; }

    @Override
    public final boolean isReadOnly() { return true; }

    /**
     * Two rows, one per child table handled by getValues and getLabels; both return null for any
     * other index.
     */
    @Override
    public final int getRowCount() {

        return 2;
    }

    @Override
    public final String[] getNames() {

        // The two empty entries come ahead of the localised header text.
        return new String[] {
                "",
                "",
                AppProperty.getText("loan.account.exp.header")
        };
    }

    @Override
    public final String[] getKeys() {

        // Nine labels in the same order as the nine values from getFormats, so index n of one
        // labels index n of the other.
        return new String[] {
                AppProperty.getText("loan.account.exp.name.txt"),
                AppProperty.getText("loan.account.exp.account.number.txt"),
                AppProperty.getText("loan.account.exp.lender.txt"),
                AppProperty.getText("loan.account.exp.start.date.txt"),
                AppProperty.getText("loan.account.exp.loan.term.txt"),
                AppProperty.getText("loan.account.exp.opening.bal.txt"),
                AppProperty.getText("loan.account.exp.payment.type"),
                AppProperty.getText("loan.account.exp.days.in.year.txt"),
                AppProperty.getText("loan.account.exp.int.date.txt")
        };
    }

    @Override
    public final String[] getHeaders() {

        // The first three entries are the record tag and the parent and child id placeholders; the
        // rest are raw values formatted by ExportFormatter. The days-in-year fields are null when
        // the account has none. The payment type is written as a number and then as text: 0 gives
        // "PRINCIPAL_INTEREST" and any other value "INTEREST_ONLY".
        return new String[] {
                "JTWLA",
                "PARENT_ID",
                "CHILD_ID",
                account.name,
                account.accountNumber,
                account.lenderName,
                ExportFormatter.format(new Date(account.startDateMs)),
                ExportFormatter.formatNumber(account.loanTerm),
                ExportFormatter.formatNumber(account.openingBalance),
                ExportFormatter.formatNumber(account.paymentType),
                account.paymentType == 0 ? "PRINCIPAL_INTEREST" : "INTEREST_ONLY",
                account.daysInYear == null ? null : account.daysInYear.getDaysInYearText(),
                account.daysInYear == null ? null : ExportFormatter.formatNumber(account.daysInYear.getDayType()),
                account.daysInYear == null ? null : ExportFormatter.format(account.daysInYear.getDayValue()),
                ExportFormatter.formatNumber(account.defaultInterestDays),
                ExportFormatter.formatNumber(getRowIndex()),
                ExportFormatter.format(account.offsetAccountFlag),
                ExportFormatter.format(account.offsetUseMasterInterestRates),
                ExportFormatter.formatPercent(account.offsetPercentNotAllowed),
                ExportFormatter.format(account.offsetMasterAccount),
                account.offsetMasterAccount == null ? null : account.offsetMasterAccount.getName(),
                getOffsetAccountsText(),
                ExportFormatter.formatNumber(account.targetLoanTerm),
                ExportFormatter.formatNumber((double) account.targetLoanTermSelectedIndex),
                ExportFormatter.formatNumber((double) account.paymentPeriodsPerYear),
                ExportFormatter.format(account.autoCorrectBalanceFlag),
                ExportFormatter.format(account.allowPositiveBalanceFlag),
                account.userProperties.toString(),
                ExportFormatter.format(account.interestOnlyYears),
        };
    }

    /**
     * Renders the offset accounts as a brace-wrapped run of formatted-account : "name" pairs, each
     * followed by a comma, the last one included. For two accounts X and Y named A and B the
     * result is {X : "A",Y : "B",}; with none it is {}.
     */
    private String getOffsetAccountsText () {

        StringBuffer o = new StringBuffer();
        LoanAccount a;

        int l = account.getNumOfOffsetAccounts();

        o.append("{");

        // The offset list is walked only when getNumOfOffsetAccounts reports at least one account.
        if (l > 0) {
            for (Iterator i = account.offsetAccountList.iterator(); i.hasNext(); ) {
                a = (LoanAccount) i.next();
                o.append(ExportFormatter.format(a) + " : \"" + a.getName() + "\",");
            }
        }

        o.append("}");

        return o.toString();
    }

    @Override
    public final String[] getFormats() {

        // Display forms using the application's date, term and amount formats. The payment type is
        // looked up as text under "payment.type.<number>.txt", so type 0 reads the key
        // "payment.type.0.txt".
        return new String[] {
                quoteValue(account.name),
                quoteValue(account.accountNumber),
                quoteValue(account.lenderName),
                AppProperty.getDateFormat().format(new Date(account.startDateMs)),
                quoteValue(AppProperty.formatTerm(account.loanTerm)),
                quoteValue(AppProperty.getAmountFormat().format(account.openingBalance)),
                quoteValue(AppProperty.getText("payment.type." + account.paymentType + ".txt")),
                quoteValue(account.daysInYear),
                String.valueOf(account.defaultInterestDays)
        };
    }

    /**
     * Return nested Collections.
     */
    @Override
    public final Collection getValues(final int rowIndex) {

        // Each list is sorted into natural order before it is returned, so its elements must be
        // mutually comparable or Collections.sort throws ClassCastException.
        switch (rowIndex) {

            case (0) :
                Collections.sort(account.interestRateList.getList());
                return account.interestRateList.getList();

            case (1) :
                Collections.sort(account.statementList.getList());
                return account.statementList.getList();

            default :
                return null;
        }
    }

    /**
     * Return nested Collection Labels.
     */
    @Override
    public final String[] getLabels(final int rowIndex) {

        // Each label pairs an empty first entry with the localised table header followed directly
        // by the account name, quoted as one value.
        switch (rowIndex) {

            case (0) :
                return new String[] {
                        "",
                        quoteValue(
                                AppProperty.getText("loan.account.exp.interest.rate.header") + account.name)
                };
            case (1) :
                return new String[] {
                        "",
                        quoteValue(
                                AppProperty.getText("loan.account.exp.statement.header") + account.name)
                };

            default :
                return null;
        }
    }

}
