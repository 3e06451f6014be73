/*
 * Model for the category table, with a parent column and a name column whose rows are the category
 * list of the current CategoryManager. The column specs set in the constructor and the factories
 * returned by getColumnFactory are matched by index.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.CategoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

public final class CategoryTableModel extends TableModel
{
	public CategoryTableModel ( CategoryTablePanel table, Object manager, TableView view)
	{
		super(table, view);
		// Order matters here: entry 0 must be the parent column and entry 1 the name column, to
		// match parentIndex and categoryIndex. Only the parent column gets a sort type, ascending.
		Vector<ColumnSpec> columnDefs = new Vector<ColumnSpec>(Arrays.asList(new ColumnSpec[] {
			new ColumnSpec(AppProperty.getPrefixedMessage(bundleName, "col.parent"),   150, 20, TableColumn.SortType.ASCENDING,true),
			new ColumnSpec(AppProperty.getPrefixedMessage(bundleName, "col.category"), 200, 20)
		}));
		setColumnDefs(columnDefs);
	}
	@Override
	public void refresh()
	{
		// With no manager the table gets an empty list. Otherwise the rows wrap the manager's own
		// list instead of a copy of it.
		if(current == null)
		{
			setRows(FXCollections.observableList(new ArrayList<Category>()));
		} else
		{
			setRows(FXCollections.observableList(((CategoryManager)current).getCategoryList()));
		}

	}
	@Override
	public Callback getColumnFactory(int columnIndex) {
		switch(columnIndex)
		{
			case parentIndex:
				// PropertyValueFactory looks up parentCategoryProperty or getParentCategory on
				// each Category, and the name column is filled the same way through getName.
				return new PropertyValueFactory("parentCategory");
			case categoryIndex:
				return new PropertyValueFactory("name");
		}
		// Any other column index gets no factory.
		return null;
	}
	private final static int parentIndex = 0;
	private final static int categoryIndex = 1;
	private final static String bundleName = "bank.0";

}
