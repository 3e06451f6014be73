/*
 * Base JavaFX stage for the application's dialogs. The constructor sets the owner, title, icon and
 * decorated style, then builds a BorderPane scene with an empty centre pane, adds an Escape-key
 * handler and a close-request handler, and creates an accept handler that subclasses can use.
 * Subclasses set the protected flags and preferred sizes before calling showDialog. showDialog
 * applies modality once, sizes the window by one of three rules, centres it on its owner and
 * blocks in showAndWait. When useButtonBar is set, the WindowSizeManager restores the saved size
 * on show and saves it again in refresh. Static helpers rewrite text fields in place, create blur
 * listeners, and ask for cancel confirmation through UpdateChecker.askChoice.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import java.text.ParseException;
import java.util.Date;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

public abstract
class PersistentWindow extends CenteredStage
{

	
	public final boolean isUsingButtonBar () { return useButtonBar; }
	/**
	 * Subclasses return the key that NamedDialog uses for context-help lookups; PreferencesDialog
	 * returns its message-bundle prefix.
	 */
	public abstract String getTitle5 ();



	/**
	 * Saves the current window size through the WindowSizeManager, but only when useButtonBar is
	 * set; otherwise it does nothing.
	 */
	protected void refresh ()
	{

		if ( useButtonBar ) buttonBar.saveSize ();

	}

	
	
	protected 
	AppProperty appProperty;
	
	private BorderPane rootPane; 
	private Scene rootScene;
	
	private WindowSizeManager 
		buttonBar;

	protected
	EventHandler acceptHandler;

	/**
	 * Flags that subclasses may change before showDialog. modal, sizeToPane and useButtonBar
	 * choose the modality and the sizing rule, while closeOnEscape and closeOnWindowClose decide
	 * whether refresh runs.
	 */
	protected 
	boolean initialized = false,
		
			confirmBeforeCancel = false, 
			closeOnEscape = true, 
			closeOnWindowClose = true,
			modal = true, 
			useButtonBar = false,
			sizeToPane = false;

	/**
	 * Decides whether centerOnOwner runs in showDialog and showAfterLayout.
	 */
	private
	boolean resizeOnShow = true;
	

	/**
	 * Set by the first applyModality call, so every later call, including those from later
	 * showDialog calls, leaves modality unchanged.
	 */
	private
	boolean modalityApplied = 
		false;


	/**
	 * Preferred root-pane size, used only when sizeToPane is set; the -0.0 defaults fail the > 0.0
	 * tests, so a side left unset keeps its layout size.
	 */
	protected
	double prefWidth = -0.0,
		   prefHeight = -0.0;

	

	public

	PersistentWindow 
	( 
			AppProperty appProperty, 
			FrameworkGUI parentFrame, 
			String title 
	)
	{

		this
		(
				appProperty,
				( Window ) parentFrame.getStage (),
				title
		);

	}										


	
	
	/**
	 * Owner and style are set here, before initialize and before any show, because JavaFX accepts
	 * initOwner and initStyle only on a stage that has not yet been shown; a null parent leaves
	 * the window without an owner.
	 */
	public PersistentWindow ( AppProperty appProperty, Window parentFrame, String title )
	{

		if ( parentFrame != 
			null 
		) this .initOwner ( parentFrame );
		
		this .setTitle ( title );
				
		this .loadIcon ();
		
		initStyle ( StageStyle.DECORATED );

		this.initialize ( appProperty );

	}






	/**
	 * Takes the icon path from the AppProperty key "ap6" and loads it from the class path; that
	 * resource must exist, because getResource returns null for a missing one and toExternalForm
	 * is called on the result.
	 */
	protected void loadIcon ()
	{

		ClassLoader loader = 
			this.getClass ().getClassLoader ();
		
		this .getIcons ().add 
		( 
				new Image 
				(
				loader.getResource
					( 
					AppProperty.getAppProperty 
					( 
							"ap6" 
					) 
				).toExternalForm ()
			 
				)
		);

	}




	
	
	/**
	 * Builds the scene once per window: a root BorderPane whose centre is an empty BorderPane
	 * (returned by getCenterNode), a WindowSizeManager bound to this window, and the key and close
	 * handlers. The Escape handler sits on the scene, so it receives KEY_PRESSED events that
	 * bubble up from the focused control unless that control consumes them.
	 */
	private void 
	initialize ( AppProperty appProperty )
	{

		this .appProperty = appProperty;

		this .rootPane = new BorderPane ();
		this .rootScene = new Scene ( rootPane );
		this .setScene ( rootScene );
		
		BorderPane replaceablePane = 
			new BorderPane ();
		this .setCenterNode ( replaceablePane );
		
		
		this .setResizable  ( true );

		this .buttonBar = 
			new WindowSizeManager 
				( this, appProperty );
		
		this .acceptHandler = 
			new DialogAcceptHandler ( this );
		
		EventHandler escapeHandler = 
			new EscapeKeyHandler ( this );
		
		this .rootScene.addEventHandler 
		(
			KeyEvent.KEY_PRESSED, 
			escapeHandler
		);
		
		this.setOnCloseRequest 
		( 
				new CloseRequestHandler ( this ) 
		);
		
		
	}



	
	private void setCenterNode ( Node node )
	{

		this .rootPane.setCenter ( node );
				

	}



	public Node getCenterNode ()
	{

		return this .rootPane.getCenter ();

	}

	
	
	/**
	 * Maps the flag to APPLICATION_MODAL or NONE; only the first call takes effect, through
	 * applyModality.
	 */
	protected final void setModal ( boolean isModal )
	{

		Modality modality = null;

		if ( isModal )
		{

			modality = Modality.APPLICATION_MODAL;
			this.applyModality ( modality );

		}
		else
		{

			modality = Modality.NONE;
			this.applyModality ( modality );

		}

	}




	// Modality can only be set once, before the stage is first shown
	private void applyModality ( Modality modality )
	{

		// The flag is set before initModality, so a call that throws still blocks any later
		// attempt.
		if ( !modalityApplied )
		{

			modalityApplied = true;
			try
			{

				this.initModality ( modality );

			}
			catch ( Exception e )
			{

			}

		}

	}



	
	/**
	 * Cancels pending table edits first, then sizes the window. With sizeToPane, positive
	 * preferred sizes go to the root pane; with useButtonBar, the saved size is restored; with
	 * neither, sizeToScene fits the window to its content. When both flags are set, the restored
	 * size is applied after the pane sizes. showAndWait then blocks until the window is hidden.
	 */
	public void showDialog ()
	{

		GenericTable.cancelEditingLater ( appProperty );

		
		this.setModal ( modal );
		
		if ( sizeToPane ) 
		{
			
			if ( prefWidth > 0.0 )
			this .rootPane.setPrefWidth ( prefWidth );

			if ( prefHeight > 0.0 )
			this .rootPane.setPrefHeight ( prefHeight );
			
		}

		if ( useButtonBar ) buttonBar.restoreSize ();

		if ( !sizeToPane && 
				!useButtonBar ) this.sizeToScene ();

		if ( resizeOnShow ) this.centerOnOwner ();

		super.showAndWait ();

	}


	
	
	/**
	 * Only re-centres on the owner, and only when resizeOnShow is set; it neither shows nor
	 * resizes the window.
	 */
	public final void showAfterLayout ()
	{

		if ( resizeOnShow ) this.centerOnOwner ();

	}



	/**
	 * Only saves the size through refresh, and only when closeOnEscape is set; it does not hide
	 * the window.
	 */
	protected final 
	void onEscape ()
	{

		if ( closeOnEscape ) 
		this.refresh ();

	}




	/**
	 * Same as onEscape, gated by closeOnWindowClose instead.
	 */
	protected final 
	void onWindowClose ()
	{

		if ( closeOnWindowClose ) 
		this.refresh ();

	}



	
	
	public static boolean confirmCancel ( 
			AppProperty appProperty, 
			Stage parentFrame 
	)
	{

		return confirmCancel 
		( 
			appProperty, 
			parentFrame, 
			"", 
			"" 
		);
	}


	
	/**
	 * A null or empty message and an empty title are replaced by the default texts. askChoice is
	 * called with option code 21, and the method returns true only when the answer equals 30; any
	 * other answer returns false.
	 */
	public static 
	boolean confirmCancel 
	( 
			AppProperty appProperty, 
			Stage parentFrame, 
			String windowTitle, 
			String message 
	)
	{

		String use_message = null;
		String use_title = null;

		if ( message == null || "".equals ( message ) )
		{

			use_message = "Do you want to Cancel?";

		}
		else use_message = message;

		if ( "".equals ( windowTitle ) )
		{

			use_title = "Cancel Confirmation";

		}
		else use_title = windowTitle;

		int answer = 
			UpdateChecker.askChoice 
			 
		( 
			appProperty, 
			parentFrame, 
			use_message, 
			use_title, 
			21 
		);

		if ( answer == 30 )
		{
		
			return true;
			
		}
		
		else
		{
		
			return false;
			
		}

	}






	public static ChangeListener 
	createFormatOnBlurListener ()
	{

		return new FormatOnBlurListener ();
		
	}
	
	
	
	


	public static ChangeListener 
	createNumberOnBlurListener ()
	{

		return new NumberOnBlurListener ();
		
	}
	
	
	public static ChangeListener
	createNegativeNumberOnBlurListener ()
	{
		
		return new NegativeNumberOnBlurListener ();
		
	}
	
	
	public static ChangeListener
	createPositiveNumberOnBlurListener ()
	{
		
		return new PositiveNumberOnBlurListener ();
		
	}


	
	
	public static final void 
	formatNumber ( TextInputControl field )
	{

		formatNumber ( field , 0 , false );

	}


	
	public static final void
	formatNumber ( TextInputControl field, int positiveOrNegative )
	{

		formatNumber ( field, positiveOrNegative, false );

	}



	private static void formatNumber2
	( TextInputControl field )
	{

		formatNumber ( field , 0 , false );

	}
	

	
	
	
	/**
	 * Parses the text with AppProperty's parser (the signed one when displaySign is set), falling
	 * back to Double.parseDouble if that fails. A nonzero positiveOrNegative then forces the sign:
	 * -1 turns 5 or -5 into -5, 1 turns -3 into 3, and 0 leaves the sign alone. The text is
	 * replaced only if parsing and formatting both succeed, so bad input stays as typed.
	 */
	public static final void
	formatNumber ( TextInputControl field, int positiveOrNegative, boolean displaySign )
	{

		boolean failed = true;

		double value = 0.0;
		
		String format = null;

		try
		{

			if ( displaySign ) value = AppProperty.parseSignedNumber ( field.getText() );

			else value = AppProperty.parseNumber ( field.getText() );

			failed = false;

		}
		catch (ParseException pe)
		{

			// Fall back to a plain number when the formatted parse fails
			try
			{

				value = Double.parseDouble ( field.getText() );
				// On the fallback path with displaySign set, the plain parsed value is passed
				// through negateNumber before the sign rule is applied.
				if ( displaySign ) value = AppProperty.negateNumber ( value );

				failed = false;

			}
			catch ( NumberFormatException nfe )
			{

				failed = true;

			}

		}


		if ( !failed )
		{

			try
			{

				if ( positiveOrNegative != 0 ) value = Math.abs ( value ) * positiveOrNegative;

				if ( displaySign ) format = AppProperty.formatSignedNumber ( value );
				else format = AppProperty.formatNumber ( value );

				field.setText ( format );

			}
			catch ( Exception e )
			{

			}

		}

	}




	public static 
	ChangeListener createDateOnBlurListener ()
	{

		return new DateOnBlurListener ();

	}




	/**
	 * Replaces the text only when AppProperty.parsePercent and formatPercent both succeed; any
	 * exception leaves the field unchanged.
	 */
	public static 
	final 
	void formatDate ( TextInputControl field )
	{

		double value = 0.0;

		boolean failed = true;

		String format = null;

		try
		{

			value = AppProperty.parsePercent 
					( 
						field.getText () 
					);

			failed = false;

		}
		catch ( Exception e )
		{

			failed = true;

		}

			
		if ( !failed )
		{

			try
			{

				format = 
						AppProperty.formatPercent 
					( 
							value 
					);

				field.setText	( format );

			}
			catch ( Exception ex )
			{

			}

		}

	}



	/**
	 * Replaces the text only when AppProperty.parseDate and formatDate both succeed; any exception
	 * leaves the field unchanged.
	 */
	public static 
	final 
	void formatPercent ( TextInputControl field )
	{

		Date value = null;

		boolean failed = true;

		String format = null;

		try
		{

			value = AppProperty.parseDate ( field.getText () );
			failed = false;

		}
		catch ( Exception e )
		{

			failed = true;
		}

			
		if ( !failed )
		{

			try
			{

				format = AppProperty.formatDate ( value );
				field.setText ( format );

			}
			catch ( Exception e )
			{

			}

		}

	}



}
