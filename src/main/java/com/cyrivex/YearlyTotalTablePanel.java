package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Table panel containing yearly category totals.
 * Primary UI component of YearlyTotalsPanel.
 *
 */
public final class YearlyTotalTablePanel extends GenericTable {
  private int[] columnIndexes={0, 1};

  private static int categoryIndex=0;
  private static int amountIndex=1;

  private static final String BUNDLE_KEY="app.16";

  // summary (0) or detail view, switched by the panel's toggle buttons.
  int viewMode=0;

  // if set, display values for all accounts instead of current account.
  boolean includeAllAccounts=false;

  /**
   * Collection of statement accumulations for the current account.
   */
  YearlyTotals statements;

  @Override
  public final String toString() {
    return("YearlyTotalTablePanelFX");
  }

  // use inherited implementation
  @Override
  protected final int[] createColumnDefs() { return(columnIndexes); }


  @Override
  public final boolean isPersistent() { return(true); }

  public YearlyTotalTablePanel(
    AppProperty          appProperty,
    Object               current,
    Object               owner) {
    super(appProperty, current, owner);
  }


  /**
   * Creates the cell factory for the given column.
   */
  private ColumnCellFactory createCellFactory7(int index, TableColumn column, ColumnSpec colDef) {
    return(new YearlyColumnCallback(this, index, column, colDef));
  }


  @Override
  protected final Callback createCellFactory(int index, TableColumn column, ColumnSpec colDef) {
    return(new YearlyColumnCallback(this, index, column, colDef));
  }


  /**
   * @param  owner - table view backed by the model.
   * @return MVC table that updates based on model.
   */
  @Override
  public final TableModel createModel(
    Object               current,
    TableView            owner) {
     return(new YearlyTableData(this, current, owner));
  }

  /**
   * Sets the summary/detail view mode and refreshes the model
   * so that the table contents reflect the change.
   */
  public final void setViewMode(int value) {
    viewMode=value;
    model.refresh();
  }

  /**
   * Return the current state of the summary versus detail toggle button
   * settings.
   */
  public final int reset() { return(viewMode); }

  /**
   * Sets whether totals for all accounts are shown and refreshes the model
   * so that the table contents reflect the change.
   */
  public final void setIncludeAllAccounts(boolean includeAllAccountsTP) {
    this.includeAllAccounts=includeAllAccountsTP;
    model.refresh();
  }

  /**
   * Returns whether totals for all accounts are shown.
   */
  private boolean getScrollPane() { return(includeAllAccounts); }

  /**
   * Set from YearlyTotalsPanel.  Used by the table model when it refreshes
   * its rows.
   */
  public final void setStatements ( YearlyTotals statements ) {
    this.statements = statements;
  }

  /**
   * Builds the chart series for the rows, split into inflows and outflows
   * when the chart property is enabled.
   */
  public final SeriesStore registerWidthList() {
    boolean doInflowsOutflows=((ButtonFactory)appProperty.get(
      "PROP_CHRTFCD")).getEnabled();

    SeriesStore result=new SeriesStore();
    for (int i=0; i< getItemCount(); i++) {
        CategoryTotal2 record=(CategoryTotal2)getItem(i);

        String wedgeSection="";
        double  rawAmount=0;

        if (doInflowsOutflows) {
          if (AppProperty.isNegative(record.getTotal())) {
            wedgeSection="OUTFLOWS:  ";
          } else {
            wedgeSection="INFLOWS:  ";
          }
          rawAmount=Math.abs(record.getTotal());
        } else {
          rawAmount=record.getTotal();
        }

        result.addEntry(
          wedgeSection+getCurrentValue().toString(),
          (record.getCategory() == null)
            ? "CATEGORY MISSING"
            : record.getCategory().toString(),
          rawAmount);

        if (doInflowsOutflows) {
          ArrayList rowLabels=new ArrayList();

            rowLabels.add(
              "OUTFLOWS:  "
              +getCurrentValue().toString());
            rowLabels.add(
              "INFLOWS:  "
              +getCurrentValue().toString());

            result.setKeys(rowLabels);
        }
      }

    return(result);
  }
}
