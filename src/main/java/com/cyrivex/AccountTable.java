/*
 * Shows the shared account list in a table with a single column, index 0, sized to fill the table
 * width. It registers an AccountListObserver on the list, and every model change schedules a
 * TableRefreshTask on the JavaFX application thread. Double-clicking a row runs an
 * AccountPanelOpenTask for the panel stored under "PROP_AP_AP", unless the main frame reports that
 * it is waiting.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountListDataItem;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * A list of all accounts is shown in this table, which attached itself as
 * an observer to the account list.
 *
 */
public final class AccountTable extends GenericTable {

  private static int instanceCount = 0;

  /**
   * Indexes of all columns shown.
   */
  private int[] columnIndexes = new int[] {
      0};

  private final static String BUNDLE_NAME = "bank.12";

  private AccountListDataItem accountList;

  @Override
  protected final int[] createColumnDefs() {
    // Returns the single column index 0, so only one column is defined.
    return columnIndexes;
  }

  public AccountTable(AppProperty property, Object model,
      Object userData) {
    super(property, model, null);

   accountList = (AccountListDataItem)
    property.get("PROP_50_ACCL_DMC_NM");


// With only one column, the constrained policy stretches it to the full table width instead of
// leaving an empty filler column.
table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

    accountList.addListener(new AccountListObserver(this));
    super.registerObserver(true);

  }

  @Override
  protected final void onModelChanged() {
    // Deferred through runLater because JavaFX scene graph changes must happen on the application
    // thread, and a change notification may arrive on another thread.
    Platform.runLater(new TableRefreshTask(this));
  }

  @Override
  public final TableModel createModel(Object model,
      TableView table) {
    return new AccountTableFX(this, model, table);
  }


  @Override
  public final boolean isPersistent() {
    return true;
  }

  @Override
  protected final void setMenuButtonDefault() {
    menuButtonVisible = false;
  }

  private ColumnCellFactory createColumnCallback(
      int columnIndex, TableColumn table, ColumnSpec spec) {
    return new StringCellFactory(this, columnIndex, table, spec);
  }

  @Override
  protected final boolean isDoubleClickEnabled() {
    return true;
  }

  @Override
  protected final void onDoubleClick() {

    BaseFrame baseFrame
        = (BaseFrame) appProperty.get("PROP_FRM_AF");
    // Double-clicks are ignored while the frame is waiting.
    if (baseFrame.isWaiting()) {
      return;
    }


    AccountPanel accountPanel = (AccountPanel)
        appProperty.get("PROP_AP_AP");

    // The panel is only opened once an AccountPanel has been stored under this key.
    if (accountPanel != null) { //refers to account panel
      Platform.runLater(new AccountPanelOpenTask(this, accountPanel));
    }
  }

  @Override
  protected final Callback createCellFactory(int columnIndex,
      TableColumn table, ColumnSpec spec) {
    return new StringCellFactory(this, columnIndex, table, spec);
  }

}
