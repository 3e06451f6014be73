/*
 * Change listener tied to one long property and a status page. On any change, if that property's
 * name equals the constant, it refills the page's text flow from the wizard's message.
 */
package com.cyrivex;

import javafx.beans.property.SimpleLongProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class StatusListener implements ChangeListener
{
	private SimpleLongProperty property;
	
	private StatusPage owner;
	
	StatusListener(StatusPage owner,SimpleLongProperty property)
	{
		this.owner = owner;
		this.property = property;
	}
	
	private void notifyOwner()
	{
		if ("BEAN_WD_WS".equals(this.property.getName()))
		{
			HtmlTextUtils.fillTextFlow(this.owner.textFlow,this.owner.wizard.getMessage());
		}    	
	}

    @Override
    public void changed(ObservableValue arg0,Object arg1,Object arg2)
    {
		// The check reads the name of the property stored at construction, not the observable
		// passed in.
		if ("BEAN_WD_WS".equals(this.property.getName()))
		{
			HtmlTextUtils.fillTextFlow(this.owner.textFlow,this.owner.wizard.getMessage());
		}    	
    } 

}
