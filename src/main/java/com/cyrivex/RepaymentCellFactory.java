/*
 * Creates RepaymentCell instances for one table column. Every cell it creates shares this
 * factory's rowValues. Cell values are formatted as their toString() text, or as an empty string
 * when null. The column index, column and spec are passed to the superclass.
 */
package com.cyrivex;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

public final class RepaymentCellFactory extends ColumnCellFactory
{
	/**
	 * Holds the row array of the cell updated most recently. RepaymentCell.updateItem writes it
	 * before format2 and the style checks read it.
	 */
	String[] rowValues;
	private IncreaseRepaymentsTablePanel panel;

	@Override
	public String format2(Object paramObject1, int paramInt, Object paramObject2)
	{
		if (paramObject1 == null) {
			return "";
		}
		return paramObject1.toString();
	}

	@Override
	public TableCell createCell()
	{
		return new RepaymentCell(this);
	}

	public RepaymentCellFactory(IncreaseRepaymentsTablePanel paramContext, int paramInt, TableColumn paramTableColumn, ColumnSpec paramColumnSpec)
	{
		super(paramInt, paramTableColumn, paramColumnSpec);
	}

	@Override
	public Object call(Object paramObject)
	{
		return createCell();
	}
}
