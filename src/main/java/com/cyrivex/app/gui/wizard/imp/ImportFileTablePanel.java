/*
 * Shows parsed import rows in a table with single-cell selection. Its columns are rebuilt whenever
 * a value is set, sized from the wizard's parse result and titled from the import parameters.
 * Clicking a data cell posts a refresh task for its column. If the parse result flags an error at
 * that cell, it also posts a task that shows the error dialog, and both tasks run later on the
 * JavaFX thread.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.ColumnCellFactory;
import com.cyrivex.ColumnSpec;
import com.cyrivex.GenericTable;
import com.cyrivex.TableModel;
import com.cyrivex.app.prop.AppProperty;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Vector;

import javafx.application.Platform;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class ImportFileTablePanel extends GenericTable {
	private static String beanId = "BEAN_IFTP_CS";
	transient PropertyChangeSupport table2;
	ImportObjectParam importParam;

	public final PropertyChangeSupport reset() {
		return this.table2;
	}

	/**
	 * Stays empty, so createColumnDefs contributes no columns; setValue builds the real columns
	 * directly.
	 */
	private int[] columnOrder;

	@Override
	protected final int[] createColumnDefs() {
		return this.columnOrder;
	}
	 public ImportFileTablePanel(AppProperty property, Object o, Object object,ImportObjectParam importParam) {
		 super(property, o, object);
		 this.table2 = new PropertyChangeSupport(this);
		 this.columnOrder = new int[0];
		 this.importParam=importParam;
		 super.table.setTableMenuButtonVisible(false);
		 super.table.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
 		 super.table.getSelectionModel().setCellSelectionEnabled(true);
 		String file = "etc/resources/hmm_import.css";
		 super.getStylesheets().add(property.getResourceUrl(file));
	 }
	 

	@Override
	public final void setValue(final Object object) {
		super.setValue(object);
		// Column widths exist only when the owner is an ImportWizard; otherwise only the base
		// value is set.
		if (!(super.owner instanceof ImportWizard)) {
			return;
		}
		ArrayList colSizes;
		if ((colSizes = ((ImportWizard) super.owner).getParseResult().getColumnWidths()) == null) {
			return;
		}
		// 25 pixels are kept for the row-number column, and each data column gets a 25-pixel
		// minimum; the remaining n6 pixels are shared in proportion to character widths. Example:
		// width 525 with sizes [row,10,30] gives n6 = 500 - 50 = 450, so the data columns are
		// 10/40*450+25 = 137 and 30/40*450+25 = 362 wide.
		final double n2 = super.getWidth() - 25.0;
		int n4 = (int) n2;
		final int n5 = 25;
		final int n6 = n4 - (colSizes.size() - 1) * n5;

		final Vector colDefs = new Vector();
		// paint the column headings
		int totalCharLen = 0;
		// Starts at 1 because entry 0 belongs to the row-number column.
		for (int i3 = 1; i3 < colSizes.size(); ++i3) {
			totalCharLen += ((Integer) colSizes.get(i3)).intValue();
		}
		int nn5;
		for (int i3 = 0; i3 < colSizes.size(); ++i3) {
			if (i3 == 0) {
				colDefs.add(new ColumnSpec("Row", 25.0, 20));
			} else {
				nn5 = ((Integer) colSizes.get(i3)).intValue();
				nn5 = (int)((double) nn5 / totalCharLen * n6) + n5;
				colDefs.add(new ColumnSpec(this.columnTitle(i3), nn5, 20));
			}
		}
		super.model.setColumnDefs(colDefs);
		// Old columns are cleared and the columns array is replaced, so the indexes used by
		// updateColumnTitles match the new layout.
		super.table.getColumns().clear();
		int h = 0;
		int size2 = 0;
		super.columns = new TableColumn[colDefs.size()];
		for (size2 = colDefs.size(), h = 0; h < size2; ++h) {
			final ColumnSpec columnSpec = (ColumnSpec) colDefs.get(h);
			final TableColumn tableColumn = new TableColumn(columnSpec
					.getDisplayTitle());
			super.columns[h] = tableColumn;
			tableColumn.getStyleClass().add(columnSpec.getAlignmentStyle());
			String string = "-fx-font-weight: normal;";
			tableColumn.setStyle(string);
			tableColumn.setUserData(columnSpec);
			final ColumnCellFactory buildCellFactory = this.buildCellFactory(
					h, tableColumn, columnSpec);
			tableColumn.setCellFactory(buildCellFactory);
			final Callback columnFactory = super.model
					.getColumnFactory(h);
			tableColumn.setCellValueFactory(columnFactory);
			tableColumn.setResizable(true);
			// Sorting is disabled so displayed rows keep the model's order.
			tableColumn.setSortable(false);
			super.table.getColumns().add(tableColumn);
		}
	}

	private String columnTitle(int columnPos) {
		int indexOfCol;
		// Positions not assigned in the import parameters get a generic title such as Col 3.
		if ((indexOfCol = importParam.indexOfPosition(columnPos)) == -1)
			return "Col " + columnPos;
		return importParam.getColumnNames()[indexOfCol];
	}

	/**
	 * Refreshes the header text of the two given column positions, skipping null and -1; the early
	 * return fires when both arguments are the same object.
	 */
	public final void updateColumnTitles(final Integer n, final Integer n2) {
		if (n == n2) {
			return;
		}
		if (n != null && n.intValue() != -1) {
			final TableColumn tableColumn = super.columns[n.intValue()];
			tableColumn.setText(columnTitle(n));
		}
		if (n2 != null && n2.intValue() != -1) {
			final TableColumn tableColumn2 = super.columns[n2.intValue()];
			tableColumn2.setText(columnTitle(n2));
		}
	}

	@Override
	public final TableModel createModel(final Object o, final TableView table) {
		return new ImportTableModel(this, o, table);
	}

	private ColumnCellFactory buildCellFactory(int columnPosition, TableColumn column, ColumnSpec style) {
		return new ImportCellFactory(this,columnPosition, column,style);
	}

	@Override
	public final String toString() {
		return "ImportFileTablePanel";
	}

	private void registerWidthList() {
		final int selectedIndex2 = this.getSelectedIndex2();
		final int selectedColumn = this.getSelectedColumn();
		ImportParseResult k;
		if ((k = ((ImportWizard) this.owner).getParseResult()) == null) {
			return;
		}
		// The dialog is shown only for cells the parse result marks as erroneous; runLater defers
		// it to the JavaFX application thread.
		boolean error = k.hasError(selectedIndex2, selectedColumn);
		if (error) {
			Platform.runLater(new ImportErrorDisplayTask(this, k,
					selectedIndex2, selectedColumn));
		}
	}

	@Override
	protected final void onSingleClick() {
		final int selectedColumn2;
		// Column 0 holds row numbers, so clicks there do nothing.
		if ((selectedColumn2 = this.getSelectedColumn()) == 0) {
			return;
		}
		Platform.runLater(new ImportRefreshTask(this, selectedColumn2));
		this.registerWidthList();
	}

	@Override
	protected final Callback createCellFactory(int i, TableColumn t,
			ColumnSpec d) {
		return buildCellFactory(i, t, d);
	}

}
