/*
 * Abstract dialog base that answers context-help queries. getTitle6 looks up help text using the
 * key from getTitle5, isReady reports whether appProperty holds that help, and getStatus always
 * returns true. Both constructors end in the PersistentWindow window constructor.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.stage.Window;

public abstract
class NamedDialog extends PersistentWindow
implements Configurable
{

	public NamedDialog ( AppProperty appProperty, FrameworkGUI parentFrame, String title )
	{

		this ( appProperty, ( Window ) parentFrame.getStage (), title );

	}


	public NamedDialog ( AppProperty appProperty, Window parentFrame, String title )
	{

		super ( appProperty, parentFrame, title );

	}



	@Override
	public final
	String getTitle6 ()
	{

		return AppProperty.getContextHelp
		(
			this.getTitle5 ()
		);

	}
	
	
	@Override
	public final
	boolean isReady ()
	{
		
		return this.appProperty.hasContextHelp 
		( 
			this.getTitle5 () 
		);
		
	}
	
	
	@Override
	public final
	Boolean getStatus ()
	{

		return new Boolean ( true );

	}


}
