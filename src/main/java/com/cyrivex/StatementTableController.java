/*
 * Builds and drives the statements table for one loan account. The constructor creates the panel's
 * period validator, reads the user's sort preference, registers an options observer and defines
 * nine column specs. setCurrent moves this model's cascade observer from the previous account's
 * statement-list monitor to the new one, and refresh re-validates and reloads the rows. The
 * options and panel fields are package-visible because OptionsObserver reads them to reapply the
 * sort order or refresh columns when user options change.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.PeriodChainValidator;
import com.cyrivex.loan.data.account.LoanAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/** Table model for the statements of a loan account. */
public final class StatementTableController extends TableModel {

    /**
     * Set in initOptionsObserver; OptionsObserver checks it for the sort-order option on every
     * update.
     */
    UserOptions options;

    final StatementsPanel panel;

    /**
     * this.panel must be assigned before initOptionsObserver runs, because that method reads
     * panel.appProperty through the field.
     */
    public StatementTableController(StatementsPanel panel, Object current, TableView list) {
        super(panel, list);
        this.panel = panel;

        // Create period validator
        panel.validator = new PeriodChainValidator();

        // Define sort order for statement dates
        TableColumn.SortType sortOrder;

        // Prefix shared by every column spec key below, e.g. key + "col.year".
        final String key     = ColumnSpec.widthKey(panel.appProperty, "lnn.2");
        // A stored value of 1 gives ascending; any other value gives descending. OptionsObserver
        // applies the same rule when the option changes, and only the year and start-date specs
        // take this sort type.
        if (panel.appProperty.getUserInt("user.statement.sort.order") == 1) {
            sortOrder = TableColumn.SortType.ASCENDING;
        }
        else {
            sortOrder = TableColumn.SortType.DESCENDING;
        }

        // Listen for user option changes.
        initOptionsObserver();

        // Create the column container, specifying the ordinal and text location of each column
        setColumnDefs(new Vector(Arrays.asList(
                new ColumnSpec(key + "col.year", AppProperty.getPrefixedMessage("lnn.2", "col.year"),
                        panel.appProperty.valueFor(new double[] {64,         64,         52}), 22, sortOrder, true),
                new ColumnSpec(key + "col.start.date", AppProperty.getPrefixedMessage("lnn.2", "col.start.date"),
                        panel.appProperty.valueFor(new double[] {103+9,      98+9+5,     95}), 85, 22, sortOrder, true),
                new ColumnSpec(key + "col.end.date", AppProperty.getPrefixedMessage("lnn.2", "col.end.date"),
                        panel.appProperty.valueFor(new double[] {106,        106,        95}), 85, 22, true),
                new ColumnSpec(key + "col.open.bal", AppProperty.getPrefixedMessage("lnn.2", "col.open.bal"),
                        panel.appProperty.valueFor(new double[] {141,        141,        57+38+18+9}), 21, true),
                new ColumnSpec(key + "col.new.charge", AppProperty.getPrefixedMessage("lnn.2", "col.new.charge"),
                        panel.appProperty.valueFor(new double[] {112,        112,        57+38+9}), 90, 21, true),
                new ColumnSpec(key + "col.payment.refund", AppProperty.getPrefixedMessage("lnn.2", "col.payment.refund"),
                        panel.appProperty.valueFor(new double[] {102,        102,        57+31}), 90, 21, true),
                new ColumnSpec(key + "col.close.bal", AppProperty.getPrefixedMessage("lnn.2", "col.close.bal"),
                        panel.appProperty.valueFor(new double[] {128,        128,        115}), 21, true),
                new ColumnSpec(key + "col.tran", AppProperty.getPrefixedMessage("lnn.2", "col.tran"),
                        panel.appProperty.valueFor(new double[] {100,        98,         40}), 110, 22, true),
                new ColumnSpec(key + "col.unmatched", AppProperty.getPrefixedMessage("lnn.2", "col.unmatched"),
                        panel.appProperty.valueFor(new double[] {100,        92,         47}), 22, true, false)
        )));

    } // constructor


    @Override public final void setCurrent(Object current) {
        // Detach from the old account first so its statement list stops notifying this model after
        // the switch; passing null therefore just detaches.
        if (this.current != null) {
            ((LoanAccount)this.current).getStatementList().getMonitor().removeCascadeObserver(getObserver());
        } // if
        // Any non-null value must be a LoanAccount, or the casts here and in refresh throw
        // ClassCastException.
        this.current = current;
        if (this.current != null) {
            ((LoanAccount)this.current).getStatementList().getMonitor().addCascadeObserver(getObserver());
        } // if
    } // setCurrent()


    @Override public final void refresh() {
        // Refreshed before the rows are set, so cell styling, which queries panel.validator for
        // balance mismatches and period gaps, sees current results.
        panel.refreshValidator();
        if (current == null) {
            // No account selected: an empty list clears the table instead of leaving stale rows.
            setRows(FXCollections.observableArrayList(new ArrayList()));
        }
        else {
            setRows(FXCollections.observableArrayList(((LoanAccount)current).getStatementList().getList()));
        }
    } // refresh()


    private void initOptionsObserver() {
        /** Get a reference to the user options. */
        options = UserOptions.getInstance(panel.appProperty);

        // Create an observer and tell the user options to notify it during an update.
        options.addObserver(new OptionsObserver(this));
    } // initOptionsObserver()


    /**
     * The index follows the order of the column specs in the constructor: 0 year, 1 start date, 2
     * end date, 3 opening balance, 4 new charges, 5 payments, 6 closing balance, 7 transactions, 8
     * unmatched.
     */
    @Override public final Callback getColumnFactory(int index) {
        switch (index) {
            case 0:
                return new YearFactory(this);
            case 8:
                return new UnmatchedCountFactory(this);
            case 1:
                return new StartDateFactory(this);
            case 2:
                return new EndDateFactory(this);
            case 3:
                return new OpeningBalanceFactory(this);
            case 4:
                return new NewChargesFactory(this);
            case 5:
                return new PaymentsFactory(this);
            case 6:
                return new ClosingBalanceFactory(this);
            case 7:
                return new EventsCountFactory(this);
            // Indices outside 0 to 8 get no factory.
            default:
                return null;
        }
    } // getColumnFactory()
} // StatementTableController
