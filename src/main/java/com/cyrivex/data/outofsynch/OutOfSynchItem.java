package com.cyrivex.data.outofsynch;

/**
* This interface is a building block used by OutOfSynchList and
* Account, to enable detecting changes and recalculating state.             
* 
*/
public interface OutOfSynchItem  {
	
	public void setListeners();
	public void clearOutOfSynchMonitor();
	public void initOutOfSynchMonitor();
	/**
	 * Must return a non-null monitor before the item is added to an OutOfSynchList.
	 */
	public OutOfSynchMonitor getMonitor();
}
