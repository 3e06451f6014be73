/*
 * Table of categories with a parent column and a category column; it takes its category and parent
 * managers from the application properties and refreshes its model whenever the category manager
 * notifies its observers. A double-click hands editing to the category panel found in the
 * properties, run later on the JavaFX application thread.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.ParentCategoryManager;

import javafx.application.Platform;
import javafx.scene.control.TableView;

import javax.swing.DefaultCellEditor;

public final class CategoryTablePanel extends GenericTable
{
	public CategoryTablePanel (AppProperty appProperty, Object root, Object panel)
	{
		super(appProperty, root, null);
		// Needs categoryRoot to be assigned by this point, since onInit is the only place it is
		// set.
		categoryRoot.addListener(new CategoryTableObserver(this));

	}
	@Override
	protected int[] createColumnDefs()
	{
		return columnIndexes;
	}
	public boolean reset()
	{
		return modified;
	}
	public void setModified(boolean setting)
	{
		modified = setting;
	}
	@Override
	protected void onInit()
	{
		// Both managers are looked up by property key and cast, so a missing entry leaves the
		// field null.
		categoryRoot   = (CategoryManager)appProperty.get("PROP_21_CTGL_DMC_NM");
		parentRoot     = (ParentCategoryManager)appProperty.get("PROP_20_PCTGL_DMC_NM");
	}
	@Override
	protected void setMenuButtonDefault()
	{
		menuButtonVisible = false;
	}
	@Override
	public TableModel createModel(Object source, TableView table) {
		return new CategoryTableModel(this, source, table);
	}
	private final static ValueComparator registerWidthList()
	{
		return null;
	}
	@Override
	public String toString()
	{
		return "CategoryTablePanelFX";
	}
	private CategoryManager categoryRoot;
	private ParentCategoryManager parentRoot;
	private DefaultCellEditor cellEditor;
	private static final String bundleName = "bank.0";
	/**
	 * The parent column comes first (index 0) and the category column second (index 1).
	 */
	private int[] columnIndexes = new int[] {
		parentIndex,
		categoryIndex
	};
	@Override
	protected boolean isDoubleClickEnabled() {
		return true;
	}
	@Override
	protected void onDoubleClick() {
		CategoryPanel panel =  (CategoryPanel)appProperty.get("PROP_CMP_CP");
		// No edit is queued when no category panel is registered under the key.
		if(panel != null)
		{
			Platform.runLater(new EditCategoryRunnable(this, panel ));
		}
	}
	private boolean modified = false;
	private static int parentIndex = 0;
	private static int categoryIndex = 1;
}
