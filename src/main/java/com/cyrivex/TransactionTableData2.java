/*
 * Table model behind the loan transaction table for one loan statement. The constructor installs
 * the panel's balance validator, listens for user-option changes and defines seven columns.
 * getColumnFactory maps each column index to its value factory. setCurrent moves this model's
 * observer from the previous statement to the new one, and refresh rebuilds the rows from the
 * current statement's transaction list.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransactionBalances;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class TransactionTableData2 extends TableModel {
    private UserOptions model;
	/**
	 * The panel this model fills. TransactionTableObserver calls refreshColumns on it.
	 */
	final LoanTransactionTable panel;

    @Override
    public String toString() {
        // Reports the statement currently shown, or null.
        return("TransactionTableData (displaying " + current + ")");
    }

    public TransactionTableData2(LoanTransactionTable loanTXTPanel, Object owner, TableView table) {
		super(loanTXTPanel, table);
		panel = loanTXTPanel;

		// Cells read this validator through the panel to mark unreconciled balances red, so it is
		// set before any row is drawn.
		panel.transactionValidator = new LoanTransactionBalances();
        model = UserOptions.getInstance(panel.appProperty);
        // Any change in user options triggers a column refresh through TransactionTableObserver.
        model.addObserver(new TransactionTableObserver(this));
		String prefix = ColumnSpec.widthKey(panel.appProperty, "lnn.4");
        // The order of these specs fixes the column indexes used by getColumnFactory and format2:
        // 0 date, 1 sort order, 2 description, 3 negative amount, 4 positive amount, 5 balance, 6
        // category.
        setColumnDefs(new Vector(Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(prefix + "col.date", AppProperty.getPrefixedMessage("lnn.4", "col.date"), panel.appProperty.valueFor(new double[]{98.0, 98.0, 96.0}), 90, 22, TableColumn.SortType.ASCENDING, true),
            new ColumnSpec(prefix + "col.sort.order", AppProperty.getPrefixedMessage("lnn.4", "col.sort.order"), panel.appProperty.valueFor(new double[]{60.0, 60.0, 28.0}), 22, TableColumn.SortType.ASCENDING, true, false),
            new ColumnSpec(prefix + "col.desc", AppProperty.getPrefixedMessage("lnn.4", "col.desc"), panel.appProperty.valueFor(new double[]{293.0, 243.0, 210.0}), 300, 20, true),
            new ColumnSpec(prefix + "col.amount.neg", AppProperty.getPrefixedMessage("lnn.4", "col.amount.neg"), panel.appProperty.valueFor(new double[]{107.0, 107.0, 98.0}), 90, 21, true),
            new ColumnSpec(prefix + "col.amount.pos", AppProperty.getPrefixedMessage("lnn.4", "col.amount.pos"), panel.appProperty.valueFor(new double[]{96.0, 96.0, 83.0}), 90, 21, true),
            new ColumnSpec(prefix + "col.st.balance", AppProperty.getPrefixedMessage("lnn.4", "col.st.balance"), panel.appProperty.valueFor(new double[]{114.0, 114.0, 114.0}), 90, 21, true),
            new ColumnSpec(prefix + "col.catg", AppProperty.getPrefixedMessage("lnn.4", "col.catg"), panel.appProperty.valueFor(new double[]{220.0, 220.0, 130.0}), 200, 20, true)
            })));
    }

    private void columnCount() {
        model = UserOptions.getInstance(panel.appProperty);
        model.addObserver(new TransactionTableObserver(this));
    }

    @Override
    public void setCurrent(Object obj) {
        // Detaches from the old statement first, so changes to its transaction list or state no
        // longer refresh this table after the switch.
        if (current != null) {
            ((LoanStatement)current).getTransactionList().getMonitor().removeCascadeObserver(getObserver());
            ((LoanStatement)current).getMonitor().removeKeyObserver("TRANSACTION_STATE_CHANGE", getObserver());
        }
        current = obj;
        // The cascade observer follows the transaction list. The keyed observer hears only
        // "TRANSACTION_STATE_CHANGE" events on the statement itself.
        if (current != null) {
            ((LoanStatement)current).getTransactionList().getMonitor().addCascadeObserver(getObserver());
            ((LoanStatement)current).getMonitor().addKeyObserver("TRANSACTION_STATE_CHANGE", getObserver());
        }
    }

    @Override
    public void refresh() {
        // Panel state is reset before new rows go in. With no statement, the rows become an empty
        // list rather than null.
        panel.reset();
        if (current == null)  {
            setRows(FXCollections.observableArrayList(new ArrayList()));
        }
        else {
            // FXCollections copies the statement's transaction list into a new observable list for
            // the rows.
            setRows(FXCollections.observableArrayList(((LoanStatement)current).getTransactionList().getList()));
        }
    }

    @Override
    public Callback getColumnFactory(int columnIndex) {
        // Column 3 (negative amounts) takes PositiveAmountValueFactory2, whose value is the amount
        // only when it is negative. Column 4 takes NegativeAmountValueFactory2 for non-negative
        // amounts. Indexes outside 0 to 6 return null.
        switch (columnIndex) {
            case 0:
                return(new DateColumnValueFactory2(this));
            case 1:
                return(new SortOrderColumnValueFactory(this));
            case 2:
                return(new DescColumnValueFactory2(this));
            case 3:
                return(new PositiveAmountValueFactory2(this));
            case 4:
                return(new NegativeAmountValueFactory2(this));
            case 5:
                return(new BalanceColumnValueFactory(this));
            case 6:
                return(new CategoryColumnValueFactory2(this));
            default:
                return(null);
        }
    }
}
