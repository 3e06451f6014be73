/*
 * Marker transaction that stands for an interest rate in a loan's transaction list, building its
 * description live from the linked LoanInterestRate. It is always matched and has nothing to match
 * on. toString joins the formatted date with that description.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.AccountPropertyMarker;
import com.cyrivex.AppPropertyBinding;
import com.cyrivex.NoExportMarker;
import com.cyrivex.PlaceholderEvent;
import com.cyrivex.MarkerEvent;
import com.cyrivex.SummaryPropertyMarker;
import com.cyrivex.TransferMarker;

import java.util.Date;

/**
 * A transaction describing an interest rate
 */
public class LoanInterestTransaction extends LoanTransaction implements NoExportMarker,
                AppPropertyBinding,
                AccountPropertyMarker, PlaceholderEvent, SummaryPropertyMarker,
                TransferMarker, MarkerEvent {

    static final long serialVersionUID = 1;

    private LoanInterestRate interestRate;

    public LoanInterestTransaction(LoanInterestRate interestRate) {
        super();
        this.interestRate = interestRate;
    }

    public LoanInterestTransaction() {
        super();
    }

    public void setInterestRate(LoanInterestRate interestRate) {
        this.interestRate = interestRate;
    }

    public LoanInterestRate getInterestRate() {
        return interestRate;
    }

    public boolean isMatched() {
        return true;
    }

    public String getDesc() {
        if (interestRate != null) {
            // With a penalty start amount above zero, the text shows the net rate, the penalty
            // rate and the threshold. The threshold is cast to long, so 5000.75 shows as 5000.
            // Otherwise a plain new-rate message is returned.
            if (interestRate.penaltyRatesApply()) {
                return "Rate "
                        + AppProperty.formatPercent(interestRate.getRate())
                        + " ("
                        + AppProperty.formatPercent(interestRate.getPenaltyRate())
                        + " over " + ((long) interestRate.getPenaltyRateStartAmount())
                        + ")";
            }
            return "New Interest Rate of "
                    + AppProperty.formatPercent(interestRate.getRate());
        } else {
            // Without a linked rate, as after the no-arg constructor, the description is empty.
            return "";
        }
    }

    /** No description to match */
    public String getDescToMatch() {
        return "";
    }

    public String toString() {
        return AppProperty.getDateFormat().format(new Date(date)) + " "
                        + this.getDesc();
    }

}
