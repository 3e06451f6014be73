/*
 * Gathers static loan-account helpers and a thin wrapper around a modal window. The wrapper builds
 * a ModalStage in its six-argument constructor and forwards show, hide, toggle and close calls to
 * it. The static helpers work on LoanAccount data: offset-account totals, year-fraction arithmetic
 * on millisecond times, copying interest rates, and keeping each rate's interest transaction in
 * the period whose date range covers it. After changes, the helpers sort the touched periods and
 * notify their observers.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.data.account.ClosingSnapshot;
import com.cyrivex.data.account.Period;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.loan.data.account.DaysInYear;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanDateIndex;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanSnapshot;
import com.cyrivex.loan.data.account.LoanTransaction;
import com.cyrivex.lnn.data.account.exception.NoInterestRatesException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** 
 * LoanAccountHelper.class
 * 
 * Loan account utilities, plus a helper that shows a modal window
 * through a {@link ModalControl} delegate.
 */
public class LoanAccountHelper {
	private static int STATE_IDLE = 0; 
	private static int STATE_ACTIVE = 1;
	private static int STATE_PAUSED = 2;
	private static int STATE_DONE = 3;
	
	private static int MAX_RETRIES = 100;
	private static int MAX_ITEMS = 100;
	
	private ModalControl delegate = null;
	private AppProperty property = null;
	private long startTime = 0; 
	private static final int DELAY_MS = 2000; 
	private long lastTime = 0;
	private long timestamp = 0L;
	private static double SCALE = 1.0;
	
	private static boolean enabled = false;
	
	public LoanAccountHelper(AppProperty appProperty,Object content,FrameworkGUI gui
			,int polling,boolean dynamic,Object otherConfig) {
		super();
		property = appProperty;
		// The delegate is built here, so every window method below needs an instance made by this
		// constructor.
		this.createDelegate(appProperty, content, gui, polling, dynamic, otherConfig);
	
	}
	
	private void createDelegate(AppProperty appProperty,Object content,FrameworkGUI gui
			,int polling,boolean dynamic,Object otherConfig) {
		try {
			ModalControl c = null;
			c = new ModalStage(appProperty, content, gui, polling, dynamic, otherConfig);
			delegate = c;
		} catch (Exception except) {
			
			// Any failure building the stage, checked or not, is rethrown unchecked with this
			// message and the cause attached.
			throw FrameRuntimeException.wrap("SW.gui failed", except);
		}
	}
	
	public synchronized final void waitForReady() {
		long remaining = 0L - System.currentTimeMillis();
		if (remaining > 100L) {
			try {
				if (!property.isGuiReady()) {
					this.wait(remaining);
				}
			} catch (Exception e) {
			}
		}
		// The delegate is closed on every path, including when the guarded wait is skipped or is
		// interrupted.
		this.close();
	}
	
	
	public final void close() {
		delegate.closeLater();
	}
	
	public final void init() {
		
	}
	
	public final void handleState(int state) {
		// State 0 and any unknown value do nothing; 1 keeps the current state; 2 flips the fade; 3
		// closes the window.
		switch(state) {
			case 0:
			default:
				return;
			case 1:
				break;
			case 2:
				this.toggle();
				break;
			case 3:
				this.close();
				break;
		}
	}
	
	public final void setHidden() {
		delegate.fadeOut();
	}
	
	public final void setVisible() {
		delegate.fadeIn();
	}
	
	private void toggle() {
		delegate.toggleFade();
	}
	
	private void cleanup() {
		
	}

	public LoanAccountHelper() {
		// Leaves delegate null, so close, setHidden, setVisible and handleState must not be called
		// on an instance made this way.
		super();
	}
	
	public static LoanAccount createLoanAccount(AppProperty appProperty) {
		LoanAccount loanAccount = null;
		// The new account takes its name from the message bundle, and the flags below set its
		// defaults; auto-correct on means correctOpeningBalances will act on it.
		loanAccount = new LoanAccount(AppProperty.getMessage("new.loan.account"));
		loanAccount.setOpeningBalanceNoMonitor(-0.00);
		loanAccount.setDefaultInterestDaysNoMonitor(1);
		loanAccount.setDaysInYearNoMonitor(new DaysInYear(1));
		loanAccount.setAutoCorrectBalanceFlagNoMonitor(true);
		return loanAccount;
	}
	
	public static String[] getPaymentTypes() {
		// Index i of this array matches the key "payment.type.i.txt", so position 0 and 1 line up
		// with getPaymentTypeName(0) and (1).
		return new String[] {
				AppProperty.getMessage("payment.type.0.txt"),
				AppProperty.getMessage("payment.type.1.txt")};
	}

	private static String getPaymentTypeLabel(LoanAccount loanAcct) {
		if (loanAcct == null) {
			// A null account yields an empty label instead of a lookup.
			return "";
		} 
		int paymentType = loanAcct.getPaymentType();
		return AppProperty.getMessage("payment.type." + paymentType + ".txt");
	}
	
	public static String getPaymentTypeName(int ptype) {
		return AppProperty.getMessage("payment.type." + ptype + ".txt");
	}

	/** 
	 * Unlinks all offset accounts from the given master account.
	 */
	public static void unlinkOffsetAccounts(LoanAccount account) {
		// Only a master account that has offsets is handled; null, offset accounts and masters
		// without offsets are left unchanged.
		if (account != null) {
			if (!account.isOffsetAccount()) {
				if (account.hasOffsetAccount()) {
					if (account.hasOffsetAccount()) {
						OutOfSynchList offsetAccountList = account.getOffsetAccountList();
						Iterator offsetAccounts = offsetAccountList.getList().iterator();
						while(offsetAccounts.hasNext()) {
							LoanAccount currentAccount = (LoanAccount)offsetAccounts.next();
							currentAccount.unlinkMasterAccount();
						}
					}
				}
			}
		}
	}
	
	/** 
	 * Returns total closing balances of all linked offset accounts
	 * adjusted for the 'offset percent allowed' setting.
	 */
	public static double calculateOffsetTotal(LoanAccount account) {
		double total = 0.0; 
		if (account != null) {
			if (!account.isOffsetAccount()) {
				if (account.hasOffsetAccount()) {
					if (account.hasOffsetAccount()) {
						OutOfSynchList offsetAccountList = account.getOffsetAccountList();
						Iterator offsetAccounts = offsetAccountList.getList().iterator();
						while(offsetAccounts.hasNext()) {
							LoanAccount currentAccount = (LoanAccount)offsetAccounts.next();
							ClosingSnapshot latestBalance = AccountStats.getLatestBalance(currentAccount);
							// Each offset contributes its latest closing balance scaled by its
							// allowed share; for example balances 1000 at 1.0 and 500 at 0.5 give
							// 1000 + 250 = 1250.
							total += latestBalance.closingBalance * currentAccount.getOffsetPercentAllowed();
						}
					}
				}
			}
		}
		// Stays 0.0 for a null account, an offset account, or a master with no offsets.
		return total;
	}

	public static boolean isNotOffset(LoanAccount account) {
		// The account must not be null; there is no null guard here.
		if (account.isOffsetAccount()) {
			return false;
		} 
		return true;
	}

	public static LoanDateIndex toInterestView(LoanAccount loan) {
		if (loan == null) {
			return null;
		}
		return new LoanDateIndex(loan);
	}

	public static LoanSnapshot toPeriodView(LoanAccount loan) {
		if (loan == null) {
			return null;
		}
		return new LoanSnapshot(loan);
	}

	public static long addInterestTime(long start,double increment) {
		// A zero start or a non-positive or NaN increment gives 0 instead of a time.
		if (start == 0L) {
			return 0L;
		}
		if (!(increment > 0)) {
			return 0L;
		}
		// The increment is in years of 365 days; 365*24*3600 stays an int (31,536,000) and the
		// 1000L widens it to long, so 0.5 adds 15,768,000,000 ms.
		return start + Math.round(increment * (365 * 24 * 3600 * 1000L));
	}

	public static double computeFraction(long ms,long start,double lowerLimit) {
		if (ms == 0L) {
			// -999 marks a missing time in either argument; callers must test for it before using
			// the result.
			return -999;
		}
		if (start == 0L) {
			return -999;
		}
		double daysExact = DateUtil.daysBetween(start,ms);
		// Example: 730 days gives 2.0 years; with lowerLimit 1.5 the cap gives 1.5, and roundToDay
		// turns that into 548/365, about 1.5014.
		double years = daysExact/365;
		/* Disallow negative values */
		years = (years < 0)?0.0:years;
		/* Cap at the given limit */
		years = (years > lowerLimit)?lowerLimit:years;
		return roundToDay(years);
	}

	public static double computeYearFraction(double start, double end) {
		// A negative or NaN start, or an end that is zero, negative or NaN, gives the -999 marker;
		// an end below start still yields a negative result.
		if (!(start >= 0)) {
			return -999.0;
		}
		if (!(end > 0)) {
			return -999;
		}
		return roundToDay(end - start);
	}
	
	/**
	 * Rounds a fraction of a year to the nearest whole day.
	 */
	public static double roundToDay(double input) {
		// Example: 0.1 years is 36.5 days, which rounds to 37, giving 37/365, about 0.10137.
		return (double)Math.round(input * 365)/365;
	}

	public static void reassignPeriods(List rateList,List periodList) {
		// Sets gather each period and rate touched in the loop, so each is sorted and notified
		// once after all moves.
		Set periods = new HashSet();
		Set rates = new HashSet();
		Iterator i1 = rateList.iterator();
		while(i1.hasNext()) {
			LoanInterestRate currentRate = (LoanInterestRate)i1.next();
			Period p = null;
			// A rate whose date now falls outside its linked period is detached, and its interest
			// transaction is removed from that period.
			if ((p = currentRate.getPeriod()) != null) {
				if (currentRate.getDateMs() < p.getStartDateMs() 
					|| currentRate.getDateMs() > p.getEndDateMs()) {
					p.deleteEvent(currentRate.getInterestTransaction());
					periods.add(p);
					currentRate.setPeriod(null);
					rates.add(currentRate);
					p = null;
				}
			}
			if (p != null) {
				boolean match = false;
				// The match is by identity, so a rate linked to a period object that is no longer
				// in periodList is detached too.
				Iterator i2 = periodList.iterator();	
				while(i2.hasNext()) {
					Period p2 = (Period)i2.next();
					if (p == p2) {
						match = true;
						break;
					}
				}
				if (!match) {
					p.deleteEvent(currentRate.getInterestTransaction());
					periods.add(p);
					currentRate.setPeriod(null);
					rates.add(currentRate);
					p = null;
				}
			}
			// A detached or never-linked rate joins the first period in list order whose inclusive
			// range holds its date; if none does, it stays unlinked.
			if (p == null) {
				Iterator i3 = periodList.iterator();
				while(i3.hasNext()) {
					Period p3 = (Period)i3.next();
					if (currentRate.getDateMs() >= p3.getStartDateMs() 
						&& currentRate.getDateMs() <= p3.getEndDateMs()) {
						p3.addEvent(currentRate.getInterestTransaction());
						periods.add(p3);
						currentRate.setPeriod(p3);
						rates.add(currentRate);
						break;
					}
				}
			}
			
		}
		Iterator i4 = periods.iterator();
		while(i4.hasNext()) {
			Period p = (Period)i4.next();
			// Events are sorted before observers are told, so listeners see the list in order.
			p.sortEventList();
			p.getEventListMonitor().notifyAllObservers();
		}
		Iterator i5 = rates.iterator();
		while(i5.hasNext()) {
			LoanInterestRate l = (LoanInterestRate)i5.next();
			l.getMonitor().notifyAllObservers();
		}
		
	}


	public static LoanInterestRate latestInterestRate(LoanAccount src) {	
		LoanInterestRate lastRate = null; 
		OutOfSynchList interestRateList = src.getInterestRateList();
		Iterator i = interestRateList.iterator();
		while (i.hasNext()) {
			LoanInterestRate tmpLoanRate = (LoanInterestRate)i.next();
			if (lastRate == null){
				lastRate = tmpLoanRate;
			} else {
				// With >=, the later entry in list order wins a date tie; an empty list returns
				// null, and src must not be null.
				if (tmpLoanRate.getDateMs() >= lastRate.getDateMs()) {
					lastRate = tmpLoanRate;
				}
			}
		}
		return lastRate;
	}

	public static boolean isDateUnique(LoanInterestRate src,long ms,
			List interestRateList) {
		boolean unique = true;	
		Iterator i = interestRateList.iterator();
		while (i.hasNext()) {
			LoanInterestRate tmpLoanRate = (LoanInterestRate)i.next();
			// When src is given it is skipped by identity, so a rate being edited does not clash
			// with its own date.
			if (src != null) {
				if (src == tmpLoanRate) {
					continue;
				}
			}
			if (tmpLoanRate.getDateMs() != ms){
				continue;
			} else {
				unique = false;
				break;
			}
		}
		return unique;
	}

	public static List copyInterestRates 
			(LoanAccount src,LoanAccount dest,boolean deleteExisting) 
					throws NoInterestRatesException {
		ArrayList omittedRateList = new ArrayList();
		OutOfSynchList interestRateList = src.getInterestRateList();
		// A null or empty source list throws instead of returning an empty omitted list.
		if (interestRateList == null || interestRateList.size() == 0) {
			throw new NoInterestRatesException();
		}
		OutOfSynchList destInterestRateList = dest.getInterestRateList();
		if (deleteExisting) {
			if (destInterestRateList.size() > 0) {
				dest.deleteAllInterestRates();
			}
		}
		Iterator i = interestRateList.iterator();
		while (i.hasNext()) {
			LoanInterestRate tmpLoanRate = (LoanInterestRate)i.next();
			// Passing null as src checks each copied date against every rate already in the
			// destination.
			if (isDateUnique(null,tmpLoanRate.getDateMs()
								,destInterestRateList.getList())) {
				dest.addInterestRate(new LoanInterestRate(tmpLoanRate, dest));
			} else {
				omittedRateList.add(tmpLoanRate);
			}
		}
		// The copies are linked to the destination's own periods, because the source's period
		// links do not apply to dest.
		reassignPeriods(destInterestRateList.getList()
				, dest.getPeriodList());
		// Holds the source rates, not copies, whose dates already existed in the destination.
		return omittedRateList;
	}


	public static boolean hasPenaltyRates(LoanAccount src) {
		OutOfSynchList interestRateList = src.getInterestRateList();
		// src must not be null; a null or empty rate list counts as having no penalty rates.
		if (interestRateList == null) {
			return false;
		}
		if (interestRateList.size() == 0) {
			return false;
		} 
		Iterator i = interestRateList.iterator();
		boolean found = false;
		while(i.hasNext()) {
			LoanInterestRate loanRate = (LoanInterestRate)i.next();
			if (loanRate.penaltyRatesApply()) {
				found = true;
				break;
			} else {
				continue;
			}
		}
		return found;
	}

	public static boolean hasValidEvents(LoanAccount src) {
		boolean hasTrn = false;
		if (src == null ) {
			return false;
		}
		// True only when at least one transaction exists and none of them is in an interest
		// category; the first interest transaction found returns false at once.
		if (src.getNumOfPeriods() != 0) {
			List periodList = src.getPeriodList();
			Iterator i = periodList.iterator();
			while(i.hasNext()) {
				Period period = (Period)i.next();
				if (period.getNumOfEvents() != 0) {
					Iterator j = (period.
							getEventList()).iterator();						
					while(j.hasNext()) {
						LoanTransaction loanTransaction = (LoanTransaction)j.next();
						hasTrn = true;
						if (!InterestCalculator.isInterestCategory(loanTransaction
								.getCategory())) {
							continue;
						} else {
							return false;
						}
					}
				}
			}
		} else {
			// An account with no periods counts as having no valid events.
			return false;
		} 
		return (hasTrn)?true:false;
	}

	/** 
	 * When the account's auto-correct flag is set, sets the opening
	 * balance of each period to the closing balance of the period
	 * ending on the day before it starts.
	 */
	public static void correctOpeningBalances(LoanAccount loan) {
		if (loan == null) {
			return;
		}
		if (!loan.isAutoCorrectBalanceFlag()) {
			return;
		}
		// Sorting first makes each period's list neighbour its predecessor in time, which the
		// adjacency test relies on.
		loan.sortPeriodList();
		List periodList = loan.getPeriodList();
		Period lastPeriod = null;
		for (Iterator i = periodList.iterator();i.hasNext();) {
			Period currentPeriod = (Period)i.next();
			if (lastPeriod != null) {
				// Periods count as adjacent only when the earlier one ends exactly one day
				// (86,400,000 ms) before the next starts, so periods with a gap or an overlap are
				// left as they are.
				if (lastPeriod.getEndDateMs() == (currentPeriod.getStartDateMs() 
						- 86400000L)) {
					// Comparing rounded values avoids rewriting an opening balance over tiny
					// floating-point differences.
					if (AppProperty.roundNumber(lastPeriod.getClosingBalance()) 
							!= AppProperty.roundNumber(currentPeriod.getOpeningBalance())) {
						currentPeriod.setOpeningBalance(AppProperty
						.roundNumber(lastPeriod.getClosingBalance()));
					}
				}
			}
			lastPeriod = currentPeriod;
		}
	}
	
	
}
