/*
 * Panel that shows the category list in a CategoryTablePanel under a header and the shared
 * category toolbar, and carries out add, edit and delete on that list. It reads the
 * CategoryManager, the ParentCategoryManager, the toolbar controller and the main GUI from
 * appProperty, so those entries must be stored before it is built or used. Add and edit open a new
 * CategoryEditDialog filled with the current parent list. Delete asks for confirmation with a
 * message that depends on how many events use the category, and after a confirmed delete it
 * reloads categories through the CategoryLoader stored in appProperty, if there is one.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryLoader;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.ParentCategoryManager;
import com.cyrivex.bank.category.Category;

import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

public final class CategoryPanel extends BorderPane
{
	public CategoryPanel(AppProperty appProperty)
	{
		this.appProperty = appProperty;
		// If these entries are absent, both managers stay null and the first add, edit or delete
		// call on them fails.
		categoryRoot = (CategoryManager)appProperty.get("PROP_21_CTGL_DMC_NM");
		parentRoot   = (ParentCategoryManager)appProperty.get("PROP_20_PCTGL_DMC_NM");

		table = new CategoryTablePanel(this.appProperty, categoryRoot, null);
		headerLabel = new Label();
		// The header font is the label's default font scaled by the user setting user.title.size.
		headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(), this.appProperty.getUserDouble("user.title.size")));
		String extra = "";
		headerLabel.setText(AppProperty.getPrefixedMessage(bundleName, "header") + extra);
		// The toolbar controller must already be stored under this key with its toolbars built,
		// because getCategoryToolBar is called on it directly.
		ToolBar toolBar = (ToolBar) ((CategoryToolbarActions) this.appProperty.get("PROP_MSCA_CMS")).getCategoryToolBar();
		this.setTop(new FormPane(headerLabel, toolBar));
		this.setCenter(table);
	}
	public GenericTable getTablePanel()
	{
		return table;
	}
	private void rebuild()
	{
		table = new CategoryTablePanel(appProperty, categoryRoot, null);
		headerLabel = new Label();
		headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(), appProperty.getUserDouble("user.title.size")));
		String extra = "";
		headerLabel.setText(AppProperty.getPrefixedMessage(bundleName, "header") + extra);
		ToolBar toolBar = (ToolBar) ((CategoryToolbarActions) appProperty.get("PROP_MSCA_CMS")).getCategoryToolBar();
		this.setTop(new FormPane(headerLabel, toolBar));
		this.setCenter(table);
	}
	private void setHeader(String data)
	{
		headerLabel.setText(AppProperty.getPrefixedMessage(bundleName, "header") + data);
	}
	public final void addCategory() {
		CategoryEditDialog dlg = new CategoryEditDialog(appProperty,(FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"),  AppProperty.getMessage("entry.dlg.add.mode"), parentRoot.getParentCategoryList());
		dlg.showDialog();
		// The outcome is read right after showDialog returns. On accept, a new Category is built
		// from the form, appended to the manager's list and selected in the table.
		if(!dlg.isCancelled())
		{
			Category category = dlg.buildLayout();
			categoryRoot.getCategoryList().add(category);
			table.selectItem(category);
		}
	}
	public final void editCategory() {
		CategoryEditDialog dlg = new CategoryEditDialog(appProperty, (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.edit.mode"), parentRoot.getParentCategoryList());
		// The dialog is built before the selection is checked. When getItem gives null, the method
		// returns without showing the dialog.
		int rs = table.getSelectedIndex2();
		Category category = (Category)table.getItem(rs);
		if(category == null) return;
		// The old parent is kept so the check after the dialog can tell whether the parent
		// changed.
		Category oldParent = null;
		if(category.getParentCategory() != null)
		{
			oldParent = category.getParentCategory();
		}
		dlg.showCategory(category);
		dlg.showDialog();
		if(!dlg.isCancelled())
		{
			dlg.fillCategory(category);
			// This is a reference comparison, so only a different parent object sets the modified
			// flag. For example, renaming Food to Groceries under the same parent leaves the flag
			// unset.
			if(oldParent != category.getParentCategory()) table.setModified(true);
			table.selectItem(category);
		}
	}
	public final void deleteCategory()
	{
		int rs = table.getSelectedIndex2();
		Category category = (Category)table.getItem(rs);
		if(category == null) return;
		// The number of events that use the category decides which confirmation text is shown.
		int used = categoryRoot.countEventsWithCategory(category);
		// A count of 0 picks the none message and a count of 1 picks the one message, each with
		// the category name. Any other count, for example 3, picks the many message with "3" and
		// the name as arguments.
		int response = UpdateChecker.askChoice(
			appProperty,
			(FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
			(used == 0) ? appProperty.formatLocalized(bundleName, "dlg.confirm.delete.none",
					new String[]{	category.toString()
												}
										)
									: (used == 1) ? appProperty.formatLocalized(bundleName, "dlg.confirm.delete.one",
					new String[]{	category.toString()
												}
										)
									: (appProperty.formatLocalized(bundleName, "dlg.confirm.delete.many",
					new String[]{	String.valueOf(used),
												category.toString()
												}
										)),
			AppProperty.getMessage("dlg.confirm.delete.title"),
			 21);

		// 30 means the user confirmed the deletion
		if (response == 30)
			{
				// Events are passed through clearEventCategory while the category is still in the
				// list, and only then is the category removed.
				categoryRoot.clearEventCategory(category, null);
				categoryRoot.getCategoryList().remove(category);
				// The same row index is selected again, which now holds the category that followed
				// the deleted one.
				table.selectRowAt(rs);
				// The reload runs only when a CategoryLoader is stored under this key.
				Object obj = appProperty.get("PROP_CTOPCCH_NM");
				if (obj != null && obj instanceof CategoryLoader)
				{
					((CategoryLoader) obj).load(appProperty);
				}
			}
	}
	public final void refresh()
	{
		// Hands focus to the table through focusLater. CategoryMaintainDialog calls this just
		// before showing itself.
		table.focusLater();
	}
	private CategoryTablePanel table;
	private CategoryManager categoryRoot;
	private ParentCategoryManager parentRoot;
	private AppProperty appProperty;
	private Label headerLabel;
	private final static String bundleName = "bank.0";
	private final static String panelPropKey = "PROP_CMP_CP";
}
