/*
 * Keeps one shared value whose reads and writes are synchronized on the instance. setValue
 * notifies observers only when it receives a different reference that shouldIgnoreValue does not
 * reject. As an observer, update feeds any incoming argument into setValue. Static helpers find
 * the ObservableRegistry stored in AppProperty and fail fast when it is absent.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Observable;
import java.util.Observer;

public abstract class AbstractObservableValue extends Observable implements ObservableValue2, Observer
{
	private Object value;
	private AppProperty appProperty;
	@Override
	public final synchronized Object getValue(){
		Object obj = this.value;
		return obj;
	} 
	private void storeValue(Object valu){
		this.value = valu;
	}
	@Override
	public void notifyObservers() 
	{
		super.notifyObservers(value);
	}
	@Override
	public void addObserver(Observer obj)
	{
		super.addObserver(obj);
	}
	public boolean shouldIgnoreValue (Object obj)
	{
		boolean tempBool = false;
		return tempBool;
	}

	/**
	 * Values pushed through the returned notifier reach update and then setValue on this instance.
	 */
	public final Observable createNotifier()
	{
		Observable observable = null;
		ChangeNotifier notifier = new ChangeNotifier();
		notifier.addObserver(this);
		observable = notifier;
		return observable;
	}
	@Override
	public final Observer getObserver ()
	{
		Observer observer = this;
		return observer;
	}
	@Override
	public void update(Observable obs, Object obj)
	{
		Object tempObj2 = obj;
		setValue(tempObj2);
	}
	@Override
	public final synchronized void setValue(Object obj)
	{
		Object tempObj2 = obj;
		if (shouldIgnoreValue(tempObj2))
		{
			return;
		}
		// Compares references, so an equal but distinct object still notifies, while setting the
		// same object again, or null over null, does not.
		if (obj != this.value)
		{
			this.value = tempObj2;
			// Observable sends nothing unless its changed flag is set first.
			this.setChanged();
			this.notifyObservers(this.value);
		}
	}
	/**
	 * returns the observable object from the observable registry.
	 * @param property <code>AppProperty</code>
	 * @param key <code>String</code>
	 * @return <code>ObservableValue2</code>
	 */	
	protected static ObservableValue2 getRegisteredValue(AppProperty property, String key)
	{
		// Throws when no registry was stored; an unregistered key instead yields null from lookup.
		ObservableRegistry observableManager = (ObservableRegistry) property.get("PROP_GUIOM_GOM_NAME");
		if (observableManager == null)
		{
			throw new RuntimeException("get Gui Obs Mng = "+observableManager);
		}
		ObservableValue2 tempObservableValue2 = observableManager.lookup(key);
		return tempObservableValue2;
	}
	protected static void registerValue(AppProperty property, String key, ObservableValue2 value){
		ObservableRegistry observableManager = (ObservableRegistry) property.get("PROP_GUIOM_GOM_NAME");
		if (observableManager == null)
		{
			throw new RuntimeException("set Gui Obs Mng = "+observableManager);
		}
		observableManager.register(key, value);
	}

}
