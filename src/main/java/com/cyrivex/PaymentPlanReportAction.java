package com.cyrivex;

import javafx.event.ActionEvent;

public final class PaymentPlanReportAction
  extends AbstractAction
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final void perform(ActionEvent ae)
  {
    // Get the report from the application properties, or create a new one
    ReportModel rptMod = (ReportModel)(property.get("PROP_PYTPLN_RPT"));

    if (rptMod == null) {
      rptMod = new PayoutPlanReport(property);
      rptMod.prepare();
    }

    if (rptMod != null) {
      rptMod.reset();
    }

    // Request garbage collection
    System.gc();
  }
}
