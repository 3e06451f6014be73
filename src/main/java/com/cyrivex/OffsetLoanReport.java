package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

/**
 * Loan report for offset linked accounts.
 */
public abstract class OffsetLoanReport
  extends AccountReportPane
{
  /** Resource bundle */
  private static final String resourceGroup = "lnn.8";

  /**
   * Base class constructor.
   *
   * @param ap Application property master.
   * @param scrGroup The screen group.
   */
  public OffsetLoanReport(AppProperty ap, String scrGroup)
  {
    super(ap, scrGroup);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isValid()
  {
    // Reject an offset account unless this report allows offset accounts
    LoanAccount accOff = (LoanAccount)(getAccount());
    if (accOff.isOffsetAccount() && !isOffsetAllowed()) {
      if (accOff.getOffsetMasterAccount() == null) {
        UpdateChecker.showMessage(appProperty, controller, 0,
                                        AppProperty.getPrefixedMessage(resourceGroup,
                                                                   "no.master.account"),
                                        AppProperty.getPrefixedMessage(resourceGroup,
                                                                   "no.master.account.title"));
      } else {
        UpdateChecker.showMessage(appProperty, controller, 0,
                                        AppProperty.getPrefixedMessage(resourceGroup,
                                                                   "switch.account"),
                                        AppProperty.getPrefixedMessage(resourceGroup,
                                                                   "switch.account.title"));
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Flag indicating whether the report may be used with an offset account.
   * @return Offset allowed flag.
   */
  protected boolean isOffsetAllowed()
  {
    return true;
  }

}
