package com.cyrivex.app.gui.wizard.imp;

import java.util.ArrayList;

/**
 * The result of parsing the import file with the current settings: the width
 * (in characters) of each column and the cell errors found by
 * ImportObjectParam.createObjects, indexed by row and column.
 * Column 0 holds the row number; an error in it concerns the whole row.
 */
final class ImportParseResult {

    /** index of the short error text in an error array */
    private static final int ERROR_TEXT = 0;
    /** index of the error details in an error array */
    private static final int ERROR_DETAILS = 1;

    private ArrayList columnWidths;
    private Object[][] rowErrors;

    ImportParseResult( ArrayList columnWidths, Object[][] rowErrors ) {
        this.columnWidths = columnWidths;
        this.rowErrors = rowErrors;
    }

    /** Returns the width in characters of each column, the row number column first */
    public final ArrayList getColumnWidths(){ return this.columnWidths; }

    /** Returns true if the cell at the provided row and column is in error */
    public final boolean hasError( int row, int column )
    {
        return getErrors( row, column ) != null;
    }

    /** Returns the short error text of the cell (its tooltip) */
    public final String getErrorMessage( int row, int column )
    {
        return getErrorPart( row, column, ERROR_TEXT );
    }

    /** Returns the error details of the cell */
    public final String getErrorTitle( int row, int column )
    {
        return getErrorPart( row, column, ERROR_DETAILS );
    }

    private String getErrorPart( int row, int column, int part )
    {
        String[] errors = getErrors( row, column );
        if ( errors == null || errors.length <= part )
            return "";
        return errors[part];
    }

    private String[] getErrors( int row, int column )
    {
        if ( rowErrors == null || row < 0 || row >= rowErrors.length )
            return null;
        if ( column < 0 || column >= rowErrors[row].length )
            return null;
        return (String[]) rowErrors[row][column];
    }
}
