package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.scene.Node;

/**
 * Subclasses decide visibility, both header texts, the report control, the scroll-panel node that
 * shows it, and the interest calculation. Controls are typed Object both when created and when
 * handed to createNode, so the compiler does not check that a control matches its node. Instances
 * hold no state, and the property key is shared by every subclass.
 */
public abstract class AdvancedLoanReportHelper
{
  /** Property key for advanced loan reports */
  private static String advLoanKey = "PROP_ADVLNRPTFCD";

  /**
   * Check whether an advanced report may be displayed.
   *
   * @return Flag indicating whether an advanced report may be displayed.
   */
  public abstract boolean isVisible();

  /**
   * Get the normal header text.
   *
   * @param appProperty Application properties.
   * @return The normal text for the report header.
   */
  public abstract String getLabelText(AppProperty appProperty);

  /**
   * Get the alternate header text.
   *
   * @param appProp Application properties.
   * @return The alternate text for the report header.
   */
  public abstract String getAltLabelText(AppProperty appProp);

  /**
   * Create the report control.
   *
   * @param appProp Application property.
   * @param dblWid Value passed to the control.
   * @return The created report control.
   */
  public abstract Object createControl(AppProperty appProp, double dblWid);

  /**
   * Create the node for use in the scroll panel.
   *
   * @param appProp Application property.
   * @param dblWid Value passed to the node.
   * @param ctrl The control to display in the node.
   * @return The created report node.
   */
  public abstract Node createNode(AppProperty appProp, double dblWid, Object ctrl);

  /**
   * Calculate the interest on a loan account.
   *
   * @param lnAccount The loan account.
   * @param dblRate The applicable rate.
   * @param lngStart Calculation start date.
   * @param lngEnd Calculation end date.
   * @return The calculated interest.
   */
  public abstract double computeInterest(LoanAccount lnAccount, double dblRate, long lngStart,
                                         long lngEnd);
}
