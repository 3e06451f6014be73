package com.cyrivex.bank.category;

import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;

/**
 * Exportable data of a single category.
 */
final class CategoryExportableData extends ExportData {

    //---------------------------------
    // Fields
    //---------------------------------

    private Category category;


    //---------------------------------
    // Constructors
    //---------------------------------

    private CategoryExportableData( Category category ) {
        this.category = category;
    }

    /**
     * Package-visible entry point to the private constructor; the byte argument is ignored and
     * only selects this overload.
     */
    CategoryExportableData( Category category, byte unused ) {
        this( category );
    }


    //---------------------------------
    // Overridden Methods - ExportData
    //---------------------------------

    //
    // Category Data does not have rows
    //
    public final boolean hasRows() {
        return false;
    }

    //
    // Returns the quoted display name of the category as the only value.
    //
    public final String[] getRows() {
        String[]        categoryData;
        categoryData = new String[1];
        categoryData[0] = quoteValue( category.getDisplayName() );
        return categoryData;
    }


    /**
     * A single prefix label from the message resources, matching the single value returned by
     * getRows.
     */
    public final String[] getPrefixes() {
        return new String[] {
            AppProperty.getMessage( "catg.exp.name.txt" )
        };
    }
}
