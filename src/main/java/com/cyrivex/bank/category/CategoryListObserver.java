package com.cyrivex.bank.category;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes out of synch notifications on to the out of synch observers of a
 * category list.
 */
final class CategoryListObserver implements Observer {

    //---------------------------------
    // Fields
    //---------------------------------

    private CategoryList categoryList;


    //---------------------------------
    // Constructors
    //---------------------------------

    CategoryListObserver( CategoryList categoryList ) {
        this.categoryList = categoryList;
    }

    //---------------------------------
    // Observer Methods
    //---------------------------------

    public final void update( Observable observable, Object arg ) {
        // Every update is forwarded to the list's out-of-synch observable, whatever its arguments.
        // Nothing happens if that observable is unset.
        categoryList.notifyOutOfSynchObservers();
    }
}
