package com.cyrivex;

import java.util.Observer;

/**
 * Class Purpose
 * 
 * This class contains methods that expose and manipulate values which other classes can accept
 * notification to changes in value. These notifications update this other classes states.
 * 
 */
public interface ObservableValue2
{

	/**
	 * Gets the current value.
	 * @return value <code>Object</code> object or null.
	 */
	public Object getValue ();
	/**
	 * Sets the observable value. 
	 * @param value the <code>Object</code> value.
	 */
	public void setValue (Object value);
	/**
	 * Notifies the registered observers of the current value.
	 */
	public void notifyObservers ();
	/**
	 * Attaches an observer to listen to this object and update its own state should
	 * this listened value be assigned another value. 
	 * @param imlObserver the implemented <code>Observer</code> interface.
	 */
	public void addObserver (Observer imlObserver);
	/**
	 * Gives access to an observer through which this value can be updated.
	 */
	public Observer getObserver ();
}
