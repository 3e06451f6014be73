/*
 * Builds a day-by-day interest schedule for a loan account and, when the loan has offset accounts,
 * a merged per-day schedule for those offsets. The constructor runs collectDailyEntries for each
 * offset account first and merges the results into offsetDays, then runs it for the loan itself,
 * because each loan day looks up the offset day with the same millisecond key. collectDailyEntries
 * walks periods and their events, and addDailyInterest writes one record per day at the running
 * balance. It also builds event records and interest-split records whose totals accumulateTotals
 * sums from the loan's daily records. The *Between queries slice these sorted sets by date, and
 * calculateAccruedInterest compounds interest differences on split records forward to a paid date.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.ApplicationLock;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.DaysInYear;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanBalanceOpenTransaction;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class DailyInterestSchedule {
    private static final boolean useSplitDays = true;
    private static final boolean skipLegacyRounding = false;
    private static final boolean useAccruedOffset = true;
    private static final boolean useLegacyBalance = false;

    /**
     * Both maps are keyed by a day's start in milliseconds, stepping by 86400000, so lookups only
     * match dates on that grid: offsetDays holds the merged offset days and dailyRecords holds the
     * loan's days.
     */
    private TreeMap offsetDays,dailyRecords;
    /**
     * Sorted sets of the loan's per-event records and of its interest-split records, which are
     * rebuilt by each collectDailyEntries pass.
     */
    private TreeSet eventRecords,interestRecords;
    boolean hasOffsetAccount=false;
    LoanAccount loanAccount;
    AppProperty properties;
    private ApplicationLock settings;
    String accountName;
    OffsetCalculator offsetCalc;
    private AdvanceInterestCalculator interestCalc;

    /**
     * Throws RuntimeException if either calculator is missing from the properties; the lock may be
     * absent, which addDailyInterest allows for.
     */
    public DailyInterestSchedule(final AppProperty properties, final String accountName, final LoanAccount loanAccount) {
        this.properties=properties;
        this.loanAccount=loanAccount;
        this.accountName=accountName;

        this.settings = (ApplicationLock) properties.get("PROP_LK_LK");
        this.offsetCalc = (OffsetCalculator) properties.get("PROP_OFSTACFCD");
        if (this.offsetCalc==null)
        {
            throw new RuntimeException("IC.cnstr oAF null");
        }

        this.interestCalc = (AdvanceInterestCalculator) properties.get("PROP_ADVLNRPTFCD");
        if (this.interestCalc==null)
        {
            throw new RuntimeException("IC.cnstr aLRF null");
        }

        if (loanAccount.hasOffsetAccount()) {
            this.hasOffsetAccount=true;
        }
        buildOffsetMap();
    }

    /**
     * Offset days must be merged before the loan pass, since addDailyInterest reads offsetDays
     * while filling the loan's days.
     */
    private void buildOffsetMap() {
        if (this.hasOffsetAccount) {
            this.offsetDays=new TreeMap();
            List<LoanAccount> accList = this.loanAccount.getOffsetAccountList().getList();
            for (LoanAccount offsetAccount:accList) {
                TreeMap daily=new TreeMap();
                collectDailyEntries(offsetAccount,daily,true);
                Set<Long> days=daily.keySet();
                if (days!=null) {
                    for (Long day:days) {
                        // When several offset accounts cover the same day, their balances are
                        // added and the rate-like values are averaged, weighted by absolute
                        // statement balance.
                        if (this.offsetDays.containsKey(day)) {
                            // Merge into the existing day, weighting by the absolute balances
                            LoanDayRecord record=(LoanDayRecord)this.offsetDays.get(day);
                            LoanDayRecord dailyRecord=(LoanDayRecord)daily.get(day);
                            double esBalance=record.getStatementBalance();
                            double offBalance=dailyRecord.getStatementBalance();
                            record.setStatementBalance(esBalance + offBalance);
                            record.setEstimatedBalance(record.getEstimatedBalance() + dailyRecord.getEstimatedBalance());
                            double weightES = Math.abs(esBalance);
                            double weightOFF = Math.abs(offBalance);
                            double totalWeight=weightES + weightOFF;
                            // When the total weight is zero, equal weights of 1 give a plain
                            // average. Example: balances 1000 and -3000 with values 0.0001 and
                            // 0.0002 merge to (0.1+0.6)/4000 = 0.000175.
                            if (AppProperty.isZero(totalWeight)&&AppProperty.isZero(weightES)&&AppProperty.isZero(weightES)) {
                                weightES=1.0;weightOFF=1.0;totalWeight=2;
                            }
                            // A negative offset day only marks the merged record and leaves its
                            // averaged values unchanged.
                            if (dailyRecord.isOffsetNegative()) {
                                record.setOffsetNegative(true);
                            } else {
                                record.setLastBalance(((record.getLastBalance() * weightES) + (dailyRecord.getLastBalance() * weightOFF)) / totalWeight);
                                record.setOffsetAmount(((record.getOffsetAmount() * weightES) + (dailyRecord.getOffsetAmount() * weightOFF))/totalWeight);
                                // One missing rate leaves the merged day without a rate, which
                                // addDailyInterest later reports as rateFixed.
                                if (dailyRecord.getInterestRate()==null) {
                                    record.setInterestRate(null);
                                }
                            }
                        } else {
                            this.offsetDays.put(day,daily.get(day));
                        }
                    }
                }
            }
        }
        this.dailyRecords=new TreeMap();
        this.eventRecords=new TreeSet();
        this.interestRecords=new TreeSet();
        // The loan pass runs last, so this.dailyRecords is filled before accumulateTotals reads
        // it.
        collectDailyEntries(this.loanAccount, this.dailyRecords,false);
    }

    /**
     * Fills dailyRecords with one record per day across every period of the account. For the loan
     * (isOffset false) it also records each event and groups accruing events into interest-split
     * records keyed by their split date.
     */
    private void collectDailyEntries(LoanAccount loanAccount,TreeMap dailyRecords,boolean isOffset) {
        Period period;
        TreeMap dailyInterest=new TreeMap();
        long startDateMs=0L,endDateMs=0L,priorEndMs=0L,eventDateMs=0L, interestDateMs,splitDateMs=0L;
        long nextStartDateMs,transactionDateMs,nextEventDateMs;
        double openingBalance=0.0,closingBalance=0.0,priorBalance=0.0,eventAmount;
        boolean firstPeriod=true;
        boolean isAccruing,isOpeningTrans;
        LoanTransaction event;
        boolean isFirstOpening=false, isPriorDate=false, isPriorBalance=false, isDaysInYearDiff=false;

        int sc=loanAccount.getNumOfPeriods();
        // An account with no periods leaves its map empty and produces no records.
        if (sc==0) {
            return;
        }
        int pdt=loanAccount.getDefaultInterestDays();
        boolean useDefaultDays=(0==pdt);
        loanAccount.sortPeriodList();
        loanAccount.sortInterestRateList();

        // If any offset account lacks a days-in-year setting or differs from the loan's, every
        // accruing split record is flagged.
        if (!isOffset&&this.hasOffsetAccount) {
            DaysInYear calcDays=loanAccount.getDaysInYear();
            List<LoanAccount> offsetList=loanAccount.getOffsetAccountList().getList();
            Iterator<LoanAccount> itrOffsetAcc=offsetList.iterator();
            while (itrOffsetAcc.hasNext()) {
                LoanAccount offsetAccount=itrOffsetAcc.next();
                DaysInYear offsetDays=offsetAccount.getDaysInYear();
                if (calcDays!=null && (offsetDays==null || !calcDays.getDaysInYearText().equals(offsetDays.getDaysInYearText()))) {
                    isDaysInYearDiff=true;
                }
            }
        }

        Iterator itrPeriod=loanAccount.getPeriodList().iterator();
        while (itrPeriod.hasNext())
        {
            period = (Period) itrPeriod.next();
            // The first period's start becomes the start of the first interest-split range further
            // down.
            if (startDateMs==0L) {
                startDateMs=period.getStartDateMs();
            }
            nextStartDateMs = period.getStartDateMs();
            endDateMs = period.getEndDateMs();
            openingBalance = period.getOpeningBalance();
            // closingBalance restarts from each period's opening balance unless the flag is set,
            // in which case it is carried across periods after the first.
            if (!AppFlags.enabled || firstPeriod)
            {
                closingBalance=period.getOpeningBalance();
            }
            period.sortEventList();
            ListIterator itrEvent=period.getEventList().listIterator();
            // Days from the period start up to each event are priced at the balance before that
            // event.
            eventDateMs=nextStartDateMs;
            interestDateMs=0L;

            while (itrEvent.hasNext())
            {
                event = (LoanTransaction) itrEvent.next();
                isAccruing=InterestMath.isAccruingCategory(event.getCategory());

                transactionDateMs=event.getDate();
                nextEventDateMs=transactionDateMs;
                eventAmount=event.getAmount();
                isOpeningTrans=(event instanceof LoanBalanceOpenTransaction);
                // With zero default interest days, the first accruing event sets a pending
                // interest date, and a later-dated event clears it.
                if (useDefaultDays) {
                    if (interestDateMs>0&&transactionDateMs>interestDateMs) {
                        interestDateMs=0L;
                    }
                    if (interestDateMs==0L && isAccruing) {
                        interestDateMs=transactionDateMs;
                    }
                }
                // While an interest date is pending the event day itself is included
                if (interestDateMs>0L) {
                    nextEventDateMs+=86400000L;
                }
                addDailyInterest(loanAccount,dailyRecords,isOffset,eventDateMs,nextEventDateMs,openingBalance);
                // openingBalance is the running balance after each event, and it also seeds the
                // next period's prior-balance check.
                openingBalance+=eventAmount;
                if (!isOffset) {
                    // Adjustment transactions are recorded with zero balances so that they carry
                    // no balance of their own.
                    LoanDayRecord record=new LoanDayRecord(this,transactionDateMs,(LoanStatement) period,event,(event instanceof AdjustmentTransaction)?0.0:openingBalance,(event instanceof AdjustmentTransaction)?0.0:closingBalance,0.0);
                    accumulateTotals(record,eventDateMs,nextEventDateMs,false);
                    // The record spans its range inclusively, and it takes its rate from the last
                    // day that addDailyInterest just wrote, if that day exists.
                    long periodEndMs=nextEventDateMs-86400000L;
                    record.setPeriodStart(eventDateMs);
                    record.setPeriodEnd(periodEndMs);
                    LoanDayRecord nextRecord=(LoanDayRecord)this.dailyRecords.get(new Long(periodEndMs));
                    record.setInterestRate(nextRecord==null?null:nextRecord.getInterestRate());
                    // For the first period's opening transaction with a non-zero opening balance,
                    // two cases are noted. A loan start that differs from the period start is kept
                    // as the interest date. Otherwise, a differing rounded opening balance is kept
                    // as a prior balance.
                    if (firstPeriod&&(isOpeningTrans&&!AppProperty.isZero(period.getOpeningBalance()))) {
                        if (loanAccount.getStartDateMs()!=period.getStartDateMs()) {
                            record.setInterestDate(loanAccount.getStartDateMs());
                            record.setInverted(true);
                            if (!AppProperty.isZero(period.getOpeningBalance())){
                                isFirstOpening=true;
                            }
                        } else if (AppProperty.round(loanAccount.getOpeningBalance())!=AppProperty.round(period.getOpeningBalance())) {
                            record.setPriorBalance(AppProperty.round(loanAccount.getOpeningBalance()));
                            record.setInverted(true);
                        }
                    }
                    // Later periods are checked for continuity. Example: the prior period ends on
                    // the 31st and this one starts on the 2nd, so the 31st is stored as a gap; a
                    // prior running balance that differs from this opening balance is stored too.
                    if (!firstPeriod&&isOpeningTrans) {
                        if (priorEndMs!=(period.getStartDateMs()-86400000L)) {
                            record.setInterestDate(priorEndMs);
                            record.setInverted(false);
                            isPriorDate=true;
                        }
                        if (AppProperty.round(priorBalance)!=AppProperty.round(period.getOpeningBalance())) {
                            record.setPriorBalance(AppProperty.round(priorBalance));
                            record.setInverted(false);
                            isPriorBalance=true;
                        }
                    }
                    eventRecords.add(record);
                    if (isAccruing) {
                        // The split date is the event's own interest date, or else its date minus
                        // the default interest days. Example: with 3 default days, an event on D
                        // splits at D-3.
                        splitDateMs=event.getInterestDateMs()!=0L?event.getInterestDateMs():event.getDate()-(loanAccount.getDefaultInterestDays()*86400000L);
                        // Accruing events sharing a split date share one record: the estimate
                        // adjustments are summed and the latest running balance wins.
                        LoanDayRecord splitRecord=(LoanDayRecord)dailyInterest.get(new Long(splitDateMs));
                        if (splitRecord==null) {
                            splitRecord=new LoanDayRecord(this,splitDateMs,(LoanStatement)period,event,openingBalance,0.0,0.0);
                            splitRecord.setEstimateAdjust(event.getEstimateAdj());
                        } else {
                            splitRecord.setStatementBalance(openingBalance);
                            splitRecord.setEstimateAdjust(splitRecord.getEstimateAdjust()+event.getEstimateAdj());
                            splitRecord.addTransaction(event);
                        }
                        // Pending gap and balance flags attach to the next accruing event's split
                        // record and are then cleared, so each flag is reported once.
                        if (isFirstOpening) {
                            splitRecord.setMissingFirstBalance(isFirstOpening);
                        }
                        if (isPriorDate) {
                            splitRecord.setMissingPriorDate(isPriorDate);
                        }
                        if (isPriorBalance) {
                            splitRecord.setMissingPriorBalance(isPriorBalance);
                        }
                        isFirstOpening=false;isPriorDate=false;isPriorBalance=false;
                        if (isDaysInYearDiff) {
                            splitRecord.setMissingDaysInYear(true);
                        }
                        dailyInterest.put(new Long(splitDateMs),splitRecord);
                    }
                }
                eventDateMs=nextEventDateMs;
                // Adjustment transactions leave the closing balance unchanged. Otherwise the flag
                // chooses between summing event amounts and taking each event's statement balance.
                if (!(event instanceof AdjustmentTransaction)) {
                    if (AppFlags.enabled) {
                        closingBalance+=eventAmount;
                    } else {
                        closingBalance=event.getStatementBalance();
                    }
                }
            }
            // The end is pushed one day past the period end because addDailyInterest stops before
            // endDateMs, so the last day is included.
            addDailyInterest(loanAccount,dailyRecords,isOffset,eventDateMs,endDateMs+86400000L,openingBalance);
            priorEndMs=period.getEndDateMs();priorBalance=openingBalance;
            if (firstPeriod) { firstPeriod=false; }
        }
        // For offset passes no split records are made, so this set is empty there and is replaced
        // again in buildOffsetMap.
        this.interestRecords=new TreeSet(dailyInterest.values());
        Iterator itrDailyInterest=this.interestRecords.iterator();
        eventDateMs=startDateMs;
        // Each split record covers the day after the previous split (or the first period start)
        // through its own date. Example: splits on D1 and D2 give ranges [start, D1] and [D1+1
        // day, D2].
        while (itrDailyInterest.hasNext()) {
            LoanDayRecord interestEvent=((LoanDayRecord)itrDailyInterest.next());
            interestDateMs=interestEvent.getDateMs();
            accumulateTotals(interestEvent,eventDateMs,interestDateMs,true);
            interestEvent.setPeriodStart(eventDateMs);
            interestEvent.setPeriodEnd(interestDateMs);
            interestEvent.buildErrors();
            eventDateMs=interestDateMs+86400000L;
        }

    }

    /**
     * Writes a record for every day in [startDateMs, endDateMs) at a fixed balance. Offset
     * balances are first scaled by the account's offset factor.
     */
    private void addDailyInterest(LoanAccount loanAccount, TreeMap dailyRecords,boolean isOffset, long startDateMs, long endDateMs, double openingBalance)
    {
        double useBalance=openingBalance;
        long useMs=startDateMs;
        if (isOffset) {
            useBalance= useBalance * this.offsetCalc.offsetFactor(loanAccount);
        }
        while (useMs < endDateMs) {
            LoanInterestRate interestRate=InterestMath.getRateForDate(loanAccount,useMs);
            LoanDayRecord record=new LoanDayRecord(this,useMs,null,null,useBalance,0.0,0.0);
            // The daily accrual result is kept as the record's offset amount. When the lock is
            // enabled and asks for a rounded rate, it is divided by 365 to give the daily rate;
            // otherwise the rate comes from InterestMath.dailyRate.
            double roundRate=InterestMath.dailyAccrual(loanAccount,useMs,interestRate,useBalance,record);
            double rate;
            if (this.settings!=null&&this.settings.isEnabled() && this.settings.useRoundedRate()) {
                rate = roundRate/365.0;
            } else {
                rate = InterestMath.dailyRate(loanAccount, useMs, interestRate, useBalance);
            }
            double interestAmount=useBalance*rate;
            // In these records the estimated balance holds the day's interest amount and the last
            // balance holds the daily rate, which the offset merge then averages.
            record.setEstimatedBalance(interestAmount);
            record.setInterestRate(interestRate);
            record.setLastBalance(rate);
            record.setOffsetAmount(roundRate);
            // Loan days copy the merged offset day's figures, and days without an offset record
            // get zeroed offset fields.
            if (!isOffset&&this.hasOffsetAccount) {
                LoanDayRecord offsetRecord = (LoanDayRecord)this.offsetDays.get(new Long(useMs));
                if (offsetRecord==null) {
                    record.setAdjustedBalance(0.0);
                    record.setAccruedInterest(0.0);
                    record.setAdjustedInterest(0.0);
                    record.setVariance(0.0);
                    record.setRateFixed(false);
                } else {
                    double offsetBalance=this.offsetCalc.adjustForOffset(offsetRecord.getEstimatedBalance(),interestAmount,offsetRecord);
                    record.setBalanceDue(offsetBalance);
                    record.setAdjustedBalance(offsetRecord.getEstimatedBalance());
                    record.setAccruedInterest(offsetRecord.getStatementBalance());
                    record.setVariance(offsetRecord.getLastBalance());
                    record.setRateFixed(offsetRecord.getInterestRate() == null);
                    if (offsetRecord.isOffsetNegative()) { record.setOffsetNegative(true);}
                    if (offsetRecord.isOffsetCapped()) { record.setOffsetCapped(true); }
                    record.setAdjustedInterest(offsetRecord.getOffsetAmount());
                }
            }
            // A later write for the same day replaces the earlier record in the map.
            dailyRecords.put(new Long(useMs),record);
            useMs+=86400000L;
        }
    }

    /**
     * Sums the estimated, adjusted and balance-due values of the loan's daily records in the range
     * into loanDay. Any flagged day (missing rate, fixed rate, capped, negative offset, penalty
     * rate, positive loan) sets the same flag on loanDay.
     */
    private void accumulateTotals(LoanDayRecord loanDay, long startDateMs, long endDateMs, boolean inclusive)
    {
        // Inclusive mode moves the end to one minute before the next day. Example: an end of D
        // becomes D+86340000, so day D is summed but D+1 day is not.
        if (inclusive) {
            endDateMs+=86400000L-60000L;
        }
        long useMs=startDateMs;
        LoanDayRecord dayRecord;
        double totalEst=0.0,totalRnd=0.0,totalBalDue=0.0;

        while (useMs < endDateMs) {
            dayRecord = (LoanDayRecord)this.dailyRecords.get(new Long(useMs));
            // Days with no record are skipped, so gaps add nothing to the totals.
            if (dayRecord!=null) {
                totalEst+=dayRecord.getEstimatedBalance();
                totalRnd+=dayRecord.getAdjustedBalance();
                totalBalDue+=dayRecord.getBalanceDueValue();
                if (dayRecord.getInterestRate()==null) { loanDay.setMissingRate(true); }
                if (dayRecord.isRateFixed()) { loanDay.setRateFixed(true); }
                if (dayRecord.isOffsetCapped()) { loanDay.setOffsetCapped(true); }
                if (dayRecord.isOffsetNegative()) { loanDay.setOffsetNegative(true); }
                if (dayRecord.isPenaltyRate()) { loanDay.setPenaltyRate(true); }
                if (dayRecord.isLoanPositive()) { loanDay.setLoanPositive(true); }
            }
            useMs+=86400000L;
        }
        loanDay.setEstimatedBalance(totalEst);
        loanDay.setAdjustedBalance(totalRnd);
        loanDay.setBalanceDue(totalBalDue);
    }

    private TreeMap getDailyRecords()
    {
        return this.dailyRecords;
    }

    public final Collection getDailyRecordsBetween(long startDateMs, long endDateMs) {
        // A new sorted set of the daily records is built on each call, so the result does not
        // track later changes to the map.
        return subSetBetween(new TreeSet(this.dailyRecords.values()),startDateMs,endDateMs);
    }

    private TreeSet getEventRecords()
    {
        return this.eventRecords;
    }

    public final Collection getEventRecordsBetween(long startDateMs, long endDateMs) {
        return subSetBetween(this.eventRecords,startDateMs,endDateMs);
    }

    private TreeSet getInterestRecords()
    {
        return this.interestRecords;
    }

    public final Collection getInterestRecordsBetween(long startDateMs, long endDateMs) {
        return subSetBetween(this.interestRecords,startDateMs,endDateMs);
    }

    /**
     * Processes split records dated from anchorDateMs to offsetEndMs. Only those whose interest
     * difference times 10 exceeds loanRate in magnitude are handled, and results are written onto
     * those shared record objects.
     */
    public final Collection calculateAccruedInterest(long anchorDateMs, long offsetEndMs, double loanRate, long offsetStartMs) {
        Collection offsetAccumulate=new TreeSet();
        Collection offsetRecords;
        offsetRecords=getInterestRecordsBetween(anchorDateMs,offsetEndMs);
        if (offsetRecords.size()>0) {
            LoanDayRecord offsetRecord,nextRecord;
            double offsetAdjust,tempAdjust;
            long offsetDate,nextOffset,nextDate;
            Iterator itrOffsetRecords=offsetRecords.iterator();
            while (itrOffsetRecords.hasNext()) {
                offsetRecord=(LoanDayRecord)itrOffsetRecords.next();
                tempAdjust=offsetRecord.getInterestDifference();
                if (Math.abs(tempAdjust*10)>loanRate) {
                    offsetDate=offsetRecord.getTransactionDate();
                    // A record with no transaction date gets a zero adjustment.
                    if (offsetDate==0L) {
                        offsetAdjust=0.0;
                    } else {
                        // Compound the adjustment across each later interest record up to the paid date
                        Collection laterRecords=getInterestRecordsBetween(offsetDate+86400000L,offsetStartMs);
                        // Each stretch accrues on the difference plus all interest added so far.
                        // Example: with later splits d1 and d2, interest accrues on the difference
                        // to d1 minus one day, on difference+a1 to d2 minus one day, and on
                        // difference+a1+a2 up to the paid date.
                        if (laterRecords.size()>0) {
                            nextOffset=offsetDate;
                            offsetAdjust=0.0;
                            double accruedAdjust;
                            Iterator itrLaterRecords=laterRecords.iterator();
                            while (itrLaterRecords.hasNext()) {
                                nextRecord=(LoanDayRecord) itrLaterRecords.next();
                                nextDate=nextRecord.getTransactionDate();
                                accruedAdjust=this.interestCalc.calculateAdvanceInterest(this.loanAccount,tempAdjust+offsetAdjust,nextOffset,nextDate-86400000L);
                                offsetAdjust+=accruedAdjust;
                                nextOffset=nextDate;
                            }
                            if (nextOffset<=offsetStartMs) {
                                accruedAdjust=this.interestCalc.calculateAdvanceInterest(this.loanAccount,tempAdjust+offsetAdjust,nextOffset,offsetStartMs);
                                offsetAdjust+=accruedAdjust;
                            }
                        } else {
                            // With no later splits, interest accrues on the difference alone from
                            // the transaction date to the paid date.
                            offsetAdjust=this.interestCalc.calculateAdvanceInterest(this.loanAccount,tempAdjust,offsetDate,offsetStartMs);
                        }
                    }
                    offsetRecord.setOffsetAdjust(offsetAdjust);
                    offsetRecord.setDueDate(offsetDate);
                    offsetRecord.setPaidDate(offsetStartMs);
                    // Only records whose total offset still exceeds loanRate in magnitude are
                    // returned.
                    if (Math.abs(offsetRecord.getTotalOffset())>loanRate) {
                        offsetAccumulate.add(offsetRecord);
                    }
                }
            }
        }
        return offsetAccumulate;
    }

    /**
     * Zero on either bound means open-ended, and zero on both returns the whole set. The head,
     * tail and sub sets are views backed by the given set. Probe records sit one millisecond
     * outside each bound, so records dated exactly on a bound are kept when records are ordered by
     * date.
     */
    private Collection subSetBetween(TreeSet list,long startDateMs,long endDateMs)
    {
        LoanDayRecord rdStart=new LoanDayRecord(this,startDateMs-1L);
        LoanDayRecord rdEnd=new LoanDayRecord(this,endDateMs+1L);
        SortedSet returnSet;
        if (startDateMs == 0L && endDateMs == 0L) {
            returnSet=list;
        } else if (startDateMs == 0L && endDateMs > 0L) {
            returnSet=list.headSet(rdEnd);
        } else if (startDateMs > 0L && endDateMs == 0L) {
            returnSet=list.tailSet(rdStart);
        } else if (startDateMs > endDateMs) {
            returnSet=new TreeSet();
        } else {
            returnSet=list.subSet(rdStart,rdEnd);
        }
        return returnSet;
    }

    private static void noOp() {}
}
