/*
 * The model behind InterestRateTable. It defines seven column specs with localized titles and
 * widths, each keyed under one width-store prefix. It fills its rows from the interest rate list
 * of the current LoanAccount. setCurrent moves the model's observer from the old account's
 * rate-list monitor to the new one and blanks the last three column titles for offset accounts.
 * refresh swaps in the account's rate list, or an empty list when there is no account, and
 * getColumnFactory maps each column index to its cell value factory.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * TableModel for the interest rate table.
 */
public final class InterestRateTableData
extends TableModel
{
	private String posBalRateLabel;
	private ColumnSpec posBalRateColumn;
	
	private String penaltyRateLabel;
	private ColumnSpec penaltyRateColumn;
	
	private String penaltyStartLabel;
	private ColumnSpec penaltyStartColumn;
	
	private UserOptions settingsMonitor;
    /**
     * The owning table; its appProperty supplies the messages, widths and options used below.
     */
    final InterestRateTable table6;

    @Override
    public final String toString()
    {
        // Example: with no account set, this reads "InterestRateTableData (displaying null)".
        return new StringBuilder("InterestRateTableData (displaying ")
            .append(current)
            .append(")")
            .toString();
    }

    // Creates a new model for the interest rate table.
    public InterestRateTableData(InterestRateTable table,
        Object owner, TableView view)
    {
        super(table, view);
        table6 = table;
        // Runs only after table6 is assigned, because it reads table6.appProperty.
        columnCount();
        
        // Every column key below is this prefix followed by a column name, such as prefix +
        // "col.date".
        String store = ColumnSpec.widthKey(table6.appProperty, "lnn.6");
        table.defaultWidth = "2";
        
        // The real titles are kept in fields so setCurrent can put them back after blanking them
        // for an offset account.
        posBalRateLabel = AppProperty.getPrefixedMessage("lnn.6", "col.pos.bal.rate.loan");
        penaltyRateLabel = AppProperty.getPrefixedMessage("lnn.6", "col.penalty.rate");
        penaltyStartLabel = AppProperty.getPrefixedMessage("lnn.6", "col.penalty.start");
        
        // These three specs are kept in fields, unlike the first four, so their titles can be
        // changed later; each width comes from appProperty.valueFor over three candidate values.
        posBalRateColumn = new ColumnSpec(
        	store + "col.pos.bal.rate",
            posBalRateLabel,
            table6.appProperty.valueFor(new double[]{155.0, 155.0, 116.0}),
            22, true);
        penaltyRateColumn = new ColumnSpec(
        	store + "col.penalty.rate",
            penaltyRateLabel,
            table6.appProperty.valueFor(new double[]{118.0, 118.0, 109.0}),
            22, true);
        penaltyStartColumn = new ColumnSpec(
        	store + "col.penalty.start",
            penaltyStartLabel,
            table6.appProperty.valueFor(new double[]{114.0, 114.0, 108.0}),
            22, true);
        
        // The list order fixes the column order: date, gross rate, discount, rate, positive
        // balance rate, penalty rate, penalty start, which is index 0 to 6 in getColumnFactory.
        // Only the date column is given an ascending sort type.
        setColumnDefs(
            new Vector(Arrays.asList(new ColumnSpec[]
            {
                new ColumnSpec(
                	store + "col.date",
                    AppProperty.getPrefixedMessage("lnn.6", "col.date"),
                    table6.appProperty.valueFor(new double[]{110.0, 110.0, 100.0}),
                    22, TableColumn.SortType.ASCENDING,
                    true),
                new ColumnSpec(
                	store + "col.gross.rate",
                    AppProperty.getPrefixedMessage("lnn.6", "col.gross.rate"),
                    table6.appProperty.valueFor(new double[]{100.0, 100.0, 100.0}),
                    22, true),
                new ColumnSpec(
                	store + "col.discount",
                    AppProperty.getPrefixedMessage("lnn.6", "col.discount"),
                    table6.appProperty.valueFor(new double[]{100.0, 100.0, 100.0}),
                    22, true),
                new ColumnSpec(
                	store + "col.rate",
                    AppProperty.getPrefixedMessage("lnn.6", "col.rate"),
                    table6.appProperty.valueFor(new double[]{100.0, 100.0, 100.0}),
                    22, true),
                posBalRateColumn,
                penaltyRateColumn,
                penaltyStartColumn
            }))
        );
    }

    // Watches the user options so the table columns follow their changes.
    private void columnCount()
    {
        // The options instance is held in a field for the life of the model, with a
        // TableDataObserver bound to this model.
        settingsMonitor = UserOptions.getInstance(table6.appProperty);
        settingsMonitor.addObserver(new TableDataObserver(this));
    }

    @Override
    public final void setCurrent(Object value)
    {
        // The observer is detached from the old account first, so that account's rate list stops
        // notifying this model.
        if (current != null)
        {
            // Remove from account.
            ((LoanAccount)current)
                .getInterestRateList()
                    .getMonitor()  
                        .removeCascadeObserver(getObserver());
        }
        current = value;
        if (current != null)
        {
            // Offset accounts don't need these columns.
            if (((LoanAccount)current).isOffsetAccount())
            {
            	// On an offset account the three optional columns keep their place but show a
            	// single space as the title.
            	posBalRateColumn.setTitle(" ");
            	penaltyRateColumn.setTitle(" ");
            	penaltyStartColumn.setTitle(" ");
            }
            else
            {
            	posBalRateColumn.setTitle(posBalRateLabel);
            	penaltyRateColumn.setTitle(penaltyRateLabel);
            	penaltyStartColumn.setTitle(penaltyStartLabel);
            }
            // Add to account.
            ((LoanAccount)current)
                .getInterestRateList()
                    .getMonitor()  
                        .addCascadeObserver(getObserver());
        }
    }

    @Override
    public final void refresh()
    {
        // With no account the rows are replaced with an empty list, so rows from a previous
        // account do not stay on screen.
        if (current == null)
        {
            // Set table data view to empty list.
            setRows(FXCollections.observableArrayList(
            	new ArrayList()));
            return;
        }
        // Reset model's list based on current interest rate entries.
        setRows(FXCollections.observableArrayList(
            ((LoanAccount)current).getInterestRateList().getList()));
    }

    @Override
    public final Callback getColumnFactory(int columnIndex)
    {
        // Each case builds a new factory bound to this model; the case numbers match the order of
        // the specs set in the constructor.
        switch (columnIndex)
        {
            case 0:
                return new DateCellValueFactory(this);
            case 1:
                return new GrossRateCellValueFactory(this);
            case 2:
                return new DiscountCellValueFactory(this);
            case 3:
                return new RateCellValueFactory(this);
            case 4:
                return new PositiveBalRateColumnFactory(this);
            case 5:
                return new PenaltyRateCellValueFactory(this);
            case 6:
                return new PenaltyStartCellValueFactory(this);
            default:
        }
        // Any index outside 0 to 6 gets no factory.
        return null;
    }
}
