package com.cyrivex;

import com.cyrivex.app.gui.Session;
import com.cyrivex.app.prop.AppProperty;

/**
 * Class Purpose
 *
 * <pre>
 * Provides access to the current GUI session. Observers are notified whenever
 * the session value changes. A single instance is registered per application.
 * </pre>
 *
 */
public final class GuiObservable extends AbstractObservableValue
{
    private static String PROPERTY_KEY = "PROP_..._GO_NM";

    /**
     * Synchronized so concurrent first calls through this method create and register only one
     * instance per registry.
     */
    public static synchronized GuiObservable getInstance(AppProperty prop)
    {
	GuiObservable obligGui = (GuiObservable) AbstractObservableValue.getRegisteredValue(prop,
	    GuiObservable.PROPERTY_KEY);
	if (obligGui == null)
	{
	    obligGui = new GuiObservable();
	    AbstractObservableValue.registerValue(prop, GuiObservable.PROPERTY_KEY, obligGui);
	}
	if (obligGui == null)
	{
	    throw new RuntimeException("get " + GuiObservable.PROPERTY_KEY + " Gui Obs = " + obligGui);
	}
	return obligGui;
    }

    public final Session getGuiValue()
    {
	// Returns null before any value is set; a non-Session value causes a ClassCastException here.
	Session tempGus = (Session) super.getValue();
	return tempGus;
    }

}
