/*
 * Collects the localized messages for one column that failed settings validation;
 * ImportObjectParam.validate builds one per failing column and appends its message.
 */
package com.cyrivex.app.gui.wizard.imp;

import java.util.ArrayList;

/**
 * Stores the error messages of one column, created by the
 * ImportObjectParam validate method.
 */
final class RowError {
        
    /**
     * Holds the column index passed in as key by validate, not an input row number.
     */
    private int rowIndex;
    ArrayList messages;
    private ImportObjectParam owner;
    
    public RowError( ImportObjectParam owner, int key ) {
        this.rowIndex = key;
        this.messages = new ArrayList();
    }

    private RowError(ImportObjectParam owner, int key, ArrayList messages) { 
        this.rowIndex = key; 
        this.messages = messages; 
    }
    
    private int getRowIndex(){ return this.rowIndex; }

    public final ArrayList getMessages(){ return this.messages; }

    /**
     * Validate adds exactly one message per error, since its unmapped-column and
     * missing-date-filter checks exclude each other.
     */
    public final void addMessage( Object object ){ this.messages.add( object ); }

}
