/*
 * Concrete report helper that is always visible, gives empty normal and alternate header texts,
 * builds a daily interest table control and a report table pane around a given control, and passes
 * interest calculation to the shared calculator.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.scene.Node;

public final class AdvancedLoanHelper
  extends AdvancedLoanReportHelper
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isVisible()
  {
    // No property or registration check is made here, unlike the actions that gate reports.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getLabelText(AppProperty appProperty)
  {
    return "";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getAltLabelText(AppProperty appProp)
  {
    return "";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object createControl(AppProperty appProp, double dblWid)
  {
    // The width is passed unchanged to the new table panel.
    return new DailyInterestTablePanel(appProp, dblWid);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Node createNode(AppProperty appProp, double dblWid, Object ctrl)
  {
    return new ReportTablePane(appProp, dblWid, ctrl);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final double computeInterest(LoanAccount lnAccount, double dblRate,
                                      long lngStart, long lngEnd)
  {
    // Account, rate and both range bounds go straight to the calculator; nothing is validated or
    // adjusted here.
    return InterestCalculator.totalInterest(lnAccount, dblRate, lngStart, lngEnd);
  }

}
