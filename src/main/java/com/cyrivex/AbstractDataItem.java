package com.cyrivex;

import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.prop.AppProperty;

import java.beans.XMLEncoder;
import java.util.Observable;
import java.util.Observer;

/**
* Abstract class used as a foundation for the interface DataItem.
* <P>
*
* Each DataItem manages their own Observable and Observer objects and
* stores its data object in the workbook under its key.
*/
public abstract class AbstractDataItem implements DataItem {

	// ---------------------------------------------------------------------------------
	// Variables
	// ---------------------------------------------------------------------------------

	// Live instances of application properties
	protected AppProperty properties;
	// The workbook storing account data
	protected Workbook workbook;

	// ---------------------------------------------------------------------------------
	// Observers and observables
	// ---------------------------------------------------------------------------------
	private Observable changeObservable = new ChangeNotifier();
	/**
	 * This item is handed over before its constructor has finished. The observer only reads
	 * listenerObservable later, when it is notified, so field order does not matter for it.
	 */
	private Observer changeObserver = new ItemObserver(this);
	// Listeners register changes on items
	Observable listenerObservable = new ChangeNotifier();

	// ---------------------------------------------------------------------------------
	// Constructor
	// ---------------------------------------------------------------------------------
	public AbstractDataItem(AppProperty properties, Workbook wkb)
	{
		// Both fields are set before the observer chain is linked. The getters and setters below
		// all rely on workbook being non-null.
		this.workbook = wkb;
		this.properties = properties;
		// Build chain - add the change observer to the observable
		changeObservable.addObserver(changeObserver);
	}

	// ---------------------------------------------------------------------------------
	// Method used to determine item key
	// ---------------------------------------------------------------------------------
	@Override
	public abstract String getKey();

	// ---------------------------------------------------------------------------------
	//  Return the data object to be stored
	// ---------------------------------------------------------------------------------
	@Override
	public abstract AppDataObject getDataObject();

	// ---------------------------------------------------------------------------------
	//  Write this object to the XMLEncoder
	// ---------------------------------------------------------------------------------
	@Override
	public void writeTo(XMLEncoder xmlwriter)
	{
		// This default writes nothing to the encoder.
		return;
	}
	// ---------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------
	// Return the observer of this item
	// ---------------------------------------------------------------------------------
	@Override
	public final Observer getObserver() {
		return changeObserver;
	}
	// ---------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------
	// Return the observable of this item
	// ---------------------------------------------------------------------------------
	@Override
	public final Observable getObservable() {
		return changeObservable;
	}
	// ---------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------
	// Return the data object stored in the model
	// ---------------------------------------------------------------------------------
	@Override
	public final AppDataObject getStoredObject() {
		// The object is looked up in the workbook on every call, so getKey() must return the same
		// key for the whole life of the item.
		return workbook.getDataObject(getKey());
	}
	// ---------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------
	//  Stores the data object to the model for saving
	// ---------------------------------------------------------------------------------
	@Override
	public final void setDataObject(AppDataObject dto) 
	{

		// Declare old known mapping
		AppDataObject objOld = workbook.getDataObject(getKey());
		// Detach the old object from the change observable
		if (objOld != null)
			objOld.setDataChangeObservable(null);
		// Now set the data object in the model
		if (dto != null)
			dto.setDataChangeObservable(changeObservable);
		// The old object is detached before the new one is attached. If dto is the same object
		// already stored, it therefore ends up attached. A null dto is stored as null, with
		// nothing attached.
		workbook.setDataObject(getKey(), dto);
		// Notify observers of the change
		changeObservable.notifyObservers();
		
	}
	// ---------------------------------------------------------------------------------


	// ---------------------------------------------------------------------------------
	// Store a fresh data object in the workbook
	// ---------------------------------------------------------------------------------
	@Override
	public final void syncFromStore() 
	{
		// Get a new data object
		AppDataObject objDSet = getDataObject();

		AppDataObject objOld;
		// This mirrors setDataObject, but the object stored is whatever getDataObject() builds
		// now. If that returns null, the entry is cleared.
		objOld = workbook.getDataObject(getKey());
		// Detach the old object from the change observable
		if (objOld != null)
			objOld.setDataChangeObservable(null);

		// Now set the data object in the model
		if (objDSet != null)
			objDSet.setDataChangeObservable(changeObservable);
		// Set stored item and notify observers
		workbook.setDataObject(getKey(), objDSet);
		// Listeners hear of the change through ItemObserver, which is registered on
		// changeObservable.
		changeObservable.notifyObservers();

	}


	// ---------------------------------------------------------------------------------
	// Register an observer to be notified of changes of this item
	// ---------------------------------------------------------------------------------
	@Override
	public final void addListener(Observer observer)
	{
		// Observers added here are notified only indirectly, whenever changeObservable notifies
		// ItemObserver.
		listenerObservable.addObserver(observer);
	}
	// ---------------------------------------------------------------------------------

}
