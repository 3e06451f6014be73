package com.cyrivex;

import com.cyrivex.app.gui.Session;
import com.cyrivex.app.prop.AppProperty;

/**
 * Class Purpose
 * 
 * Holds a reference to the currently opened GUI session. The reference is kept up to date by
 * observing {@link GuiObservable}, so holders see the session that is current rather than the one
 * that was passed in at one point in time.
 *
 */
public class GuiReferenceHolder
{
    private AppProperty property;
    private Session currentGui;
    private Session initialGui;
    private GuiObservable observable;

    private GuiReferenceHolder(AppProperty prop, Session gus)
    {
	this.property = prop;
	this.initialGui = gus;
    }

    private synchronized Session getCurrentGui()
    {
	return currentGui;
    }

    /**
     * Goes through the shared observable, so every subscribed holder, this one included, receives
     * the new value.
     */
    private synchronized void pushValue(Object gustat)
    {
	this.observable.setValue(gustat);
    }

    private void subscribe()
    {
	this.observable = GuiObservable.getInstance(property);
	GuiHolderObserver obserGuier = new GuiHolderObserver(GuiReferenceHolder.this);
	this.observable.addObserver(obserGuier);
	// The observer only sees later changes, so the value current at subscription is copied in
	// first.
	this.setCurrentGui((Session) this.observable.getValue());
    }

    final synchronized void setCurrentGui(Object guiCon)
    {
	// Identity check; passing null clears the held session.
	if (this.currentGui != guiCon)
	{
	    this.currentGui = (Session) guiCon;
	}
    }

    public GuiReferenceHolder()
    {
    }

}
