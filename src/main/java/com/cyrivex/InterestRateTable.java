/*
 * A JavaFX table listing a loan account's interest-rate entries, built on GenericTable. It hands
 * the base class seven column positions, an InterestRateTableData model and a RateColumn cell
 * factory for each column. A double-click queues a PanelRefreshTask4 on the JavaFX application
 * thread for the LoanInterestRatePanel found in the application properties, unless the main frame
 * is waiting.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.swing.JComponent;

public final class InterestRateTable
extends GenericTable
{
    private static int columnDateIndex          =  0;
    private static int columnGrossRateIndex     =  1;
    private static int columnDiscountIndex      =  2;
    private static int columnRateIndex          =  3;
    private static int columnPosBalRateIndex    =  4;
    private static int columnPenaltyRateIndex   =  5;
    private static int columnPenaltyStartIndex  =  6;
    /**
     * Positions 0 to 6 in display order, returned by createColumnDefs; they must line up with the
     * cases in InterestRateTableData.getColumnFactory and with its seven column specs.
     */
    private int[] columnIndexes  =
        new int[] {
            0, 1, 2,
            3, 4, 5,
            6
        };
    private static final String bundleName = "lnn.6";
    
    @Override
    protected final int[] createColumnDefs() { return columnIndexes; }

    public InterestRateTable(AppProperty appProperty, Object owner, JComponent uiContext)
    {
        super(appProperty, null, null);
    }

    @Override
    protected final boolean isDoubleClickEnabled()
    {
        return true;
    }

    @Override
    protected final void onDoubleClick()
    {
        AppFrame workbook =
            ((AppFrame)appProperty.get("PROP_FRM_AF"));
        // A double-click while the main frame is waiting does nothing.
        if (workbook.isWaiting())
        {
            return;
        }
        LoanInterestRatePanel panel =
            (LoanInterestRatePanel)appProperty.get(
                "PROP_LIRP_LIRP");
        // The panel is looked up under the same key LoanInterestRatePanel holds as propertyKey,
        // and may be absent, so nothing is queued then.
        if (panel != null)
        {
            // runLater defers the task to the JavaFX application thread instead of running it
            // inside the click handler.
            Platform.runLater(new PanelRefreshTask4(this, panel));
        }
    }

    @Override
    public final TableModel createModel(Object owner, TableView tableView)
    {
        return new InterestRateTableData(this, owner, tableView);
    }

    @Override
    protected final Callback createCellFactory(
        int columnIndex, TableColumn column, ColumnSpec columnSpec)
    {
        return createColumn(columnIndex, column, columnSpec);
    }

    private ColumnCellFactory createColumn(int columnIndex, TableColumn column, ColumnSpec columnSpec)
    {
        // Each column gets its own RateColumn that carries its index and spec.
        return new RateColumn(this, columnIndex, column, columnSpec);
    }
    
    @Override
    public final boolean isPersistent()
    {
    	return true;
    }
}
