package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/***
 * Class Purpose
 * 
 * Groups entries by series key, keeping the keys in the order in which they were first added.
 *
 */
public final class SeriesStore implements Checkable
{

    private ArrayList order = new ArrayList();
    private Map seriesByKey = new HashMap();
    private boolean enabled = true;

    @Override
    public final boolean isValid()
    {
	// Valid only when enabled and holding at least one key.
	return this.enabled && this.order.size() > 0;
    }

    private void setEnabled(boolean enm)
    {
	this.enabled = enm;
    }

    /**
     * Adds an entry unless its value is zero.
     * 
     * @param ck series key.
     * @param ent the entry label.
     * @param bd the entry value.
     */
    public final void addEntry(String ck, String ent, double bd)
    {
	// Zero values are dropped, so a key whose values are all zero never enters the order list and
	// leaves isValid false.
	if (AppProperty.isZero(bd))
	{
	    return;
	}
	ArrayList ays = null;
	if ((ays = (ArrayList) this.seriesByKey.get(ck)) == null)
	{
	    ays = new ArrayList();
	    this.seriesByKey.put(ck, ays);
	    // A key is appended only on its first entry, which keeps first-insertion order.
	    this.order.add(ck);
	}
	ays.add(new PieChartEntry(this, ent, bd));
    }

    public final int getKeyCount()
    {
	return this.order.size();
    }

    public final ArrayList getKeys()
    {
	// Returns the live list, so changes made by callers alter the stored order.
	return this.order;
    }

    public final void setKeys(ArrayList ays)
    {
	// Replaces only the order; keys with no entries still map to empty lists.
	this.order = ays;
    }

    private ArrayList getEntries(String ck)
    {
	ArrayList ays = null;
	if ((ays = (ArrayList) this.seriesByKey.get(ck)) == null)
	{
	    // An unknown key gets a new empty list, which is not stored.
	    return new ArrayList();
	}
	return ays;
    }

    public final ArrayList getSortedEntries(String ck)
    {
	ArrayList ays = null;
	if ((ays = (ArrayList) this.seriesByKey.get(ck)) == null)
	{
	    return new ArrayList();
	}
	// Sorts the stored list in place, so later reads see this order too.
	Collections.sort(ays, new ComparableComparator(-1));
	return ays;
    }
}
