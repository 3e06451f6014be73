/*
 * Describes one interest rate entry to the export layer as a flat, non-nested record. getKeys
 * lists seven localised labels and getFormats gives the seven matching display values. getHeaders
 * gives a record tagged "JTWLIR", then parent and child id placeholders, then the same seven
 * values in raw export form. The penalty rate and its starting amount appear only when
 * penaltyRatesApply is true; otherwise getHeaders holds null in those slots and getFormats holds
 * the result of quoteValue(null).
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.ExportFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.util.Date;

final class LoanInterestRateExporter extends ExportData {

    /**
     * The rate entry every getter reads, stored as given by the constructor.
     */
    private LoanInterestRate rate;

    private LoanInterestRateExporter(final LoanInterestRate rate) {

        super();

        this.rate = rate;
    }

    LoanInterestRateExporter(final LoanInterestRate rate, final byte ignored) {

        this(rate);
    }

    @Override
    public final boolean isNested() { return false; }

    @Override
    public final String[] getKeys() {

        return new String[] {
                AppProperty.getText("loan.interest.rate.exp.date.txt"),
                AppProperty.getText("loan.interest.rate.exp.gross.rate.txt"),
                AppProperty.getText("loan.interest.rate.exp.discount.txt"),
                AppProperty.getText("loan.interest.rate.exp.rate.txt"),
                AppProperty.getText("loan.interest.rate.exp.pos.bal.rate.txt"),
                AppProperty.getText("loan.interest.rate.exp.penalty.rate.txt"),
                AppProperty.getText("loan.interest.rate.exp.penalty.over.txt")
        };
    }

    @Override
    public final String[] getHeaders() {

        // The effective rate comes from getRate rather than a stored field and sits between the
        // discount and the positive-balance rate, the same as in getFormats.
        return new String[] {
                "JTWLIR",
                "PARENT_ID",
                "CHILD_ID",
                ExportFormatter.format(new Date(rate.dateMs)),
                ExportFormatter.formatPercent(rate.grossRate),
                ExportFormatter.formatPercent(rate.discount),
                ExportFormatter.formatPercent(rate.getRate()),
                ExportFormatter.formatPercent(rate.positiveBalRate),
                !rate.penaltyRatesApply() ? null : ExportFormatter.formatPercent(rate.penaltyRate),
                !rate.penaltyRatesApply() ? null : ExportFormatter.formatNumber(rate.penaltyRateStartAmount)
        };
    }

    @Override
    public final String[] getFormats() {

        // Rates pass through AppProperty.formatRate and are quoted, while the date uses the
        // application date format and is left unquoted.
        return new String[] {
                AppProperty.getDateFormat().format(new Date(rate.dateMs)),
                quoteValue(AppProperty.formatRate(rate.grossRate)),
                quoteValue(AppProperty.formatRate(rate.discount)),
                quoteValue(AppProperty.formatRate(rate.getRate())),
                quoteValue(AppProperty.formatRate(rate.positiveBalRate)),
                quoteValue(!rate.penaltyRatesApply() ? null : AppProperty.formatRate(rate.penaltyRate)),
                quoteValue(!rate.penaltyRatesApply() ? null : AppProperty.getAmountFormat().format(rate.penaltyRateStartAmount))
        };
    }
}
