package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.ParentCategoryManager;

import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

/**
 * This panel lists all parent categories.<p>
 *
 */
public final class ParentCategoryPanel extends BorderPane
{
// Property key for the panel.
private static String panelKey = "PROP_PARENT_CATEGORY_PANEL";

private static final String bundleId = "bank.2";

private AppProperty property;
private ParentCategoryManager categoryManager;
private CategoryManager usageChecker;
private ParentCategoryTablePanel table;
private Label titleLabel;


//---------------------------------------------------------------------------------------
/**
 * Creates a new <CODE>ParentCategoryPanel</CODE>.<p>
 *
 * @param appProperty		application properties
 */
//---------------------------------------------------------------------------------------
public ParentCategoryPanel(AppProperty appProperty)
	{
	this.property = appProperty;

	//get model for updating panel
	this.categoryManager =
			(ParentCategoryManager)this.property.get("PROP_20_PCTGL_DMC_NM");
	this.usageChecker =
			(CategoryManager)this.property.get("PROP_21_CTGL_DMC_NM");

	//create panel component
	this.table = new ParentCategoryTablePanel(this.property, this.categoryManager, null);

	this.titleLabel = new Label();
	this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(),
			this.property.getUserDouble("user.title.size")));

	String title = "";
	this.titleLabel.setText(AppProperty.getPrefixedMessage(bundleId, "title") + title);

	//layout the components
	CategoryToolbarActions actions =
			(CategoryToolbarActions)this.property.get("PROP_MSCA_CMS");
	ToolBar toolbar = actions.getParentToolBar();

	this.setTop(new FormPane(this.titleLabel, toolbar));
	this.setCenter(this.table);
	}



//---------------------------------------------------------------------------------------
/**
 * @return		The underlying table
 */
//---------------------------------------------------------------------------------------
private GenericTable getTable()
	{
	return this.table;
	}


	// Rebuilds the table and the title components
	private void rebuildTable()
		{
		// create panel component
		this.table = new ParentCategoryTablePanel(this.property, this.categoryManager, null);

		this.titleLabel = new Label();
		this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(),
				this.property.getUserDouble("user.title.size")));

		String title = "";
		this.titleLabel.setText(AppProperty.getPrefixedMessage(bundleId, "title") + title);

		// layout the components
		CategoryToolbarActions actions =
				(CategoryToolbarActions)this.property.get("PROP_MSCA_CMS");
		ToolBar toolbar = actions.getParentToolBar();

		this.setTop(new FormPane(this.titleLabel, toolbar));
		this.setCenter(this.table);
		}




//---------------------------------------------------------------------------------------
/**
 * This method sets text in the title bar.<p>
 *
 * @param newTitle		Text appended to the panel title.
 */
//---------------------------------------------------------------------------------------
private void setTitle(String newTitle)
	    {
	    //set the title
		this.titleLabel.setText(AppProperty.getPrefixedMessage(bundleId, "title") + newTitle);
	    }



//---------------------------------------------------------------------------------------
/**
 * Command to add a new category.<p>
 */
//---------------------------------------------------------------------------------------
public final void addCategory()
	{
	//create the dialog and show it
	CategoryDialog dlg = new CategoryDialog(this.property, (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"),
			AppProperty.getMessage("entry.dlg.add.mode"));
	dlg.showDialog();

	//if user clicked OK, then add our new category to our table
	if (!dlg.isCancelled())
		{
		Category category = dlg.buildLayout();
		this.categoryManager.getParentCategoryList().add(category);
		this.table.selectItem(category);	//select the row for the newly added category
		}
	}




//---------------------------------------------------------------------------------------
/**
 * Command to edit the selected category.<p>
 *
 */
//---------------------------------------------------------------------------------------
public final void editCategory()
	{
	//create the dialog
	CategoryDialog dlg = new CategoryDialog(this.property, (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"),
			AppProperty.getMessage("entry.dlg.edit.mode"));

	//load the selected category into the dialog
	int nRow = table.getSelectedIndex2();
	Category category = (Category)this.table.getItem(nRow);
	if (category == null)
		{
		return;
		}
	dlg.loadCategory(category);

	//ask user to edit the category
	dlg.showDialog();

	//if user clicked OK, then redisplay our table
	if (!dlg.isCancelled())
		{
		//transfer edits into the category object
		dlg.saveToCategory(category);

		//select the row for the recently edited category
		this.table.selectItem(category);
		}
    }




//---------------------------------------------------------------------------------------
/**
 * Command to delete the selected category.<p>
 */
//---------------------------------------------------------------------------------------
public final void deleteCategory()
	{
	//assert a category is selected
	int nRow = this.table.getSelectedIndex2();

	Category category = (Category)this.table.getItem(nRow);
	if (category == null)
		{
		return;
		}

	//only a parent category which is not in use may be deleted
	int nUseCount = this.usageChecker.countChildCategories(category);
	if (nUseCount == 0)
		{
		//ask user if this category should be removed
		int response = UpdateChecker.askChoice(this.property, (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"),
				this.property.formatLocalized(bundleId, "dlg.confirm.delete", new String[] {category.toString()} ),
				AppProperty.getPrefixedMessage(bundleId, "dlg.confirm.delete.title"),
				21);
		if (response == 30)
			{
			//remove the category from the parent category list
			this.categoryManager.getParentCategoryList().remove(category);

			//finally select the row at the position of the deleted row
			this.table.selectRowAt(nRow);
			}

		return;
		}

	//display error message.  This category is still in use.
	String errorMsg =
		(nUseCount == 1 ? this.property.formatLocalized(bundleId, "dlg.category.exists.one", new String[] {category.toString(), String.valueOf(nUseCount)  }) :
				this.property.formatLocalized(bundleId, "dlg.category.exists.many", new String[] {category.toString(), String.valueOf(nUseCount)  }));
	UpdateChecker.showMessage(this.property, (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"),
			errorMsg, AppProperty.getPrefixedMessage(bundleId, "dlg.category.exists.title"), 2);
	}



	// Prepares the table before the dialog is shown
	public final void refresh()
		{
		this.table.focusLater();
		}

} // class ParentCategoryPanel
