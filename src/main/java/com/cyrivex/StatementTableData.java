/*
 * Table model for one account's statements. The constructor defines nine columns and links the
 * sort order to the user options. setCurrent switches the account shown and moves its period list
 * observer, refresh loads that account's statement list as rows, and getColumnFactory supplies a
 * value factory for each column. The column positions here must match the column numbers used by
 * StatementCellFactory and StatementTablePanel.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn.SortType;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class StatementTableData
  extends TableModel {

  UserOptions options;
  final StatementTablePanel panel;

  @Override
  public final String toString() {
    return new StringBuilder("StatementTableData (displaying ").append(
      current).append(
      ")").toString();
  }

  public StatementTableData(StatementTablePanel tp, Object objArg, TableView table) {
    super(tp, table);
    panel = tp;
    String prefix = ColumnSpec.widthKey(tp.appProperty, "bank.14");
    // A stored setting of 1 selects ascending and any other value selects descending; only the
    // year and start date specs receive this direction.
    SortType sort = (tp.appProperty.getUserInt("user.statement.sort.order") == 1)?SortType.ASCENDING:SortType.DESCENDING;
    options = UserOptions.getInstance(panel.appProperty);
    
    // Later option changes reapply the sort through SortOrderObserver.
    options.addObserver(new SortOrderObserver(this));
    
    // Each width is chosen by appProperty.valueFor from three candidates, and the order of the
    // entries fixes the column indices 0 to 8.
    ColumnSpec[] specs = new ColumnSpec[] {
    	new ColumnSpec(prefix + "col.year",  AppProperty.getPrefixedMessage("bank.14", "col.year"), tp.appProperty.valueFor(new double[]{64, 64, 52}), 22, sort, true),
        new ColumnSpec(prefix + "col.start.date",  AppProperty.getPrefixedMessage("bank.14", "col.start.date"), tp.appProperty.valueFor(new double[]{112, 112, 95}), 85, 22, sort, true),
        new ColumnSpec(prefix + "col.end.date",  AppProperty.getPrefixedMessage("bank.14", "col.end.date"), tp.appProperty.valueFor(new double[]{106, 106, 95}), 85, 22, true),
        new ColumnSpec(prefix + "col.open.bal", AppProperty.getPrefixedMessage("bank.14", "col.open.bal"), tp.appProperty.valueFor(new double[]{141, 141, 122}), 21, true),
        new ColumnSpec(prefix + "col.new.charge",  AppProperty.getPrefixedMessage("bank.14", "col.new.charge"), tp.appProperty.valueFor(new double[]{102, 102, 88}), 90, 21, true),
        new ColumnSpec(prefix + "col.payment.refund",  AppProperty.getPrefixedMessage("bank.14", "col.payment.refund"), tp.appProperty.valueFor(new double[]{112, 112, 104}), 90, 21, true),
        new ColumnSpec(prefix + "col.close.bal", AppProperty.getPrefixedMessage("bank.14", "col.close.bal"), tp.appProperty.valueFor(new double[]{128, 128, 115}), 21, true),
        new ColumnSpec(prefix + "col.tran", AppProperty.getPrefixedMessage("bank.14", "col.tran"), tp.appProperty.valueFor(new double[]{100, 98, 40}), 110, 22, true),
        new ColumnSpec(prefix + "col.unmatched", AppProperty.getPrefixedMessage("bank.14", "col.unmatched"), tp.appProperty.valueFor(new double[]{100, 92, 47}), 22, true, false),
    };
    setColumnDefs(new Vector<ColumnSpec>(Arrays.asList(specs)));
  }

  private void initOptions() {
    options = UserOptions.getInstance(panel.appProperty);
    options.addObserver(new SortOrderObserver(this));
  }

  @Override
  public final void setCurrent(Object obj) {
    // Move the period list listener from the previous account to the new one
    if (current != null) {
      ((Account) current).getMonitor().removeKeyObserver("PERIOD_LIST", getObserver());
    }
    // panel.reset runs after current is assigned, so it reads the balance factor from the new
    // account; a null account leaves the factor at 1.
    current = obj;
    panel.reset();
    if (current != null) {
      ((Account) current).getMonitor().addKeyObserver("PERIOD_LIST", getObserver());
    }
  }
  
  @Override
  public final void refresh() {
    if (current == null) {
      // With no account, an empty row list clears the table instead of keeping the previous
      // account's statements.
      setRows(FXCollections.observableArrayList(new ArrayList()));
    } else {
      setRows(FXCollections.observableArrayList(((Account) current).getStatementList()));
    }
  }




  @Override
  public final Callback getColumnFactory(int columnIndex) {
    // Indices 0 to 8 follow the spec order in the constructor; any other index gets null.
    switch (columnIndex) {
    	case 0:
    		return new YearValueFactory(this);
    	case 1:
    		return new StartDateValueFactory3(this);
    	case 2:
    		return new EndDateValueFactory3(this);
    	case 3:
    		return new OpeningBalanceValueFactory            (this);
    	case 4:
    		return new NewChargesValueFactory                (this);
    	case 5:
    		return new PaymentsValueFactory                  (this);
    	case 6:
    		return new ClosingBalanceValueFactory            (this);
    	case 7:
    		return new EventsCountValueFactory               (this);
    	case 8:
    		return new UnmatchedColumnValueFactory           (this);
    	default:
    		return null;
    }
  }
}
