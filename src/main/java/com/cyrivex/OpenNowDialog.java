package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

/**
 * Dialog with an image button and "open now" / "no thanks" buttons that
 * offers to open the getting started page.
 */

public final class OpenNowDialog extends FormDialog {

	private static String propKey = "PROP_GTTNGSTRTTTRLDLG";
	
	// Property prefix and page id of this dialog
	private static String pageId = "app.28";

	private FormGrid rows;
	private ActionManager activation;

	/**
	 * Returns the page id of this dialog.
	 */
	@Override
	public final String getTitle5() {
		return pageId;
	}

	/**
	 * Constructor. Builds a modal dialog that shows the title, an image 
	 * and buttons. 
	 * 
	 * @param mp         Reference to AppProperty object with .properties file information
	 * @param fw         Reference to FrameworkGUI object with stage and scene data
	 */
	public OpenNowDialog(AppProperty mp, FrameworkGUI fw) {

		// Call superclass constructor (FormDialog) to initialize the scene and stage.
		super(
				/* Calling arguments are:
                AppProperty         Object with .properties information
                FrameworkGui        Object with stage and scene data
                String              Dialog window title
				 */
				mp,
				fw,
				mp.getPrefixedMessage(pageId, "title"));

		new FormGrid();

		// Get a reference to registry object
		MainWindowController mw = (MainWindowController)mp.getRequiredProperty("GtStGTtrl.cnstr", (Object) "PROP_MS_AMS");
		this.activation = mw.getRegistry();

		// No confirmation is asked before cancelling this dialog
		confirmBeforeCancel = false;

		// Prevent user from changing size of dialog
		setResizable(false);

		// Set images and buttons for the dialog panel
		Button btn = new Button();

		btn.setGraphic((ImageView)appProperty.loadImage("_st.png"));
		btn.setPadding(new Insets(1, 1, 1, 1));

		// Hide the tooltip area on the button
		btn.setTooltip(null);

		// Set button properties
		btn.setStyle("-fx-base: WHITE; -fx-border-color: white;");

		((BorderPane)getContentPane()).setCenter(btn);
		((BorderPane)getContentPane()).setPadding(new Insets(10));
		((BorderPane)getContentPane()).setStyle("-fx-background-color: white; -fx-border-color: lightgrey;");


		Button openBtn = (Button)appProperty.createButtonByIndex(0);
		openBtn.setText(AppProperty.getPrefixedMessage(pageId, "open.now.btn"));
		Button noThanksBtn = (Button)appProperty.createButtonByIndex(1);
		noThanksBtn.setText(AppProperty.getPrefixedMessage(pageId, "no.thanks.btn"));

		// The image and "open now" buttons share one handler
		btn.setOnAction(cancelHandler);
		openBtn.setOnAction(cancelHandler);
		noThanksBtn.setOnAction(this.acceptHandler);

		buttonBar2.getChildren().add(openBtn);
		buttonBar2.getChildren().add(noThanksBtn);
	}

/**
 * Builds and formats the modal dialog. Buttons are assigned and configured.
 */

	private void buildLayout() {

		// Set images and buttons for the dialog panel
		Button btn = new Button();

		btn.setGraphic((ImageView)appProperty.loadImage("_st.png"));
		btn.setPadding(new Insets(1, 1, 1, 1));

		// Hide the tooltip area on the button
		btn.setTooltip(null);

		// Set button properties
		btn.setStyle("-fx-base: WHITE; -fx-border-color: white;");

		((BorderPane)getContentPane()).setCenter(btn);
		((BorderPane)getContentPane()).setPadding(new Insets(10));
		((BorderPane)getContentPane()).setStyle("-fx-background-color: white; -fx-border-color: lightgrey;");


		Button openBtn = (Button)appProperty.createButtonByIndex(0);
		openBtn.setText(AppProperty.getPrefixedMessage(pageId, "open.now.btn"));
		Button noThanksBtn = (Button)appProperty.createButtonByIndex(1);
		noThanksBtn.setText(AppProperty.getPrefixedMessage(pageId, "no.thanks.btn"));

		// The image and "open now" buttons share one handler
		btn.setOnAction(cancelHandler);
		openBtn.setOnAction(cancelHandler);
		noThanksBtn.setOnAction(this.acceptHandler);

		buttonBar2.getChildren().add(openBtn);
		buttonBar2.getChildren().add(noThanksBtn);
	}

	/**
     * Shows the "run from menu" message, then refreshes the dialog.
     */
    @Override
	protected final void refresh() {
    	
    	UpdateChecker.showMessage(
    	appProperty, this, 0,
    	AppProperty.getPrefixedMessage(pageId, "dlg.run.from.menu"),
    	AppProperty.getPrefixedMessage(pageId, "dlg.run.from.menu.title"));

        super.refresh();

    }

	/**
	 * Runs the action that opens the getting started page, shows a message
	 * about the browser where applicable, and closes the dialog.
	 */
	@Override
	protected final void cancel() {
		ActionInitializer actionT;
		actionT = activation.getAction("MA_HTTRLNTHWB");

		// Pick the action by application and edition
		if("HLnnM".equals(AppProperty.getAppName())) {
			if("Pro".equals(appProperty.getEdition())) {
				actionT = activation.getAction("MA_WTCHGTTNGSTRTDVD");
			}
		}

		appProperty.runAction(actionT, this, "");

		// Tell the user that the browser opens
		if(!"HCCdM".equals(AppProperty.getAppName())) {
			MessageDialog.showWithLabel(appProperty,
					AppProperty.getPrefixedMessage(pageId, "dlg.browser.open.title"),
					AppProperty.getPrefixedMessage(pageId, "dlg.browser.open"),
					appProperty.getButtonText(0));
		}

		super.cancel();

	}



}
