/*
 * Keeps a list whose Wildcard elements are watched: adding subscribes the list to an element's
 * "BEAN_WL_WOOS" events and removing unsubscribes it. Any add, remove or forwarded element event
 * fires "BEAN_WL_WLOOS" through the list's own PropertyChangeSupport. That support object is not
 * serialized, so deserialization rebuilds it and subscribes to the elements again.
 */
package com.cyrivex.bank.category;


import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * WildcardList bean class
 *
 */
public class WildcardList extends ArrayList implements PropertyChangeListener {


    //---------------------------------
    // Fields
    //---------------------------------

    //
    // Make this explicit to guarantee object serialization compatibility
    //
    static final long serialVersionUID = 1;

    /**
     * Transient, so readObject must recreate it after deserialization.
     */
    private transient       PropertyChangeSupport bean = new PropertyChangeSupport( this );

    private static String   wildcardListEventName    = "BEAN_WL_WLOOS";


    //---------------------------------
    // Overridden Methods - ArrayList
    //---------------------------------

    public void add( int index, Object o ) {
        super.add( index, o );
        // Only Wildcard elements are subscribed to; other objects are stored without a listener.
        if( o instanceof Wildcard ) {
            ( (Wildcard) o ).getBean().addPropertyChangeListener( "BEAN_WL_WOOS", this );
        }
        // Fires after the element is in place, so listeners see the updated list.
        outOfSynch();
    }

    public boolean add( Object o ) {
        boolean success = super.add( o );
        if( o instanceof Wildcard ) {
            ( (Wildcard) o ).getBean().addPropertyChangeListener( "BEAN_WL_WOOS", this );
        }
        outOfSynch();
        return success;
    }

    public boolean remove( Object o ) {
        ( (Wildcard) o ).getBean().removePropertyChangeListener( "BEAN_WL_WOOS", this );
        boolean success = super.remove( o );
        outOfSynch();
        return success;
    }

    public Object remove( int index ) {
        ( (Wildcard) get(index) ).getBean().removePropertyChangeListener( "BEAN_WL_WOOS", this );
        // The element is fetched and unsubscribed before it leaves the list, while its index is
        // still valid.
        Object returnedObj = super.remove( index );
        outOfSynch();
        return returnedObj;
    }

    public void propertyChange( PropertyChangeEvent e ) {
        if( e.getPropertyName() == "BEAN_WL_WOOS" )
            outOfSynch();
    }

    public void sort() {
        // Orders by toString ignoring case, so "beta" lands before "Gamma". No event is fired
        // because membership is unchanged.
        Collections.sort( this, Comparator.comparing( Object::toString, String.CASE_INSENSITIVE_ORDER ) );
    }


    //---------------------------------
    // Spy Methods
    //---------------------------------

    public PropertyChangeSupport getBean() {
        return bean;
    }


    //---------------------------------
    // Spy Methods
    //---------------------------------

    private void readObject( java.io.ObjectInputStream in )
                        throws java.io.IOException, ClassNotFoundException {
        // After deserialization the transient field is null, so a fresh support object is built
        // first.
        this.bean = new PropertyChangeSupport( this );
        in.defaultReadObject();
        // Runs after defaultReadObject so that the elements are already restored.
        setListeners();
    }


    //---------------------------------
    // Support Methods
    //---------------------------------

    private void setListeners() {
        for( int i=0; i<size(); i++ ) {
            ( (Wildcard)get(i) ).getBean().addPropertyChangeListener( "BEAN_WL_WOOS", this );
        }
    }


    //---------------------------------
    // Other Public Methods
    //---------------------------------

    public void outOfSynch() {
        // The old value is null, so PropertyChangeSupport always delivers the event.
        bean.firePropertyChange( wildcardListEventName, null, this );
    }

}
