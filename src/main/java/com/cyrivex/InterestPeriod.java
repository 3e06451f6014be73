/*
 * Represents one dated interest period of a loan schedule. It holds the statement, the primary
 * transaction and the balances for that date, plus the period's start and end and a set of
 * data-quality flags. Interest comes from the schedule's offset calculator, shifted by
 * estimateAdjust. It is compared against the amount paid: the transaction amount plus its
 * adjustment, or the sum over all transactions once more are grouped in. Adjusted periods (missing
 * rate, fixed rate or missing prior data) report the paid amount as their interest, so they never
 * show a difference. After flags and bounds are set, buildErrors assembles the localized error
 * text and then the details text; until then both getters return empty strings.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The natural order is by dateMs first, so a sorted collection of periods follows the schedule's
 * timeline.
 */
public final class InterestPeriod implements Comparable {
    private long dateMs;
    private LoanStatement statement;
    private LoanTransaction transaction;
    /**
     * Stays null while the period covers a single transaction. Once addTransaction creates it, its
     * first entry is the primary transaction, and every amount sum switches from that transaction
     * to this list.
     */
    private List transactions;
    private double statementBalance; // statement balance
    /**
     * Together with the transaction's raw amount, this should add up to the display balance; see
     * getCombinedAmount.
     */
    private double baseAmount;
    private double accruedInterest;
    private double adjustedBalance;
    private double balanceDue;
    private double variance;
    private double adjustedInterest;
    private double lastBalance;
    private double estimatedBalance;
    private double offsetAmount;
    private double offsetAdjust;
    private long dueDate;
    private long paidDate;
    /**
     * Added to the calculated interest before the final rounding in getCalculatedInterest and
     * getMaxInterest, and reported as a note in the details text when nonzero.
     */
    private double estimateAdjust;
    private long periodStartMs;
    private long periodEndMs;
    /**
     * Inclusive day count derived from periodStartMs and periodEndMs by updateDays; it stays 0
     * while either bound is 0.
     */
    private int days;
    private LoanInterestRate interestRate;
    private boolean missingRate = false;
    private boolean rateFixed = false;
    private boolean offsetCapped;
    private boolean offsetNegative;
    private boolean penaltyRate;
    private boolean loanPositive;
    private boolean inverted;
    private boolean hasInterestDate;
    /**
     * Paired with hasInterestDate so that 0 can be a real value rather than meaning "not set";
     * priorBalance works the same way with hasPriorBalance.
     */
    private long interestDateMs;
    private boolean hasPriorBalance;
    private double priorBalance;
    private boolean missingFirstBalance;
    private boolean missingPriorDate;
    private boolean missingPriorBalance;
    private boolean missingDaysInYear;
    /**
     * Both stay null until buildErrors runs; their getters turn null into an empty string.
     */
    private String errors;
    private String details;
    /**
     * Shared schedule that supplies the offset calculator, message properties, account name and
     * loan account; the interest and text methods dereference it.
     */
    private DailyInterestSchedule context;

    private InterestPeriod(DailyInterestSchedule schedule) {
        this.context = schedule;
    }

    /**
     * With only a date, transaction stays null, so every amount getter returns 0, the description
     * is empty and the transaction date is 0.
     */
    public InterestPeriod(DailyInterestSchedule sched, long dateMs) {
        this.context = sched;
        this.dateMs = dateMs;
    }

    /**
     * statementBal is the balance getDisplayBalance uses when
     * AppFlags.INTCHK_BALANCE_USES_DUE_DATE is set; otherwise the transaction's own statement
     * balance is used.
     */
    public InterestPeriod(DailyInterestSchedule sched, long dateMs,
            LoanStatement statement, LoanTransaction trans, double statementBal,
            double baseAmount, double estimatedBalance) {
        this.context = sched;
        this.dateMs = dateMs;
        this.statement = statement;
        this.transaction = trans;
        this.statementBalance = statementBal;
        this.baseAmount = baseAmount;
        this.estimatedBalance = estimatedBalance;
    }

    @Override
    public int compareTo(Object o) {
        // A null argument returns -1, placing this period before it.
        if (o == null) {
            return -1;
        }
        if (o instanceof InterestPeriod == false) {
            throw new ClassCastException("DateBal.compareTo() DateBal " + this + " failed"
                    + " for Object " + o);
        }
        final InterestPeriod obj = (InterestPeriod) o;
        if (obj == this) {
            return 0;
        }
        // Date is the primary key; equal dates fall through to the transaction, then to the
        // estimated balance, then to the statement balance.
        int r = new Long(dateMs).compareTo(new Long(obj.dateMs));
        if (r != 0) {
            return r;
        }
        // Skipped when this period has no transaction, so the comparison goes straight to the
        // balances.
        if (transaction != null) {
            r = transaction.compareTo(obj.transaction);
            if (r != 0) {
                return r;
            }
        }
        r = new Double(estimatedBalance).compareTo(new Double(obj.estimatedBalance));
        if (r != 0) {
            return r;
        }
        r = new Double(statementBalance).compareTo(new Double(obj.statementBalance));
        if (r != 0) {
            return r;
        }
        // Distinct periods with equal date, transaction and balances return 1 rather than 0, so
        // they are never reported as equal.
        return 1;
    }

    private boolean hasTransactions() {
        return transactions != null;
    }

    private int transactionCount() {
        return hasTransactions() ? transactions.size() : 0;
    }

    /**
     * Sums raw amounts over the grouped list, which includes the primary transaction; returns 0
     * when no list exists.
     */
    private double sumAmount() {
        double amt = 0.0d;
        if (!hasTransactions()) {
            return amt;
        }
        for (final Iterator it = transactions.iterator(); it.hasNext();) {
            final LoanTransaction t = (LoanTransaction) it.next();
            amt += t.getAmount();
        }
        return amt;
    }

    private double sumAmountAdj() {
        double amt = 0.0d;
        if (!hasTransactions()) {
            return amt;
        }
        for (final Iterator it = transactions.iterator(); it.hasNext();) {
            final LoanTransaction t = (LoanTransaction) it.next();
            amt += t.getAmountAdj();
        }
        return amt;
    }

    /**
     * Adds both the amount and the adjustment of each listed transaction. For example, entries of
     * 100 with adjustment -2 and 50 with adjustment 0 give 148.
     */
    private double sumAmountWithAdj() {
        double amt = 0.0d;
        if (!hasTransactions()) {
            return amt;
        }
        for (final Iterator it = transactions.iterator(); it.hasNext();) {
            final LoanTransaction t = (LoanTransaction) it.next();
            amt += t.getAmount();
            amt += t.getAmountAdj();
        }
        return amt;
    }

    /**
     * The first call seeds the list with the primary transaction before adding t, so the sums
     * cover both: a primary of 100 plus an added 50 gives a transactionAmount of 150. Later calls
     * only append.
     */
    public void addTransaction(LoanTransaction t) {
        if (!hasTransactions()) {
            transactions = new ArrayList();
            transactions.add(transaction);
        }
        transactions.add(t);
    }

    /**
     * A missing primary transaction takes precedence over the list, giving 0 even if transactions
     * were grouped.
     */
    private double transactionAmount() {
        if (transaction == null) {
            return 0.0d;
        }
        if (hasTransactions()) {
            return sumAmount();
        }
        return transaction.getAmount();
    }

    private double transactionAdjustment() {
        if (transaction == null) {
            return 0.0d;
        }
        if (hasTransactions()) {
            return sumAmountAdj();
        }
        return transaction.getAmountAdj();
    }

    /**
     * Amount actually paid for the period. It is the amount plus the adjustment, summed over the
     * list when transactions were grouped, and it is what the interest figures are compared
     * against.
     */
    public double getTotalAmount() {
        if (transaction == null) {
            return 0.0d;
        }
        if (hasTransactions()) {
            return sumAmountWithAdj();
        }
        return transaction.getAmount() + transaction.getAmountAdj();
    }

    /**
     * AppFlags.INTCHK_BALANCE_USES_DUE_DATE picks the stored statementBalance over the
     * transaction's own statement balance; either way the result is 0 without a transaction.
     */
    private double getPeriodBalance() {
        if (transaction == null) {
            return 0.0d;
        }
        return (AppFlags.INTCHK_BALANCE_USES_DUE_DATE) ? statementBalance : transaction.getStatementBalance();
    }

    /**
     * Makes the same choice as getPeriodBalance, rounded with AppProperty.roundAmount for display
     * and comparison.
     */
    public double getDisplayBalance() {
        return AppProperty.roundAmount(transaction == null ? 0.0d : AppFlags.INTCHK_BALANCE_USES_DUE_DATE
                ? statementBalance : transaction.getStatementBalance());
    }

    private double getBaseAmount() {
        return baseAmount;
    }

    private double getDisplayBaseAmount() {
        return AppProperty.roundAmount(baseAmount);
    }

    /**
     * Display balance less getCombinedAmount. For example, a balance of 1000 with a base of 900
     * and a transaction amount of 100 gives 0, which isSettled treats as settled.
     */
    public double getBalanceDifference() {
        return AppProperty.roundAmount(getDisplayBalance() - getCombinedAmount());
    }
    
    /**
     * Each part is rounded before adding so the sum matches the displayed figures. It uses only
     * the transaction's raw amount, not its adjustment and not the grouped list.
     */
    public double getCombinedAmount() {
        return AppProperty.roundAmount(baseAmount) + AppProperty.roundAmount(transaction == null ? 0.0d : transaction.getAmount());
    }

    /**
     * The exact comparison with 0.0 relies on getBalanceDifference having rounded the result.
     */
    public boolean isSettled() {
        if (getBalanceDifference() == 0.0d) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        if (transaction == null) {
            return "";
        }
        return transaction.getDesc();
    }

    public long getTransactionDate() {
        if (transaction == null) {
            return 0L;
        }
        return transaction.getDate();
    }

    /**
     * Counts days inclusively: one day of milliseconds is added before dividing, so equal start
     * and end give 1, and a start on the 1st with an end on the 31st at the same time gives 31.
     * Math.round absorbs 23- or 25-hour days; for example, 23 hours apart gives (23+24)/24 ≈ 1.96,
     * which rounds to 2.
     */
    private void updateDays() {
        if (periodStartMs == 0L || periodEndMs == 0L) {
            days = 0;
            return;
        }
        days = (int) Math.round((double) (periodEndMs - periodStartMs + 24 * 60 * 60
                * 1000) / (24 * 60 * 60 * 1000));
    }

    /**
     * @return if adjusted, the total amount paid; otherwise, the calculated
     *         interest for this period
     */
    public double getCalculatedInterest() {
        // When any adjusted flag is set, the paid total is returned, so getInterestDifference
        // becomes 0 and no discrepancy is reported.
        if (isAdjusted()) {
            return getTotalAmount();
        }
        // The calculator result is rounded, estimateAdjust is added, and the sum is rounded again
        // so the adjustment cannot reintroduce unrounded digits.
        return AppProperty.roundAmount(AppProperty.roundAmount(context.offsetCalc.calculateInterest(this)) + estimateAdjust);
    }

    /**
     * @return if adjusted, the total amount paid; otherwise, the calculated
     *         interest for this period (rounded up)
     */
    public double getMaxInterest() {
        if (isAdjusted()) {
            return getTotalAmount();
        }
        // Upper-bound counterpart of getCalculatedInterest, applying AppProperty.roundAmountUp
        // both to the raw interest and to the adjusted sum.
        return AppProperty.roundAmountUp(getRawInterestUp() + estimateAdjust);
    }

    /**
     * @return the difference between the calculated interest and the amount
     *         paid
     */
    public double getInterestDifference() {
        // Positive means the calculation exceeds what was paid. For example, calculated 50.25
        // against a paid total of 50.00 gives 0.25, which buildDetails reports as "0.25 more".
        return AppProperty.roundAmount(getCalculatedInterest() - getTotalAmount());
    }

    /**
     * @return the difference between the calculated interest and the amount
     *         paid
     */
    private double getRoundedDifference() {
        // Rounded-up counterpart of getInterestDifference, built on getMaxInterest.
        return AppProperty.roundAmountUp(getMaxInterest() - getTotalAmount());
    }

    public double getTotalOffset() {
        // Interest difference plus the externally set offsetAdjust, each rounded separately; a
        // difference of 0.25 with an offsetAdjust of -0.05 gives 0.20.
        return AppProperty.roundAmount(getInterestDifference()) + AppProperty.roundAmount(offsetAdjust);
    }

    private double getRoundedOffset() {
        return AppProperty.roundAmountUp(AppProperty.roundAmountUp(getMaxInterest() - getTotalAmount()))
                + AppProperty.roundAmountUp(offsetAdjust);
    }

    private void setDateMs(long dateMs) {
        this.dateMs = dateMs;
    }

    public long getDateMs() {
        return dateMs;
    }

    /**
     * Setting either bound recomputes days, so the bounds may be set in any order; days stays 0
     * until both are nonzero.
     */
    public void setPeriodStart(long periodStart) {
        this.periodStartMs = periodStart;
        updateDays();
    }

    public long getPeriodStart() {
        return periodStartMs;
    }

    public void setPeriodEnd(long periodEnd) {
        this.periodEndMs = periodEnd;
        updateDays();
    }

    public long getPeriodEnd() {
        return periodEndMs;
    }

    public void setOffsetAdjust(double amount) {
        offsetAdjust = amount;
    }

    public double getOffsetAdjust() {
        return offsetAdjust;
    }

    public void setDueDate(long d) {
        this.dueDate = d;
    }

    private long getDueDate() {
        return dueDate;
    }

    public void setPaidDate(long d) {
        this.paidDate = d;
    }

    private long getPaidDate() {
        return paidDate;
    }

    private void setDays(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }

    public LoanTransaction getTransaction() {
        return transaction;
    }

    public LoanStatement getStatement() {
        return statement;
    }

    private void setTransactions(List list) {
        this.transactions = list;
    }

    private List getTransactionList() {
        return transactions;
    }

    public void setStatementBalance(double statementBalance) {
        this.statementBalance = statementBalance;
    }

    public double getStatementBalance() {
        return statementBalance;
    }

    private double getRoundedStatementBalance() {
        return AppProperty.roundAmount(statementBalance);
    }

    public void setAccruedInterest(double value) {
        this.accruedInterest = value;
    }

    public double getAccruedInterest() {
        return accruedInterest;
    }

    public void setVariance(double variance) {
        this.variance = variance;
    }

    public double getVariance() {
        return variance;
    }

    public void setAdjustedInterest(double value) {
        this.adjustedInterest = value;
    }

    public double getAdjustedInterest() {
        return adjustedInterest;
    }

    public void setLastBalance(double lastBalance) {
        this.lastBalance = lastBalance;
    }

    public double getLastBalance() {
        return lastBalance;
    }

    public void setOffsetAmount(double offsetAmount) {
        this.offsetAmount = offsetAmount;
    }
    
    public double getOffsetAmount() {
        return offsetAmount;
    }
    
    public void setEstimatedBalance(double estimatedBalance) {
        this.estimatedBalance = estimatedBalance;
    }

    public double getEstimatedBalance() {
        return estimatedBalance;
    }

    public void setAdjustedBalance(double adjustedBalance) {
        this.adjustedBalance = adjustedBalance;
    }

    public double getAdjustedBalance() {
        return adjustedBalance;
    }

    public void setBalanceDue(double balanceDue) {
        this.balanceDue = balanceDue;
    }

    public double getBalanceDueValue() {
        return balanceDue;
    }

    public double getBalanceDueRounded() {
        return AppProperty.roundAmount(balanceDue);
    }
    
    public double getBalanceDueCeil() {
        return AppProperty.roundAmountUp(balanceDue);
    }

    /**
     * @return standard calculated interest
     */
    private double getRawInterest() {
        // Calculator result rounded without estimateAdjust, unlike getCalculatedInterest.
        return AppProperty.roundAmount(context.offsetCalc.calculateInterest(this));
    }

    /**
     * @return standard calculated interest (rounded up)
     */
    public double getRawInterestUp() {
        return AppProperty.roundAmountUp(context.offsetCalc.calculateInterest(this));
    }

    /**
     * @param adjust
     *            amount added to the calculated interest for this period
     */
    public void setEstimateAdjust(double adjust) {
        estimateAdjust = adjust;
    }

    public double getEstimateAdjust() {
        return estimateAdjust;
    }

    public void setInterestRate(LoanInterestRate rate) {
        this.interestRate = rate;
    }

    public LoanInterestRate getInterestRate() {
        return interestRate;
    }

    public void setMissingRate(boolean missingRate) {
        this.missingRate = missingRate;
    }

    public boolean isMissingRate() {
        return missingRate;
    }

    public void setRateFixed(boolean isRateFixed) {
        this.rateFixed = isRateFixed;
    }

    public boolean isRateFixed() {
        return rateFixed;
    }

    public void setOffsetCapped(boolean offsetCapped) {
        this.offsetCapped = true;
    }

    public boolean isOffsetCapped() {
        return offsetCapped;
    }

    public void setOffsetNegative(boolean offsetNegative) {
        this.offsetNegative = true;
    }

    public boolean isOffsetNegative() {
        return offsetNegative;
    }

    public void setPenaltyRate(boolean penaltyRate) {
        this.penaltyRate = true;
    }

    public boolean isPenaltyRate() {
        return penaltyRate;
    }

    public void setLoanPositive(boolean loanPositive) {
        this.loanPositive = true;
    }

    public boolean isLoanPositive() {
        return loanPositive;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    /**
     * Also sets hasInterestDate, which no method clears, so once a period is given an interest
     * date it keeps reporting one.
     */
    public void setInterestDate(long interestDate) {
        this.hasInterestDate = true;
        this.interestDateMs = interestDate;
    }

    public boolean hasInterestDate() {
        return hasInterestDate;
    }

    public long getInterestDateMs() {
        return interestDateMs;
    }

    /**
     * Sets hasPriorBalance permanently, so a prior balance of 0 still counts as present.
     */
    public void setPriorBalance(double priorBalance) {
        this.hasPriorBalance = true;
        this.priorBalance = priorBalance;
    }

    public boolean hasPriorBalance() {
        return hasPriorBalance;
    }

    public double getPriorBalance() {
        return priorBalance;
    }

    public void setMissingFirstBalance(boolean missingFirstBalance) {
        this.missingFirstBalance = missingFirstBalance;
    }

    public void setMissingPriorDate(boolean missingPriorDate) {
        this.missingPriorDate = missingPriorDate;
    }

    public void setMissingPriorBalance(boolean missingPriorBalance) {
        this.missingPriorBalance = missingPriorBalance;
    }

    public void setMissingDaysInYear(boolean missingDaysInYear) {
        this.missingDaysInYear = missingDaysInYear;
    }

    /**
     * True when the rate is missing or fixed, or when first-balance, prior-period or days-in-year
     * data is missing. The offset, penalty and loan-positive flags do not count.
     */
    public boolean isAdjusted() {
        return missingRate || rateFixed || missingFirstBalance || missingPriorDate
                || missingPriorBalance || missingDaysInYear;
    }

    /**
     * @param tolerance
     *            allowed difference either way
     * @return true if there is a significant difference between the calculated
     *         interest and what was paid; false otherwise
     */
    public boolean isBeyondTolerance(double tolerance) {
        // Adjusted periods never fail tolerance, because their calculated interest equals the paid
        // total.
        if (isAdjusted()) {
            return false;
        }
        double diff = getInterestDifference();
        // The comparison is strict, so a difference exactly equal to the tolerance passes: with a
        // tolerance of 0.10, a difference of 0.10 returns false and 0.25 returns true.
        if (diff < -tolerance || diff > tolerance) {
            return true;
        }
        return false;
    }

    public String getErrors() {
        if (errors == null) {
            return "";
        }
        return errors;
    }

    public String getDetails() {
        if (details == null) {
            return "";
        }
        return details;
    }

    /**
     * Each set flag appends its localized message in a fixed order, and the offset-rate check asks
     * the calculator rather than reading a field. errors is replaced rather than appended to, so
     * repeated calls do not accumulate. Details are rebuilt at the end so both stay in step, which
     * means the flags must be set before this call.
     */
    public void buildErrors() {
        StringBuffer err = new StringBuffer();
        if (missingDaysInYear) {
            err.append(AppProperty.getString(context.accountName, "err.missing.days.in.year"));
        }
        if (missingRate) {
            // The rate message receives the period's formatted start and end dates as its two
            // arguments.
            err.append(context.properties.formatString(context.accountName, "err.missing.rate",
                    new String[] { AppProperty.formatDate(periodStartMs), AppProperty.formatDate(periodEndMs) }));
        }
        if (context.offsetCalc.isMissingOffsetRate(this)) {
            err.append(context.properties.formatString(context.accountName, "err.missing.offset.rate",
                    new String[] { AppProperty.formatDate(periodStartMs), AppProperty.formatDate(periodEndMs) }));
        }
        if (missingFirstBalance) {
            err.append(AppProperty.getString(context.accountName, "err.missing.first.period.balance"));
        }
        if (missingPriorDate) {
            err.append(AppProperty.getString(context.accountName, "err.missing.prior.period.date"));
        }
        if (missingPriorBalance) {
            err.append(AppProperty.getString(context.accountName, "err.missing.prior.period.balance"));
        }
        errors = err.toString();
        buildDetails();
    }

    /**
     * Assembles the same messages as buildErrors but leaves details unchanged.
     */
    private void buildErrorText() {
        StringBuffer err = new StringBuffer();
        if (missingDaysInYear) {
            err.append(AppProperty.getString(context.accountName, "err.missing.days.in.year"));
        }
        if (missingRate) {
            err.append(context.properties.formatString(context.accountName, "err.missing.rate",
                    new String[] { AppProperty.formatDate(periodStartMs), AppProperty.formatDate(periodEndMs) }));
        }
        if (context.offsetCalc.isMissingOffsetRate(this)) {
            err.append(context.properties.formatString(context.accountName, "err.missing.offset.rate",
                    new String[] { AppProperty.formatDate(periodStartMs), AppProperty.formatDate(periodEndMs) }));
        }
        if (missingFirstBalance) {
            err.append(AppProperty.getString(context.accountName, "err.missing.first.period.balance"));
        }
        if (missingPriorDate) {
            err.append(AppProperty.getString(context.accountName, "err.missing.prior.period.date"));
        }
        if (missingPriorBalance) {
            err.append(AppProperty.getString(context.accountName, "err.missing.prior.period.balance"));
        }
        errors = err.toString();
    }

    private void buildDetails() {
        final StringBuffer det = new StringBuffer();
        boolean printNote = false;

        // A tolerance of 0 means any nonzero rounded difference opens the text with its absolute
        // amount and the word more or less; adjusted periods get no introduction.
        if (isBeyondTolerance(0.0d)) {
            det.append(context.properties.formatString(context.accountName, "err.intro.txt",
                    new String[] { AppProperty.getAmountFormat().format(Math.abs(getInterestDifference()))
                            + (AppProperty.isPositive(getInterestDifference()) ? " more" : " less") }));
        }

        String daysTxt;
        // A nonzero interest date on the transaction is cited; otherwise the account's default
        // interest days are quoted.
        if (transaction != null && transaction.getInterestDateMs() != 0L) {
            daysTxt = context.properties.formatString(context.accountName, "err.intro.days.calc.up.to.transaction.txt",
                    new String[] { AppProperty.formatDate(transaction.getInterestDateMs()) });
        } else {
            daysTxt = context.properties.formatString(context.accountName, "err.intro.days.calc.up.to.account.txt",
                    new String[] { String.valueOf(context.loanAccount.getDefaultInterestDays()) });
        }

        String yearTxt = "";
        if (context.loanAccount.getDaysInYear() != null) {
            yearTxt = context.loanAccount.getDaysInYear().getDaysInYearText();
        }

        String info = "";
        // Offset information is included only when the schedule has an offset account, showing the
        // rounded balance due.
        if (context.hasOffsetAccount) {
            info = context.properties.formatString(context.accountName, "err.intro.offset.info.txt",
                    new String[] { AppProperty.formatAmount(getBalanceDueRounded()) });
        }

        String cat = "";
        if (transaction != null && transaction.getCategory() != null) {
            cat = transaction.getCategory().toString();
        }
        // Each tooltip text is empty unless its flag is set, so the details template always
        // receives the same thirteen arguments.
        String offCap = offsetCapped ? AppProperty.getString(context.accountName, "tooltip.offset.cap") : "";
        String offNeg = offsetNegative ? AppProperty.getString(context.accountName, "tooltip.offset.neg") : "";
        String penRt = penaltyRate ? AppProperty.getString(context.accountName, "tooltip.penalty.rate") : "";
        String lnPos = loanPositive ? AppProperty.getString(context.accountName, "tooltip.loan.pos.bal") : "";
        det.append(context.properties.formatString(context.accountName, "int.details.txt",
                new String[] { AppProperty.formatDate(getTransactionDate()), AppProperty.formatCurrency(getTotalAmount()),
                        AppProperty.formatDate(periodStartMs), AppProperty.formatDate(periodEndMs), String.valueOf(days), daysTxt,
                        yearTxt, info, cat, offCap, offNeg, penRt, lnPos }));
        double adj = transactionAdjustment();
        // printNote makes the note header appear once, before the first note item, and later
        // triggers the closing note.end text.
        if (transactionAdjustment() != 0.0d) {
            printNote = true;
            det.append(AppProperty.getString(context.accountName, "note"));
            det.append(context.properties.formatString(context.accountName, "note.adj.amount",
                    new String[] { AppProperty.getAmountFormat().format(adj) }));
        }
        if (estimateAdjust != 0.0d) {
            if (!printNote) {
                printNote = true;
                det.append(AppProperty.getString(context.accountName, "note"));
            }
            det.append(context.properties.formatString(context.accountName, "note.adj.estimate",
                    new String[] { AppProperty.getAmountFormat().format(estimateAdjust) }));
        }
        // The single transaction's adjustment comments appear only when no list exists; with a
        // grouped list, the per-row amounts are shown instead.
        if (!hasTransactions() && transaction != null && transaction.getAdjComments() != null) {
            if (!printNote) {
                printNote = true;
                det.append(AppProperty.getString(context.accountName, "note"));
            }
            det.append(context.properties.formatString(context.accountName, "note.adj.comments",
                    new String[] { transaction.getAdjComments() }));
        }
        if (hasTransactions()) {
            if (!printNote) {
                printNote = true;
                det.append(AppProperty.getString(context.accountName, "note"));
            }
            det.append(context.properties.formatString(context.accountName, "note.multiple.trans",
                    new String[] { String.valueOf(transactionCount()) }));
            det.append(AppProperty.getString(context.accountName, "note.multiple.trans.hdr"));
            // Writes one row per listed transaction with its amount, adjustment and their sum. The
            // footer totals come from transactionAmount, transactionAdjustment and getTotalAmount,
            // so rows of 100/-2 and 50/0 give a footer of 150, -2 and 148.
            for (int i = 0; i < transactionCount(); i++) {
                final LoanTransaction t2 = (LoanTransaction) transactions.get(i);
                det.append(context.properties.formatString(context.accountName, "note.multiple.trans.row",
                        new String[] { AppProperty.formatDate(t2.getDate()), t2.getDesc(),
                                AppProperty.getAmountFormat().format(t2.getAmount()), AppProperty.getAmountFormat().format(t2.getAmountAdj()),
                                AppProperty.getAmountFormat().format(t2.getAmount() + t2.getAmountAdj()) }));
            }
            det.append(context.properties.formatString(context.accountName, "note.multiple.trans.ftr",
                    new String[] { AppProperty.getAmountFormat().format(transactionAmount()),
                            AppProperty.getAmountFormat().format(transactionAdjustment()), AppProperty.getAmountFormat().format(getTotalAmount()) }));
        }
        if (printNote) {
            det.append(AppProperty.getString(context.accountName, "note.end"));
        }
        details = det.toString();
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        // Builds a tab-separated line of date, balances, period bounds, rate and transaction, with
        // the raw periodStartMs appended at the end.
        buf.append(DateUtil.format(new Date(dateMs), "dd MMM yyyy")).append("\t")
                .append(statementBalance).append("\t\t\t")
                .append(estimatedBalance).append(" \t(")
                .append(AppProperty.formatDate(periodStartMs)).append("-")
                .append(AppProperty.formatDate(periodEndMs)).append(")\t\t")
                .append(interestRate).append("\t\t")
                .append(transaction).append("\t")
                .append(periodStartMs);
        return buf.toString();
    }
}
