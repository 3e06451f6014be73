package com.cyrivex;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell factory for the payout plan table. Each row item is a String[] whose seventh entry (index
 * 6) is a style flag.
 */
public final class PayoutPlanCellFactory extends ColumnCellFactory {
	String[] row;
	private PayoutPlanTablePanel panel;
	/**
	 * @param symd
	 * The table panel creating this factory.
	 * @param columnIndex
	 * The index of the column being worked on.
	 * @param column
	 * The TableColumn.
	 * @param def
	 * The ColumnSpec.
	 */
	public PayoutPlanCellFactory(PayoutPlanTablePanel symd, int columnIndex,
			TableColumn column, ColumnSpec def) {
		super(columnIndex, column, def);
	}

	@Override
	public final TableCell createCell() {
		return new PayoutPlanTableCell(this);
	}
	@Override
	public final String format2(Object data, int colIndex, Object labels2) {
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
