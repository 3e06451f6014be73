package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.Wildcard;

import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

/**
 * This panel lists all wildcards for currently selected category in the category table<p>
 *
 */
public final class WildcardPanel extends BorderPane
{
// Property key for this panel.
private static String panelKey = "PROP_WP_WP";

private static final String bundleId = "bank.10";

private AppProperty property;
private CategoryManager categoryStore;
private WildcardTablePanel wildcardTable;
GenericTable categoryTable;
private Label titleLabel;

//---------------------------------------------------------------------------------------
/**
 * Creates a new <CODE>WildcardPanel</CODE>.<p>
 *
 * @param appProperty		application properties.
 * @param categoryTable		The table containing the categories used to select/filter the
 * 							wildcard for display and deletion
 */
//---------------------------------------------------------------------------------------
public WildcardPanel(AppProperty appProperty, GenericTable categoryTable)
	{
	this.property = appProperty;
	this.categoryTable = categoryTable;


	this.property.get("PROP_21_CTGL_DMC_NM");

	//create panel component
	this.wildcardTable = new WildcardTablePanel(this.property, null, categoryTable);
	((GenericTable)categoryTable).getTable().getSelectionModel().
			selectedItemProperty().addListener(new CategorySelectionListener(this));

	this.titleLabel = new Label();
	this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(),
			this.property.getUserDouble("user.title.size")));
	this.setTitle(" ");

	//layout the components
	CategoryToolbarActions actions =
			(CategoryToolbarActions)this.property.get("PROP_MSCA_CMS");
	ToolBar toolbar = actions.getWildcardToolBar();

	this.setTop(new FormPane(this.titleLabel, toolbar));
	this.setCenter(this.wildcardTable);
	this.setPrefWidth(500);
	}



//---------------------------------------------------------------------------------------
/**
 * @return		The underlying table
 */
//---------------------------------------------------------------------------------------
private GenericTable getWildcardTable()
	{
	return this.wildcardTable;
	}


	// Rebuilds the title and lays out the components again
	private void rebuildTable()
		{
		// create the title label
		this.titleLabel = new Label();
		this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(),
				this.property.getUserDouble("user.title.size")));

		this.setTitle(" ");

		// layout the components
		CategoryToolbarActions actions =
				(CategoryToolbarActions)this.property.get("PROP_MSCA_CMS");
		ToolBar toolbar = actions.getWildcardToolBar();

		this.setTop(new FormPane(this.titleLabel, toolbar));
		this.setCenter(this.wildcardTable);
		}



//---------------------------------------------------------------------------------------
/**
 * This method sets text in the title bar.<p>
 *
 * @param newTitle		Text appended to the panel header.
 */
//---------------------------------------------------------------------------------------
void setTitle(String newTitle)
    {
	this.titleLabel.setText(AppProperty.getPrefixedMessage(bundleId, "header") + newTitle);
    }

    	//---------------------------------------------------------------------------------------
    	/**
    	 * Installs a selection listener on the category table.
    	 */
    	//---------------------------------------------------------------------------------------
    	private void listenSelection(Object obj)
    		{
    		((GenericTable)obj).getTable().getSelectionModel().
			 selectedItemProperty().addListener(new CategorySelectionListener(this));
    		}

    

//---------------------------------------------------------------------------------------
/**
 * Command to add a new wildcard to the selected category.<p>
 */
//---------------------------------------------------------------------------------------
public final void addWildcard2()
	{
	//create the dialog and show it
	WildcardDialog dlg = new WildcardDialog(this.property,
			(FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"),
									AppProperty.getMessage("entry.dlg.add.mode"),
			AppProperty.getCriteriaTypes());
	dlg.showDialog();

	//if user clicked OK, then add our new wildcard to our table
	if (!dlg.isCancelled())
		{
		Wildcard wildcard = dlg.buildLayout();
		((Category)this.wildcardTable.getCurrentValue()).addWildcard(wildcard);

		//select the new wildcard in the table
		this.wildcardTable.selectItem(wildcard);
		}
	}




//---------------------------------------------------------------------------------------
/**
 * Command to edit the selected wildcard.<p>
 *
 */
//---------------------------------------------------------------------------------------
public final void editWildcard()
	{
	//create the dialog
	WildcardDialog dlg = new WildcardDialog(this.property,
			(FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.edit.mode"),
			AppProperty.getCriteriaTypes());

	//load the selected wildcard into the dialog
	int nRow = wildcardTable.getSelectedIndex2();
	Wildcard wildcard = (Wildcard)this.wildcardTable.getItem(nRow);
	if (wildcard == null)
		{
		return;
		}
	dlg.loadWildcard(wildcard);

	//ask user to edit the wildcard
	dlg.showDialog();

	//if user clicked OK, then redisplay our table
	if (!dlg.isCancelled())
		{
		//transfer edits into the wildcard object
		dlg.saveToWildcard(wildcard);

		//select the row for the recently edited wildcard
		this.wildcardTable.selectItem(wildcard);
		}
    }




//---------------------------------------------------------------------------------------
/**
 * Command to delete the selected wildcard from the selected category.<p>
 */
//---------------------------------------------------------------------------------------
public final void deleteWildcard2()
	{
	//assert a wildcard is selected
	int nRow = this.wildcardTable.getSelectedIndex2();
	Wildcard wildcard = (Wildcard)this.wildcardTable.getItem(nRow);
	if (wildcard == null)
		{
		return;
		}

	//ask user if this wildcard should be removed
	int response = this.property.handleResult(this, 1,
			this.property.formatLocalized(bundleId, "dlg.confirm.delete", new String[] {wildcard.toString()} ),
			AppProperty.getPrefixedMessage(bundleId, "dlg.confirm.delete.title"), 0);
	if (response == 0)
		{
		//remove the wildcard from the selected category
		((Category)this.wildcardTable.getCurrentValue()).deleteWildcard(wildcard);

		//finally select the row at the position of the deleted row
		this.wildcardTable.selectRowAt(nRow);
		}
	}


} // class WildcardPanel
