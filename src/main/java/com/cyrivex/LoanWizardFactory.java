/*
 * Validates a loan account against a requested new loan term and computes the repayment and
 * balance figures for repaying over the new period. buildRowWithFlag runs its checks in a fixed
 * order, and the first one that fails returns at once with a localized message. When all checks
 * pass, it returns the computed message in a six-slot array, plus an optional snapshot and two
 * split message lines. buildRow delegates to it without the summary. The other overrides create
 * table panels and fill them from a LoanSummary, but only when the node given is of the matching
 * panel type.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanSnapshot;

import javafx.scene.Node;

public final class LoanWizardFactory extends LoanTypeHandler {

    @Override
    public final boolean isAvailable() {

        return true;
    }

    @Override
    public final String getTitle(
        AppProperty ap) {
        
        return "";
    }

    @Override
    public final String getDescription(
        AppProperty ap) {
        
        return "";
    }

    private static double computeLoanValue(
        LoanAccount cp, 
        double lnTerm,
        long frmDate, 
        long toDate) {
    
        return InterestCalculator.totalInterest(cp, lnTerm, frmDate, toDate);
    }

    @Override
    public final Object createView(
        AppProperty ap) {
        
        return new PayoutPlanTablePanel(ap);
    }

    @Override
    public final void attach(
        Node ch,
        LoanSummary summary) {
        
        // Other node types are ignored, so passing a node from createNode or createLabel here does
        // nothing.
        if (ch instanceof PayoutPlanTablePanel) {
            ((PayoutPlanTablePanel)ch).populatePlan(summary);
        }
    }

    @Override
	public final Object[] buildRow(
		String wzdKey,
		AppProperty appProperty,
		LoanAccount loanAccount,
		double newLoanTerm,
		int eue, // target type: 1 = payoff date, 2 = cut years
		String lan,
		String bfs,
		int ptfi) {

        // includeSummary is false here, so slots 3 to 5 of the result stay null.
        return buildRowWithFlag(wzdKey, appProperty, loanAccount, newLoanTerm, eue, lan, bfs, ptfi, false);
    }

    @Override
    public final Object[] buildRowWithFlag(
            String wzdKey,
            AppProperty appProperty,
            LoanAccount loanAccount,
            double newLoanTerm,
            int eue, // target type: 1 = payoff date, 2 = cut years
            String lan,
            String bfs,
            int ptfi, boolean includeSummary) {

        String skey = wzdKey;

        // Result slots: 0 a Boolean flag, 1 the message, 2 whether the plan was computed, 3 a
        // snapshot, 4 and 5 two message lines. Slots 3 to 5 are filled only for a computed plan
        // with includeSummary set.
        Object[] ia = new Object[6];

        ia[2] = false; // computed
        ia[3] = null;

        // The property must hold an AppFrame, since it is cast and used at once.
        AppFrame af = (AppFrame) 
            appProperty.get("PROP_FRM_AF");

        // While the frame is waiting, nothing from the account is read. The flag is false here and
        // in each check up to the remaining-term test.
        if (af.isWaiting()) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "null");
            return ia;
        }

        if (loanAccount == null) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "null.account");
            return ia;
        }

        if (loanAccount.isOffsetAccount()) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "offset.account");
            return ia;
        }

        // The checks and the plan figures read this period view. The account itself is used again
        // only when the snapshot is built.
        LoanSnapshot ac = LoanAccountHelper.toPeriodView(loanAccount);

        // the current balance must be less than zero
        double bce = ac.cB;

        // Zero fails as well. The value is negated before the repayment calculations below, so a
        // negative value becomes a positive principal.
        if (bce >= 0) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "current.balance.zero");
            return ia;
        }

        // the original loan term must not be zero
        double olt = ac.loanTerm;

        // This is an exact floating-point comparison, so only a term of exactly 0 fails.
        if (olt == 0) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "missing.loan.term");
            return ia;
        }

        // there must be a current interest rate
        if (ac.hasNoInterestRate()) {
            // The message carries the closing balance date, formatted from milliseconds.
            ia[0] = false;
            ia[1] = ""+appProperty.formatLocalized(skey, "missing.current.interest.rate", 
                new String[]{
                    AppProperty.formatDateMillis(
                        ac.closingBalanceDateMs)
                });
            return ia;
        }

        // the start date cannot be zero
        double bfst = ac.startDateMs;

        if (bfst == 0) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "missing.start.date");
            return ia;
        }

        // the remaining loan term must be greater than zero
        double orlt = ac.remainingLoanTerm;

        if (orlt <= 0) {
            ia[0] = false;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "zero.remaining.loan.term");
            return ia;
        }

        // the new loan term must exceed the end loan term and must not exceed 99
        double nlt = newLoanTerm;

        // Example with an end loan term of 20: a new term of 20 or of 100 fails, while 20.5 and 99
        // pass. From here on the flag is true, even when no plan is computed.
        if( nlt <= ac.endLoanTerm || newLoanTerm > 99 ) {

            ia[0] = true;

            // The payoff-date form shows the closing balance date and the end date. The cut-years
            // form shows the range from 0 to the remaining term. Any other type shows the end term
            // and 99.
            if(eue == 1) {
                ia[1] = ""+appProperty.formatLocalized(skey, "invalid.target.payoff.date",
                new String[] {
                    AppProperty.formatDateMillis(ac.closingBalanceDateMs),
                    AppProperty.formatDateMillis(ac.endDateMs)
                });
            }
            else if (eue == 2){
                ia[1] = ""+appProperty.formatLocalized(skey, "invalid.target.cut.years",
                    new String[] {
                        AppProperty.formatNumber(0.0),
                        ac.remainingLoanTerm<=0?"":AppProperty.formatNumber(ac.remainingLoanTerm)
                    });
            }
            else {
                ia[1] = ""+appProperty.formatLocalized(skey, "invalid.target.loan.term", 
                    new String[] {
                        ac.remainingLoanTerm<=0?"":AppProperty.formatNumber(ac.endLoanTerm),
                        AppProperty.formatNumber(99.0)
                    });
            }
            return ia;
        }

        // a new loan term equal to the original loan term needs no plan
        if(nlt == olt){
            ia[0] = true;

            if (eue == 1) {
                ia[1] = ""+appProperty.formatLocalized(skey, "target.is.loan.term.payoff.date",
                    new String[] {
                        AppProperty.formatDateMillis(ac.endDateMs)
                    });
            } else if (eue == 2) {
                ia[1] = ""+AppProperty.getPrefixedMessage(skey, "target.is.loan.term.cut.years");

            }
            else {
                ia[1] = ""+appProperty.formatLocalized(skey, "target.is.loan.term", 
                    new String[] {
                        olt<=0?"":AppProperty.formatNumber(olt)
                    });
            }
            return ia;
        }

        // the frequency must be greater than zero
        int pff = ptfi;

        // Checked after the term checks, so an out-of-range term is reported before a bad
        // frequency.
        if (pff <= 0) {
            ia[0] = true;
            ia[1] = ""+AppProperty.getPrefixedMessage(skey, "invalid.frequency");
            return ia;
        }

        // compute the plan
        ia[2] = true;

        double newLt = nlt;
        // The repayment period is the new term beyond the end term. For example, 25 minus 20 gives
        // 5 before roundToDay, and the range check keeps it positive.
        double increasePeriod = 
            LoanAccountHelper.roundToDay(
                newLt-ac.endLoanTerm);

        double currentRepayment = 
        		ac.getPaymentAmount(pff, ac.currentInterestRate);

        // The annuity payment for the negated value over the increase period, at the current rate
        // and frequency, rounded by roundNumber.
        double newRepayment = 
        		AppProperty.roundNumber(LoanCalculator.annuityPayment(
        				-1*ac.cB,
        				ac.currentInterestRate, pff, increasePeriod));

        // Both balances use the same principal and frequency and differ only in repayment and
        // period. earlyPayoff is their difference.
        double currentBalanceAfter =
             AppProperty.roundNumber(LoanCalculator.remainingBalance(
                currentRepayment, -1*ac.cB, pff, ac.remainingLoanTerm));

        double newBalanceAfter =
            AppProperty.roundNumber(LoanCalculator.remainingBalance(
                newRepayment, -1*ac.cB, pff, increasePeriod));

        double extraPayment =
            newRepayment - currentRepayment;

        double earlyPayoff =
            currentBalanceAfter - newBalanceAfter;
        
        String id = "";
        
        // The target type picks the key suffix: .date, .years or none. For example, type 2 gives
        // payout.plan.increase.years.
        if(eue == 1) {
            id = ".date";
        }
        else if(eue == 2) {
            id = ".years";
        }
        
        String msgPrefix = "payout.plan.increase"+id;
        String msgLineOnePrefix = "payout.plan.increase"+id+".line.1";
        String msgLineTwoPrefix = "payout.plan.increase"+id+".line.2";
        
        // When the new repayment is lower, both figures are negated and the decrease keys are
        // used. For example, 1200 now and 1000 new gives an extra payment of -200, which is shown
        // as 200.
        if(extraPayment < 0) {
            extraPayment = -extraPayment;
            earlyPayoff = -earlyPayoff;
            
            msgPrefix = "payout.plan.decrease"+id;
            msgLineOnePrefix = "payout.plan.decrease"+id+".line.1";
            msgLineTwoPrefix = "payout.plan.decrease"+id+".line.2";
        }
        
        String loanTermStr = lan;
        
        // Type 1 keeps lan as given. Type 2 removes every hyphen and accepts a null lan. Other
        // types append the year label directly to lan.
        if(eue == 1){
            loanTermStr = lan;
        }
        else if(eue == 2){
            
            String yln = "";
            
            if (lan != null) {
                yln = lan.replaceAll("-", "");
            }
            
            // The year count is the new term truncated to an int, so 12.5 counts as 12.
            loanTermStr = yln + PluralFormatter.pluralize(" year", " years", (int)nlt, 1);
        }
        else {
            loanTermStr = lan + PluralFormatter.pluralize(" year", " years", (int)nlt, 1);
        }
        
        String increasePeriodStr = AppProperty.formatNumber(increasePeriod);

        // Unlike the term label, this label is pluralized from the double period itself rather
        // than a truncated count.
        increasePeriodStr += PluralFormatter.pluralize(" year", " years", increasePeriod, 1.0);

        // bfs must be non-null here; it is only lower-cased for the message.
        String repaymentType = bfs.toLowerCase();

        String extraPaymentStr = 
        		AppProperty.formatNumber(extraPayment);

        String newRepaymentStr = 
        		AppProperty.formatNumber(newRepayment);

        String earlyPayoffStr = 
        		AppProperty.formatNumber(earlyPayoff);

        ia[0] = true;
        // The arguments are passed in this order, so the localized templates must use the same
        // positions: term label, early payoff, repayment type, extra payment, new repayment,
        // increase period.
        ia[1] = ""+appProperty.formatLocalized(skey, msgPrefix, 
            new String[] {
        		loanTermStr,
                earlyPayoffStr,
                repaymentType,
                extraPaymentStr,
                newRepaymentStr, 
                increasePeriodStr
            });

        if (includeSummary) {

            // Qualified by package because the imported account-package LoanSnapshot shadows this
            // class. Rate and frequency fill both the current and new slots, since both repayments
            // above were computed with them.
            ia[3]= new com.cyrivex.LoanSnapshot(
                loanAccount,
                ac,
                LoanAccountHelper.toInterestView(loanAccount), 
                nlt,
                ac.currentInterestRate,
                ac.currentInterestRate,
                pff,
                pff,
                currentBalanceAfter,
                newBalanceAfter,
                ac.cB,
                0.0,
                ac.closingBalanceDateMs,
                ac.endLoanTerm,
                ac.remainingLoanTerm,
                increasePeriod,
                currentRepayment,
                newRepayment,
                false,
                0,
                0.0);

            // The two lines split the values of the single message above: term and early payoff
            // first, then the remaining four.
            ia[4] = appProperty.formatLocalized(skey, msgLineOnePrefix, 
                new String[] {loanTermStr, earlyPayoffStr});
            ia[5] = appProperty.formatLocalized(skey, msgLineTwoPrefix, 
                new String[] {
                    repaymentType, 
                    extraPaymentStr, 
                    newRepaymentStr,
                    increasePeriodStr
            });
        }

        return ia;
    }

    @Override
    public final Node createNode(
            AppProperty appProperty) {

        return new InterestRateRiseTablePanel(appProperty);
    }

    @Override
    public final void bind(Node node, LoanSummary loanSummary) {
    	// Only an InterestRateRiseTablePanel, the type createNode returns, is rebuilt; other nodes
    	// are ignored.
    	if(node instanceof InterestRateRiseTablePanel) {
			((InterestRateRiseTablePanel)node).rebuildRiseRows(loanSummary);
		}
    }

    @Override
    public final Node createLabel(
            AppProperty appProperty) {

        return new IncreaseRepaymentsTablePanel(appProperty);
    }

    @Override
    public final void unbind(Node wt, LoanSummary loanSummary) {
    	// Fills an IncreaseRepaymentsTablePanel, the type createLabel returns; other nodes are
    	// left untouched.
    	if (wt instanceof IncreaseRepaymentsTablePanel)
    		((IncreaseRepaymentsTablePanel)wt).buildRows(loanSummary);
    }
}
