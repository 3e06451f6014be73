/*
 * Cell factory for a comparison table column that keeps a reference to the owning
 * ComparisonTablePanel: each call builds a ValueTableCell tied to this column, and format2 turns a
 * raw cell value into text by column index.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

public final class FormattedTableColumn extends ColumnCellFactory {
	ComparisonTablePanel model;

	public FormattedTableColumn(ComparisonTablePanel model, int columnNo, TableColumn column, ColumnSpec spec) {
		super(columnNo, column, spec);
		this.model = model;
	}

	@Override
	public final TableCell createCell() {
		return new ValueTableCell(this);
	}

	/**
	 * Column 0 uses toString, while columns 1, 2 and 4 cast to Double and go through formatNumber,
	 * so a non-Double value there throws ClassCastException; null, column 3 and any other index
	 * all give an empty string.
	 */
	@Override
	public final String format2(Object obj, int colIndex, Object unused) {
		if (obj == null) {
			return "";
		} else {
			switch (colIndex) {
			case 0:
				return obj.toString();
			case 1:
				return AppProperty.formatNumber(((Double) obj).doubleValue());
			case 2:
				return AppProperty.formatNumber(((Double) obj).doubleValue());
			case 3:
				return "";
			case 4:
				return AppProperty.formatNumber(((Double) obj).doubleValue());
			}
		}
		return "";
	}

	@Override
	public final Object call(Object obj) {
		return createCell();
	}
}
