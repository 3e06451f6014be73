/*
 * Table model for the parent category list, with one ascending-sorted column titled from bundle
 * "bank.2" whose cells show each Category's name. refresh() rebuilds the rows from the current
 * ParentCategoryManager's parent category list.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.ParentCategoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

// This handles the rows and columns of the list of parent categories.
public final class ParentCategoryTableModel extends TableModel
{
private ParentCategoryTablePanel panel;

	// creates a new <CODE>ParentCategoryTableModel</CODE>.
	public ParentCategoryTableModel(ParentCategoryTablePanel panel, Object current,
			TableView table)
		{
		super(panel, table);

		this.setColumnDefs(
			new Vector<ColumnSpec>(Arrays.asList(new ColumnSpec[]
			    { new ColumnSpec(AppProperty.getPrefixedMessage("bank.2", "col.parent.catg"), 200.0, 20,
						TableColumn.SortType.ASCENDING, true) } )));
		}


	//---------------------------------------------------------------------------------------
	/**
	 * Refreshes the table based on the latest contents of the table referenced within.
	 *
	 * <P>
	 *
	 */
	//---------------------------------------------------------------------------------------
	@Override
	public final void refresh()
		{
		// With no current value the rows become an empty list instead of casting null, so the
		// table is cleared.
		if (this.current == null)
			{
			this.setRows(FXCollections.observableArrayList(new ArrayList<Category>()));
			return;
			}
		this.setRows(FXCollections.observableArrayList(
				((ParentCategoryManager)this.current).getParentCategoryList()));
		}
	

	@SuppressWarnings("unchecked")
	@Override
	public final Callback getColumnFactory(int nColumn)
		{
		// Only column 0 has a factory; any other index returns null.
		switch (nColumn)
			{
	        // PropertyValueFactory reads the "name" property of each Category row by reflection.
	        case 0:			return new PropertyValueFactory<Category, String>("name");
	        default:		return null;
        	}
		}

} // class ParentCategoryTableModel
