/*
 * Form for entering one category, made of a combo box of parent categories and a name field laid
 * out in a FormGrid. CategoryPanel builds a new one for each add or edit. For an edit it may
 * preload the fields with showCategory. Once the dialog is closed, CategoryPanel reads the input
 * back through buildLayout for a new category or fillCategory for an existing one. isCancelable
 * shows a message and returns false while the parent or the name is missing.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.ParentCategoryList;

import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;

public final class CategoryEditDialog extends OkCancelDialog
{
	public CategoryEditDialog(AppProperty appProperty, FrameworkGUI gui, String prefix, ParentCategoryList parents) {
		// The caller's prefix goes in front of the localized title, so add mode and edit mode
		// share this dialog with different titles.
		super(appProperty, gui, prefix + AppProperty.getPrefixedMessage(bundleName, "title"));
		
		nameField = new LimitedTextField(30);
		// The combo gets its own copy of the parent list as it is now, so parents added later do
		// not appear in a dialog that is already built.
		parentCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(parents.toArray())));
		// The form field is set by its initializer, which runs before this body, so rows can be
		// added here at once.
		form.addRow(AppProperty.getPrefixedMessage(bundleName, "parent.catg.txt"),parentCombo);
		form.addRow(AppProperty.getPrefixedMessage(bundleName, "name.txt"), nameField);
		setContent3(form);
	}
	private void initForm(ParentCategoryList parents)
	{
		parentCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(parents.toArray())));
		form.addRow(AppProperty.getPrefixedMessage(bundleName, "parent.catg.txt"),parentCombo);
		form.addRow(AppProperty.getPrefixedMessage(bundleName, "name.txt"), nameField);
		setContent3(form);
	}

	public Category buildLayout() {
		Category category = new Category();
		fillCategory(category);
		return category;
	}
	/**
	 * Writes the name text and the selected parent into the given category in place. The selected
	 * item is cast to Category, so the combo must hold only Category objects.
	 */
	public void fillCategory(Category category)
	{
		category.set(nameField.getText(), (Category) parentCombo.getSelectionModel().getSelectedItem(), true);
	}
	public void showCategory(Category category)
	{
		// A null category leaves both fields empty, as in add mode.
		if(category != null)
		{
			nameField.setText(category.getName());
			parentCombo.getSelectionModel().select(category.getParentCategory());
		}
	}
	@Override
	protected final boolean isCancelable()
	{
		// The parent is checked first. If both the parent and the name are missing, only the
		// parent message appears and the combo gets focus. The method returns true only when both
		// are set.
		if (parentCombo.getSelectionModel().getSelectedItem() == null)
		{
			UpdateChecker.showMessage(
				appProperty,
				this,
				AppProperty.getPrefixedMessage(bundleName, "dlg.missing.parent.catg"),
				AppProperty.getPrefixedMessage(bundleName, "dlg.missing.parent.catg.title"),
				1);
			parentCombo.requestFocus();
			return false;
		}
		// Only an exactly empty string counts as missing, so a name made of spaces passes.
		if(nameField.getText().equals(""))
		{
			UpdateChecker.showMessage(
				appProperty,
				this,
				AppProperty.getPrefixedMessage(bundleName, "dlg.missing.name"),
				AppProperty.getPrefixedMessage(bundleName, "dlg.missing.name.title"),
				1);
			nameField.requestFocus();
			return false;
		}
		return true;
	}
	private ComboBox parentCombo;
	private LimitedTextField nameField;
	private FormGrid form = new FormGrid();

	private final static String bundleName = "bank.1";

@Override
public final String getTitle5() { return bundleName; } }
