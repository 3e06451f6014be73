/*
 * Abstract factory that keeps a string-keyed registry of created UI items. It declares hooks for
 * building menu items, buttons and labels from actions, and for setting their enabled, visible and
 * managed flags. Subclasses register what they build with putItem, and callers such as
 * MainWindowController fetch items back by key with getItem.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;
import java.util.Map;

public abstract class ItemFactory {

	private Map items;
	private AppProperty property;

	public ItemFactory(final AppProperty PROPERTY) {
		items = new HashMap();
	}
	
	/**
	 * Returns null for an unknown key, as HashMap does.
	 */
	public final Object getItem(final String STR) {
		return items.get(STR);
	}

	public abstract void setEnabled(Object itm, boolean en);

	public abstract void setVisible2(Object itm, boolean visible);

	public abstract void setManaged2(Object nd, boolean en);

	public final void putItem(final String KEY, final Object ITEM) {
		try {
			items.put(KEY, ITEM);
		} catch (Exception LM_ERR) {
			System.err.println("Exception adding menuItem to items " + KEY + " : " + ITEM + " -> "
					+ LM_ERR);
		}
	}
	public abstract Object createMenuItem(Object action);

	public abstract Object createCheckMenuItem(Object action, boolean menu);

	public abstract Object createRadioMenuItem(Object action);

	public abstract Object createToggleButton(Object action);

	public abstract Object createButton(Object action);

	public abstract Object createEmptyButton(Object action);

	public abstract Object createLabel(Object action, Object icon);
}
