/*
 * A wizard dialog that shows the license information on its first page and then one page for each
 * entry in the registration manager's bundled-fields map. The constructor reads the
 * RegistrationManager from the property store under "PROP_LK_LK" and sizes stepCount from that map
 * before calling buildLayout. Every page is an HtmlPage filled with htmlHeader plus generated
 * HTML. Cancelling closes the dialog without asking.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseEntry;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.Iterator;
import java.util.Map;

/**
 * Wizard that shows the license information, followed by one page for each
 * bundled product.
 */
public final class UpgradePage extends WizardDialog implements Displayable {

   private static String propertyKey = "PROP_LD_LD";

   /**
    * Opens HTML, HEAD, STYLE and BODY with a shared stylesheet and closes none of them; callers
    * append body markup straight after it.
    */
   public static final String htmlHeader =
           "<HTML><HEAD>    <STYLE type=\"text/css\">         body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }         h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          p            { margin-top: 12px; }         pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;}         b.menu       { COLOR: green;   FONT-WEIGHT: bold; }         .expired     { COLOR: red; }         .grace_period { COLOR: green; }         .product     { COLOR: black;   FONT-WEIGHT: bold; }         .product_color { COLOR: green;   FONT-WEIGHT: bold; }         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }         .green { COLOR: green;}         .red { COLOR: red;}         .blue { COLOR: blue;}    </STYLE></HEAD><BODY>";
   private static final String appKey = "app.14";
   private static final int START_INDEX = 1;
   private String licenseKey;
   private RegistrationManager licenseInfo;
   private Map productMap;

   @Override
   public final String getTitle5() {
      return appKey;
   }

   public UpgradePage(final AppProperty prop,
                      final FrameworkGUI parent) {

      super(prop, parent);
      // The stored value must be a RegistrationManager; a missing value leaves licenseInfo null,
      // and the next line throws.
      licenseInfo = (RegistrationManager) prop.get("PROP_LK_LK");
      productMap = licenseInfo.getBundledFields();

      // Add step for list of individual products for bundle purchase
      stepCount = START_INDEX + (productMap == null ? 0 : productMap.size());

      showTopPane = true;
      showStepCount = false;
      showBottomPane = false;
      hasSummaryStep = false;
      closeOnEscape = false;
      // stepCount is 1 for the license page plus one per bundled entry. With two entries it is 3
      // and Prev/Next are shown; with a null or empty map it is 1 and they are hidden.
      showPrevNextButtons = (stepCount > 1);
      showFirstLastButtons = false;
      finishLabel = AppProperty.getMessage("Continue");
      showCancelButton = false;
      buildLayout();
   }

   @Override
   public final void showDialog() {
      super.showDialog();
   }

   @Override
   public final void buildLayout() {
      super.buildLayout();
      buttonBar4.setStyle("-fx-background-color: WHITE;");
      pageStack.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");
      applyButtonStyles();
   }

   @Override
   protected final void createSteps() {
      wizardTitle = appProperty.formatLocalized(appKey, "title", new String[]{AppProperty.getAppProperty("ap5")});

      // Give the top panel a white background
      commonPane.setStyle("-fx-background-color: WHITE;");

      // Add page header
      HtmlPage hb1 = new HtmlPage(appProperty, this, false);
      // If the header resource cannot be loaded, for example when it is missing and loadPage
      // throws, a fixed "License Upgrade" heading is shown instead.
      try {
         hb1.loadPage("welcomeheader.html");
      } catch (Exception ex) {
         hb1.loadContent3("<HTML><H1>License Upgrade</H1>");
      }
      hb1.setPageWidth(700);
      hb1.setPageHeight(60);
      commonPane.getChildren().add(hb1);



      HtmlPage hb2 = new HtmlPage(appProperty, this, true);
      // Page 0 holds the generated license summary.
      hb2.loadContent3(htmlHeader + HtmlTextUtils.buildLicenseInfo(appProperty));
      pages[0] = hb2;

      //Iterate over each bundle product
      int p = 1;
      // Product pages start at index 1, right after the license page, and follow the key order of
      // the map's own iteration.
      Iterator productEntries = productMap.keySet().iterator();
      while (productEntries.hasNext()) {
         // Each value must be a LicenseEntry; its main value becomes the page body.
         LicenseEntry entry = (LicenseEntry) productMap.get(productEntries.next());
         HtmlPage ld1 = new HtmlPage(appProperty, this, true);
         ld1.loadContent3(htmlHeader + entry.getMainValue());
         pages[p++] = ld1;
      }

   }

   @Override
   protected final void promptCancel() {
      // There is no cancel button on this wizard; any cancel request closes it directly without a
      // confirmation prompt.
      closeDialog();
   }
}
