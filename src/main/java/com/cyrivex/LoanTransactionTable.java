package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanTransaction;
import com.cyrivex.loan.data.account.LoanTransactionBalances;
import com.cyrivex.loan.data.account.LoanTransactionUtils;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * This is the UI for the Loan Transactions table for
 * this application. The Loan Transactions table shows
 * the transactions of the picked statement.
 */
public final class LoanTransactionTable extends GenericTable {

  private static int colDate = 0;
  private static int colType = 1;
  private static int colDescription = 2;
  private static int colAmount = 3;
  private static int colBalance = 4;
  private static int colMatch = 5;
  private static int colCategory = 6;

  private int visibleColumns[] = new int[]{colDate, colDescription,colAmount, colBalance, colMatch, colCategory };

  /** Message catalog for base loan bundle. */
  private static final String bundleId = "lnn.4";

  CategoryManager categoryType;
  private AdvancedLoanReportHelper loanReportFormat;
  TransactionMatchColumnFactory categoryEditor;

  LoanTransactionBalances transactionValidator;

  private String prefix;
  private String caption;

  String interestColor;
  String balanceColor;
  private String pendingText;

  @Override
  protected final int[] createColumnDefs() { return visibleColumns; }

  /** Creates a loan transactions table. */
  public LoanTransactionTable(AppProperty property, Object account, Object iCancel) {
    super(property, account, iCancel);

    // Read the transaction color properties.
    HtmlTextUtils.toRgbString(
        property.getUserProperty("user.tran.match.color"));

    HtmlTextUtils.toRgbString(
        property.getUserProperty("user.tran.no.match.color"));

    interestColor = HtmlTextUtils.toRgbString(property.getUserProperty("user.int.tran.color"));
    balanceColor = HtmlTextUtils.toRgbString(property.getUserProperty("user.bal.tran.color"));

    ensureInitialized();
    loanReportFormat = (AdvancedLoanReportHelper) property.get("PROP_ADVLNRPTFCD");
    if (loanReportFormat == null) {
      throw new RuntimeException("CBTP.cnstr aLRF null");
    }

    registerObserver(true);

    table.setEditable(true);
  }

  /** Called when the model's statement has changed. */
  @Override
  protected final void onModelChanged() {
    reset();
  }

  /** Refresh the loan transactions table. */
  final void reset() {
    transactionValidator.setPeriod((Period) model.current);

    Platform.runLater(new RefreshTableTask(this));
  }

  private static synchronized void ensureInitialized() {
  }

  /** Looks up the category manager if it is not set yet. */
  @Override
  protected final void onInit() {
    if (categoryType == null) {
      categoryType = (CategoryManager) appProperty.get("PROP_21_CTGL_DMC_NM");
    }
  }

  /**
   * Create a transaction table data model.
   *
   * @param    acct   the current transaction account.
   * @param    tab    the table view.
   *
   * @return   a new model for the loan transactions table.
   */
  @Override
  public final TableModel createModel(final Object acct, final TableView tab) {
    return new TransactionTableData2(this, acct, tab);
  }

  /**
   * Returns true for this table.
   */
  @Override
  public final boolean isPersistent() {
    return true;
  }

  /**
   * Create the table cell renderer for a specified column.
   *
   * @param    col    the column number.
   * @param    tc     the JavaFX TableColumn.
   * @param    spec   table column specification.
   * @return   the Callback for generating TableCells.
   */
  @Override
  protected final Callback createCellFactory(int col, TableColumn tc, ColumnSpec spec) {
    if (col == colType) {
      return new TransactionMatchColumnFactory(appProperty, col, tc, spec, LoanTransactionUtils.getSortOrderCache());
    } else if (col == colCategory) {
      categoryEditor = new TransactionMatchColumnFactory(appProperty, col, tc, spec, categoryType.getCategoryList().toArray());
      categoryType.addListener(new CategoryListObserver(this));
      return categoryEditor;
    }
    return new LoanTransactionCellFactory(this, col, tc, spec);
  }

  /**
   * Create the column edit handler.
   *
   * @param    col    the column number.
   * @return   event handler for column edits.
   */
  @Override
  protected final EventHandler createEditHandler(int col) {
    if (col == colType) {
      return new LoanSortOrderEditHandler(this);
    } else if (col == colCategory) {
      return new LoanCategoryEditHandler(this);
    }
    return null;
  }

  /** Starts editing the selected type or category cell. */
  @Override
  protected final void onSingleClick() {

    ObservableList list = table.getSelectionModel().getSelectedCells();
    if (list.size() == 0) return;

    TablePosition cell = (TablePosition) list.get(0);
    int col = cell.getColumn();
    if ((col == colCategory || col == colType)
        && columns[col].isEditable()) {
      table.edit(getSelectedIndex2(), columns[col]);
    }
  }

  /** Let this table work with double-click actions. */
  @Override
  protected final boolean isDoubleClickEnabled() {
    return true;
  }

  /** Handles a double click on the selected transaction. */
  @Override
  protected final void onDoubleClick() {

    // If we're busy, then don't do anything.
    LoanWorkbook workbook = (LoanWorkbook) appProperty.get("PROP_FRM_AF");
    if (workbook.isWaiting()) return;

    // Get the selected cell. If there is none, just exit.
    ObservableList list = table.getSelectionModel().getSelectedCells();
    if (list.size() == 0) return;
    TablePosition cell = (TablePosition) list.get(0);
    int col = cell.getColumn();

    // Check if the context is on the matched/reconcile column.
    if (loanReportFormat.isVisible() && col == colMatch) {

      // Get the transaction to check.
      LoanTransaction t = (LoanTransaction) getSelectedItem();

      // If the transaction is not reconciled, stop here.
      if (!transactionValidator.isReconciled(t)) {
        appProperty.get("PROP_MS_AMS");
        return;
      }
    }

    LoanTransactionPanel2 ltp = (LoanTransactionPanel2) appProperty.get("PROP_LTP_LTP");

    if (ltp != null) {
      Platform.runLater(new LoanPropertyRefreshTask(this, ltp));
    }
  }


}
