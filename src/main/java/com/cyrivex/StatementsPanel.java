/*
 * Table of a loan account's statements that also explains validation problems when a cell is
 * clicked. A PeriodChainValidator follows the current account, refreshed on each model change, and
 * reports whether a statement is the first, has a date gap or has a balance mismatch with its
 * predecessor. A single click on column 1 or column 3 picks one of three error dialogs and posts
 * it with Platform.runLater; a double click switches the workbook's detail tab. Cell rendering
 * goes to StatementColumnCellFactory.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.PeriodChainValidator;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class StatementsPanel extends GenericTable {
    private static int COLUMN_0 = 0;
    private static int COLUMN_1 = 1;
    private static int COLUMN_2 = 2;
    private static int COLUMN_3 = 3;
    private static int COLUMN_4 = 4;
    private static int COLUMN_5 = 5;
    private static int COLUMN_6 = 6;
    private static int COLUMN_7 = 7;
    private static int COLUMN_8 = 8;

    /**
     * createColumnDefs returns these eight indices, 0 through 7.
     */
    private int[] columnIndices = new int[] { COLUMN_0, COLUMN_1, COLUMN_2, COLUMN_3, COLUMN_4, COLUMN_5, COLUMN_6, COLUMN_7 };

    private static final String RESOURCE_GROUP = "lnn.2";

    private String matchColor;
    private String noMatchColor;
    /**
     * RGB string built from the user's "user.bal.tran.color" setting; package-visible.
     */
    String balanceColor;
    PeriodChainValidator validator;
    /**
     * Exclusive limit, in days from account start to first statement start, for isStartAdjustable
     * to return true.
     */
    private static final int DAYS_LIMIT = 31;

    @Override
    protected final int[] createColumnDefs() {
        return columnIndices;
    }

    public StatementsPanel(AppProperty appProperty, Object unused1, Object unused2) {
        super(appProperty, null, null);
        
        HtmlTextUtils.toRgbString(appProperty.getUserProperty("user.tran.match.color"));
        HtmlTextUtils.toRgbString(appProperty.getUserProperty("user.tran.no.match.color"));
        
        balanceColor = HtmlTextUtils.toRgbString(appProperty.getUserProperty("user.bal.tran.color"));
        
        registerObserver(true);
    }

    @Override
    protected final void onModelChanged() {
        // The validator is pointed at the new account before the RefreshRunnable is queued, so the
        // deferred refresh sees results for the current account.
        refreshValidator();

        Platform.runLater(new RefreshRunnable(this));
    }

    final void refreshValidator() {
        validator.setAccount(((LoanAccount)model.current));
    }

    @Override
    public final TableModel createModel(Object selectedOwner, TableView t) {
        return new StatementTableController(this, selectedOwner, t);
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }

    private StatementColumnCellFactory createStatementCellFactory(int columnIndex,
            TableColumn c,
            ColumnSpec columnSpec) {
        return new StatementColumnCellFactory(this, columnIndex, c, columnSpec);
    }

    @Override
    public final String toString() {
        return "LoanStatementTablePanelFX (displaying " +
        (model == null ? "" : model.current) + ")";
    }

    /**
     * Returns without action when there is no selected statement, no validator or no selected
     * cell; only the first selected cell's column is examined, and at most one dialog is queued
     * per click.
     */
    @Override
    protected final void onSingleClick() {
        LoanStatement statement = (LoanStatement)getSelectedItem();

        if (statement == null) return;

        if (validator == null) return;

        ObservableList cells = table.getSelectionModel().getSelectedCells();

        if (cells.size() == 0) return;

        TablePosition tp = (TablePosition)cells.get(0);
        int col = tp.getColumn();

        // Checked before the gap case, so an adjustable first statement gets the first-statement
        // message; its day count runs from the account start to the statement start.
        if (col == COLUMN_1 && isStartAdjustable(statement)) {
            LoanAccount account = ((LoanAccount)model.current);

            long startDate = statement.getStartDateMs();
            long firstDate = account.getStartDateMs();

            int daysBetween = DateUtil.daysBetween(firstDate, startDate);

            String s1 = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "date.error.single");
            String s2 = appProperty.formatLocalized(RESOURCE_GROUP, "date.error.plural", new String[] { String.valueOf(daysBetween) });

            String errorText = PluralFormatter.pluralize(s1, s2, daysBetween, 1);

            Platform.runLater(new FirstStatementDateErrorRunnable(this, startDate, firstDate, errorText));
            return;
        } else {
            if ((col == COLUMN_1) && validator.hasPeriodGap(statement)) {
                LoanStatement prevStatement = (LoanStatement)validator.getPreviousPeriod(statement);
    
                long startDate = statement.getStartDateMs();
                long prevEndDate = prevStatement.getEndDateMs();
    
                int daysBetween = DateUtil.daysBetween(prevEndDate, startDate);
    
                // The count is reduced by one to give the days lying between the two statements:
                // if the previous one ends on the 10th, this one starts on the 14th and
                // daysBetween gives 4, the message reports 3, the 11th to the 13th.
                daysBetween--;
    
                String s1 = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "date.error.single");
                String s2 = appProperty.formatLocalized(RESOURCE_GROUP, "date.error.plural", new String[] { String.valueOf(daysBetween) });
    
                String errorText = PluralFormatter.pluralize(s1, s2, daysBetween, 1);
    
                Platform.runLater(new DateErrorRunnable(this, startDate, prevEndDate, errorText));
                
                return;
            }
    
            if (col == COLUMN_3) {
                if (validator.hasBalanceMismatch(statement)) {
                    LoanStatement prevStatement = (LoanStatement)validator.getPreviousPeriod(statement);
    
                    double openingBal = statement.getOpeningBalance();
                    double prevClosing = prevStatement.getClosingBalance();
    
                    double diff = openingBal - prevClosing;
    
                    // Rounding removes floating-point noise, since 100.00 minus 99.99 is not
                    // exactly 0.01 as a double.
                    diff = AppProperty.roundNumber(diff);
    
                    String formattedDiff = AppProperty.formatNumber(diff);
    
                    Platform.runLater(new BalanceErrorRunnable(this, openingBal, prevClosing, formattedDiff));
                    return;
                }
            }
        }
    }

    @Override
    protected final boolean isDoubleClickEnabled() {
        return true;
    }

    @Override
    protected final void onDoubleClick() {
        // Ignored while the workbook frame reports it is waiting; otherwise detail tab 2 is
        // selected when the app panel is registered.
        LoanWorkbook frame = (LoanWorkbook)appProperty.get("PROP_FRM_AF");
        
        if (frame.isWaiting()) return;
        
        LoanWorkbookPanel panel = (LoanWorkbookPanel)appProperty.get("PROP_APP_PANEL");

        if (panel != null)
            panel.selectDetailTab(2);
    }

    /**
     * True only for the first period in the chain with a nonzero opening balance whose start date
     * mismatches the account's by fewer than DAYS_LIMIT days: an account start on the 1st and a
     * statement start on the 20th give 19, which qualifies, while a 45-day difference does not.
     */
    final boolean isStartAdjustable(LoanStatement statement) {
        if (statement == null) return false;

        if (!validator.isFirstPeriod(statement))
            return false;

        boolean zeroOpening = AppProperty.isZero(statement.getOpeningBalance());

        if (zeroOpening)
            return false;

        boolean startMismatch = validator.hasStartDateMismatch(statement);

        LoanAccount account = ((LoanAccount)model.current);

        if (startMismatch) {
            long first = account.getStartDateMs();

            long start = statement.getStartDateMs();

            int daysBetween = DateUtil.daysBetween(first, start);

            if (daysBetween < DAYS_LIMIT)
                return true;
        }

        return false;
    }

    @Override
    protected final Callback createCellFactory(final int columnIndex,
                                               final TableColumn column,
                                               final ColumnSpec columnSpec) {
        // Each column's cells come from a StatementColumnCellFactory bound to this panel, the
        // column index, the column and its spec.
        return (new StatementColumnCellFactory(this,
                                               columnIndex,
                                               column,
                                               columnSpec));
    }

}
