package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.FrameworkGUI;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

/**
 * Create dialog for linked loan accounts offset percentages
 */
public final class LinkedOffsetListDialog extends NamedDialog {
	
	private static String propKey = "PROP_LKFST_DLG";
	/**
	 * Panel for displaying linked account entries
	 */
	private LinkedOffsetPanel offsetPanel;
	/**
	 * Table panel for linked account entries
	 */
	private LinkedOffsetTablePanel tablePanel;
	/**
	 * Button Bar
	 */
	private FlowPane buttonBar7;
	/**
	 * Layout container for the offset panel
	 */
	private BorderPane layout;
	/**
	 * Key  for resource bundle
	 */
	private static final String resourceBundle = "lnn.20";
	
	/**
	 * Returns resource bundle key
	 */
	@Override
	public final String getTitle5() {
		return resourceBundle;
	}  //END getTitle5()


	//=======================================================================================
	
	/**
	 * Create new dialog, passing props, framework gui reference and list of offset edits
	 */
	public LinkedOffsetListDialog(AppProperty props,  FrameworkGUI gui, ArrayList list) {
		super(props, gui, AppProperty.getPrefixedMessage(resourceBundle, "title"));

		setResizable(false);
		/*Create display panel to get layout*/
		offsetPanel = new LinkedOffsetPanel(props, list);
		/*Put in property table*/
		props.put("PROP_LKFST_PNL", offsetPanel);
		
		rebuildLayout();
		buildButtonBar();
		
		final BorderPane pane = (BorderPane) getCenterNode();
		pane.setCenter(layout);
		pane.setBottom(buttonBar7);

	}  //END constructor
	
	private void rebuildLayout() {
		layout = new BorderPane();
		layout.setCenter(offsetPanel);
	}
	
	
	private void buildButtonBar() {
		/*Single OK button*/
		final Button okButton = (Button) appProperty.createButtonByIndex(0);
		
		buttonBar7 = new FlowPane(10, 10);
		buttonBar7.setAlignment(Pos.CENTER);
		buttonBar7.setPadding( new Insets( 10, 10, 0, 10));
  	 
		okButton.setOnAction(acceptHandler);

		buttonBar7.getChildren().addAll(okButton);

		FlowPane.setMargin( okButton, new Insets( 0, 0,  10, 0));
		
	}

	@Override
	protected final void refresh() {

		super.refresh();
	
		closeDialog();
	}

	/**
	 * Close dialog by hiding it
	 */
	private void closeDialog() {
		
		this.hide();
		 
	}  //END closeDialog()

	/**
	 * Refresh the offset table and open the dialog
	 */
	@Override
	public final void showDialog() {
		
		offsetPanel.refreshTable();
		
		super.showDialog();

	}  //END showDialog()

   
}  //END class LinkedOffsetListDialog
