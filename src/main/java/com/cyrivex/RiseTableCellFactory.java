package com.cyrivex;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell factory of the interest-rate-rise table; its cells style a row by
 * the row code held in the last entry of the row's labels.
 */
public final class RiseTableCellFactory extends ColumnCellFactory {
	String[] labels;

	/**
	 * @param owner
	 * The table panel creating this factory.
	 * @param columnIndex
	 * The index of the column being worked on.
	 * @param column
	 * The TableColumn.
	 * @param def
	 * The ColumnSpec.
	 */
	public RiseTableCellFactory(InterestRateRiseTablePanel owner, int columnIndex,
			TableColumn column, ColumnSpec def) {
		super(columnIndex, column, def);
	}

	@Override
	public final TableCell createCell() {
		return new StyledColumnCell(this);
	}

	@Override
	public final String format2(Object data, int colIndex, Object rowLabels) {
		if (data == null) {
			return "";
		}
		return data.toString();
	}

	@Override
	public final Object call(Object o) {
		return this.createCell();
	}
}
