package com.cyrivex;

import javafx.event.ActionEvent;

public final class BalanceCheckReportAction
  extends AbstractAction
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final void perform(ActionEvent ae)
  {
    // Get the report from the application properties, or create a new one
    ReportModel rptMod = (ReportModel)(property.get("PROP_BALCHK_RPT"));

    if (rptMod == null) {
      rptMod = new BalanceCheckReportPanel(property);
      rptMod.prepare();

      // The application property copy of the report model is for transient use only and
      // is removed when the action is finished.
      property.put("PROP_BALCHK_RPT", rptMod);
    }

    if (rptMod != null) {
      rptMod.setParameter(getLabel(ae), ae.getSource());
    }

    // Remove the transient report model to allow garbage collection
    property.remove("PROP_BALCHK_RPT");

    // Request garbage collection
    System.gc();
  }
}
