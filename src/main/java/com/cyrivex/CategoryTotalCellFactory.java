/*
 * Builds cells for the category total table and formats their values: column 0 as plain text and
 * column 1 as a Double passed through AppProperty's number formatting.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell factory that renders category names and formatted totals.
 */
final class CategoryTotalCellFactory extends ColumnCellFactory {
	private CategoryTotalTablePanel panel;

	public CategoryTotalCellFactory(CategoryTotalTablePanel x, int idx, TableColumn col, ColumnSpec spec) {
		super(idx, col, spec);
		this.panel=x;
	}

	@Override
	public final TableCell createCell() {
		return new CategoryTotalTableCell(this);
	}

	@Override
	public final String format2(Object value, int sortId, Object model) {
		if (value==null) return "";
		// sortId is used as the column index here, and column 1 values must be Doubles for the
		// cast to succeed. A null value or any other index formats to an empty string.
		switch (sortId) {
		case 0: return value.toString();
		case 1: return AppProperty.formatNumber(((Double)value).doubleValue());	
		}
		return "";
	}

	@Override
	public final Object call(Object arg0) {
		return createCell();
	}

}
