/*
 * Sets up the report table for its ToleranceColorChart base: column indexes, a ReportTableModel, a
 * ChartKeyConverter and ReportCellFactory cells. A double click queues a refresh of the totals
 * pane.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class ReportTablePane
extends ToleranceColorChart {

	private static int COLUMN_DATE = 0;
	private static int COLUMN_DESC = 1;
	private static int COLUMN_START_DATE = 2;
	private static int COLUMN_END_DATE = 3;
	private static int COLUMN_DAYS = 4;
	private static int COLUMN_ADJ_AMOUNT = 5;
	private static int COLUMN_ADJ_ESTIMATE = 6;
	private static int COLUMN_ERROR = 7;
	private static int COLUMN_INT_ON_ERROR = 8;
	private static int COLUMN_MOVEMENT = 9;
	private static int COLUMN_REFUND = 10;
	
	/**
	 * Column 9 (movement) is left out, so it is not among the columns that createColumnDefs
	 * returns.
	 */
	private int[] visibleColumns = { 
			COLUMN_DATE,
			COLUMN_DESC,
			COLUMN_START_DATE,
			COLUMN_END_DATE,
			COLUMN_DAYS,
			COLUMN_ADJ_AMOUNT,
			COLUMN_ADJ_ESTIMATE,
			COLUMN_ERROR,
			COLUMN_INT_ON_ERROR,
			COLUMN_REFUND
	};

ReportTotalsPane totalsPane;
AdvancedLoanReportHelper reportFactory;
static String RESOURCE_BUNDLE = "lnn.14";
	
@Override
protected final int[] createColumnDefs() {
	return visibleColumns;
}

public ReportTablePane(AppProperty property,double minToCollPerc,Object obj) {
	super(property,minToCollPerc);
	
	// obj must be a ReportTotalsPane, and the report helper must be registered under
	// PROP_ADVLNRPTFCD first, or construction throws.
	totalsPane = (ReportTotalsPane)obj;
	reportFactory = (AdvancedLoanReportHelper)property.get("PROP_ADVLNRPTFCD");
	if (reportFactory==null) {
		throw new RuntimeException("RCTPnl.cnstr aLRF null");
	}
}

@Override
public final TableModel createModel(Object obj, TableView tree) {
	return new ReportTableModel(this, obj, tree);
}

@Override
protected final TransactionOrder createKeyMapper() {
	return new ChartKeyConverter(this);
}

private ColumnCellFactory createColumnFactory(int colIdx, TableColumn col, ColumnSpec spec) {
	return new ReportCellFactory(this, colIdx, col, spec);
}


@Override
public final boolean isPersistent() {
	return true;
}

@Override
protected final boolean isDoubleClickEnabled() {
	return true;
}

@Override
protected final void onDoubleClick() {
	// runLater runs the refresh on the JavaFX thread. It does nothing while the workbook is
	// waiting and otherwise sends the selected item to the totals pane when the helper is visible.
	Platform.runLater(new ReportRefreshTask(this));
}

@Override
public final String toString() {
	return "RCTPnlFX";
}

@Override
protected final Callback createCellFactory(int colIdx, TableColumn col, ColumnSpec spec) {
	// Each column gets its own ReportCellFactory, whose buffer and currentRow are shared by all of
	// that column's cells.
	return new ReportCellFactory(this, colIdx, col, spec);
}

}
