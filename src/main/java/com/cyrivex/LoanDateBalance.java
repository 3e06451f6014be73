/*
 * Holds one dated row of a loan interest check: the statement and transaction at that date,
 * balances, period bounds, an estimate adjustment, and flags for missing or custom inputs. Paid
 * interest is the transaction's amount plus its amount adjustment, summed over every grouped
 * transaction once addTransaction has been called. Calculated interest comes from the owner's
 * offsetCalculator plus estimateAdj, and the difference is calculated minus paid. Any
 * missing-input or custom-rate flag turns on hasOverride, which makes calculated interest equal
 * paid and keeps the row out of tolerance checks. refreshErrors rebuilds the error and notes text
 * from the flags, dates and amounts, so those should be set before it runs.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LoanDateBalance implements Comparable {
    private long date;
    private LoanStatement statement;
    private LoanTransaction transaction;
    /**
     * This list is null until addTransaction runs. Once created, it holds the original transaction
     * first, followed by each added one.
     */
    private List transactions;
    private double balance;
    private double startBalance;
    private double extraPayment;
    private double estimatedBalance;
    private double periodBalance;
    private double adjustment;
    private double extraInterest;
    private double penalty;
    private double offsetAmount;
    private double offsetInterest;
    private long startMs;
    private long endMs;
    private double estimate;
    private double estimateAdj;
    private long periodStart;
    private long periodEnd;
    /**
     * This is derived from periodStart and periodEnd whenever either of them is set.
     */
    private int daysInPeriod;
    private LoanInterestRate interestRate;
    private boolean missingRate;
    private boolean customRate;
    private boolean offsetCap;
    private boolean offsetNegative;
    private boolean penaltyRate;
    private boolean loanPositive;
    private boolean customized;
    private boolean offsetDateSet;
    private long offsetDate;
    private boolean hasFixedAmount;
    private double fixedAmount;
    private boolean missingFirstPeriodBalance;
    private boolean missingPriorDate;
    private boolean missingPriorBalance;
    private boolean missingDaysInYear;
    /**
     * errors and notes stay null until refreshErrors runs; until then their getters return an
     * empty string.
     */
    private String errors;
    private String notes;
    /**
     * The owner supplies the offsetCalculator for interest amounts, plus the appProperty, nameStr
     * and actn used to build messages.
     */
    private LoanInterestCalculator owner;

    /**
     * Sets only the owner; the date and all amounts stay at zero.
     */
    private LoanDateBalance(LoanInterestCalculator loanInterestCalculator) {
        this.owner = loanInterestCalculator;
        this.missingRate = false;
        this.customRate = false;
    }

    public LoanDateBalance(LoanInterestCalculator loanInterestCalculator, long j) {
        this.owner = loanInterestCalculator;
        this.missingRate = false;
        this.customRate = false;
        this.date = j;
    }

    /**
     * A new row starts with a zero estimate and a null transaction list, so its totals come from
     * the single transaction.
     */
    public LoanDateBalance(LoanInterestCalculator loanInterestCalculator, long j, LoanStatement loanStatement, LoanTransaction loanTransaction, double d, double d2, double d3) {
        this.owner = loanInterestCalculator;
        this.missingRate = false;
        this.customRate = false;
        this.date = j;
        this.statement = loanStatement;
        this.transaction = loanTransaction;
        this.balance = d;
        this.startBalance = d2;
        this.estimate = 0.0;
    }

    @Override
    public final int compareTo(Object obj) {
        // A null argument returns -1, which ranks this row ahead of it.
        if (obj == null) return -1;
        if (obj instanceof LoanDateBalance) {
            LoanDateBalance loanDateBalance = (LoanDateBalance) obj;
            if (loanDateBalance == this) return 0;
            // Rows are ordered by date first. On equal dates the transaction comparison decides,
            // but only when this row has a transaction; after that come the estimate and then the
            // balance.
            int compareTo = new Long(this.date).compareTo(new Long(loanDateBalance.date));
            if (compareTo != 0) return compareTo;
            if (this.transaction != null && (compareTo = this.transaction.compareTo(loanDateBalance.transaction)) != 0) return compareTo;
            compareTo = new Double(this.estimate).compareTo(new Double(loanDateBalance.estimate));
            if (compareTo != 0) return compareTo;
            compareTo = new Double(this.balance).compareTo(new Double(loanDateBalance.balance));
            if (compareTo != 0) return compareTo;
            // Distinct rows that are equal on every key return 1 rather than 0, so a sorted set
            // keeps both.
            return 1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("DateBal.compareTo() DateBal ").append(this).append(" failed for Object ").append(obj);
        // Comparing with anything other than a LoanDateBalance throws ClassCastException, and the
        // message names both objects.
        throw new ClassCastException(stringBuffer.toString());
    }

    private boolean hasTransactions() {
        if (this.transactions != null) return true;
        return false;
    }

    private int getTransactionCount() {
        if (hasTransactions()) return this.transactions.size();
        return 0;
    }

    private double sumAmount() {
        double d = 0.0;
        if (hasTransactions()) {
            for (LoanTransaction loanTransaction : (List<LoanTransaction>) this.transactions) {
                d += loanTransaction.getAmount();
            }
        }
        return d;
    }

    private double sumAmountAdj() {
        double d = 0.0;
        if (hasTransactions()) {
            for (LoanTransaction loanTransaction : (List<LoanTransaction>) this.transactions) {
                d += loanTransaction.getAmountAdj();
            }
        }
        return d;
    }

    private double sumTotal() {
        double d = 0.0;
        if (hasTransactions()) {
            for (LoanTransaction loanTransaction : (List<LoanTransaction>) this.transactions) {
                // Adds the amount and amount adjustment of each grouped transaction; for example,
                // amounts -50 and -30 with adjustments 2 and 0 give -78.
                d = (d + loanTransaction.getAmount()) + loanTransaction.getAmountAdj();
            }
        }
        return d;
    }

    public final void addTransaction(LoanTransaction loanTransaction) {
        // The first added transaction creates the list seeded with the original one, so one call
        // leaves two entries and getTransactionCount returns 2.
        if (!hasTransactions()) {
            this.transactions = new ArrayList();
            this.transactions.add(this.transaction);
        }
        this.transactions.add(loanTransaction);
    }

    private double getAmountSum() {
        // A row without a transaction reports nothing paid, even if a list exists.
        if (this.transaction == null) return 0.0;
        if (hasTransactions()) return sumAmount();
        return this.transaction.getAmount();
    }

    private double getAmountAdjSum() {
        if (this.transaction == null) return 0.0;
        if (hasTransactions()) return sumAmountAdj();
        return this.transaction.getAmountAdj();
    }

    public final double getTotal() {
        if (this.transaction == null) return 0.0;
        if (hasTransactions()) return sumTotal();
        // This is the single-transaction case; for example, an amount of -120.50 with an
        // adjustment of 0.50 gives -120.00.
        return this.transaction.getAmount() + this.transaction.getAmountAdj();
    }

    private double getEffectiveBalance() {
        if (this.transaction == null) return 0.0;
        // When ColorPropertyKeys.enabled is set, the stored balance is used; otherwise the
        // transaction's statement balance is used.
        if (ColorPropertyKeys.enabled) return this.balance;
        return this.transaction.getStatementBalance();
    }

    public final double getDisplayBalance() {
        return AppProperty.roundNumber(this.transaction == null ? 0.0 : ColorPropertyKeys.enabled ? this.balance : this.transaction.getStatementBalance());
    }

    private double getStartBalance() {
        return this.startBalance;
    }

    private double getDisplayStartBalance() {
        return AppProperty.roundNumber(this.startBalance);
    }

    public final double getDifference() {
        // Display balance minus expected end balance. For example, a start of 1000.00 and an
        // amount of -200.00 give an end of 800.00, so a display balance of 800.00 yields 0 and
        // isBalanced returns true.
        return AppProperty.roundNumber(getDisplayBalance() - getEndBalance());
    }

    public final double getEndBalance() {
        // The start balance and the transaction amount are rounded separately before they are
        // added. The transaction is read without a null check, so the row must have one.
        return AppProperty.roundNumber(this.startBalance) + AppProperty.roundNumber(this.transaction.getAmount());
    }

    public final boolean isBalanced() {
        if (getDifference() == 0.0) return true;
        return false;
    }

    public final String getDescription() {
        if (this.transaction == null) return "";
        return this.transaction.getDesc();
    }

    public final long getTransactionDate() {
        if (this.transaction == null) return 0;
        return this.transaction.getDate();
    }

    // Inclusive number of days between period start and end
    private void updatePeriodDays() {
        if (this.periodStart == 0 || this.periodEnd == 0) {
            this.daysInPeriod = 0;
            return;
        }
        // Adding one day counts both ends, and rounding absorbs an hour of clock shift. For
        // example, midnights one day apart give 2, and a span one hour short of 29 days gives 30.
        this.daysInPeriod = (int) Math.round((this.periodEnd - this.periodStart + 86400000L) / 8.64E07);
    }

    public final double getCalculatedInterest() {
        // An overridden row reports its paid total, so its interest difference is 0.
        if (hasOverride()) return getTotal();
        // The offset amount is rounded before estimateAdj is added, and the sum is rounded again.
        return AppProperty.roundNumber(AppProperty.roundNumber(this.owner.offsetCalculator.getOffsetAmount(this)) + this.estimateAdj);
    }

    public final double getInterestWithAdj() {
        if (hasOverride()) return getTotal();
        // Works like getCalculatedInterest but keeps roundSixDecimals precision, with no
        // intermediate rounding to display precision.
        return AppProperty.roundSixDecimals(getRawInterest() + this.estimateAdj);
    }

    public final double getInterestDifference() {
        // Positive when the calculated interest exceeds what was paid; for example, 101.25
        // calculated against 100.00 paid gives 1.25.
        return AppProperty.roundNumber(getCalculatedInterest() - getTotal());
    }

    private double getInterestDifferenceRaw() {
        return AppProperty.roundSixDecimals(getInterestWithAdj() - getTotal());
    }

    public final double getOffsetAdjustedDifference() {
        // Adds the separately rounded offsetInterest to the rounded interest difference.
        return AppProperty.roundNumber(getInterestDifference()) + AppProperty.roundNumber(this.offsetInterest);
    }

    private double getOffsetAdjustedDifferenceRaw() {
        return AppProperty.roundSixDecimals(AppProperty.roundSixDecimals(getInterestWithAdj() - getTotal())) + AppProperty.roundSixDecimals(this.offsetInterest);
    }

    private void setDate(long j) {
        this.date = j;
    }

    public final long getDate() {
        return this.date;
    }

    public final void setPeriodStart(long j) {
        this.periodStart = j;
        // Setting either bound recomputes daysInPeriod, so a value from setDaysInPeriod is
        // replaced at the next bound change.
        updatePeriodDays();
    }

    public final long getPeriodStart() {
        return this.periodStart;
    }

    public final void setPeriodEnd(long j) {
        this.periodEnd = j;
        updatePeriodDays();
    }

    public final long getPeriodEnd() {
        return this.periodEnd;
    }

    public final void setOffsetInterest(double d) {
        this.offsetInterest = d;
    }

    public final double getOffsetInterest() {
        return this.offsetInterest;
    }

    public final void setStartMs(long j) {
        this.startMs = j;
    }

    private long getStartMs() {
        return this.startMs;
    }

    public final void setEndMs(long j) {
        this.endMs = j;
    }

    private long getEndMs() {
        return this.endMs;
    }

    private void setDaysInPeriod(int i) {
        this.daysInPeriod = i;
    }

    public final int getDaysInPeriod() {
        return this.daysInPeriod;
    }

    public final LoanTransaction getTransaction() {
        return this.transaction;
    }

    public final LoanStatement getStatement() {
        return this.statement;
    }

    private void setTransactions(List list) {
        this.transactions = list;
    }

    private List getTransactions() {
        return this.transactions;
    }

    public final void setBalance(double d) {
        this.balance = d;
    }

    public final double getBalance() {
        return this.balance;
    }

    private double getFormattedBalance() {
        return AppProperty.roundNumber(this.balance);
    }

    public final void setExtraPayment(double d) {
        this.extraPayment = d;
    }

    public final double getExtraPayment() {
        return this.extraPayment;
    }

    public final void setAdjustment(double d) {
        this.adjustment = d;
    }

    public final double getAdjustment() {
        return this.adjustment;
    }

    public final void setExtraInterest(double d) {
        this.extraInterest = d;
    }

    public final double getExtraInterest() {
        return this.extraInterest;
    }

    public final void setPenalty(double d) {
        this.penalty = d;
    }

    public final double getPenalty() {
        return this.penalty;
    }

    public final void setOffsetAmount(double d) {
        this.offsetAmount = d;
    }

    public final double getOffsetAmount() {
        return this.offsetAmount;
    }

    public final void setEstimate(double d) {
        this.estimate = d;
    }

    public final double getEstimate() {
        return this.estimate;
    }

    public final void setEstimatedBalance(double d) {
        this.estimatedBalance = d;
    }

    public final double getEstimatedBalance() {
        return this.estimatedBalance;
    }

    public final void setPeriodBalance(double d) {
        this.periodBalance = d;
    }

    public final double getPeriodBalance() {
        return this.periodBalance;
    }

    public final double getDisplayPeriodBalance() {
        return AppProperty.roundNumber(this.periodBalance);
    }

    public final double getRawPeriodBalance() {
        return AppProperty.roundSixDecimals(this.periodBalance);
    }

    private double getRoundedInterest() {
        return AppProperty.roundNumber(this.owner.offsetCalculator.getOffsetAmount(this));
    }

    public final double getRawInterest() {
        // Both this and getRoundedInterest ask the owner's offsetCalculator on each call; no
        // interest value is stored in this row.
        return AppProperty.roundSixDecimals(this.owner.offsetCalculator.getOffsetAmount(this));
    }

    public final void setEstimateAdj(double d) {
        this.estimateAdj = d;
    }

    public final double getEstimateAdj() {
        return this.estimateAdj;
    }

    public final void setInterestRate(LoanInterestRate loanInterestRate) {
        this.interestRate = loanInterestRate;
    }

    public final LoanInterestRate getInterestRate() {
        return this.interestRate;
    }

    public final void markMissingRate(boolean z) {
        this.missingRate = true;
    }

    private boolean isMissingRate() {
        return this.missingRate;
    }

    public final void setCustomRate(boolean z) {
        this.customRate = z;
    }

    public final boolean isCustomRate() {
        return this.customRate;
    }

    public final void markOffsetCap(boolean z) {
        this.offsetCap = true;
    }

    public final boolean isOffsetCap() {
        return this.offsetCap;
    }

    public final void markOffsetNegative(boolean z) {
        this.offsetNegative = true;
    }

    public final boolean isOffsetNegative() {
        return this.offsetNegative;
    }

    public final void markPenaltyRate(boolean z) {
        this.penaltyRate = true;
    }

    public final boolean isPenaltyRate() {
        return this.penaltyRate;
    }

    public final void markLoanPositive(boolean z) {
        this.loanPositive = true;
    }

    public final boolean isLoanPositive() {
        return this.loanPositive;
    }

    public final void setCustomized(boolean z) {
        this.customized = z;
    }

    public final boolean isCustomized() {
        return this.customized;
    }

    public final void setOffsetDate(long j) {
        // The separate flag tells an unset offset date apart from a date of 0.
        this.offsetDateSet = true;
        this.offsetDate = j;
    }

    public final boolean hasOffsetDate() {
        return this.offsetDateSet;
    }

    public final long getOffsetDate() {
        return this.offsetDate;
    }

    public final void setFixedAmount(double d) {
        // hasFixedAmount likewise tells "no fixed amount" apart from a fixed amount of 0.
        this.hasFixedAmount = true;
        this.fixedAmount = d;
    }

    public final boolean hasFixedAmount() {
        return this.hasFixedAmount;
    }

    public final double getFixedAmount() {
        return this.fixedAmount;
    }

    public final void setMissingFirstPeriodBalance(boolean z) {
        this.missingFirstPeriodBalance = z;
    }

    public final void setMissingPriorDate(boolean z) {
        this.missingPriorDate = z;
    }

    public final void setMissingPriorBalance(boolean z) {
        this.missingPriorBalance = z;
    }

    public final void markMissingDaysInYear(boolean z) {
        this.missingDaysInYear = true;
    }

    public final boolean hasOverride() {
        // Only these six flags count. The offset cap, offset negative, penalty rate and positive
        // balance flags change the notes text but not the calculation.
        if (this.missingRate || this.customRate || this.missingFirstPeriodBalance || this.missingPriorDate || this.missingPriorBalance || this.missingDaysInYear) return true;
        return false;
    }

    public final boolean isOutOfTolerance(double d) {
        if (!hasOverride()) {
            double interestDifference = getInterestDifference();
            // The bounds are inclusive. For example, a tolerance of 0.01 passes a difference of
            // 0.01 or -0.01 and fails 0.02, while a tolerance of 0 fails any nonzero difference.
            if (interestDifference < (-d) || interestDifference > d) return true;
            return false;
        }
        // Overridden rows are never out of tolerance, because their difference is forced to 0.
        return false;
    }

    public final String getErrorText() {
        if (this.errors == null) return "";
        return this.errors;
    }

    public final String getNotes() {
        if (this.notes == null) return "";
        return this.notes;
    }

    public final void refreshErrors() {
        // Messages are appended directly in a fixed order. The offset message is added whenever
        // offsetCalculator.hasOffset reports true for this row.
        StringBuffer stringBuffer = new StringBuffer();
        if (this.missingDaysInYear) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.days.in.year"));
        }
        if (this.missingRate) {
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.missing.rate", new String[]{AppProperty.formatDateMillis(this.periodStart), AppProperty.formatDateMillis(this.periodEnd)}));
        }
        if (this.owner.offsetCalculator.hasOffset(this)) {
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.missing.offset.rate", new String[]{AppProperty.formatDateMillis(this.periodStart), AppProperty.formatDateMillis(this.periodEnd)}));
        }
        if (this.missingFirstPeriodBalance) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.first.period.balance"));
        }
        if (this.missingPriorDate) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.prior.period.date"));
        }
        if (this.missingPriorBalance) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.prior.period.balance"));
        }
        this.errors = stringBuffer.toString();
        // The notes are rebuilt after the errors on each refresh, so both reflect the same flags
        // and amounts.
        buildNotes();
    }

    private void buildErrorText() {
        // Builds the same error text as refreshErrors but leaves the notes untouched.
        StringBuffer stringBuffer = new StringBuffer();
        if (this.missingDaysInYear) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.days.in.year"));
        }
        if (this.missingRate) {
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.missing.rate", new String[]{AppProperty.formatDateMillis(this.periodStart), AppProperty.formatDateMillis(this.periodEnd)}));
        }
        if (this.owner.offsetCalculator.hasOffset(this)) {
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.missing.offset.rate", new String[]{AppProperty.formatDateMillis(this.periodStart), AppProperty.formatDateMillis(this.periodEnd)}));
        }
        if (this.missingFirstPeriodBalance) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.first.period.balance"));
        }
        if (this.missingPriorDate) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.prior.period.date"));
        }
        if (this.missingPriorBalance) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "err.missing.prior.period.balance"));
        }
        this.errors = stringBuffer.toString();
    }

    private void buildNotes() {
        StringBuffer stringBuffer = new StringBuffer();
        boolean z = false;
        // An intro line is added only when the difference is nonzero and the row has no override.
        // The amount is shown unsigned, with " more" for a non-negative difference and " less"
        // otherwise; for example, -1.25 reads as 1.25 less.
        if (isOutOfTolerance(0.0)) {
            String[] strArr = new String[1];
            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append(AppProperty.getNumberFormat().format(Math.abs(getInterestDifference()))).append(AppProperty.isNonNegative(getInterestDifference()) ? " more" : " less");
            strArr[0] = stringBuffer2.toString();
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.intro.txt", strArr));
        }
        String str;
        // The days text names the transaction's interest date when one is set; otherwise it names
        // the account's default number of interest days.
        if (this.transaction == null || this.transaction.getInterestDateMs() == 0) {
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(this.owner.actn.getDefaultInterestDays());
            str = this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.intro.days.calc.up.to.account.txt", strArr);
        } else {
            String[] strArr = new String[1];
            strArr[0] = AppProperty.formatDateMillis(this.transaction.getInterestDateMs());
            str = this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.intro.days.calc.up.to.transaction.txt", strArr);
        }
        String str2 = "";
        if (this.owner.actn.getDaysInYear() != null) {
            str2 = this.owner.actn.getDaysInYear().getDaysInYearText();
        }
        String str3 = "";
        // Offset information, including the rounded period balance, appears only when the owner's
        // hasAccount is true.
        if (this.owner.hasAccount) {
            str3 = this.owner.appProperty.formatLocalized(this.owner.nameStr, "err.intro.offset.info.txt", new String[]{AppProperty.formatNumber(getDisplayPeriodBalance())});
        }
        String toString = (this.transaction == null || this.transaction.getCategory() == null) ? "" : this.transaction.getCategory().toString();
        String bundleText = this.offsetCap ? AppProperty.getPrefixedMessage(this.owner.nameStr, "tooltip.offset.cap") : "";
        String bundleText2 = this.offsetNegative ? AppProperty.getPrefixedMessage(this.owner.nameStr, "tooltip.offset.neg") : "";
        String bundleText3 = this.penaltyRate ? AppProperty.getPrefixedMessage(this.owner.nameStr, "tooltip.penalty.rate") : "";
        String bundleText4 = this.loanPositive ? AppProperty.getPrefixedMessage(this.owner.nameStr, "tooltip.loan.pos.bal") : "";
        // The 13 arguments fill the details message by position, so reordering them changes which
        // value each position of the message receives.
        String[] strArr = new String[13];
        strArr[0] = AppProperty.formatDateMillis(getTransactionDate());
        strArr[1] = AppProperty.formatSignedNumber(getTotal());
        strArr[2] = AppProperty.formatDateMillis(this.periodStart);
        strArr[3] = AppProperty.formatDateMillis(this.periodEnd);
        strArr[4] = String.valueOf(this.daysInPeriod);
        strArr[5] = str;
        strArr[6] = str2;
        strArr[7] = str3;
        strArr[8] = toString;
        strArr[9] = bundleText;
        strArr[10] = bundleText2;
        strArr[11] = bundleText3;
        strArr[12] = bundleText4;
        stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "int.details.txt", strArr));
        double amountAdjSum = getAmountAdjSum();
        // z records whether the "note" heading has been written. The heading therefore appears
        // once, before the first note, and "note.end" is appended only if some note was written.
        if (getAmountAdjSum() != 0.0) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "note"));
            z = true;
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "note.adj.amount", new String[]{AppProperty.getNumberFormat().format(amountAdjSum)}));
        }
        if (this.estimateAdj != 0.0) {
            if (!z) {
                stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "note"));
                z = true;
            }
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "note.adj.estimate", new String[]{AppProperty.getNumberFormat().format(this.estimateAdj)}));
        }
        // Adjustment comments are shown only for a single-transaction row; grouped rows list each
        // transaction instead.
        if (!hasTransactions() && this.transaction != null && this.transaction.getAdjComments() != null) {
            if (!z) {
                stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "note"));
                z = true;
            }
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "note.adj.comments", new String[]{this.transaction.getAdjComments()}));
        }
        if (hasTransactions()) {
            if (!z) {
                stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "note"));
                z = true;
            }
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "note.multiple.trans", new String[]{String.valueOf(getTransactionCount())}));
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "note.multiple.trans.hdr"));
            // Each grouped row shows its date, description, amount, adjustment and their sum. The
            // footer then gives the three totals across the group.
            for (int i = 0; i < getTransactionCount(); i++) {
                LoanTransaction loanTransaction = (LoanTransaction) this.transactions.get(i);
                stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "note.multiple.trans.row", new String[]{AppProperty.formatDateMillis(loanTransaction.getDate()), loanTransaction.getDesc(), AppProperty.getNumberFormat().format(loanTransaction.getAmount()), AppProperty.getNumberFormat().format(loanTransaction.getAmountAdj()), AppProperty.getNumberFormat().format(loanTransaction.getAmount() + loanTransaction.getAmountAdj())}));
            }
            stringBuffer.append(this.owner.appProperty.formatLocalized(this.owner.nameStr, "note.multiple.trans.ftr", new String[]{AppProperty.getNumberFormat().format(getAmountSum()), AppProperty.getNumberFormat().format(getAmountAdjSum()), AppProperty.getNumberFormat().format(getTotal())}));
        }
        if (z) {
            stringBuffer.append(AppProperty.getPrefixedMessage(this.owner.nameStr, "note.end"));
        }
        this.notes = stringBuffer.toString();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a tab-separated line of the date, balance, estimate, period range, rate,
        // transaction, and the raw period start in milliseconds.
        return stringBuilder.append(DateUtil.format3(new Date(this.date), "dd MMM yyyy")).append("\t").append(this.balance).append("\t\t\t").append(this.estimate).append(" \t(").append(AppProperty.formatDateMillis(this.periodStart)).append("-").append(AppProperty.formatDateMillis(this.periodEnd)).append(")\t\t").append(this.interestRate).append("\t\t").append(this.transaction).append("\t").append(this.periodStart).toString();
    }
}
