/*
 * Interest table panel. It supplies its base class with the column model, cell factories and key
 * mapper, and picks the error and no-error icons. Clicks queue DeferredValidation (single) or
 * DeferredRefresh (double) on the JavaFX thread. Those runnables call back into getScrollPane for
 * cell messages and updateDailyInterestStatus for the column 9 action. Construction needs an
 * advisor under "PROP_ADVLNRPTFCD".
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class InterestTablePanel extends ToleranceColorChart
{
   /**
    * Column indexes match the spec order in InterestColumnModel. COL_MOVEMENT and COL_NOTE are
    * left out of visibleColumns, which createColumnDefs returns.
    */
   private static int COL_DATE = 0;
   private static int COL_DESC = 1;
   private static int COL_START_DATE = 2;
   private static int COL_END_DATE = 3;
   private static int COL_DAYS = 4;
   private static int COL_ADJ_AMOUNT = 5;
   private static int COL_ADJ_ESTIMATE = 6;
   private static int COL_MOVEMENT = 7;
   private static int COL_ERROR = 8;
   private static int COL_NOTE = 9;
   private int[] visibleColumns =
   {
      COL_DATE,
      COL_DESC,
      COL_START_DATE,
      COL_END_DATE,
      COL_DAYS,
      COL_ADJ_AMOUNT,
      COL_ADJ_ESTIMATE,
      COL_ERROR };
   /**
    * Prefix for the resource keys this panel and its model read, such as "col.date" and
    * "err.missing.title".
    */
   static String resourcePrefix = "lnn.9";
   /**
    * Receives the selected row from DeferredRefresh after a double-click.
    */
   ReportPanel model2;
   /** ALRF */
   AdvancedLoanReportHelper advisor;

  @Override
  protected final int[] createColumnDefs()
  {
     return visibleColumns;
  }

   public InterestTablePanel(final AppProperty p, final double tolerance, final Object m)
   {
      super(p, tolerance);
      model2 = (ReportPanel) m;

      // If the property is absent, construction throws a RuntimeException, so it must be set
      // before any panel is created.
      if ((advisor = (AdvancedLoanReportHelper) p.get("PROP_ADVLNRPTFCD")) == null)
         throw (new RuntimeException("CITPnl.cnstr aLRF null"));
   }

   @Override
   public final TableModel createModel(final Object list, TableView table)
   {
      return (new InterestColumnModel(this, list, table));
   }

   @Override
   protected final TransactionOrder createKeyMapper()
   {
      return (new ChartKeyConverter(this));
   }

   @Override
   protected final void registerWidthList()
   {
      // Undercharge, overcharge and error states all share the error icon and text; only the equal
      // state gets the darker no-error icon.
      currentUnderchargeIcon = errorIcon;
      currentUnderchargeText = errorText;
      currentOverchargeIcon = errorIcon;
      currentOverchargeText = errorText;
      currentEqualIcon = noErrorIconDarker;
      currentEqualText = noErrorText;
      currentErrorIcon = errorIcon;
      currentErrorText = errorText;
   }

   private ColumnCellFactory newInterestColumnFactory(final int index, TableColumn column, final ColumnSpec spec)
   {
      return (new InterestCellFactory(this, index, column, spec));
   }

  @Override
  public final boolean isPersistent()
  {
   // all instances of this class are persistent
    return (true);
  }

  /** used to enable actions to be attached to double-clicks */
  @Override
  protected final boolean isDoubleClickEnabled() {return (true);};
  @Override
  protected final void onSingleClick()
  {
     // Queued with runLater, so the check runs after the current click event has been handled.
     Platform.runLater(new DeferredValidation(this));
  }

  @Override
  protected final void onDoubleClick()
  {
     Platform.runLater(new DeferredRefresh(this));
  }

  /**
   *
   * @return true if an error or details message was shown for the selected cell
   */
  boolean getScrollPane()
  {
     // Checks in order. Column 5 with an override shows the missing-data message with the row's
     // error text and a help button. Column 8 outside tolerance shows "Interest Error" with the
     // notes and the same button. Column 8 with non-empty notes shows "Interest Details". Anything
     // else, such as column 5 without an override, returns false. For columns 5 and 8 a row must
     // be selected, or the first row call throws.
     Button button;
     LoanDateBalance ldb = (LoanDateBalance) getSelectedItem();
     int column;

     if  (((column = getSelectedColumn()) == 5)
     &&   (ldb.hasOverride()))
     {
       button = MessageDialog.createButton(appProperty, "View Help Topic Now", "interest-reconciliation-errors.html");
       MessageDialog.showWithButton
        (
           appProperty
        ,  AppProperty.getPrefixedMessage(resourcePrefix, "err.missing.title")
        ,  appProperty.formatLocalized
           (
              resourcePrefix
           ,  "err.missing.txt"
           ,  new String[]{ldb.getErrorText()}
           )
        ,  button
        );

       return (true);
     }
     else
     if  ((column == 8)
     &&   (ldb.isOutOfTolerance(tolerance)))
     {
       button = MessageDialog.createButton(appProperty, "View Help Topic Now", "interest-reconciliation-errors.html");
        MessageDialog.showWithButton
        (
           appProperty
        , "Interest Error"
        ,  ldb.getNotes()
        ,  button
        );

       return (true);
     }
     else
     if  (   (column == 8)
         &&  (ldb.getNotes() != null)
         &&  (!"".equals(ldb.getNotes())))
     {
       MessageDialog.showMessage(appProperty, "Interest Details", ldb.getNotes());
       return (true);
     }
     return (false);
  }

  /** <pre>
   *  runs the daily interest action for the selected row.
   *
   * </pre>
   */
  void updateDailyInterestStatus()
  {
     // The main window is fetched only for its action registry. The selected row is then handed to
     // the "APA_DLYINTRSTA" action.
     MainWindowController mw = (MainWindowController) appProperty.getRequiredProperty("LINTCHTBLPNL.rnDlyIntRpt.mdbclk", "PROP_MS_AMS");
     ActionInitializer action = mw.getRegistry().getAction("APA_DLYINTRSTA");
     appProperty.runAction(action, getSelectedItem(), "DTE");
  }
  
  @Override
  public final String toString() {return ("ICTPnlFX");}

/**
 * Every column's cells come from an InterestCellFactory, which produces the InterestTableCell
 * rendering above.
 */
@Override
protected final Callback createCellFactory(final int index, TableColumn column, final ColumnSpec spec)
{
   return(new InterestCellFactory(this, index, column, spec));
}
}
