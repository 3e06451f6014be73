package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.ComboBoxTableCell;

/**
 * This displays a table of the wildcards of the selected category.<p>
 *
 */
public final class WildcardTablePanel extends GenericTable
{
private static int zeroIndex = 0;
private static int oneIndex = 1;

private static final String bundleId = "bank.10";


/**
 * Two columns, indexes 0 and 1. Only column 0 gets an editor.
 */
private int[] columnOrder = {0,1};


	@Override
	protected final int[] createColumnDefs()
		{
		return this.columnOrder;
		}



//---------------------------------------------------------------------------------------
/**
 * Creates a new <CODE>WildcardTablePanel</CODE>.<p>
 *
 * @param appProperty		application properties
 * @param data				Not used.
 * @param owner				The category table whose selection this widget follows.
 */
//---------------------------------------------------------------------------------------
public WildcardTablePanel(AppProperty appProperty, Object data, Object owner)
	{
	// No data is handed on. The owner is kept so that afterColumnsAdded can follow its selection.
	super(appProperty, null, owner);

	table.setPrefHeight(150);
	}

		
	// Follows the selection of the owning category table
	@Override
	public final void afterColumnsAdded()
		{
		// The listener is added only after the columns exist. If the owner is not a GenericTable,
		// this panel never follows a selection.
		super.afterColumnsAdded();
		if (this.owner instanceof GenericTable)
			{
			((GenericTable)this.owner).getTable().getSelectionModel().
					selectedItemProperty().addListener(new WildcardSelectionListener(this));
			}
		}
	
	
	@Override
	protected final void setMenuButtonDefault()
		{
		this.menuButtonVisible = false;
		}
		

	@Override
	protected final void onColumnAdded(int columnIndex, TableColumn column)
		{
		switch (columnIndex)
			{
			case 0:
				// Column 0 edits through a combo box of all criteria types. The list is copied
				// once, when the column is added, so types added later are not offered.
				column.setCellFactory(
						ComboBoxTableCell.forTableColumn(
								FXCollections.observableArrayList(
										AppProperty.getCriteriaTypes().values())));
				column.setEditable(true);
				// On commit, the chosen type's ID is written onto the row's wildcard.
				column.setOnEditCommit(new CriteriaEditHandler(this));
			break;

			}
		}
	
	
	@Override
    public final TableModel createModel(Object list, TableView table)
		{
		return new WildcardTable(this, list, table);
		}
		

	@Override
	public final String toString()
		{
		return "WildcardTablePanelFX";
		}
		

	private void scheduleEdit()
		{
		WildcardPanel panel =
				(WildcardPanel)this.appProperty.get("PROP_WP_WP");
		if (panel != null)
			{
			// edit the wildcard later on the FX thread
			Platform.runLater(new WildcardEditTask(this, panel));
			}
		}


		@Override
		protected final boolean isDoubleClickEnabled()
			{
			return true;
			}
		
} // class WildcardTablePanel
