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
	String getHelpText ()
	{

		return AppProperty.getContextHelp
		(
			this.getBundleName ()
		);

	}
	
	
	@Override
	public final
	boolean isReady ()
	{
		
		return this.appProperty.hasContextHelp 
		( 
			this.getBundleName () 
		);
		
	}
	
	
	@Override
	public final
	Boolean getStatus ()
	{

		return new Boolean ( true );

	}


}
