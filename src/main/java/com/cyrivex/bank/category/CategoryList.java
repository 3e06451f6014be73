/*
 * Keeps a list of categories in natural order and relays changes of their beans to two Observables
 * supplied from outside. Each category added through add or addInBatchMode gets this list
 * registered for its BEAN_CTG_COOS and BEAN_CTG_ACH properties, which propertyChange turns into
 * out-of-synch or re-sort and data-change notifications. Until setOutOfSynchObservable and
 * setDataChangeObservable are called, notifications go nowhere. readObject rebuilds the transient
 * state after deserialization.
 */
package com.cyrivex.bank.category;

import com.cyrivex.ExportData;
import com.cyrivex.app.io.data.AppDataObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

/**
 * CategoryList bean class. This class holds on to a list of categories.
 *
 */
public class CategoryList extends ArrayList
                          implements  AppDataObject,
                                      PropertyChangeListener {



    //---------------------------------
    // Fields
    //---------------------------------

    static final long serialVersionUID = 1;

    private static String categoryListPropertyName  = "PROP_CTGL_KNM";
    private static boolean defaultTrueFlag          = true;
    private static boolean defaultFalseFlag         = false;

    /**
     * Transient; after deserialization only exportableData is rebuilt, the rest stay null until
     * set or requested.
     */
    private transient ExportData                    exportableData;
    private transient Observable                    outOfSynchObservable;
    private transient Observable                    dataChangeObservable;
    private transient Observer                      outOfSynchObserver;


    //---------------------------------
    // Accessor Methods - AppDataObject
    //---------------------------------

    public synchronized ExportData getExportableData() {
        if( exportableData == null ) {
            exportableData = new CategoryListExportableData( this, (byte) 0 );
        }
        return exportableData;
    }

    public synchronized Observer getOutOfSynchObserver() {
        // Wraps this list so that updates from elsewhere are passed on to this list's out-of-synch
        // observers.
        if( outOfSynchObserver == null ) {
            outOfSynchObserver = new CategoryListObserver( this );
        }
        return outOfSynchObserver;
    }

    public void setOutOfSynchObservable( Observable observable ) {
        outOfSynchObservable = observable;
    }

    public void notifyOutOfSynchObservers() {
        if( outOfSynchObservable != null ) {
            outOfSynchObservable.notifyObservers();
        }
    }

    public void setDataChangeObservable( Observable observable ) {
        dataChangeObservable = observable;
    }

    public void notifyDataChangeObservers() {
        if( dataChangeObservable != null ) {
            dataChangeObservable.notifyObservers();
        }
    }


    //---------------------------------
    // Overridden Methods - ArrayList
    //---------------------------------

    public boolean add( Object o ) {
        // Sorting first is needed because entries appended by addInBatchMode may be out of order,
        // and binarySearch needs a sorted list.
        sort();
        int i = Collections.binarySearch( this, o );
        // A negative result encodes the insertion point: for [A, C] and B, binarySearch returns
        // -2, so i becomes 1, between A and C; a found equal element gets the new one inserted
        // before it.
        if(i<0) {
            i = -i - 1;
        }
        // Any exception from inserting, registering listeners or notifying is reported as false
        // instead of being thrown.
        try {
            add(i, o, defaultFalseFlag );
            return true;
        } catch( Exception x ) {
            return false;
        }
    }

    /**
     * Appends at the end without sorting or notifying, so the list may be out of order until sort
     * or add is called or it is deserialized.
     */
    public boolean addInBatchMode( Object o ) {
        try {
            add(size(), o, true );
            return true;
        } catch( Exception x ) {
            return false;
        }
    }

    private void add( int i, Object o, boolean batchMode ) {
        super.add( i, o );
        if( o instanceof Category ){
            ( (Category) o ).getBean().addPropertyChangeListener( "BEAN_CTG_COOS", this );
            ( (Category) o ).getBean().addPropertyChangeListener( "BEAN_CTG_ACH", this );
        }
        // In batch mode no observer is told; fireListeners can be called afterwards to report the
        // change.
        if( !batchMode ) {
            fireListeners();
        }
    }

    /**
     * o must be a Category, as it is cast before removal; listeners are fired even when the
     * element was not in the list.
     */
    public boolean remove( Object o ) {
        ( (Category)o ).getBean().removePropertyChangeListener( "BEAN_CTG_COOS", this );
        ( (Category)o ).getBean().removePropertyChangeListener( "BEAN_CTG_ACH", this );
        boolean returnValue = super.remove( o );
        fireListeners();
        return returnValue;
    }


    //---------------------------------
    // Accessor Methods
    //---------------------------------

    public Category getCategory( int i ) {
        return ( (Category)get(i) );
    }

    //
    // Returns the category whose name equals catgName, ignoring case. If
    // there is none and smartAdd is set, a new category is created and added
    // in batch mode.
    //
    public Category findCategory( String catgName, boolean smartAdd ) {
        Category aCategory;

        // Linear, case-insensitive scan returning the first match, e.g. "food" finds "Food".
        for( int i=0; i<size(); i++ ) {
            aCategory = ( (Category) get(i) );
            if( aCategory.getName().compareToIgnoreCase( catgName ) == 0 )
                return ( (Category) get(i) );
        }
        // A created category is appended in batch mode, so it is neither sorted into place nor
        // reported to observers.
        if( smartAdd ) {
            return createCategory( catgName );
        } else {
            return null;
        }
    }

    public Category createCategory( String category ) {
        Category newCategory = new Category( category );
        if( addInBatchMode( newCategory ) ) {
            return newCategory;
        }
        return null;
    }


    //---------------------------------
    // PropertyChangeListener Methods
    //---------------------------------

    //
    // Handles the BEAN_CTG_COOS and BEAN_CTG_ACH events of the categories in
    // this list; other events are ignored.
    //
    public void propertyChange( PropertyChangeEvent e ) {
        if( e.getPropertyName() == "BEAN_CTG_COOS" ) {
            outOfSynch();
            return;
        }
        if( e.getPropertyName() == "BEAN_CTG_ACH" ) {
            sort();
            fireCategoryLevelChange();
            return;
        }
    }

    public void sort() {
        Collections.sort( this );
    }


    private void readObject( java.io.ObjectInputStream in )
                        throws java.io.IOException, ClassNotFoundException {
        // Must be recreated because the field is transient.
        exportableData = new CategoryListExportableData( this, (byte) 0 );
        in.defaultReadObject();
        // Sorts the restored elements and registers this list on each restored category's bean so
        // their changes are handled again.
        sort();
        setListeners();
    }


    /**
     *
     * Call this method when a category is added or deleted from the list.
     */
    public void fireListeners() {
        outOfSynch();
        fireCategoryLevelChange();
    }


    private void setListeners() {
        for( int i=0; i<size(); i++ ) {
            ( (Category)get(i) ).getBean().addPropertyChangeListener( "BEAN_CTG_COOS", this );
            ( (Category)get(i) ).getBean().addPropertyChangeListener( "BEAN_CTG_ACH", this );
        }
    }

    public void outOfSynch() {
        notifyOutOfSynchObservers();
    }


    public void fireCategoryLevelChange() {
        notifyDataChangeObservers();
    }

}
