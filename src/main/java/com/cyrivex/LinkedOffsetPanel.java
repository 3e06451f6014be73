package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.loan.data.account.LoanAccountListManager;
import com.cyrivex.loan.data.account.LoanAccountOffsetPercentEdit;

import java.util.ArrayList;
import java.util.Arrays;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

/**Create panel for displaying linked account offset details
*/
public final class LinkedOffsetPanel extends BorderPane {
  /**Property key for panel*/
	private static String panelKey = "PROP_LKFST_PNL";
	/**Key  for resource bundle*/
	private static final String resourceKey = "lnn.20";

  private AppProperty properties;

  private LoanAccountListManager accountStore;
/**Collection of loan account offset percent edits*/
  private ArrayList edits;
  /**Displays offset percentages for linked accounts*/
  private LinkedOffsetTablePanel tablePanel;
  /**Title label*/
  private Label titleLabel;
//=======================================================================================

/**Create panel*/
public LinkedOffsetPanel(AppProperty props, ArrayList list) {

  this.properties = props;
  this.accountStore = (LoanAccountListManager) properties.get("PROP_51_LACCL_DMC_NM");
  edits = list;

  /*Create display table*/
  tablePanel = new LinkedOffsetTablePanel(properties, edits, null);

  /*Create title label*/
  titleLabel = new Label();
  titleLabel.setFont( HtmlTextUtils.scaleFont( titleLabel.getFont(), properties.getUserDouble("user.title.size") ) );
  titleLabel.setText(AppProperty.getPrefixedMessage(resourceKey, "header")+"");

  ToolBar tBar = ((LoanAccountTabs) properties.get("PROP_MSCA_LAMS")).getOffsetToolBar();

  /*Set up context menu for the table*/
  ContextMenu menu = ((LoanAccountTabs) properties.get("PROP_MSCA_LAMS")).getOffsetMenu();
  tablePanel.setContextMenu(menu);
  menu.setUserData(tablePanel);
  
  /*Title and toolbar above the table panel*/
  final FormPane headerPane = new FormPane(titleLabel, tBar);
  
  setTop(headerPane);

  setCenter(tablePanel);
  
}

/**Returns embedded table panel
*/
public final GenericTable getTablePanel() { return(tablePanel); }

/**Rebuild layout*/
private void rebuild() {
	
  /*Create display table*/
  tablePanel = new LinkedOffsetTablePanel(properties, edits, null);

  /*Create title label*/
  titleLabel = new Label();
  titleLabel.setFont( HtmlTextUtils.scaleFont( titleLabel.getFont(), properties.getUserDouble("user.title.size") ) );
  titleLabel.setText(AppProperty.getPrefixedMessage(resourceKey, "header")+"");

  ToolBar tBar = ((LoanAccountTabs) properties.get("PROP_MSCA_LAMS")).getOffsetToolBar();

  /*Set up context menu for the table*/
  ContextMenu menu = ((LoanAccountTabs) properties.get("PROP_MSCA_LAMS")).getOffsetMenu();
  tablePanel.setContextMenu(menu);
  menu.setUserData(tablePanel);
  
  /*Title and toolbar above the table panel*/
  final FormPane headerPane = new FormPane(titleLabel, tBar);
  
  setTop(headerPane);

  setCenter(tablePanel);

}
/**Set header text followed by the given suffix
*/
private void setTitleSuffix(String suffix) {
	
	titleLabel.setText(AppProperty.getPrefixedMessage(resourceKey, "header")+suffix);


}

public final void addEdit() {

	ArrayList list = new ArrayList(Arrays.asList(RegistrationController.filterOffsetAccounts(accountStore.getAccountList3(), null)));
	/*Check if account already has edit*/
	for (LoanAccountOffsetPercentEdit edit : ((ArrayList<LoanAccountOffsetPercentEdit>) edits)) {
		if (list.contains(edit.getLoanAccount()) ) { list.remove(edit.getLoanAccount());}
	}
	
	if (list.size() == 0) {
    	UpdateChecker.showMessage(properties,
    			(FrameworkGUI) properties.get("PROP_FRM_AF_GUI"),
                AppProperty.getPrefixedMessage(resourceKey, "no.offset.accounts"),
                AppProperty.getPrefixedMessage(resourceKey, "no.offset.accounts.title"),
                1);
		return;
	}
	
	
	LinkedOffsetEntryDialog eDlg = new LinkedOffsetEntryDialog(properties,  (FrameworkGUI) properties.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.add.mode"), 0, list);

	eDlg.showDialog();
	

	if ( !eDlg.isCancelled() ) { 
		LoanAccountOffsetPercentEdit edit = eDlg.buildLayout();
		/*Add the new edit to collection*/
		edits.add(edit);
		/*Refresh the table*/
		tablePanel.reset();
		tablePanel.selectItem(edit);

	}

}  //END addEdit()


/**Creates edit dialog for selected offset entry and saves if OK pressed*/
public final void editSelected() {

	
	LinkedOffsetEntryDialog eDlg = new LinkedOffsetEntryDialog(properties,  (FrameworkGUI) properties.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.edit.mode"), 1, null);

	/*Get edit from selected entry*/
	int nID = tablePanel.getSelectedIndex2();
	final LoanAccountOffsetPercentEdit edit = (LoanAccountOffsetPercentEdit) tablePanel.getItem(nID);
	
	if (edit==null) return;
	
	/*Load entry properties*/
	eDlg.loadEdit(edit);
	/*Open dialog*/
	eDlg.showDialog();
	/*Save data if OK pressed*/
	if( !eDlg.isCancelled() ) {

		eDlg.fillEdit(edit);
		
		/*Select the edited entry*/
		tablePanel.selectItem(edit);
		
	}
	
}  //END editSelected()

/**Deletes selected offset entry if user selects Yes in confirmation dialog*/
public final void deleteSelected() {

	/*Get edit from selected entry*/
	int nID = tablePanel.getSelectedIndex2();
	LoanAccountOffsetPercentEdit edit = (LoanAccountOffsetPercentEdit) tablePanel.getItem(nID);
	if (edit==null) return;
	
		int ansKey = UpdateChecker.askChoice(properties,
				 (FrameworkGUI) properties.get("PROP_FRM_AF_GUI"),
                properties.formatLocalized(resourceKey, "dlg.confirm.delete.one", new String[]{edit.getName()}),
                AppProperty.getPrefixedMessage(resourceKey,"dlg.confirm.delete.one.title"),
                21);

		if (ansKey != 30) return;
		
		/*Remove edit from master collection*/
		edits.remove(edit);
		/*Remove from the panel*/
		tablePanel.removeRow(nID);
		
		/*Select next or at least current row*/
		tablePanel.selectRowAt(nID);
		

}  //END deleteSelected()

/**Request focus for the table panel 
 */
public final void refreshTable() {
	tablePanel.focusLater();
} //END refreshTable()



}  //END class LinkedOffsetPanel
