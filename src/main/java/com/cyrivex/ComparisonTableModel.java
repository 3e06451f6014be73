package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * Model of the comparison table: one row (BalanceDeltaKey) per category with
 * the first and the second amount, the direction of the change and the
 * difference. The rows follow the recalculations of the ComparisonData2.
 */
public final class ComparisonTableModel extends TableModel implements PropertyChangeListener
{
	private static String rowsKey = "BEAN_CD_RM";

	public ComparisonTableModel(ComparisonTablePanel panel, Object data, TableView table)
	{
		this(panel, data, table, ComparePane.bundleName);
	}

	public ComparisonTableModel(ComparisonTablePanel panel, Object data, TableView table, String name)
	{
		super(panel, table);
		AppProperty appProperty = panel.appProperty;
		String scope = ColumnSpec.widthKey(appProperty, name);
		Vector<ColumnSpec> columnDefs = new Vector<ColumnSpec>(Arrays.asList(new ColumnSpec[] {
			new ColumnSpec(scope + "col.category", AppProperty.getPrefixedMessage(bundleName, "col.category"),
					appProperty.valueFor(new double[] {250.0, 220.0, 180.0}), 20, false),
			new ColumnSpec(scope + "col.from", AppProperty.getPrefixedMessage(bundleName, "col.from"),
					appProperty.valueFor(new double[] {110.0, 100.0, 90.0}), 21, false),
			new ColumnSpec(scope + "col.to", AppProperty.getPrefixedMessage(bundleName, "col.to"),
					appProperty.valueFor(new double[] {110.0, 100.0, 90.0}), 21, false),
			new ColumnSpec(scope + "col.change", " ", 25.0, 22, false),
			new ColumnSpec(scope + "col.difference", AppProperty.getPrefixedMessage(bundleName, "col.difference"),
					appProperty.valueFor(new double[] {110.0, 100.0, 90.0}), 21, false)
		}));
		setColumnDefs(columnDefs);
	}

	@Override
	public final void setCurrent(Object data)
	{
		if (current instanceof ComparisonData2) {
			((ComparisonData2) current).getNotifier().removePropertyChangeListener(rowsKey, this);
		}
		current = data;
		if (current instanceof ComparisonData2) {
			((ComparisonData2) current).getNotifier().addPropertyChangeListener(rowsKey, this);
		}
	}

	@Override
	public final void refresh()
	{
		if (current == null || ((ComparisonData2) current).getRows() == null) {
			setRows(FXCollections.observableArrayList(new ArrayList()));
			return;
		}
		setRows(FXCollections.observableArrayList(((ComparisonData2) current).getRows()));
	}

	/** The rows were recalculated. */
	@Override
	public final void propertyChange(PropertyChangeEvent evt)
	{
		refresh();
	}

	@Override
	public final Callback getColumnFactory(int columnIndex)
	{
		switch (columnIndex) {
			case categoryIndex:
				return new PropertyValueFactory("key");
			case firstIndex:
				return new PropertyValueFactory("firstValue");
			case secondIndex:
				return new PropertyValueFactory("secondValue");
			case changeIndex:
			case differenceIndex:
				return new PropertyValueFactory("delta");
		}
		return null;
	}

	private final static int categoryIndex = 0;
	private final static int firstIndex = 1;
	private final static int secondIndex = 2;
	private final static int changeIndex = 3;
	private final static int differenceIndex = 4;
	private final static String bundleName = ComparePane.bundleName;
}
