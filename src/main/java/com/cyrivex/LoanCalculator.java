/*
 * Opens the start wizard through a small handle and also offers static loan and ratio formulas.
 * The five-argument constructor builds a StartWizard and wraps any failure in a
 * FrameRuntimeException. show then displays the wizard, and isFinished reports whether it was
 * confirmed. The static helpers share no state with the wizard.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

public class LoanCalculator
{
	
	/**
	 * Set only by the five-argument constructor or createFrame; show and isFinished need it to be
	 * set.
	 */
	private WindowHandle frame;
	
	public LoanCalculator(AppProperty appProperty,FrameworkGUI gui,boolean showTrialPage
		,boolean showFeatures,boolean showRegister)
	{
		try
		{
			this.frame = new StartWizard(appProperty,gui,showTrialPage,showFeatures,showRegister);
		}
		catch (Exception e)
		{
			throw FrameRuntimeException.wrap("OED.gui failed",e);
		}
	}


	private void createFrame(AppProperty appProperty,FrameworkGUI gui,boolean showTrialPage,
		boolean showFeatures,boolean showRegister)
	{
		try
		{
			this.frame = new StartWizard(appProperty,gui,showTrialPage,showFeatures,showRegister);
		}
		catch (Exception e)
		{
			throw FrameRuntimeException.wrap("OED.gui failed",e);
		}
	}	
	
	
	public final void show()
	{
		this.frame.showDialog();
	}

	public final boolean isFinished()
	{
		return this.frame.isConfirmed();
	}	


	public LoanCalculator()
	{
		super();
	}


	/**
	 * Returns a times b over c; with c zero, the double division gives infinity or NaN instead of
	 * throwing.
	 */
	public static double proportion(double a, double b, double c)
	{
		return((a * b) / c);
	}


	public static double product(double a, double b, double c)
	{
		return(c * a * b);
	}


	/**
	 * Standard annuity payment, with interestRate as a yearly fraction split over
	 * numPaymentsperYear periods. For example, 12000 at 0.12 with 12 payments a year for 1 year
	 * gives 120 / (1 - 1.01^-12) ≈ 1066.19. A zero rate makes both numerator and denominator zero,
	 * which yields NaN.
	 */
	public static double annuityPayment(double loanAmount,
		double interestRate, double numPaymentsperYear, double numOfYears)
	{
		return(loanAmount * interestRate
			/ (numPaymentsperYear * (1 - Math.pow((1 + interestRate
			/ numPaymentsperYear), (-1) * (numOfYears) * numPaymentsperYear))));
	}


	public static double remainingBalance(double monthlyPayment,
		double numberofPaymentsMade, double numberofPaymentYear,
		double numberofYears)
	{
		return((monthlyPayment * numberofYears * numberofPaymentYear)
			- numberofPaymentsMade);
	}


	public static double adjustedRatio(double initialValue, double finalValue,
		double yearNum)
	{
		return(((initialValue * finalValue) / yearNum) + 0.01);
	}


	public static double periodsToPayOff(double loanAmount,
		double periodicPayment, double annualInterstRate,
		double paymentPeriodsPerYear)
	{
		return(-Math.log(1.0 - (periodicPayment * annualInterstRate
			/ (loanAmount * paymentPeriodsPerYear)))
			/ (paymentPeriodsPerYear * Math.log(
			1.0 + (annualInterstRate / paymentPeriodsPerYear))));
	}


}
