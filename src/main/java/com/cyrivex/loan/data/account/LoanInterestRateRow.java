/*
 * Turns one LoanInterestRate into export data with no child rows. getRows gives seven formatted
 * cells and getPrefixes gives seven labels in matching slots. getHeaders gives three fixed tags
 * followed by the same seven fields in workbook form. Every call reads the wrapped rate again, so
 * the output follows the rate's state at call time.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.WorkbookOpener;
import com.cyrivex.app.prop.AppProperty;

import java.util.Date;

final class LoanInterestRateRow extends ExportData {
  private LoanInterestRate ir;

  LoanInterestRateRow(LoanInterestRate rate)
  {
    this.ir = rate;
  }

  @Override
  public final boolean hasRows() {
    return false;
  }

  @Override
  public final String[] getRows() {
    // There are seven slots in a fixed order: date, gross rate, discount, effective rate,
    // positive-balance rate, penalty rate and penalty start amount. getPrefixes must keep the same
    // order and length.
    String[] values = new String[7];
    int i = 0;
    int j = i;
    i += 1;
    String date = AppProperty.getDateFormat().format(new Date(ir.dateMs));
    values[j] = date;

    j = i;
    i += 1;
    String grossRate = quoteValue(AppProperty.formatPercent(this.ir.grossRate));
    values[j] = grossRate;

    j = i;
    i += 1;
    String discount = quoteValue(AppProperty.formatPercent(this.ir.discount));
    values[j] = discount;

    j = i;
    i += 1;
    // The effective rate is taken from getRate() rather than from a stored field.
    String rate = quoteValue(AppProperty.formatPercent(this.ir.getRate()));
    values[j] = rate;

    j = i;
    i += 1;
    String positiveBalRate = quoteValue(AppProperty.formatPercent(this.ir.positiveBalRate));
    values[j] = positiveBalRate;

    j = i;
    i += 1;
    // When penalty rates do not apply, both penalty slots get quoteValue(null) instead of a
    // formatted figure, so the column positions stay fixed.
    String penaltyRate = quoteValue(this.ir.penaltyRatesApply() ? AppProperty.formatPercent(this.ir.penaltyRate) : null);

    values[j] = penaltyRate;

    j = i;
    String penaltyStart = quoteValue(this.ir.penaltyRatesApply() ? AppProperty.getNumberFormat().format(this.ir.penaltyRateStartAmount) : null);

    values[j] = penaltyStart;

    return values;
  }

  @Override
  public final String[] getHeaders() {
    // There are ten entries: three constant tags, then the seven fields of getRows in the same
    // order, formatted through WorkbookOpener. The two penalty entries are null when penalty rates
    // do not apply.
    return new String[] {
        "JTWLIR",
        "PARENT_ID",
        "CHILD_ID",
        WorkbookOpener.formatDate(new Date(this.ir.dateMs)),
        WorkbookOpener.percent(this.ir.grossRate),
        WorkbookOpener.percent(this.ir.discount),
        WorkbookOpener.percent(this.ir.getRate()),
        WorkbookOpener.percent(this.ir.positiveBalRate),
        !this.ir.penaltyRatesApply() ? null : WorkbookOpener.percent(this.ir.penaltyRate),
        !this.ir.penaltyRatesApply() ? null : WorkbookOpener.doubleText(this.ir.penaltyRateStartAmount)
    };
  }

  @Override
  public final String[] getPrefixes() {
    // Labels line up index for index with the values from getRows.
    String[] labels = new String[7];

    int i = 0;
    int j = i;
    i += 1;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.date.txt");

    j = i;
    i += 1;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.gross.rate.txt");

    j = i;
    i += 1;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.discount.txt");

    j = i;
    i += 1;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.rate.txt");

    j = i;
    i += 1;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.pos.bal.rate.txt");

    j = i;
    i += 1;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.penalty.rate.txt");

    j = i;

    labels[j] = AppProperty.getMessage("loan.interest.rate.exp.penalty.over.txt");

    return labels;
  }

  LoanInterestRateRow(LoanInterestRate rate, byte marker)
  {
    this(rate);
  }
}
