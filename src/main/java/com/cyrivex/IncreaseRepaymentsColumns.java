/*
 * Supplies the table model for the daily interest table: the constructor registers eleven column
 * specs, refresh turns the stored context into the row list, and getColumnFactory returns a cell
 * value factory for each column position. setCurrent only stores the context, so refresh has to
 * follow it before new rows appear. Each spec key joins the prefix from ColumnSpec.widthKey with a
 * column suffix, and its label comes from the report's message bundle. Positions 0 to 9 match the
 * first ten specs.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class IncreaseRepaymentsColumns extends TableModel
{

	@Override
	public void setCurrent(Object paramContext)
	{
		this.current = paramContext;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh()
	{
		// A null context gives an empty observable list rather than null rows, so the table is
		// cleared. A non-null context that is not an ObservableList throws ClassCastException
		// here, while wrong element types only fail when rows are read.
		if (this.current == null) {
			setRows(FXCollections.observableArrayList(new ArrayList<LoanDateBalance>()));
		} else {
			setRows((ObservableList<LoanDateBalance>)this.current);
		}
	}

	public IncreaseRepaymentsColumns(DailyInterestTablePanel paramContext, Object paramObject, TableView src)
	{
		super(paramContext, src);
		// The prefix is built once and prepended to every column suffix, so all eleven keys share
		// one report-scoped root.
		String str1 = ColumnSpec.widthKey(paramContext.appProperty, DailyInterestTablePanel.reportId);
		
		paramContext.defaultWidth = "1";

		// getColumnFactory picks factories by position in this list, so inserting or reordering
		// specs must be mirrored there.
		setColumnDefs(new Vector<ColumnSpec>(Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(str1 + "col.date", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.date"), paramContext.appProperty.valueFor(new double[] { 117, 100, 100 }), 22, TableColumn.SortType.DESCENDING, true),
				new ColumnSpec(str1 + "col.balance", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.balance"), paramContext.appProperty.valueFor(new double[] { 154, 130, 103 }), 21, true),
				new ColumnSpec(str1 + "col.yearly.rate", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.yearly.rate"), paramContext.appProperty.valueFor(new double[] { 88, 75, 75 }), 21, true),
				new ColumnSpec(str1 + "col.daily.rate", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.daily.rate"), paramContext.appProperty.valueFor(new double[] { 110, 95, 95 }), 21, true),
				new ColumnSpec(str1 + "col.interest", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.interest"), paramContext.appProperty.valueFor(new double[] { 125, 114, 102 }), 21, true),
				new ColumnSpec(str1 + "col.offset.balance", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.offset.balance"), paramContext.appProperty.valueFor(new double[] { 148, 116, 100 }), 21, true),
				new ColumnSpec(str1 + "col.offset.yearly.rate", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.offset.yearly.rate"), paramContext.appProperty.valueFor(new double[] { 88, 84, 75 }), 21, true),
				new ColumnSpec(str1 + "col.offset.daily.rate", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.offset.daily.rate"), paramContext.appProperty.valueFor(new double[] { 111, 95, 95 }), 21, true),
				new ColumnSpec(str1 + "col.offset.int.used", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.offset.int.used"), paramContext.appProperty.valueFor(new double[] { 125, 116, 100 }), 21, true),
				new ColumnSpec(str1 + "col.total.interest", AppProperty.getPrefixedMessage(DailyInterestTablePanel.reportId, "col.total.interest"), paramContext.appProperty.valueFor(new double[] { 157, 159, 105 }), 21, true),
				new ColumnSpec(str1 + "col.scroll.bar", " ", paramContext.appProperty.valueFor(new double[] { 40, 40, 20 }), 22, false, false)
		})));
	}

	@Override
	public Callback getColumnFactory(int paramInt)
	{
		switch (paramInt) {
		case 0:
			return new DateColumnFactory(this);
		case 1:
			return new BalanceColumnFactory(this);
		case 2:
			return new YearlyRateColumnFactory(this);
		case 3:
			return new DailyRateColumnFactory(this);
		case 4:
			return new InterestColumnFactory(this);
		case 5:
			return new OffsetBalanceColumnFactory(this);
		case 6:
			return new OffsetYearlyRateColumnFactory(this);
		case 7:
			return new OffsetDailyRateColumnFactory(this);
		case 8:
			return new OffsetIntUsedColumnFactory(this);
		case 9:
			return new TotalInterestColumnFactory(this);
		}
		// Any index outside 0 to 9, including the blank scroll-bar column at 10, returns null and
		// gets no value factory.
		return null;
	}


}
