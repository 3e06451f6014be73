/*
 * Table panel that lists an account's statements. It builds a StatementTableData model, gives each
 * column a StatementCellFactory, refreshes on the JavaFX thread when the model changes, and keeps
 * a balance factor for the current account. A double click switches the main panel to another tab
 * unless the frame is waiting.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

@SuppressWarnings({ "serial", "rawtypes" })
public final class StatementTablePanel
   extends GenericTable {

  private static int COL_YEAR = 0;
  private static int COL_START_DATE = 1;
  private static int COL_END_DATE = 2;
  private static int COL_OPEN_BALANCE = 3;
  private static int COL_NEW_CHARGES = 4;
  private static int COL_PAYMENTS = 5;
  private static int COL_CLOSE_BALANCE = 6;
  private static int COL_TRANSACTIONS = 7;
  private static int COL_UNMATCHED = 8;

  // Holds indices 0 to 7; COL_UNMATCHED is not in the list.
  private int[] columnIndices = {
    COL_YEAR,
    COL_START_DATE,
    COL_END_DATE,
    COL_OPEN_BALANCE,
    COL_NEW_CHARGES,
    COL_PAYMENTS,
    COL_CLOSE_BALANCE,
    COL_TRANSACTIONS,
  };

  private static final String BUNDLE_NAME = "bank.14";
  private String titleKey;
  private String labelKey;
  // Factor applied to the opening and closing balances of the current account
  double balanceScale = 1;

  @Override
  protected final int[] createColumnDefs() {
    return columnIndices;
  }

  public StatementTablePanel(AppProperty prop, Object objArg, Object objArg2) {
    super(prop, null, null);
    HtmlTextUtils.toRgbString(prop.getUserProperty("user.tran.match.color"));
    HtmlTextUtils.toRgbString(prop.getUserProperty("user.tran.no.match.color"));
    registerObserver(true);
  }

  @Override
  protected final void onModelChanged() {
    // Model changes may arrive off the JavaFX application thread. runLater queues the refresh task
    // onto that thread, which is where scene graph updates belong.
    Platform.runLater(new PanelRefreshTask2(this));
  }


  @Override
  public final TableModel createModel(Object o, TableView node) {
    return new StatementTableData(this, o, node);
  }

  @Override
  public final boolean isPersistent() {
    return true;
  }

  private ColumnCellFactory newCellFactory(int sort, TableColumn column, ColumnSpec spec) {
    return new StatementCellFactory(this, sort, column, spec);
  }

  @Override
  public final String toString() {
    return new StringBuilder("StatementTablePanel (displaying ").append(
      ((model == null) ? "" : model.current)).append(
      ")").toString();
  }

  @Override
  protected final boolean isDoubleClickEnabled() {
    return true;
  }

  @Override
  protected final void onDoubleClick() {
    BaseFrame frame = (BaseFrame) appProperty.get("PROP_FRM_AF");
    // If the frame is waiting or the main panel is missing, the double click does nothing;
    // otherwise the tab at index 1 is selected.
    if (frame.isWaiting()) {
      return;
    }
    MainPanel tp = (MainPanel) appProperty.get("PROP_APP_PANEL");
    if (tp == null) {
      return;
    }
    tp.selectTab(1);
  }

  // Reloads the balance factor for the account currently shown
  public final void reset() {
    TableModel model = this.model;
    Account acct = (Account)model.current;
    // Setting the factor to 1 first means a model with no account ends with the neutral factor
    // instead of the previous account's value.
    balanceScale = 1;
    if (acct == null) {
        return;
      }
    balanceScale = OptionsEditor.getBalanceSign(appProperty, acct);
  }
  
  @Override
  protected final Callback createCellFactory(int columnIndex, TableColumn col,ColumnSpec spec) {
    // The column index is passed in the argument that the constructor names sort.
    Callback statementCellFactory = new StatementCellFactory(this, columnIndex, col, spec);
    return statementCellFactory;
  }
}
