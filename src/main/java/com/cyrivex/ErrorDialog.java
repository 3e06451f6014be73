/*
 * Shows error details as a single-page wizard dialog with an HTML header and a styled HTML body,
 * and can copy a plain-text form of the details to the system clipboard. The constructor sets the
 * inherited WizardDialog flags and button labels and then calls buildLayout. createSteps fills
 * commonPane with a header page and puts the details page in pages[0]. finish either copies the
 * details or defers to the superclass, depending on the flag chosen in the constructor.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;

public final class ErrorDialog extends WizardDialog implements Displayable 
{
   // ==============================================================================================
   // Class Fields
   // ==============================================================================================

   static private String editionKey = "PROP_ED_ED";
   
   /**
    * Plain form of the error, used only for the clipboard; detailsHtml is what the page displays.
    */
   private String details;

   /**
    * Set once in the constructor; decides which branch finish takes.
    */
   private boolean copyToClipboard;
   
   /**
    * Head and opening BODY tag, prepended directly to detailsHtml in createSteps.
    */
   private static String STYLE_HTML = "<HTML>"
         + "<HEAD>"
         + "    <STYLE type=\"text/css\"> "
         + "        body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} "
         + "         h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  } "
         + "        h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } "
         + "        h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } "
         + "        h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} "
         + " "
         + "        p            { margin-top: 12px; } "
         + "        pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;} "
         + "        b.menu       { COLOR: green;   FONT-WEIGHT: bold; } "
         + "        .expired     { COLOR: red; } "
         + "        .grace_period { COLOR: green; } "
         + "        .product     { COLOR: black;   FONT-WEIGHT: bold; } "
         + "        .product_color { COLOR: green;   FONT-WEIGHT: bold; } "
         + "        .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; } "
         + "        .green { COLOR: green;} "
         + "        .red { COLOR: red;} "
         + "        .blue { COLOR: blue;}"
         + "    </STYLE>"
         + "</HEAD>"
         + "<BODY>";

   /**
    * Returned as the title and used as the prefix for localized messages.
    */
   private static final String appId   = "app.9";

   private static final int PLAIN_FLAG = 1;

   // ==============================================================================================
   // Instance Fields
   // ==============================================================================================
   
   private String detailsHtml;

    @Override
    public final String getTitle5()
    {
        return appId;
    }

   // ==============================================================================================
   // Constructors
   // ==============================================================================================

  
   /**
    * Shows a clipboard button only if bShowClipboard is set.
    */
   public ErrorDialog(final AppProperty appProperty, final FrameworkGUI parent, final boolean bShowClipboard, final String detailsHtml, final String details)
   {
      super(appProperty, parent);
      this.detailsHtml = detailsHtml;
      this.details = details;
      // One step with no step count, bottom pane or navigation buttons; Escape does not close the
      // dialog.
      this.stepCount = 1;
      this.showTopPane = true;
      this.showStepCount = false;
      this.showBottomPane = false;
      this.hasSummaryStep = false;
      this.showPrevNextButtons = false;
      this.showFirstLastButtons = false;
      this.closeOnEscape = false;
      
      // Each label starts as a message key; the localized text replaces it only when getMessage
      // returns something non-empty, otherwise the key itself is shown.
      if (bShowClipboard)
      {
         finishLabel = "Clipboard";
         if (!"".equals(AppProperty.getMessage(finishLabel)))
         {
            finishLabel = AppProperty.getMessage(finishLabel);
         }
         cancelLabel = "Exit";
         if (!"".equals(AppProperty.getMessage(cancelLabel)))
         {
            cancelLabel = AppProperty.getMessage(cancelLabel);
         }
         copyToClipboard = true;
      }
      else
      {
         // Without the clipboard option only a Continue button remains, since the cancel button is
         // hidden.
         this.showCancelButton = false;
         finishLabel = "Continue";
         if (!"".equals(AppProperty.getMessage(finishLabel)))
         {
            finishLabel = AppProperty.getMessage(finishLabel);
         }
         copyToClipboard = false;
      }

      this.buildLayout();
   }

  
    @Override
    public final void showDialog()
    {
        super.showDialog();    
    }

    
    @Override
    public final void buildLayout() {
        super.buildLayout();
        this.buttonBar4.setStyle("-fx-background-color: WHITE;");
        this.pageStack.setStyle("-fx-background-color: WHITE;");
        applyButtonStyles();
    }

   // ==============================================================================================
   // Non Public Methods
   // ==============================================================================================

   @Override
   protected final void createSteps()
   {
      final String STYLE4_STYLE = "-fx-background-color: WHITE; -fx-border-color:lightgrey;";
      // The localized title takes one argument from the ap5 application property; an empty result
      // falls back to "Error".
      wizardTitle = this.appProperty.formatLocalized(appId, "title", new String[]
      {
         AppProperty.getAppProperty("ap5")
      });
      if ("".equals(wizardTitle)) {
          wizardTitle = "Error";
      }
      this.commonPane.setStyle("-fx-background-color: WHITE;");
      final HtmlPage headerPage = new HtmlPage(this.appProperty, this, false);
      // Any failure loading the header file is replaced by an inline "Fatal Error" heading, so the
      // dialog still renders a header.
      try
      {
          headerPage.loadPage("welcomeheader.html");
      }
      catch (Exception e)
      {
          headerPage.loadContent3("<HTML><H1>Fatal Error</H1>");
      }
      // Header is fixed at 700 by 60.
      headerPage.setPageWidth(700);
      headerPage.setPageHeight(60);
      this.commonPane.getChildren().add(headerPage);
      final HtmlPage page = new HtmlPage(this.appProperty, this, true);
      // A null detailsHtml is concatenated as the text "null".
      page.loadContent3(STYLE_HTML + this.detailsHtml);
      // The only step, matching stepCount 1.
      pages[0] = page;
      page.setStyle(STYLE4_STYLE);
   }

   
    @Override
    protected final void promptCancel() {
        // Closes at once with no confirmation prompt.
        closeDialog();
    }

    
   @Override
   protected final void finish()
   {
      if (this.copyToClipboard)
      {
         // The plain text is built from details by PluralFormatter.toPlainText and set as the
         // clipboard's only content.
         final Map dataMap = new HashMap();
         dataMap.put(DataFormat.PLAIN_TEXT, PluralFormatter.toPlainText(this.details, true));
         Clipboard.getSystemClipboard().setContent(dataMap);

         String infomsg = "The error details have been copied to the clipboard.";
         String infotitle = "Clipboard updated.";
         // Both message and title are replaced only when the copy.clipboard message exists, so a
         // missing title message yields an empty title.
         if (!"".equals(AppProperty.getPrefixedMessage(appId, "copy.clipboard")))
         {
            infomsg = AppProperty.getPrefixedMessage(appId, "copy.clipboard");
            infotitle = AppProperty.getPrefixedMessage(appId, "copy.clipboard.title");
         }

         // This branch never calls super.finish, so after copying the dialog stays open for
         // another copy or Exit.
         UpdateChecker.showMessage(this.appProperty, this, infomsg, infotitle, 3);
      }
      else
      {
         super.finish();
      }
   }

} // end class
