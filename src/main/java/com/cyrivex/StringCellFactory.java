/*
 * Builds StringTableCell cells and formats their values, showing only column 0, as the value's
 * toString text.
 */
package com.cyrivex;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell factory that renders account table values as plain text.
 */
final class StringCellFactory extends ColumnCellFactory {
	private AccountTable column;

	public StringCellFactory(AccountTable x, int idx, TableColumn col, ColumnSpec spec) {
		super(idx, col, spec);
	}

	@Override
	public final TableCell createCell() {
		return new StringTableCell(this);
	}

	@Override
	public final String format2(Object value, int sortId, Object model) {
		if (value==null) return "";
		// A null value, or any column other than 0, formats to an empty string.
		switch (sortId) {
		case 0: return value.toString();
		}
		return "";
	}

	@Override
	public final Object call(Object arg0) {
		return createCell();
	}

}
