/*
 * Shows a one-page, wizard-styled dialog for an expired trial. The constructor reads an enable
 * flag and two optional collaborators from the AppProperty, sets the wizard flags and then calls
 * buildLayout. The overridden createButtonBar and createSteps hooks fill the button bar and the
 * single page. isExtendAvailable is the shared gate: it decides both whether the extend button
 * exists and which page text is loaded, so the buttons and the wording stay consistent.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;

/**
 * Wizard-styled dialog shown when the trial period has expired. Displays an
 * expired-trial page with an optional extend-trial button and an optional
 * purchase button.
 */
public final class ExpiredTrialDialog extends WizardDialog implements Displayable {


	private static final String APP_ID = "app.23";
	private static final int DEFAULT_LEVEL = 1;

	@Override
	public final String getTitle5() {
		return APP_ID;
	}
	
	private static String lastStatus;

	private OnlineShopPrompt purchaseFactory;
	
	MessageNotifier trialManager;
	
	Button extendButton;
	
	private RegistrationManager licenseInfo;
	private boolean extendEnabled;
	
	/**
	 * Every field that isExtendAvailable, createButtonBar and createSteps read is assigned before
	 * buildLayout is called on the last line, so any hook reached from there sees final values.
	 */
	public ExpiredTrialDialog(AppProperty appProperty, FrameworkGUI frameworkGUI) {
		super(appProperty, frameworkGUI);
		
		// The extend trial option is enabled by an app property
		extendEnabled = appProperty.getBooleanAppProperty("ap25.4.0");
        
        // A NullPointerException from the lookup is treated as "not configured". licenseInfo stays
        // null, which makes isExtendAvailable return false instead of failing construction.
        try {
            licenseInfo = (RegistrationManager) appProperty.getRequiredProperty(
                    "ExprdTrlDlg.cnstr", (Object) "PROP_LK_LK");
        }
        catch (NullPointerException npx) {
            licenseInfo = null;
        }
        //  Support for the online shopping control
        try {
            // Handled the same way: a null purchaseFactory means no purchase button is added to
            // the bar.
            purchaseFactory = (OnlineShopPrompt) appProperty.getRequiredProperty(
                    "ExTDlg.cnstr", (Object) "PROP_ONLNSHP");
        }
        catch (NullPointerException npx) {
            purchaseFactory = null;
        }

		this.trialManager = MessageNotifier.create(appProperty);
		
		// Single step; only the Continue button is shown
		stepCount = 1;
		// Prev/next, first/last and cancel are hidden and stepCount is 1, so the finish button
		// labelled Continue is the only wizard button. Escape does not close the dialog.
		showTopPane = true;
		hasSummaryStep = false;
		showStepCount = false;
		closeOnEscape = false;
		showPrevNextButtons = false;
		showFirstLastButtons = false;
		showBottomPane = false;
		finishLabel = AppProperty.getMessage("Continue");
		showCancelButton = false;
		
		buildLayout();
	}
    
	@Override
	public final void showDialog() {
		super.showDialog();
    }
    
	@Override
	public final void buildLayout() {
		super.buildLayout();
		buttonBar4.setStyle("-fx-background-color: WHITE;");
		pageStack.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");
		applyButtonStyles();
	}
	
	// Action buttons live in the button bar
	@Override
	protected final void createButtonBar() {
		buttonBar4.setAlignment(Pos.CENTER);
		// Buttons are added in the order extend, purchase, finish, so Continue always sits last in
		// the centred bar.
		if (isExtendAvailable()) {
			extendButton = (Button) appProperty.createButtonByIndex(24);
			extendButton.setFocusTraversable(false);
			extendButton.setText("Extend Free Trial");
			extendButton.setOnAction(new ExtendTrialHandler(this));
			extendButton.setVisible(true);
			buttonBar4.getChildren().add(extendButton);
		}
		if (purchaseFactory != null) {
			// buildContent's result is cast to Button, so any other node type throws
			// ClassCastException here.
			Button buyNow = (Button) purchaseFactory.buildContent();
			buyNow.setStyle("-fx-base: WHITE");
			buttonBar4.getChildren().add(buyNow);
		}
        buttonBar4.getChildren().add(finishButton);
	}
	
    // Build the wizard pages
	@Override
	protected final void createSteps() {

		//Set dialog title
		wizardTitle = AppProperty.getPrefixedMessage(APP_ID, "title");

		//Set wizard Pages
		commonPane.setStyle("-fx-background-color: WHITE;");
		commonPane.setPadding(new Insets(5,0,0,0));

		//Header
		HtmlPage header = new HtmlPage(appProperty, this, false);
	    // If loading the header file throws, an inline heading is used instead, so the dialog
	    // still opens.
	    try {
			//Load the html file
	    	header.loadPage("welcomeheader.html");
		}
	    catch (Exception e) {
	    	// Fallback: set up a basic html text
			String htmlText = "<HTML><H2>" + "Free Trial Expired" + "</H2>";
			header.loadContent3(htmlText);
		}
		header.setPageWidth(700);
		header.setPageHeight(60);
		commonPane.getChildren().add(header);

    	//Set expired page text
    	HtmlPage expiredPage = new HtmlPage(appProperty, this, true);
    	// This is the same check that createButtonBar uses, so the extend wording appears only
    	// when the extend button is present.
    	if (isExtendAvailable()) {
        	expiredPage.loadPage("expiredextend.html");
    	}
    	else {
        	expiredPage.loadPage("expireddiscount.html");
    	}
	
    	// Slot 0 is the only page, because stepCount is 1.
    	pages[0] = expiredPage;
	}


	@Override
	protected final void promptCancel() {
        // Closes at once without asking for confirmation.
        closeDialog();
	}
	
	
	/**
	 * Returns true only when the property flag is set, trialManager is non-null, licenseInfo is
	 * present and hasUserFlag is false. Any other combination returns false.
	 */
	final boolean isExtendAvailable() {
		if (extendEnabled && trialManager != null) {
			MessageNotifier.isSupported();
			if (licenseInfo != null && !licenseInfo.hasUserFlag())
				return true;
		}
		return false;
		
	}
	
	
    /**
     * Does nothing unless the extend option is available and the URL property is non-empty. It
     * then passes the URL and the button text (a single space if there is no button) to
     * showWithSuffix, and any exception is swallowed.
     */
    private void recordExtendRequest() {
    	
		if (!isExtendAvailable())
			return;
		String url = AppProperty.getAppProperty("ap25.4.1");
		if ("".equals(url))
			return;
        try {
        	String txt = " ";
        	if (extendButton != null)
        		txt = extendButton.getText();
    		trialManager.showWithSuffix(url,txt,"");
		}
		catch (Exception ignore) {
		}
	}
}
