package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;

/**
 * This utility dialog allows changing the name of a category<p>
 *
 */
public final class CategoryDialog extends OkCancelDialog
{
private static String bundleId = "bank.3";

private LimitedTextField nameField;
private FormGrid form;

@Override
public final String getTitle5()
	{
	return bundleId;
	}

//---------------------------------------------------------------------------------------
/**
 * Creates a new CategoryDialog.<p>
 *
 */
//---------------------------------------------------------------------------------------
public CategoryDialog(AppProperty appProperty, FrameworkGUI frameworkGUI, String mode)
	{
	super(appProperty, frameworkGUI, mode + AppProperty.getPrefixedMessage(bundleId, "title"));

	this.nameField = new LimitedTextField(30);
	this.form = new FormGrid();

	this.form.addRow(AppProperty.getPrefixedMessage(bundleId, "name.txt"), this.nameField);

	this.setContent3(this.form);
	}

	// lays out the form
	private void applyModality()
		{
		this.form.addRow(AppProperty.getPrefixedMessage(bundleId, "name.txt"), this.nameField);

		this.setContent3(this.form);
		}

//---------------------------------------------------------------------------------------
/**
 * Extract a <CODE>Category</CODE> from the form.<p>
 *
 * @return			The extracted category.
 */
//---------------------------------------------------------------------------------------
public final Category buildLayout()
	{
	Category category = new Category();
	this.saveToCategory(category);

	return category;
	}



//---------------------------------------------------------------------------------------
/**
 * Copy category data from the form category <CODE>Category</CODE>.<p>
 *
 * @param category		Category which will have data copied into
 */
//---------------------------------------------------------------------------------------
public final void saveToCategory(Category category)
	{
	category.setName(this.nameField.getText());
	}



//---------------------------------------------------------------------------------------
/**
 * Copy category data from the <CODE>Category</CODE> object to the form.<p>
 *
 * @param category		Category which will be used to copy into the form
 */
//---------------------------------------------------------------------------------------
public final void loadCategory(Category category)
	{
	if (category != null)
		{
		this.nameField.setText(category.getName());
		}
	}



//---------------------------------------------------------------------------------------
/**
 * Verifies that a category entered is valid.  If not, displays an error message and
 * informs our caller that the OK button should not dismiss the dialog<p>
 *
 * @return 		True if the category provided is valid
 */
//---------------------------------------------------------------------------------------
@Override
protected final boolean isCancelable()
	{
	if (this.nameField.getText().equals(""))
		{
		UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleId, "dlg.missing.name"),
				AppProperty.getPrefixedMessage(bundleId, "dlg.missing.name.title"), 1);
		this.nameField.requestFocus();
		return false;
		}

	return true;
	}
}
