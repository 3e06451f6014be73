/*
 * Dialog for choosing a loan account and entering its offset percent, used both to add a new
 * offset entry and to edit an existing one. The constructor builds a two-row form whose account
 * row depends on the mode. loadEdit copies an existing edit into the fields before the dialog is
 * shown. isCancelable checks that the percent text parses. fillEdit and buildLayout write the
 * field values back into an edit after the dialog closes.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountOffsetPercentEdit;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Priority;

/**Dialog for adding or editing a linked loan account offset percentage
*/
public final class LinkedOffsetEntryDialog extends OkCancelDialog {
//====================================================================================
	/**Key  for resource bundle*/
	private static final String resourceKey = "lnn.20";
  /**
   * Mode values are compared with the constructor's mode argument; callers pass 0 to add and 1 to
   * edit.
   */
  private static int ADD_MODE=0;
  private static int EDIT_MODE=1;

 /**Dialog mode: add or edit*/
  private int mode;
  
  /**
   * The combo box is placed on the form only in add mode, and fillEdit reads its selection only in
   * add mode.
   */
  private ComboBox accountCombo;

  private ArrayList accountChoices;

 /**Text entry field*/
  private LimitedTextField accountField;
 /**Text entry field*/
  private LimitedTextField percentField = new LimitedTextField(11);
 /**Form for layout of labels and fields*/
  private FormGrid form= new FormGrid();
//=======================================================================================

/**Create dialog in the given mode with the accounts offered for selection*/
@SuppressWarnings("unchecked")
public LinkedOffsetEntryDialog(AppProperty props, FrameworkGUI gui, String mLabel, int mode, ArrayList list) {
	super(props, gui, mLabel+AppProperty.getPrefixedMessage(resourceKey, "entry.title"));
  this.mode = mode;
  
  /*Save list of accounts for the combo box*/
  this.accountChoices = list;

  percentField.focusedProperty().addListener(createDateOnBlurListener() );
 
  /*Create layout*/ 
  if (accountChoices==null) {
	  accountCombo = new ComboBox();
  }else {
	  // The choices are copied through toArray, so later changes to accountChoices do not change
	  // the combo items.
	  accountCombo = new ComboBox(  FXCollections.observableArrayList( Arrays.asList(accountChoices.toArray())));
  }

  /*Field for edit control*/
  accountField = new LimitedTextField(30);

  // Starts the percent field at a formatted 1.00; loadEdit overwrites this value when an existing
  // edit is loaded.
  percentField.setText(AppProperty.formatPercent( 1.00) );
  
  // In edit mode the account cannot be changed, so it is shown in a grey, read-only field that is
  // skipped by focus traversal.
  if (this.mode==EDIT_MODE) {
	  accountField.setEditable(false);
	  accountField.setFocusTraversable(false);
	  accountField.setStyle("-fx-base:LIGHTGRAY");
	  form.addRow(AppProperty.getPrefixedMessage(resourceKey, "entry.offset.account.txt"),  accountField);
	  
  }else {
	  form.addRow(AppProperty.getPrefixedMessage(resourceKey, "entry.offset.account.txt"),  accountCombo);
	  
  }

  // Priority.NEVER keeps the percent field from stretching to fill the row.
  form.addRow(AppProperty.getPrefixedMessage(resourceKey, "entry.offset.percent.txt"), percentField, Priority.NEVER);
  
  /*Set panel in dialog*/
  setContent3(form);

}  //END constructor

/**Create layout*/
@SuppressWarnings("unchecked")
private void createLayout() {
  percentField.focusedProperty().addListener(createDateOnBlurListener() );

  if (accountChoices==null) {
	  accountCombo = new ComboBox();
  }else {
	  accountCombo = new ComboBox(  FXCollections.observableArrayList( Arrays.asList(accountChoices.toArray())));
  }

  accountField = new LimitedTextField(30);

  percentField.setText(AppProperty.formatPercent( 1.00) );

  if (this.mode==EDIT_MODE) {
	  accountField.setEditable(false);
	  accountField.setFocusTraversable(false);
	  accountField.setStyle("-fx-base:LIGHTGRAY");
	  form.addRow(AppProperty.getPrefixedMessage(resourceKey, "entry.offset.account.txt"),  accountField);

  }else {
	  form.addRow(AppProperty.getPrefixedMessage(resourceKey, "entry.offset.account.txt"),  accountCombo);

  }

  form.addRow(AppProperty.getPrefixedMessage(resourceKey, "entry.offset.percent.txt"), percentField, Priority.NEVER);

  setContent3(form);
}

  /**Creates a new edit filled from the dialog fields
  *@return the new edit*/
public final LoanAccountOffsetPercentEdit buildLayout() {
  	
// The add path uses this method to get a fresh edit; the edit path calls fillEdit on the existing
// object instead.
LoanAccountOffsetPercentEdit offsetEdit = new LoanAccountOffsetPercentEdit();
    /*Read fields into edit class*/
    fillEdit(offsetEdit);
    
	return offsetEdit;
}	

public final void fillEdit(LoanAccountOffsetPercentEdit edit) {
	
	// Runs the same check as isCancelable, so an unparsable percent leaves the edit unchanged.
	if (!isCancelable()) return;
	
	if (this.mode==ADD_MODE) {
	    // Stores null if nothing is selected in the combo box.
	    edit.setLoanAccount((LoanAccount) accountCombo.getSelectionModel().getSelectedItem());
	}

	// A blank percent passes validation but fails to parse here, so the edit keeps its previous
	// offset percent.
	try {
	    edit.setOffsetPercent(AppProperty.getPercentFormat().parse(percentField.getText()).doubleValue());
	}catch(ParseException pe) {
		isCancelable();
	}
	

}
/**Load data into the dialog from the provided edit*/
public final void loadEdit(LoanAccountOffsetPercentEdit edit) {
	
	// A null edit leaves the default field values in place.
	if (edit==null) return;
	
	/*Load data into controls*/
	if (this.mode==EDIT_MODE) accountField.setText(edit.getName());

	try {
		percentField.setText(AppProperty.getPercentFormat().format(edit.getOffsetPercent()) );
	}catch(Exception pe) {
		// If formatting fails, the field is cleared, and isCancelable accepts a blank field.
		percentField.setText("");
	}

	
}

/**
 * Returns true when the percent text is blank or parses. Otherwise it shows an error message, puts
 * focus back on the field and returns false.
 */
@Override
protected final boolean isCancelable() {

    /*Validation checks*/
	
	if (!percentField.getText().equals("")) {
    try {
    	AppProperty.getPercentFormat().parse(percentField.getText()).doubleValue();
    }catch(ParseException pe) {
        UpdateChecker.showMessage(appProperty,
                                       this,
                                       AppProperty.getPrefixedMessage(resourceKey, "dlg.invalid.offset.rate"),
                                       AppProperty.getPrefixedMessage(resourceKey,"dlg.invalid.offset.rate.title"),
                                       1);
        percentField.requestFocus();
        return false;
   } 
	}

    return true;
}
  @Override
  public final String getTitle5() {
  	// Returns the resource key shared with the other offset dialogs.
  	return resourceKey;
  	
  }
//==========================================================================================
  
}
