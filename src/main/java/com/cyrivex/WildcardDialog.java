package com.cyrivex;

import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.app.data.criteria.CriteriaTypeMap;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Wildcard;

import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;

/**
 * This utility dialog allows changing a wildcard<p>
 *
 */
public final class WildcardDialog extends OkCancelDialog
{
private static String bundleId = "bank.11";

private LimitedTextField patternField;
private ComboBox criteriaBox;
private FormGrid form;


	@Override
	public final String getTitle5()
		{
		return bundleId;
		}
	

	//---------------------------------------------------------------------------------------
	/**
	 * Creates a new WildcardDialog.<p>
	 *
	 */
	//---------------------------------------------------------------------------------------
	public WildcardDialog(AppProperty appProperty, FrameworkGUI frameworkGUI, String mode,
			CriteriaTypeMap allCriteria)
		{
		super(appProperty, frameworkGUI, mode + AppProperty.getPrefixedMessage(bundleId, "title"));

		this.patternField = new LimitedTextField(15);
		
		criteriaBox = new ComboBox(FXCollections.observableArrayList(
				Arrays.asList(allCriteria.values().toArray())));
		
		this.form = new FormGrid();
		this.form.addRow(AppProperty.getPrefixedMessage(bundleId, "criteria.txt"), this.criteriaBox);
		this.form.addRow(AppProperty.getPrefixedMessage(bundleId, "pattern.txt"), this.patternField);

		this.setContent3(this.form);
		}


	// Creates the criteria box and lays out the form
	private void initForm(CriteriaTypeMap allCriteria)
		{
		this.criteriaBox = new ComboBox(FXCollections.observableArrayList(
				Arrays.asList(allCriteria.values().toArray())));
		
		
		this.form.addRow(AppProperty.getPrefixedMessage(bundleId, "criteria.txt"), this.criteriaBox);
		this.form.addRow(AppProperty.getPrefixedMessage(bundleId, "pattern.txt"), this.patternField);

		this.setContent3(this.form);
		}
	

	//---------------------------------------------------------------------------------------
	/**
	 * Extract a <CODE>Wildcard</CODE> from the form.<p>
	 *
	 * @return			The extracted wildcard.
	 */
	//---------------------------------------------------------------------------------------
	public final Wildcard buildLayout()
		{
		Wildcard wildcard = new Wildcard();
		this.saveToWildcard(wildcard);

		return wildcard;
		}



	//---------------------------------------------------------------------------------------
	/**
	 * Copy wildcard data from the form category <CODE>Wildcard</CODE>.<p>
	 *
	 * @param wildcard		Wildcard which will have data copied into
	 */
	//---------------------------------------------------------------------------------------
	public final void saveToWildcard(Wildcard wildcard)
		{
		wildcard.set(
				((CriteriaType)criteriaBox.getSelectionModel().getSelectedItem()).getCriteriaID(),
				this.patternField.getText(), wildcard.getMatchCase());
		}



	//---------------------------------------------------------------------------------------
	/**
	 * Copy wildcard data from the <CODE>Wildcard</CODE> object to the form.<p>
	 *
	 * @param wildcard		Wildcard which will be used to copy into the form
	 */
	//---------------------------------------------------------------------------------------
	public final void loadWildcard(Wildcard wildcard)
		{
		if (wildcard != null)
			{
			this.patternField.setText(wildcard.getPattern());
			this.criteriaBox.getSelectionModel().select(wildcard.getCriteria());
			}
		}



	//---------------------------------------------------------------------------------------
	/**
	 * Verifies that a wildcard entered is valid.  If not, displays an error message and
	 * informs our caller that the OK button should not dismiss the dialog<p>
	 *
	 * @return 		True if the wildcard provided is valid
	 */
	//---------------------------------------------------------------------------------------
	@Override
	protected final boolean isCancelable()
		{
        if (this.criteriaBox.getSelectionModel().getSelectedItem() == null)
        	{
    		UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleId, "dlg.missing.criteria"),
    				AppProperty.getPrefixedMessage(bundleId, "dlg.missing.criteria.title"), 1);
    		this.criteriaBox.requestFocus();
    		return false;
    		}

        if (this.patternField.getText().equals(""))
        	{
    		UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleId, "dlg.missing.pattern"),
    				AppProperty.getPrefixedMessage(bundleId, "dlg.missing.pattern.title"), 1);
    		this.patternField.requestFocus();
    		return false;
    		}

        return true;
        }

} // class WildcardDialog
