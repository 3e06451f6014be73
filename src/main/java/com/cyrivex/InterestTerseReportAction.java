package com.cyrivex;

import javafx.event.ActionEvent;

public final class InterestTerseReportAction
  extends AbstractAction
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final void perform(ActionEvent ae)
  {
    // Get the report from the application properties, or create a new one
    ReportModel rptMod = (ReportModel)(property.get("PROP_INTRTERSE_RPT"));

    if (rptMod == null) {
      rptMod = new TerseInterestRatePanel(property);
      rptMod.prepare();
    }

    if (rptMod != null) {
      rptMod.reset();
    }

    // Request garbage collection
    System.gc();
  }
}
