/*
 * Exports a category list as a single child collection, the live list itself, introduced by a
 * blank header line and a quoted CATEGORIES line, with no lines of its own.
 */
package com.cyrivex.bank.category;

import com.cyrivex.ExportData;

import java.util.Collection;

final class CategoryListExportableData extends ExportData {

    //---------------------------------
    // Fields
    //---------------------------------

    private CategoryList categoryList;


    //---------------------------------
    // Constructors
    //---------------------------------

    private CategoryListExportableData( CategoryList categoryList ) {
        this.categoryList = categoryList;
    }

    /**
     * The byte argument is ignored; it only gives package code a constructor distinct from the
     * private one.
     */
    CategoryListExportableData( CategoryList categoryList, byte unused ) {
        this( categoryList );
    }


    //---------------------------------
    // Overridden Methods - ExportData
    //---------------------------------

    public final int getChildCount() {
        return 1;
    }


    /**
     * Returns the list for any index, since getChildCount reports one child.
     */
    public final Collection getChildren( int index ) {
        return categoryList;
    }

    //
    // Category list has children.
    //
    public final boolean hasChildren() {
        return true;
    }


    //
    // Category List does not output any rows.
    //
    public final int getLineCount() {
        return 0;
    }

    //
    // Category List does have a header presentation.
    //
    public final String[] getChildHeaderLines( int index ) {
        return new String[] {
            "",
            "\"CATEGORIES\""
        };
    }

}
