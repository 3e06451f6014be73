/*
 * Wizard page that shows the wizard's message in a padded text flow, refreshed on demand and
 * whenever the wizard's change-count property changes.
 */
package com.cyrivex;

import javafx.beans.property.SimpleLongProperty;
import javafx.geometry.Insets;
import javafx.scene.layout.Priority;
import javafx.scene.text.TextFlow;

public final class StatusPage extends WizardPage
{
	
	StatusPage(WizardDialog wd)
	{
		super(wd);
	  	growFill(0);
	  	this.textFlow = new TextFlow();
	  	this.textFlow.setPadding(new Insets(15,10,15,10));
	  	// The listener keeps this page and reads its textFlow field, so the flow is created before
	  	// the listener is registered.
	  	SimpleLongProperty slp = this.wizard.changeCountProperty();
	  	slp.addListener(new StatusListener(this,slp));
	  	// The page grows horizontally but not vertically, and fills its cell in both directions.
	  	this.hGrow = Priority.ALWAYS;
		this.vGrow = Priority.NEVER;
		this.fillWidth = true;
		this.fillHeight = true;
	  	this.addNode(this.textFlow);
	}
		
   private void onChangeEvent(String eventName)
   {
		if ("BEAN_WD_WS".equals(eventName))
		{
			HtmlTextUtils.fillTextFlow(this.textFlow,this.wizard.getMessage());
		}    	
   }
    
   private void registerListener()
   {
	  	SimpleLongProperty slp = this.wizard.changeCountProperty();
	  	slp.addListener(new StatusListener(this,slp));
   }

	@Override
	public final void refresh() 
	{
		HtmlTextUtils.fillTextFlow(this.textFlow,this.wizard.getMessage());	
	}
	
    TextFlow textFlow;

}
