package com.cyrivex.app.gui.wizard.imp;

/**
 * Name and number of rows of the file being imported.
 */
final class ImportFileInfo {

    private String fileName;
    private int rowCount;

    ImportFileInfo( String fileName, int rowCount ) {
        this.fileName = fileName;
        this.rowCount = rowCount;
    }

    /** Returns the name (path) of the import file */
    public final String getFileName(){ return this.fileName; }

    /** Returns the number of rows in the import file */
    public final int getRowCount(){ return this.rowCount; }

}
