/*
 * Builds a dialog that shows one marked-up message with up to two buttons and, unless suppressed,
 * a check box tied to a per-dialog user flag that records whether the prompt should be shown
 * again. Every constructor funnels into the six-argument one, which takes the parent GUI from
 * AppProperty, resolves the title by propertyName and keyPrefix, and then builds the layout once.
 * The same flag, keyed by propertyName with keyPrefix plus "prompt.show.dialog", is read by
 * shouldShowDialog and isModal and written by setModal2, so callers can check it before
 * constructing the dialog.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.TextFlow;

/**
 * Class Purpose
 * 
 * A prompt dialog that shows a single message with an "ok" and a "cancel" button (either of
 * which can be left out). Unless disabled, a check box is shown below the message; its state
 * is stored as a user property telling whether the dialog should be shown again.
 */
public final class PromptDialog extends FormDialog implements Dialog 
{
	// name under which the user property telling whether this dialog should be shown is stored
	private String   		propertyName;
	// variables used for showing buttons.
	private int             buttonMode         	 = 0;
	/**
	 * When true, the check box is left out and the content pane is not rewrapped.
	 */
	private boolean			doNotShowAgain      =false;
	private String keyPrefix;

	private static boolean DEFAULT_SHOW        	 = true;
	private static boolean DEFAULT_HIDE        	 = false;
	private static int     BUTTONS_BOTH     	 = 0;
	private static int     BUTTONS_CANCEL_ONLY 	 = 1;
	private static int     BUTTONS_OK_ONLY    	 = 2;
	/**
	 * prompt message contents  
	 */
	private String         messageKey;

	private static String SHOW_DIALOG_KEY = "prompt.show.dialog";

	public PromptDialog(AppProperty property,String propertyName, String messageKey1)
	{
		// The shorter forms use an empty key prefix, doNotShowAgain false, and both buttons unless
		// a button mode is given.
		this(property,propertyName, "",messageKey1,false,BUTTONS_BOTH);
	}
	private PromptDialog(AppProperty property,String propertyName, String messageKey1,int buttons)
	{
		this(property,propertyName, "", messageKey1,false,buttons);
	}
	public PromptDialog(AppProperty property,String propertyName, String keyPrefix,String messageKey1)
	{
		this(property,propertyName, keyPrefix, messageKey1,false,BUTTONS_BOTH);
	}
	
	private PromptDialog(AppProperty property,String propertyName, String keyPrefix,String messageKey1,int buttons)
	{
		this(property,propertyName, keyPrefix, messageKey1,false,buttons);
	}
	
	private PromptDialog(AppProperty property,String propertyName, String messageKey,boolean doNotShowAgain)
	{
		this(property,propertyName, "", messageKey,doNotShowAgain,BUTTONS_BOTH);
	}
	private PromptDialog(AppProperty property,String propertyName, String messageKey,boolean doNotShowAgain,int buttons)
	{
		this(property,propertyName, "", messageKey,doNotShowAgain,buttons);
	}
	public PromptDialog(AppProperty property,String propertyName, String keyPrefix,String messageKey,boolean doNotShowAgain)
	{
	    this(property,propertyName, keyPrefix, messageKey,doNotShowAgain,BUTTONS_BOTH);
	}
	public PromptDialog(AppProperty property,String propertyName, String keyPrefix,String messageKey,boolean doNotShowAgain,int buttons)
	{
		// The title key is keyPrefix followed by "prompt.title", looked up under propertyName; the
		// parent GUI comes from the "PROP_FRM_AF_GUI" property rather than a parameter.
		super(property,((FrameworkGUI)property.get("PROP_FRM_AF_GUI")),AppProperty.getPrefixedMessage(propertyName, keyPrefix+"prompt.title"));
		this.doNotShowAgain=doNotShowAgain;
		this.propertyName=propertyName;
		this.keyPrefix=keyPrefix;
		this.messageKey=messageKey;
		buttonMode = buttons;  
		confirmBeforeCancel=false;
		this.setResizable(false);
		// buildLayout reads the fields assigned above, so they must be set before this call.
		this.buildLayout();

	}
	
	private void buildLayout() {
		BorderPane contentPane   = (BorderPane) getContentPane();
		contentPane.setStyle("-fx-background-color: white; -fx-border-color: lightgrey;");
		// messageKey is parsed directly as marked-up text, not looked up as a message key.
		TextFlow textFlow = com.cyrivex.HtmlTextUtils.parseToTextFlow(this.messageKey);
		textFlow.setPadding(new Insets(15, 20, 20, 20)); // top, right, bottom, left
		// Wrap in ScrollPane for smart clipping
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.setContent(textFlow);
		scrollPane.setStyle("-fx-background: white; -fx-background-color: transparent;");

		contentPane.setMinWidth(200);
		contentPane.setMaxHeight(appProperty.valueFor(new double[] {900, 800, 650}));
		
		contentPane.setCenter(textFlow);
		// The second setCenter replaces the first, which leaves the scroll pane holding the text
		// as the centre.
		contentPane.setCenter(scrollPane);

		if(this.doNotShowAgain)
		{			
			//do nothing
		}
		else
		{	
			CheckBox doNotShowAgainCheckbox = new CheckBox(AppProperty.getPrefixedMessage(propertyName, keyPrefix+"prompt.do.not.show.again.txt"));		 
			// The box starts ticked when the stored flag says the dialog should not be shown, so
			// its state is the inverse of the flag.
			doNotShowAgainCheckbox.setSelected(!shouldShowDialog(appProperty,propertyName, keyPrefix));

			// Store the inverted check box state whenever the check box is toggled.
			doNotShowAgainCheckbox.setOnAction(new PromptCheckHandler(PromptDialog.this, doNotShowAgainCheckbox));

			BorderPane inputPane = new BorderPane();
			inputPane.setCenter(contentPane);
			inputPane.setBottom(doNotShowAgainCheckbox);
			BorderPane.setMargin(doNotShowAgainCheckbox, new Insets(5, 0, 5, 10));
			this.setContent2(inputPane, false);			
		}

		Button okBtn = (Button) appProperty.createButtonByIndex(10);
		Button cancelBtn = (Button) appProperty.createButtonByIndex(4);

		okBtn.setText(AppProperty.getPrefixedMessage(propertyName, keyPrefix+"prompt.ok.btn"));
		cancelBtn.setText(AppProperty.getPrefixedMessage(propertyName, keyPrefix+"prompt.cancel.btn"));

		okBtn.setOnAction(this.cancelHandler);
		cancelBtn.setOnAction(this.acceptHandler);

		// Any mode other than the two single-button values, including BUTTONS_BOTH, adds both
		// buttons; for example, mode 1 adds only the cancel button and mode 2 only the ok button.
		if (this.buttonMode != BUTTONS_CANCEL_ONLY) {
			this.buttonBar2.getChildren().add(okBtn);
		}
		if (this.buttonMode != BUTTONS_OK_ONLY) {
			this.buttonBar2.getChildren().add(cancelBtn);
		}   
	}
	@Override
	public final String getTitle5()
	{
		return this.propertyName;
	}
	
	/**
	 * Reads the user flag under className with the key name + "prompt.show.dialog"; for example,
	 * the name "x." gives "x.prompt.show.dialog".
	 */
	public static boolean shouldShowDialog(AppProperty prop, String className, String name)
	{
		return prop.isUserTrueWithPrefix(className,name+SHOW_DIALOG_KEY);
	}
	public static boolean shouldShowDialog(AppProperty prop, String className)
	{
		// An empty name means the bare "prompt.show.dialog" key.
		return shouldShowDialog(prop,className,"");
	}


	@Override 
	public final boolean isModal()
	{
		// Returns this dialog's stored show-again flag rather than any window modality.
		return shouldShowDialog(this.appProperty, this.propertyName, this.keyPrefix);
	}

	@Override 
	public final void setModal2(boolean modal)
	{
		// Writes the given value as this dialog's show-again flag, the same flag that isModal and
		// shouldShowDialog read.
		this.appProperty.setPrefixedProperty(this.propertyName,this.keyPrefix+SHOW_DIALOG_KEY,modal);
	}
}
