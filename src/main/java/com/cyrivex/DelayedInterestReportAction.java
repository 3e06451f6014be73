package com.cyrivex;

import com.cyrivex.app.prop.RegistrationManager;

import javafx.event.ActionEvent;

public final class DelayedInterestReportAction
  extends AbstractAction
{

  /**
   * {@inheritDoc}
   */
  @Override
  public final void perform(ActionEvent ae)
  {
    // Get the registration information
    RegistrationManager objLck = (RegistrationManager)property
                                                        .get("PROP_LK_LK");

    // Disable the report if the bundled limit applies and display a message
    if (objLck != null
        && (objLck.isEvaluation() && objLck.isBundledLimited())) {
      MessageDialog.showWithLabel(property, "Full Version Required",
                                  "This report is only available in the "
                                    + "<b>Full Version</b> of the software.<br>"
                                    + "<br>You are currently using the "
                                    + "<b>Trial Version</b>.",
                                  property.getButtonText(0));
    } else {
      // Get the report from the application properties, or create a new one
      ReportModel rptMod = (ReportModel)(property.get("PROP_DLYINT_RPT"));

      if (rptMod == null) {
        rptMod = new LoanInterestSummaryPanel(property);
        rptMod.prepare();
      }

      if (rptMod != null) {
        rptMod.setParameter(getLabel(ae), ae.getSource());
      }

      // Request garbage collection
      System.gc();
    }
  }

}
