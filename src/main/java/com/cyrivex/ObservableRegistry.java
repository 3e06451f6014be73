package com.cyrivex;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Purpose
 * 
 * This class serves as a registry system that hosts the name and reference of an object that implements the {@link ObservableValue2} interface.
 * Semantics:
 * Entries for this registry are stored so that the value can be retrieved through a key/name.
 * 
 */
public final class ObservableRegistry
{
    // key of value stored as an application property in AppProperty.
    private static String PROPERTY_KEY = "PROP_GUIOM_GOM_NAME";
    /**
     * Keys are String names; values are ObservableValue2 instances.
     */
    private Map valuesByName = new HashMap();

    /**
     * stores an object that implements ObservableValue2 in this registry under the key used to
     * identify it.
     * 
     * @param key
     *            key name of the value.
     * @param value
     *            the value to store
     */
    public final void register(String key, ObservableValue2 value)
    {
	// Replaces any value already stored under the same key; HashMap also accepts a null key.
	this.valuesByName.put(key, value);
    }

    /**
     * returns the <code>ObservableValue2</code> object.
     * 
     * @param key
     *            the key name of the <code>ObservableValue2</code> parameter.
     * 
     * @return observableValue <code>ObservableValue2</code> object or null.
     * 
     */
    public final ObservableValue2 lookup(String key)
    {
	// Returns null for an unknown key; GuiObservable.getInstance treats that as the signal to
	// create and register a new instance.
	ObservableValue2 tempObservableValue = (ObservableValue2) this.valuesByName.get(key);
	return tempObservableValue;
    }
}
