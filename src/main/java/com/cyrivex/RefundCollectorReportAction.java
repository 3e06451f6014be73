package com.cyrivex;

import com.cyrivex.app.prop.RegistrationManager;

import javafx.event.ActionEvent;

public final class RefundCollectorReportAction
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
      ReportModel rptMod = (ReportModel)(property.get("PROP_RFNDCLCTR_RPT"));

      if (rptMod == null) {
        rptMod = new ReportTotalsPane(property);
        rptMod.prepare();

        // The application property copy of the report model is for transient
        // use only and is removed when the action is finished.
        property.put("PROP_RFNDCLCTR_RPT", rptMod);
      }

      if (rptMod != null) {
        rptMod.reset();
      }

      // Remove the transient report model to allow garbage collection
      property.remove("PROP_RFNDCLCTR_RPT");

      // Request garbage collection
      System.gc();
    }
  }
}
