package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.app.exception.FrameException;

/**
 * An exception which is to be used when a problem occurs during the import of
 * data from a file.
 */
public class ImportException extends FrameException
    {
    /**
     * Stays null unless the String[] constructor is used; getErrorArray then returns null.
     */
    String[] errorArray;
    /**
     * Constructor for the ImportException object
     */
    public ImportException()
        {
        }

    /**
     * Constructor for the ImportException object
     *
     * @param msg the error message
     */
    public ImportException(String msg)
        {
    	super(msg);
        }

    /**
     * Constructor for the ImportException object
     *
     * @param pErrors the error messages
     */
    public ImportException(String[] pErrors)
        {
        // Stores the caller's array itself and leaves the message null; later changes to that
        // array show through getErrorArray.
        errorArray = pErrors;
        }
    
    /**
     * Gets the errorArray attribute of the ImportException object
     *
     * @return The errorArray value
     */
    public final String[] getErrorArray()
        {
        return errorArray;
        }
    }
