/*
 * Supplies an advanced-loan report helper that is never visible, takes both label texts from the
 * account defaults stored under "PROP_AOMDEFCD", offers a plain label of the secondary text in
 * place of an input control, and computes no interest.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.scene.Node;
import javafx.scene.control.Label;

public final class NoAdvancedLoanHelper
  extends AdvancedLoanReportHelper
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isVisible()
  {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getLabelText(AppProperty appProperty)
  {
    // Load the account defaults
    AccountDefaults obDef = (AccountDefaults)(appProperty.get("PROP_AOMDEFCD"));

    // obDef is used without a null check, so a missing "PROP_AOMDEFCD" entry throws
    // NullPointerException here and in getAltLabelText.
    return obDef.getPrimaryText();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getAltLabelText(AppProperty appProp)
  {
    // Load the account defaults
    AccountDefaults obDef = (AccountDefaults)(appProp.get("PROP_AOMDEFCD"));

    return obDef.getSecondaryText();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object createControl(AppProperty appProp, double dblWid)
  {
    // dblWid is ignored, so the label is sized by its text alone.
    return new Label(getAltLabelText(appProp));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Node createNode(AppProperty appProp, double dblWid, Object ctrl)
  {
    // ctrl and dblWid are ignored, and a new label is built each call.
    return new Label(getAltLabelText(appProp));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final double computeInterest(LoanAccount lnAccount, double dblRate,
                                      long lngStart, long lngEnd)
  {
    // Interest is zero for every account, rate and date range.
    return 0.0D;
  }

}
