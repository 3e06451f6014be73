package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.DaysInYear;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanBalanceOpenTransaction;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class providing functionality for calculation of the interest on a loan
 * with optional interest offset.
 * 
 *
 * @see LoanDateBalance
 * @see #initialize()
 * @see #acDailyEntries(LoanAccount, TreeMap, boolean)
 * @see #sumDailyEntries(LoanDateBalance, long, long, boolean)
 * @see InterestCalculator
 */
public final class LoanInterestCalculator {
	/**
	 * unused flags.
	 */
	private static final boolean USE_SIMPLE_INTEREST = true;
	private static final boolean INCLUDE_INTEREST_DAYS = false;
	private static final boolean ROUND_UP_DAILY = true;
	private static final boolean PRORATE_OFFSET = false;

	// instance variables

	/**
	 * instance variable of the AppProperty object.
	 */
	AppProperty appProperty;
	/**
	 * instance variable of the RegistrationManager object.
	 */
	private RegistrationManager registration;
	/**
	 * flag handling the situation if the offset account exists.
	 */
	boolean hasAccount = false;
	/**
	 * instance variable of the LoanAccount object.
	 */
	LoanAccount actn;

	String nameStr;
	/**
	 * the offsetCalculator instance.
	 * 
	 * @see OffsetCalculator
	 */
	OffsetCalculator offsetCalculator;
	/**
	 * the AdvancedLoanReportHelper instance.
	 * 
	 * @see AdvancedLoanReportHelper
	 */
	private AdvancedLoanReportHelper reportHelper;

	/**
	 * instance variable holding the merged daily entries of the
	 * offset accounts.
	 * 
	 * @see TreeMap
	 */
	private TreeMap offsetEntries;
	/**
	 * instance variable holding this loan account's daily entries.
	 * 
	 * @see LoanDateBalance
	 * @see TreeMap
	 */
	private TreeMap dailyEntries;
	/**
	 * instance variable holding this loan account's per-transaction
	 * entries.
	 * 
	 * @see LoanDateBalance
	 * @see TreeSet
	 */
	private TreeSet periodEntries;
	/**
	 * instance variable holding the entries of this loan account
	 * summarized by interest date.
	 * 
	 * @see LoanDateBalance
	 * @see TreeSet
	 */
	private TreeSet summaryEntries;

	/**
	 * default constructor for this class.
	 * @param fast the AppProperty instance holding the helpers.
	 * 
	 * @see AppProperty
	 * @see LoanAccount
	 */
	public LoanInterestCalculator(AppProperty fast,
							   String       holdStr,
			                     LoanAccount  holdAcc) {
		appProperty = fast;
		actn    = holdAcc;
		nameStr = holdStr;
		registration = (RegistrationManager) fast.get("PROP_LK_LK"); // string from AppProperty constants
		// set the OffsetCalculator instance
		offsetCalculator = (OffsetCalculator) fast.get("PROP_OFSTACFCD");
		if(offsetCalculator == null) {
			throw new RuntimeException("IC.cnstr oAF null");
		}
		// initialize the AdvancedLoanReportHelper instance
		reportHelper = (AdvancedLoanReportHelper) fast.get("PROP_ADVLNRPTFCD");
		if(reportHelper == null) {
			throw new RuntimeException("IC.cnstr aLRF null");
		}
		// initialize the flag for offset account
		if(holdAcc.hasOffsetAccount()){ 
			hasAccount = true;
		} // end of holding offset test
		// invoke the initialize routine
		initialize();
		return;
	} // end of constructor

	/**
	 * method that initialize this instance.
	 * 
	 * @see LoanDateBalance
	 * @see #acDailyEntries(LoanAccount, TreeMap, boolean)
	 */
	private void initialize() {
		if(hasAccount) {
			offsetEntries = new TreeMap();
			for(Object acp:actn.getOffsetAccountList().getList()) {
				final LoanAccount offsetAcc = (LoanAccount) acp;
				final TreeMap offsetMap = new TreeMap();
				acDailyEntries(offsetAcc, offsetMap, true);
				// merge results into offsetEntries
				Set sci;
				if((sci = offsetMap.keySet()) != null){
					Iterator i = sci.iterator();
					while(i.hasNext()) {
						Object obj = i.next();
						if(offsetEntries.containsKey(obj)) {
							LoanDateBalance ldb, prevLdb;
							prevLdb = (LoanDateBalance) offsetEntries.get(obj);
							ldb = (LoanDateBalance) offsetMap.get(obj);
							double prevBal = prevLdb.getBalance();
							double bal = ldb.getBalance();
							// sum the current balance first and then re-allocate 
							// the rates weighted by balance
							prevLdb.setBalance(prevBal + bal);
							prevLdb.setEstimate(prevLdb.getEstimate()+ldb.getEstimate());
							double a1, a2;
							a1 = Math.abs(prevBal);
							a2 = Math.abs(bal);
							double denom = a1 + a2;
							// equal weights when both balances are zero
							if(AppProperty.isZero(denom) && AppProperty.isZero(a1) && AppProperty.isZero(a1)) {
								a1 = a2 = 1.0;
								denom = 2.0;
							}
							if(ldb.isOffsetNegative()) {
								prevLdb.markOffsetNegative(true);
							} else {
								prevLdb.setPenalty(
										(prevLdb.getPenalty() * a1 + ldb.getPenalty() * a2) / denom
												   );
								// calculate weighted offset amount as well
								prevLdb.setOffsetAmount
								( (prevLdb.getOffsetAmount()*a1 + ldb.getOffsetAmount()*a2) / denom);
								// if one of the offset rates is missing
								// set the interest rate to blank to indicate missing rate
								if(ldb.getInterestRate() == null) {
									prevLdb.setInterestRate(null);
								} // test of interest rate
							} // end of negative else weighted set
						} else {
							offsetEntries.put(obj, offsetMap.get(obj));
						} // end of prev ldb test
					} // end of iterator loop
				} // end of key set test
			} // end of offset list iterator
		} // end of holding offset test
		// create TreeMap instance variables
		dailyEntries = new TreeMap();
		periodEntries = new TreeSet();
		summaryEntries = new TreeSet();
		acDailyEntries(actn, dailyEntries, false);
		return;
	} // end of initialize method

	/**
	 * Method that creates the <code>LoanDateBalance</code> list 
	 * corresponding to transactions of a specified Loan Account.
	 * A predetermined number of generic or default interest
	 * days will be used for transactions that do not have
	 * interest days in the database.
	 * 
	 * @param account the LoanAccount instance 
	 * @param destMap the destination registry (TreeMap)
	 * @param applyOffset flag indicating for offset account.
	 * 
	 * @see LoanDateBalance
	 * @see #initialize()
	 */
	private void acDailyEntries(LoanAccount account,
	                           TreeMap destMap,
	                           boolean applyOffset) {
		final TreeMap interestTreeMap = new TreeMap();	
		long startYear = 0L;
		boolean firstPeriod = true;
		long prevEndDt = 0L;
		double prevBal = 0.0;
		double holdIb = 0.0;
		// check if holding periods
		if(account.getNumOfPeriods() == 0 ) return; // nothing to do
		// set interest dates by default 
		boolean defaultIntDt = (0 == account.getDefaultInterestDays())? true: false;
		account.sortPeriodList();
		account.sortInterestRateList();
		boolean hasMissingFirstPeriodBalance = false;
		boolean hasMissingPriorDate = false, hasMissingPriorBalance = false;
		boolean daysInYearMismatch = false;
		// test days in year consistency with offset account
		// not applicable for offset account
		if(!applyOffset && hasAccount) {
			DaysInYear daysInYear = account.getDaysInYear();
			for(Object o:account.getOffsetAccountList().getList()) {
				DaysInYear offsetDaysInYear = ((LoanAccount) o).getDaysInYear();
				if(daysInYear != null
						&& (offsetDaysInYear == null
						|| !daysInYear.getDaysInYearText().equals(offsetDaysInYear.getDaysInYearText()))) {
					daysInYearMismatch = true;
				}
			}
		}
		// ------------------------------------------------------------
		// iterate thru statement periods from earliest to latest
		for(Object i:account.getPeriodList()){ 
			final Period period = (Period) i;
			if(startYear == 0L) {
				startYear = period.getStartDateMs();
			}
			long periodStrtDt = period.getStartDateMs();
			long endDt = period.getEndDateMs();
			double bal = period.getOpeningBalance();
			if(!ColorPropertyKeys.enabled || firstPeriod) {
				holdIb = period.getOpeningBalance();
			}
			period.sortEventList();
			long entStrtDt = periodStrtDt;
			long accCyclMs = 0L;
			for(ListIterator t = period.getEventList().listIterator(); t.hasNext(); ){

				LoanTransaction currLt = (LoanTransaction) t.next();
				final boolean isInterestTransaction =
							InterestCalculator.isInterestCategory((currLt.getCategory()));
				long iMs = currLt.getDate();
				long transStrtDt = iMs;
				double newBal = currLt.getAmount();
				final boolean isBalanceOpenTrans = 
					((currLt instanceof LoanBalanceOpenTransaction)?true:false);
				// with default interest days, an interest transaction and later ones
				// on the same date start one day later
				if(defaultIntDt) {
					if(accCyclMs > 0 && iMs > accCyclMs) {
						accCyclMs = 0;
					}
					if(0 == accCyclMs && isInterestTransaction) {
							accCyclMs = iMs;
					}
				}
				if(accCyclMs > 0) {
					transStrtDt += 86400000L;
				}
				fillDailyInterest(account, destMap, applyOffset, entStrtDt, transStrtDt, bal);
				bal +=  newBal;
				if(!applyOffset) {
					LoanDateBalance currLdb = 
						new LoanDateBalance(this, iMs, (LoanStatement) period, currLt, 
											(currLt instanceof SummaryPropertyMarker) ? 0.0 : bal, 
											(currLt instanceof SummaryPropertyMarker) ? 0.0 : holdIb,
												0.0);
					// sum up the daily entries here
					sumDailyEntries(currLdb, entStrtDt, transStrtDt, false);
					long ldbDt = transStrtDt - 86400000L;
					currLdb.setPeriodStart(entStrtDt);
					currLdb.setPeriodEnd(ldbDt);
					// set the Interest Rate from daily entries for summary display
					LoanDateBalance prevLdb1;
					prevLdb1 = (LoanDateBalance) dailyEntries.get(new Long(ldbDt));
					currLdb.setInterestRate((prevLdb1 == null) ? 
							                null : 
						        (prevLdb1.getInterestRate()));
					// if this is on first statement, check if opening balance is correct
					if(firstPeriod && isBalanceOpenTrans && !AppProperty.isZero(period.getOpeningBalance())) {
						// if date is not corresponding, set offset for adj
						if(account.getStartDateMs() != period.getStartDateMs()) {
							currLdb.setOffsetDate(account.getStartDateMs());
							currLdb.setCustomized(true);
							if(!AppProperty.isZero(period.getOpeningBalance())) {
								hasMissingFirstPeriodBalance = true;
							}
						} // end of date match test
						else {	
							if(AppProperty.roundNumber(account.getOpeningBalance())
									!= AppProperty.roundNumber(period.getOpeningBalance())) {
								currLdb.setFixedAmount(AppProperty.roundNumber(account.getOpeningBalance()));
								currLdb.setCustomized(true);
							} // end of open bal match test
						} // end of date else match test
					} // end of first statement test
					// on later statements, check for a gap or a balance change
					// against the previous statement
					if(!firstPeriod && isBalanceOpenTrans) {
						if(prevEndDt != (period.getStartDateMs() - 86400000L)) {
							currLdb.setOffsetDate(prevEndDt);
							currLdb.setCustomized(false);
							hasMissingPriorDate = true;
						}
						// check closing balance match here
						if(AppProperty.roundNumber(prevBal) != AppProperty.roundNumber(period.getOpeningBalance())) {
						currLdb.setFixedAmount(AppProperty.roundNumber(prevBal));
						currLdb.setCustomized(false);
						hasMissingPriorBalance = true;
						}
					}
					// add the currLdb
					periodEntries.add(currLdb);
					if(isInterestTransaction){
						long intMs;
						if(currLt.getInterestDateMs() != 0) {
							intMs = currLt.getInterestDateMs();
						} else {
							intMs = currLt.getDate() - account.getDefaultInterestDays() * 86400000L;
						}
						LoanDateBalance intLdb = (LoanDateBalance) interestTreeMap.get(new Long(intMs));
						if(intLdb == null)
						{
							intLdb = new 
							LoanDateBalance(this, intMs, 
									(LoanStatement) period, 
									currLt, bal, 0.0, 0.0);	
							intLdb.setEstimateAdj(currLt.getEstimateAdj());
						} // end of ldb null test,creates LoanDateBalance
						else{
							// same interest date, merge into the existing entry
							intLdb.setBalance(bal);
							intLdb.setEstimateAdj(intLdb.getEstimateAdj() + currLt.getEstimateAdj());
							intLdb.addTransaction(currLt);
						}
						if(hasMissingFirstPeriodBalance) {
							intLdb.setMissingFirstPeriodBalance(hasMissingFirstPeriodBalance);
						}
						if(hasMissingPriorDate) {
							intLdb.setMissingPriorDate(hasMissingPriorDate);
						}
						if(hasMissingPriorBalance) {
							intLdb.setMissingPriorBalance(hasMissingPriorBalance);
						}
						hasMissingFirstPeriodBalance = false;
						hasMissingPriorDate = false;
						hasMissingPriorBalance = false;
						if(daysInYearMismatch) {
							intLdb.markMissingDaysInYear(true);
						}
						interestTreeMap.put(new Long(intMs),intLdb);
					} // end of isInterestTransaction test
				}
				entStrtDt = transStrtDt;
				if(!(currLt instanceof SummaryPropertyMarker)) {
					if(ColorPropertyKeys.enabled) {
						holdIb += newBal;
					} else {
						holdIb = currLt.getStatementBalance();
					}
				}
			} // end of list iterator
			fillDailyInterest(account, destMap, applyOffset, entStrtDt, endDt + 86400000L, bal);
			// remember the end date and balance for the next statement
			prevEndDt = period.getEndDateMs();
			prevBal = bal;
			firstPeriod = false;
		} // end of period loop

		summaryEntries = new TreeSet(interestTreeMap.values());
		long iMs = startYear;
		for(Object i:summaryEntries)
		{
			LoanDateBalance currLdb = (LoanDateBalance) i;
			long t1Date1 = currLdb.getDate();
			sumDailyEntries(currLdb, iMs, t1Date1, true);
			currLdb.setPeriodStart(iMs);
			currLdb.setPeriodEnd(t1Date1);
			currLdb.refreshErrors();
			iMs = t1Date1 + 86400000L;
		}
		return;
	} // end of acDailyEntries method

	private void fillDailyInterest(LoanAccount account,
	                              TreeMap destMap,
	                              boolean applyOffset,
	                              long dt1, long dt2, double bal) {
		double dayBalance = bal;
		if(applyOffset){
			dayBalance *= offsetCalculator.getOffsetPercent(account);
		}
		for(long dt=dt1; dt < dt2; dt+=86400000L) {
			LoanInterestRate  aRate = InterestCalculator.findRateAtDate(account, dt);
			LoanDateBalance dayLdb = new LoanDateBalance(this, dt, null, null, dayBalance, 0.0, 0.0);
			double dayRate0 = InterestCalculator.accruedInterest(account, dt, aRate, dayBalance, dayLdb);
			double dayRate1;
			if(registration != null && registration.isRegistered() && registration.isSimpleDailyRate()) {
				dayRate1 = dayRate0 / 365.0;
			} else {
				dayRate1 = InterestCalculator.interestForDay(account, dt, aRate, dayBalance);
			}
			double dayRate = dayBalance * dayRate1;
			dayLdb.setEstimate(dayRate);
			dayLdb.setInterestRate(aRate);
			dayLdb.setPenalty(dayRate1);
			dayLdb.setOffsetAmount(dayRate0);
			// take over the merged offset entry of the same date
			if(!applyOffset && hasAccount){
				LoanDateBalance offLdb;
				if(null == (offLdb = (LoanDateBalance) offsetEntries.get(new Long(dt)))) {
					dayLdb.setEstimatedBalance(0.0);
					dayLdb.setExtraPayment(0.0);
					dayLdb.setExtraInterest(0.0);
					dayLdb.setAdjustment(0.0);
					dayLdb.setCustomRate(false);
				}
				else {
					dayLdb.setPeriodBalance(offsetCalculator.clampOffset(offLdb.getEstimate(), dayRate, offLdb));
					dayLdb.setEstimatedBalance(offLdb.getEstimate());
					dayLdb.setExtraPayment(offLdb.getBalance());
					dayLdb.setAdjustment(offLdb.getPenalty());
					// indicate if it's blank rate
					dayLdb.setCustomRate(offLdb.getInterestRate() != null ? false : true);
					if(offLdb.isOffsetNegative())
						dayLdb.markOffsetNegative(true);
					if(offLdb.isOffsetCap()) {
						dayLdb.markOffsetCap(true);
					}
					dayLdb.setExtraInterest(offLdb.getOffsetAmount());
				}
			}
			destMap.put(new Long(dt),dayLdb);
		} // end of dates loop
	}
	
	/**
	 * Method that sums-up the daily entries created in 
	 * <code>acDailyEntries</code> to create final
	 * entries.
	 * 
	 * @param currLdb the new LoanDateBalance instance
	 * @param firstDate the starting date.
	 * @param lastDate the end date (exclusive).
	 * @param flag true to extend the end date to include the last day.
	 * 
	 * @see LoanTransaction
	 * @see LoanDateBalance
	 * @see #initialize()
	 */
	private void sumDailyEntries(LoanDateBalance currLdb,
	                            long   firstDate, 
	                            long   lastDate, 
	                            boolean flag       ) {
		LoanDateBalance dayLdb;
		double estimate = 0.0, estimatedBalance = 0.0, periodBal = 0.0;
		if(flag) {
			lastDate += 86340000L;
		}
		for(long day = firstDate; day < lastDate; day+=86400000L){
			dayLdb = (LoanDateBalance) dailyEntries.get(new Long(day));
			if(dayLdb != null) {
				estimate += dayLdb.getEstimate();
				estimatedBalance += dayLdb.getEstimatedBalance();
				periodBal += dayLdb.getPeriodBalance();
				if(dayLdb.getInterestRate() == null) {
					currLdb.markMissingRate(true);
				} // end of blank rate test
				if(dayLdb.isCustomRate()) {
					currLdb.setCustomRate(true);
				}
				if(dayLdb.isOffsetCap()) {
					currLdb.markOffsetCap(true);
				}
				if(dayLdb.isOffsetNegative()) {
					currLdb.markOffsetNegative(true);
				}
				if(dayLdb.isPenaltyRate()) {
					currLdb.markPenaltyRate(true);
				}
				if(dayLdb.isLoanPositive()) {
					currLdb.markLoanPositive(true);
				}
			}
		} // end of day loop, from start to end day
			currLdb.setEstimate(estimate);
			currLdb.setEstimatedBalance(estimatedBalance);
			currLdb.setPeriodBalance(periodBal);
		return;
	} // end of sumDailyEntries method

	private TreeMap getDailyEntries()
	{
		return(dailyEntries);
	} // end of getDailyEntries method
	
	public final Collection getDailyEntriesBetween(long dt1, long dt2)
	{
		return (subsetBetween(new TreeSet(dailyEntries.values()), dt1, dt2));
	} // end of getDailyEntriesBetween method

	private TreeSet getPeriodEntries()
	{
		return(periodEntries);
	}
	public final Collection getPeriodEntriesBetween(long dt1, long dt2)
	{
		return (subsetBetween(periodEntries, dt1, dt2));
	}

	private TreeSet getSummaryEntries()
	{
		return(summaryEntries);
	}
	public final Collection getSummaryEntriesBetween(long dt1, long dt2)
	{
		return(subsetBetween(summaryEntries, dt1, dt2));
	}

	/**
	 * Method for getting "accrued" interest on the changed amounts of
	 * the summary entries in a range.
	 * @param fromMs start of the range
	 * @param toMs end of the range
	 * @param minDiff minimum amount to take into account
	 * @param upperGuardMs date up to which interest accrues
	 * @return the entries whose accrued interest exceeds minDiff
	 */
	public final Collection calcAccruedInterest (long fromMs, 
			                              long toMs,
			                              double minDiff,
			                               long upperGuardMs ) {

		Collection accruedEntries = new TreeSet();
		Collection periodEntries = getSummaryEntriesBetween(fromMs, toMs);
		if(periodEntries.size() > 0){
			for(Object o:periodEntries) {
				LoanDateBalance rp = (LoanDateBalance) o;
				double diffValue = rp.getInterestDifference();
				if(Math.abs(diffValue * 10.0) > minDiff) {
					long beginMs = rp.getTransactionDate();
					double estAmt;
					if(beginMs == 0L) {
						estAmt = 0.0;
					} else {
						Collection laterEntries = getSummaryEntriesBetween(beginMs + 86400000L, upperGuardMs);
						if(laterEntries.size() > 0) {
							// accrue interest step by step up to each later entry
							long beginDateMs = beginMs;
							estAmt = 0.0;
							for(Object later:laterEntries) {
								long endDateMs = ((LoanDateBalance) later).getTransactionDate();
								estAmt += reportHelper.computeInterest(
										actn, diffValue+estAmt, beginDateMs, endDateMs-86400000L);
								beginDateMs = endDateMs;
							}
							// handle rest of the period
							if(beginDateMs <= upperGuardMs) {
								estAmt += reportHelper.computeInterest(
										actn, diffValue+estAmt, beginDateMs, upperGuardMs);
							}
						} else {
							estAmt = reportHelper.computeInterest(actn, diffValue, beginMs, upperGuardMs);
						}
					}
					rp.setOffsetInterest(estAmt);
					rp.setStartMs(beginMs);
					rp.setEndMs(upperGuardMs);
					if(Math.abs(rp.getOffsetInterest()) > minDiff) {
						accruedEntries.add(rp);
					}
				}
			} // end of entries loop
		} // end of periodEntries.size() test
		return accruedEntries;
	} // end of calcAccruedInterest method

	@SuppressWarnings("unchecked")
	private Collection subsetBetween(TreeSet parentSet, long frd, long tod) {
		final LoanDateBalance from = new LoanDateBalance(this, frd-1);
		final LoanDateBalance to = new LoanDateBalance(this, tod+1);
		SortedSet series;

		if (frd == 0 && tod == 0) {
			series = parentSet;
		} else if (frd == 0 && tod > 0) {
			series = parentSet.headSet(to); 
		} else if (frd > 0 && tod == 0) {
			series = parentSet.tailSet(from);
		} else if (frd > tod) {
			series = new TreeSet();
		} else {
			series = parentSet.subSet(from, to);
		}
		return series;
	}

	/**
	 * private utility method that does nothing.
	 */
	private static void noOp(){ return; }

}
