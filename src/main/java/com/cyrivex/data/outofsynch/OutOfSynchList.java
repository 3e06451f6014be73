package com.cyrivex.data.outofsynch;

import com.cyrivex.MarkerEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
* List whose items are monitored. Adding and removing items through
* its methods keeps the change listeners of the items attached.
*/
public class OutOfSynchList  implements OutOfSynchItem, Serializable  {
	
	public void clearOutOfSynchMonitor() {
		monitor = null;
	}
	public void initOutOfSynchMonitor() {
		monitor = new OutOfSynchMonitor();
	}
	public OutOfSynchMonitor getMonitor() {
		return monitor;
	}
	
	/**
	 * Treats a null list or a null backing list as empty.
	 */
	public static final int sizeOfList(OutOfSynchList olist) {
		if (olist == null) {
			return 0;
		}
		if (olist.getList() == null) {
			return 0;
		}
		return olist.getList().size();
	}	
		
    public OutOfSynchList() {
        this(new ArrayList());
    }
    
    /**
     * The list is kept, not copied; changing it directly skips listener setup and change marking.
     */
    public OutOfSynchList(List list) {
        this.list = list;
        initOutOfSynchMonitor();
    }
        
    public List getList() {
        return list;
    }
    
    public void setList(List list) {
    	this.list = list;
    }
    
    public int size() {
    	return list.size();
    }

    public Iterator iterator() {
        return list.iterator();
    }
    
    public boolean contains(Object object) {
    	return list.contains(object);
    }

    /**
     * Add an element keeping monitoring in place for root 
     * @param element
     */
    public void add(OutOfSynchItem element) {
    	list.add(element);
    	addListeners(element);
    	monitor.markChanged();
    }

    /**
     * Add an element without marking this list as changed.
     * @param element
     */
    public void addInBatchMode(OutOfSynchItem element) {
    	// The caller must mark the monitor afterwards; unmarked notifiers skip notification.
    	list.add(element);
    	addListeners(element);
    }
    
    /**
     * Remove an element keeping monitoring in place for root 
     * @param element
     */    
    public boolean remove(OutOfSynchItem element) {    	
    	deleteListeners(element);
    	boolean removed = list.remove(element);
    	// Marks the list changed even if the element was not present.
    	monitor.markChanged();
    	return removed;
    }
    
    /**
     * Delete all elements keeping monitoring in place for root
     * Marker Events (a type of element) are not deleted.
     */        
    public void deleteAllItems() {
    	// Removing through the iterator avoids ConcurrentModificationException; marker events stay
    	// and keep their listeners.
    	for (Iterator iter = list.iterator(); iter.hasNext(); ) {
    		OutOfSynchItem element = (OutOfSynchItem)iter.next();
    		if (element instanceof MarkerEvent) {
    			continue;
    		}
    		deleteListeners(element);
    		iter.remove();
    	}
    	// Marks changed even when nothing was removed.
    	monitor.markChanged();
    }
        
	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		// The monitor is transient, so it is rebuilt before the items get their listeners back.
		this.initOutOfSynchMonitor();
		in.defaultReadObject();
        setListeners();
	}
	
	/**
	 * Sets up monitoring on contained entries of list only.
	 */
	public void setListeners() {
		for (Iterator iter = list.iterator(); iter.hasNext(); ) {
			OutOfSynchItem element = (OutOfSynchItem)iter.next();
			addListeners(element);
		}
	}
	public void addListeners(OutOfSynchItem element) {
		// The forwarding observer is one shared instance and Observable ignores duplicates, so
		// repeated calls register it once.
		element.getMonitor().addCascadeObserver(monitor.getForwardingObserver());
	}
	public void deleteListeners(OutOfSynchItem element) {
		element.getMonitor().removeCascadeObserver(monitor.getForwardingObserver());
	}
	   
    public void setListenersOnAllItems(Observer selfObserver, Map keyObserverMap) {     	
    	// Map keys must be Strings; null observers in the map are skipped.
    	if (selfObserver == null && keyObserverMap == null) return;
		for (Iterator iter = list.iterator(); iter.hasNext(); ) {
			OutOfSynchItem element = (OutOfSynchItem)iter.next();			
			OutOfSynchMonitor tempMonitor = element.getMonitor();
			if (selfObserver != null) tempMonitor.addSelfObserver(selfObserver);
			if (keyObserverMap != null) {
				for (Iterator change = keyObserverMap.keySet().iterator(); change.hasNext(); ) {
					String key = (String)change.next();
					Observer keyObserver = (Observer)keyObserverMap.get(key);
					if (keyObserver != null) tempMonitor.addKeyObserver(key, keyObserver);					
				}
			}
		}
    }
	
    /**
     * Elements must implement OutOfSynchItem, or the casts in this class throw ClassCastException.
     */
    private List list;

    private transient OutOfSynchMonitor monitor;
    
    static final long serialVersionUID = 1L;      
    
}
