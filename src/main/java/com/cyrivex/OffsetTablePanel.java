package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Offset tab of the interest check report: per interest period the interest
 * before the offset, the interest of the offset accounts, the part of it used
 * to reduce the loan interest and the interest after the offset.
 */
public final class OffsetTablePanel extends ToleranceColorChart
{
   private static int COL_DATE = 0;
   private static int COL_DESC = 1;
   private static int COL_START_DATE = 2;
   private static int COL_END_DATE = 3;
   private static int COL_DAYS = 4;
   private static int COL_INTEREST = 5;
   private static int COL_OFFSET_INTEREST = 6;
   private static int COL_OFFSET_USED = 7;
   private static int COL_TOTAL_INTEREST = 8;
   private int[] visibleColumns =
   {
      COL_DATE,
      COL_DESC,
      COL_START_DATE,
      COL_END_DATE,
      COL_DAYS,
      COL_INTEREST,
      COL_OFFSET_INTEREST,
      COL_OFFSET_USED,
      COL_TOTAL_INTEREST };
   static String resourcePrefix = InterestTablePanel.resourcePrefix;
   /** the report whose transactions are edited from this tab */
   ReportPanel report;
   /** ALRF */
   AdvancedLoanReportHelper advisor;
   /** colour of the offset account amounts */
   String offsetColor;

  @Override
  protected final int[] createColumnDefs()
  {
     return visibleColumns;
  }

   public OffsetTablePanel(final AppProperty p, final double tolerance, final Object m)
   {
      super(p, tolerance);
      report = (ReportPanel) m;
      offsetColor = HtmlTextUtils.toRgbString(p.getUserProperty("user.offset.account.color"));

      if ((advisor = (AdvancedLoanReportHelper) p.get("PROP_ADVLNRPTFCD")) == null)
         throw (new RuntimeException("COTPnl.cnstr aLRF null"));
   }

   @Override
   public final TableModel createModel(final Object list, TableView table)
   {
      return (new OffsetColumnModel(this, list, table));
   }

   @Override
   protected final TransactionOrder createKeyMapper()
   {
      return (new ChartKeyConverter(this));
   }

  @Override
  public final boolean isPersistent()
  {
   // all instances of this class are persistent
    return (true);
  }

  /** a double-click edits the transaction of the selected row */
  @Override
  protected final boolean isDoubleClickEnabled() {return (true);}

  @Override
  protected final void onDoubleClick()
  {
     LoanWorkbook lwb = (LoanWorkbook) appProperty.get("PROP_FRM_AF");

     if (lwb.isWaiting()) return;

     if (advisor.isVisible())
        report.onTransactionChanged(getSelectedItem());
  }

  @Override
  public final String toString() {return ("COTPnlFX");}

@Override
protected final Callback createCellFactory(final int index, TableColumn column, final ColumnSpec spec)
{
   return(new OffsetCellFactory(this, index, column, spec));
}
}
