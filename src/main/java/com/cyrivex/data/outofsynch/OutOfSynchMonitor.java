package com.cyrivex.data.outofsynch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;

/**
 * Tracks changes of an object through three kinds of notifiers: keyed
 * notifiers, a self notifier and a cascade notifier. Observers register
 * with the notifiers and are informed when changes are notified.
 * 
 * Warning: Not thread safe. 
 */
public class OutOfSynchMonitor {
	
	private static void noOp() {
        
    }
	
	/**
	 * Marks the notifier for the key as changed, then this monitor itself.
	 *   
	 * @param key
	 */
	public final void markKeyChanged(String key) {
		// An unknown key creates no notifier; only self and cascade get marked.
		ChangeNotifier notifier = null;
		if (keyedNotifiers != null) {
			notifier = (ChangeNotifier)keyedNotifiers.get(key);
			if (notifier != null) {
		    	notifier.setChanged();
			}
	    }
		markChanged();
	}

	/**
	 * Typically, when self changes, cascade also does, but not the
	 * reverse.	 
	 */
	public final void markChanged() {
	    // Marking self always marks cascade as well.
	    if (selfNotifier != null) {
	    	selfNotifier.setChanged();
	    }
		markCascadeChanged();
	}
	
	public final void markCascadeChanged() {
	    if (cascadeNotifier != null) {
	    	cascadeNotifier.setChanged();
	    }
	}
	
	/**
	 * Notify all, including keys registered.
	 */
	public final void notifyAllObservers() {		
		// Order is keys, self, cascade; each notifier fires only if marked and is unmarked after
		// firing.
		if (keyedNotifiers != null) {		
			for (Iterator keys = keyedNotifiers.keySet().iterator(); keys.hasNext(); ) {		
				this.notifyKey((String)keys.next());
			}
		}
		notifySelf();		
		notifyCascade();
	}
	
	public final void notifyKey(String key) {
		// Unknown keys are ignored; unlike adding an observer, this creates no notifier.
		if (keyedNotifiers == null) return;
		ChangeNotifier notifier = (ChangeNotifier)keyedNotifiers.get(key);
		if (notifier == null) return;
		notifier.notifyObservers();
	}

	public final void notifySelf() {
		if (selfNotifier == null) return;
	    selfNotifier.notifyObservers();
	}

	private void notifyCascade() {
		if (cascadeNotifier == null) return;
		cascadeNotifier.notifyObservers();
	}
	
	/**
	 * Synchronized only around lazy creation; the rest of the monitor is unsynchronized.
	 */
	private synchronized ChangeNotifier getOrCreateKeyNotifier(String key) {
		if (keyedNotifiers == null) keyedNotifiers = new HashMap();
		ChangeNotifier result = (ChangeNotifier)keyedNotifiers.get(key);
		if (result == null) {
			result = new ChangeNotifier(this);
			keyedNotifiers.put(key, result);
		}
		return result;
	}

	public final void addKeyObserver(String key, Observer observer) {		
		ChangeNotifier notifier = getOrCreateKeyNotifier(key);
		notifier.addObserver(observer);
	}

	public final void removeKeyObserver(String key, Observer observer) {
		// Creates the notifier if absent, so removing from an unknown key leaves an empty entry.
		ChangeNotifier notifier = getOrCreateKeyNotifier(key);
		notifier.deleteObserver(observer);
	}
        
    private synchronized void ensureSelfNotifier() {
        if (selfNotifier == null) selfNotifier = new ChangeNotifier(this);
    }
    
	public final void addSelfObserver(Observer observer) {
		ensureSelfNotifier();
	    selfNotifier.addObserver(observer);
	}

	public final void removeSelfObserver(Observer observer) {
		// Creates the self notifier if absent, even when only removing.
		ensureSelfNotifier();
	    selfNotifier.deleteObserver(observer);
	}

    private synchronized void ensureCascadeNotifier() {
        if (cascadeNotifier == null) cascadeNotifier = new ChangeNotifier(this);
    }

	public final void addCascadeObserver(Observer observer) {
	    ensureCascadeNotifier();
	    cascadeNotifier.addObserver(observer);
	}

	public final void removeCascadeObserver(Observer observer) {
	    ensureCascadeNotifier();
	    cascadeNotifier.deleteObserver(observer);
	}

	/**
	 * Returns the shared observer that marks this monitor's cascade as
	 * changed and notifies its cascade observers.
	 *   
	 * @return
	 */
	public final synchronized Observer getForwardingObserver() {
		// One instance per monitor, so removeCascadeObserver matches the instance that
		// addCascadeObserver registered.
		if (parentObserver == null) {			
			parentObserver = new ForwardingObserver(this);
		}
		return parentObserver;
	}
	
    private transient Map keyedNotifiers;

    private transient ChangeNotifier selfNotifier;
    
    /**
     * Package-private so ForwardingObserver can notify cascade observers directly.
     */
    transient ChangeNotifier cascadeNotifier;

    private transient Observer parentObserver;
		

}
