/*
 * Holds one set of loan figures together with its account, rate type and payment type. The
 * constructor assigns every field and every setter is private, so other classes can only read
 * values through the public getters. As a Checkable, isValid judges a snapshot by its three object
 * references alone.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanDateIndex;

public final class LoanSnapshot implements Checkable
	{
	private LoanAccount			account;
	private double				principal;
	private double				rate;
	private double				fee;
	private int					termMonths;
	private int					paymentsMade;
	private double				minimumPayment;
	private double				maximumPayment;
	private double				startingBalance;
	private double				totalInterest;
	private long				startDate;
	private double				lateFee;
	private double				penalty;
	private double				escrow;
	private double				insurance;
	private double				monthlyPayment;
	private boolean				enabled;
	private int					period;
	private double				extraPayment;

	/**
	 * Fully qualified because this is a different class that shares the simple name LoanSnapshot
	 * with the enclosing type.
	 */
	private com.cyrivex.loan.data.account.LoanSnapshot	rateType;
	private LoanDateIndex		paymentType;


	/**
	 * Parameters run account, rateType, paymentType, then the numbers, with minimumPayment and
	 * maximumPayment coming right after paymentsMade. Runs of up to five adjacent double
	 * parameters let a swapped argument compile unnoticed, so callers must keep this exact order.
	 */
	public LoanSnapshot(LoanAccount	account,
						com.cyrivex.loan.data.account.LoanSnapshot	rateType,
						LoanDateIndex	paymentType,
						double	principal,
						double	rate,
						double	fee,
						int		termMonths,
						int		paymentsMade,
						double	minimumPayment,
						double	maximumPayment,
						double	startingBalance,
						double	totalInterest,
						long	startDate,
						double	lateFee,
						double	penalty,
						double	escrow,
						double	insurance,
						double	monthlyPayment,
						boolean		enabled,
						int			period,
						double		extraPayment)
		{
		// References are stored as given, not copied, so the snapshot shares its account, rateType
		// and paymentType objects with the caller; no argument is checked here, so nulls surface
		// only through isValid.
		this.account = account;

		this.rateType = rateType;
		this.paymentType = paymentType;

		this.principal = principal;
		this.rate = rate;
		this.fee = fee;
		this.termMonths = termMonths;
		this.paymentsMade = paymentsMade;
		this.startingBalance = startingBalance;
		this.totalInterest = totalInterest;
		this.startDate = startDate;
		this.lateFee = lateFee;
		this.penalty = penalty;
		this.escrow = escrow;
		this.insurance = insurance;
		this.monthlyPayment = monthlyPayment;
		this.enabled = enabled;
		this.period = period;
		this.extraPayment = extraPayment;
		this.minimumPayment = minimumPayment;
		this.maximumPayment = maximumPayment;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final boolean isValid()
		{
		// Any null reference makes the snapshot invalid, but numeric fields are not checked, so a
		// snapshot with, say, termMonths 0 or a negative principal still counts as valid when all
		// three references are set.
		if ( account == null || rateType == null || paymentType == null )
			return false;
		return true;
		}


//------------------------------------------------------------------------------------------------


	private LoanAccount getAccount()
		{
		// Private accessor, so other classes cannot reach the account through this snapshot.
		return account;
		}


	/**
	 * The constructor writes fields directly rather than through these setters, so a setter runs
	 * only if other code in this class calls it.
	 */
	private void setAccount(LoanAccount account)
		{
		this.account = account;
		}


	public final double getPrincipal()
		{
		return principal;
		}


	private void setPrincipal(double principal)
		{
		this.principal = principal;
		}


	public final double getRate()
		{
		return rate;
		}


	private void setRate(double rate)
		{
		this.rate = rate;
		}


	public final double getFee()
		{
		return fee;
		}


	private void setFee(double fee)
		{
		this.fee = fee;
		}


	public final int getTermMonths()
		{
		return termMonths;
		}


	private void setTermMonths(int termMonths)
		{
		this.termMonths = termMonths;
		}


	public final int getPaymentsMade()
		{
		return paymentsMade;
		}


	private void setPaymentsMade(int paymentsMade)
		{
		this.paymentsMade = paymentsMade;
		}


	public final double getMinimumPayment()
		{
		return minimumPayment;
		}


	private void setMinimumPayment(double minimumPayment)
		{
		this.minimumPayment = minimumPayment;
		}


	public final double getMaximumPayment()
		{
		return maximumPayment;
		}


	private void setMaximumPayment(double maximumPayment)
		{
		this.maximumPayment = maximumPayment;
		}


	public final double getStartingBalance()
		{
		return startingBalance;
		}


	private void setStartingBalance(double startingBalance)
		{
		this.startingBalance = startingBalance;
		}


	public final double getTotalInterest()
		{
		return totalInterest;
		}


	private void setTotalInterest(double totalInterest)
		{
		this.totalInterest = totalInterest;
		}


	public final long getStartDate()
		{
		return startDate;
		}


	private void setStartDate(long startDate)
		{
		this.startDate = startDate;
		}


	public final double getLateFee()
		{
		return lateFee;
		}


	private void setLateFee(double lateFee)
		{
		this.lateFee = lateFee;
		}


	public final double getPenalty()
		{
		return penalty;
		}


	private void setPenalty(double penalty)
		{
		this.penalty = penalty;
		}


	public final double getEscrow()
		{
		return escrow;
		}


	private void setEscrow(double escrow)
		{
		this.escrow = escrow;
		}


	public final double getInsurance()
		{
		return insurance;
		}


	private void setInsurance(double insurance)
		{
		this.insurance = insurance;
		}


	public final double getMonthlyPayment()
		{
		return monthlyPayment;
		}


	private void setMonthlyPayment(double monthlyPayment)
		{
		this.monthlyPayment = monthlyPayment;
		}


	public final com.cyrivex.loan.data.account.LoanSnapshot getRateType()
		{
		return rateType;
		}


	/**
	 * The parameter is named dateIndex, but its value is stored into rateType.
	 */
	private void setRateType(com.cyrivex.loan.data.account.LoanSnapshot dateIndex)
		{
		this.rateType = dateIndex;
		}


	public final LoanDateIndex getPaymentType()
		{
		return paymentType;
		}


	private void setPaymentType(LoanDateIndex paymentType)
		{
		this.paymentType = paymentType;
		}


	public final boolean isEnabled()
		{
		return enabled;
		}


	private void setEnabled(boolean enabled)
		{
		this.enabled = enabled;
		}


	public final int getPeriod()
		{
		return period;
		}


	private void setPeriod(int period)
		{
		this.period = period;
		}


	/**
	 * Private, unlike most getters here, so extraPayment is kept in the snapshot but cannot be
	 * read by other classes.
	 */
	private double getExtraPayment()
		{
		return extraPayment;
		}


	private void setExtraPayment(double extraPayment)
		{
		this.extraPayment = extraPayment;
		}


	}
