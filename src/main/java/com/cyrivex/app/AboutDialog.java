/*
 * Drives a dialog whose buttons depend on licence and registration state. The constructor fetches
 * the registration manager from the shared properties, creates a notifier, builds a localized
 * title and then calls initGui to create the window object in frame. refresh sets which buttons
 * show through updateButtons and then displays the window, so the constructor must run first. save
 * opens a prompt for the registration manager's website link.
 */
package com.cyrivex.app;

import com.cyrivex.FlagListener;
import com.cyrivex.MessageNotifier;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

public class AboutDialog
{
	private static String propKey = "PROP_AD_AD";

	public AppProperty property = null;
	/**
	 * Assigned only in initGui; refresh and updateButtons dereference it, so they depend on the
	 * three-argument constructor having run.
	 */
	public FlagListener frame = null;
	public RegistrationManager prefs = null;
	public MessageNotifier dataStore = null;

	public AboutDialog()
	{
		return;
	}

	private static void clearFrame()
	{
		return;
	}

	private static boolean isDisabled()
	{
		return false;
	}

	private static void closeFrame()
	{
		return;
	}

	private static void activate()
	{
		return;
	}

	private static void destroy()
	{
		return;
	}

	private static final String APP_ID = "app.2";

	private static String getAppId()
	{
		return( APP_ID );
	}

	public AboutDialog( AppProperty property, Object owner, FrameworkGUI gui )
	{
		this.property = property;
		// The registration manager stored under this key supplies every state check in
		// updateButtons and the link used by save.
		prefs = (RegistrationManager) property.getRequiredProperty( "AbtDlg.cnstr", (Object) "PROP_LK_LK" );
		dataStore = MessageNotifier.create( property );

		// The title pattern is read from the APP_ID message set under "title" and filled with one
		// argument, the value of app property "ap5".
		String title = property.formatLocalized( APP_ID, "title", new String[] { AppProperty.getAppProperty("ap5") } );
		initGui( property, owner, gui, title );
		return;
	}

	public void initGui( AppProperty property, Object owner, FrameworkGUI gui, String title )
	{
		try
		  {
			// The fully qualified name is needed because this class has the same simple name;
			// passing this lets the window call back here.
			frame = new com.cyrivex.AboutDialog( this, property, owner, gui, title, prefs );
		  }
		catch( Exception ex )
		  {
			// Construction failures become an unchecked FrameRuntimeException, so the constructor
			// fails instead of leaving frame unset.
			throw( FrameRuntimeException.wrap( "AB.gui failed", ex ) );
		  }

		return;
	}

	public void refresh()
	{
		updateButtons();
		frame.showDialog();
		return;
	}

	// shows the buttons that fit the licence and registration state
	public void updateButtons()
	{
		frame.setDetailsVisible( false );
		// Unlicensed shows only Close. Licensed falls through the branches in order: evaluation
		// with bundled limit shows Info plus Close if user state exists, else Cancel; evaluation
		// without the limit shows Info and Close; registered shows Close, and Details when the
		// notice flag is set; any other case shows Register and Close.
		if( property.isLicensed() )
		  {
			if( prefs.isEvaluation() && prefs.isBundledLimited() )
			  {
				frame.setInfoVisible( true );
				frame.setRegisterVisible( false );
				if( prefs.hasUserState() )
				  {
					frame.setCloseVisible( true );
					frame.setCancelVisible( false );
				  }
				else
				  {
					frame.setCancelVisible( true );
					frame.setCloseVisible( false );
				  }
			  }
			else if( prefs.isEvaluation() && !prefs.isBundledLimited() )
			  {
				frame.setInfoVisible( true );
				frame.setCloseVisible( true );
				frame.setRegisterVisible( false );
				frame.setCancelVisible( false );
			  }
			else if( prefs.isRegistered() )
			  {
				frame.setRegisterVisible( false );
				frame.setDetailsVisible( prefs.isNoticeShown() );
				frame.setCloseVisible( true );
				frame.setInfoVisible( false );
				frame.setCancelVisible( false );
			  }
			else
			  {
				frame.setRegisterVisible( true );
				frame.setCloseVisible( true );
				frame.setInfoVisible( false );
				frame.setCancelVisible( false );
			  }
		  }
		else
		  {
			frame.setCloseVisible( true );
			frame.setRegisterVisible( false );
			frame.setInfoVisible( false );
			frame.setCancelVisible( false );
		  }
		return;
	}

	public void save()
	{
		MessageNotifier.isSupported();

		String url = prefs.getWebsiteUrl();
		// An empty URL means there is no link to show, so nothing is prompted.
		if( "".equals( url ) )
		  {
			return;
		  }

		try
		  {
			// Any failure from the prompt is dropped, so save does not throw from here.
			dataStore.showPrompt( url, prefs.getWebsiteLabel(), "" );
		  }
		catch( Exception ex )
		  {
		  }
		return;
	}

} // end of class
