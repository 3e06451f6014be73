package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.ParentCategoryManager;

import javafx.application.Platform;
import javafx.scene.control.TableView;

/**
 * This displays a table of existing parent categories.<p>
 *
 */
public final class ParentCategoryTablePanel extends GenericTable
{
private static int unusedCount2 = 0;

/**
 * A single column, index 0.
 */
private int[] columnOrder = {0};

private static final String bundleId = "bank.2";

private ParentCategoryManager categoryManager;


	@Override
	protected final int[] createColumnDefs()
		{
		return this.columnOrder;
		}



//---------------------------------------------------------------------------------------
/**
 * Creates a new <CODE>ParentCategoryTablePanel</CODE>.<p>
 *
 * @param appProperty		application properties
 * @param data				The parent category manager used for populating our table.
 * @param owner				Not used.
 */
//---------------------------------------------------------------------------------------
public ParentCategoryTablePanel(AppProperty appProperty, Object data, Object owner)
	{
	// The owner is replaced with null. The manager that drives refreshes comes from the
	// application properties, not from data, and must be present there before this panel is built.
	super(appProperty, data, null);

	//save reference to the model
	this.categoryManager =
			(ParentCategoryManager)appProperty.get("PROP_20_PCTGL_DMC_NM");

	// Columns share the table's width instead of extending past it.
	this.table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

	//force an update of the panel when the table changes
	this.categoryManager.addListener(new CategoryChangeObserver(this));
	}

		
	@Override
	protected final void setMenuButtonDefault()
		{
		// This table shows no menu button.
		this.menuButtonVisible = false;
		}
		

	@Override
	public final TableModel createModel(Object list, TableView table)
		{
		return new ParentCategoryTableModel(this, list, table);
		}
		

	@Override
	public final String toString()
		{
		return "ParentCategoryTablePanelFX";
		}
		

	@Override
	protected final void onDoubleClick()
		{
		// The editor is looked up on every double-click. If none is registered, the double-click
		// does nothing.
		ParentCategoryPanel panel =
				(ParentCategoryPanel)this.appProperty.get("PROP_PARENT_CATEGORY_PANEL");
		if (panel != null)
			{
			// edit the category later on the FX thread
			Platform.runLater(new ParentCategoryEditTask(this, panel));
			}
		}


		@Override
		protected final boolean isDoubleClickEnabled()
			{
			return true;
			}
		
} // class ParentCategoryTablePanel
