package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.matching.CrossPeriodMatching;

/**
 * The StandardLoanWorkbook is the default Loan Accounts workbook frame.
 */
public final class StandardLoanWorkbook extends LoanWorkbook
{
  /**
   * Create the workbook frame and build its components.
   * @param inName unique name for this instance 
   * @param ut Toolkit
   * @param fw FrameworkGUI
   */
   public StandardLoanWorkbook(String inName,  UiToolkit ut, FrameworkGUI fw)
   {
      super(inName, ut, fw);
      try
      {
         start();   // build all our panels and components
      }
      catch (Exception e)
      {  // report the error
         if ( progressWindow != null )
         {
            progressWindow.close();
         }  
         {
            if ( "".equals(property.formatLocalized(
                  "app.0", 
                  AppProperty.getAppProperty("fe27"), 
                  new String[]{AppProperty.getAppProperty("ap5"), e.toString()}
                  )) )
            {
               ErrorReporter.showFatalError(
                  gui, 
                  property, 
                  e, 
                  true
                  );
            }
            else
            {
               try
               {
                  ErrorReporter.showReportableError(
                        gui, 
                        property, 
                        property.formatLocalized("app.0", AppProperty.getAppProperty("fe27"), new String[]{AppProperty.getAppProperty("ap5"), e.toString()}), 
                        e,
                        AppProperty.getAppProperty("ap5"),
                        true
                        );
               }
               catch (Exception e2)
               {
                  throw FrameRuntimeException.wrap("sUE.fld rethrw", e);
               }
            }
         }
      }
   }
   
    /**
     * Register all the format codes that are used in this AppFrame.
     * @param panel AppProperty to register them in
     */
   @Override
   public final void configure(AppProperty panel)
   {
      panel.put("PROP_AOMDEFCD", new ReleaseOptionsEmpty());
      panel.put("PROP_ATMTCHNGXTRFCD", new CrossPeriodMatching());
      panel.put("PROP_RPTFCD", new PermissiveFilter());
      panel.put("PROP_PLNNGRPTFCD", new LoanWizardFactory());
      panel.put("PROP_ADVLNRPTFCD", new AdvancedLoanHelper());
      panel.put("PROP_OFSTACFCD", new DefaultOffsetCalculator());
      panel.put("PROP_PRNTPRVFCD", new ReportPreviewType());
      panel.put("PROP_CHRTFCD", new PlainSettings(false));
      panel.put("PROP_CTGRPTFCD", new SelectedAccountsScope());
   }
}
