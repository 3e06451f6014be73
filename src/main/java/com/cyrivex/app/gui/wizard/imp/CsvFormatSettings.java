package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.PropertyCodec;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.UserPropertiesHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CsvFormatSettings
{

    /** 
     * Delimiter slots
     * 
     * Index position of each optional delimiter in the delimiter array
     *
     *  0 - comma
     *  1 - tab
     *  2 - semi colon
     *  3 - space
     *  4 - other (user supplied) 
     */
    private static int 
        COMMA_SLOT      = 0,
        TAB_SLOT        = 1,
        SEMICOLON_SLOT  = 2,
        SPACE_SLOT      = 3,
        CUSTOM_SLOT     = 4;
    
    /** Delimiter unset value */
    private static char NO_CHAR = '\u0000';
    private static int UNSET = -1;
    
    /** Default quote character */
    private static final char DOUBLE_QUOTE = '"';

    /** first/second slot in delimiters array */
    private static final int
        FIRST_ORDINAL = 0,
        SECOND_ORDINAL = 1;

    /** Delimiter array */
    private char[] delimiters;
    
    /** quotechar */
    private Character[] quoteChars;
    
    /** the current quoteChar */
    private char quoteChar;
    
    /** Determines if the given file line is in quotes */
    private boolean inQuotes;
    
    /** the first/second(if any) row to start reading from */
    private int startRow, endRow;
    
    /** reference to active user properties */
    private UserPropertiesHolder settings;
    
    /** reference to the current instance of AppProperty */
    private AppProperty appProperty;
    
    /** specific section name for this loader */
    private String sectionName;
    

    public CsvFormatSettings()
    {
    }
    
    
    /**
     * Constructor
     * 
     * @param settings		holder of the user properties
     * @param sectionName	AppProperty section name
     */
    public CsvFormatSettings(UserPropertiesHolder settings, AppProperty appProperty, String sectionName) 
    {
        this.delimiters = new char[5]; 
        this.quoteChar = DOUBLE_QUOTE;
        this.quoteChars = new Character[]{ new Character( DOUBLE_QUOTE ), new Character( '\'' ), new Character( NO_CHAR ) };
        this.startRow = 1;
        this.endRow = UNSET;

        this.settings = settings;
        this.appProperty = appProperty;
        this.sectionName = sectionName;

        this.setDelimiter( FIRST_ORDINAL, NO_CHAR ); // Required to init the delimiter array

        // initialize the array with saved values
        this.loadSettings();
    }


    /** Sets the quoteChar context property */
    public final void setQuoteChar(char quoteChar){ this.quoteChar = quoteChar; }
    
    
    /** Returns the quoteChar context property */
    public final char getQuoteChar(){ return this.quoteChar;}

    
    /** Returns true if a quote char is set */
    private boolean hasQuoteChar(){ if ( this.quoteChar==NO_CHAR ) { return false; } else { return true; } }


    /** returns the quoteChars Character[] */
    public final Character[] getQuoteChars(){ return this.quoteChars; }

    
    /** Sets the startRow context property */
    public final void setStartRow(int startRow){ this.startRow = startRow; }
    
    
    /** Returns the startRow context property */
    public final int getStartRow(){ return this.startRow;}

    
    /** Sets the endRow context property */
    public final void setEndRow(int endRow){ this.endRow = endRow; }
    
    
    /** Returns the endRow context property */
    public final int getEndRow(){ return this.endRow; }

    
    /** Sets the inQuotes boolean */
    private void setInQuotes(boolean inQuotes){ this.inQuotes = inQuotes; }
    
    
    /** Returns true if the loader is in 'a quoted column' */
    private boolean isInQuotes(){ return this.inQuotes; }

    
    /** Sets the delimitersArray */
    private void setDelimiters(char[] delimiters){ this.delimiters = delimiters; }
    
    
    /** Returns the DelimitersArray */
    public final char[] getDelimiters(){ return this.delimiters; }
    
    
    /** 
     * Sets the delimiter in the provided position of the delimiter array.
     * Only the 'other' slot takes the provided value.
     * 
     * @param position	position in the delimiter array to store the value
     * @param value	char to store in the 'other' position
     */
    public final void setDelimiter(int position, char value){ 

    	switch ( position )
    	{
    		case 0:		// comma
    			delimiters[0] = ',';
    			break;
    		case 1:		// tab
    			delimiters[1] = '\t';
    			break;
    		case 2:		// semi-colon
    			delimiters[2] = ';';
    			break;
    		case 3:		// space
    			delimiters[3] = ' ';
    			break;
    		case 4:		// other
    			delimiters[4] = value;
    			break;
    	}
    }

    
    public final void clearDelimiter(int position){ this.setDelimiter( position, (char) 0 ); }
    
    
    /**
     * Returns the char value at the provided position in the delimiters array
     * 
     * @param position	the position in the delimiter array
     * 
     * @return the object at the index of the provided position
     */
    public final char getDelimiter(int position){ return this.delimiters[position]; }
    
    
    /**
     * Determines there is an entry in the delimiters array
     * matching the provided delimiter
     * 
     * @param delimiter		char value of the delimiter to match against the arrray
     * 
     * @return	A boolean indicating if the delimiter matched
     */
    public final boolean hasDelimiter(int delimiter)
    {
    	boolean hasIt = false;
    	
    	if ( delimiter!=0 )
    	{
    		for ( int x=0; x<this.delimiters.length; x++ )
    		{
    			if ( this.delimiters[x] != NO_CHAR && this.delimiters[x] == delimiter )
    			{
    				hasIt = true;
    				break;
    			}
    		}
    	}
     	return hasIt;
    }

    
    /**
     * reset the entry of the delimiters array at the provided index
     * @param index	position in the delimiters array
     */
    public final void resetDelimiter(int index)
    { 
    	switch ( index )
    	{
    		case 0:		// comma
    			delimiters[0] = NO_CHAR;
    			break;
    		case 1:		// tab
    			delimiters[1] = NO_CHAR;
    			break;
    		case 2:		// semi-colon
    			delimiters[2] = NO_CHAR;
    			break;
    		case 3:		// space
    			delimiters[3] = NO_CHAR;
    			break;
    		case 4:		// other
    			delimiters[4] = NO_CHAR;
    			break;
    	}
    }
    
    /**
     * Returns a boolean indicating if the delimiter array entry
     * in the provided index position is set
     * 
     * @param index	Position in the delimiter array
     * 
     * @return	A boolean indicating if the delimiter is set
     */
    public final boolean isDelimiterSet(int index)
    {
		return ( this.delimiters[index]==NO_CHAR ? false : true );
    }


    /** 
     * Loads this loader's section with all saved settings.
     */
    private void loadSettings() 
    {
        Properties v1props = null;
        if ( this.settings==null || this.appProperty.getUserPropertyPrefixed2( (v1props=this.settings.getUserProperties()), sectionName, "start.row" ) == null )
            v1props = this.appProperty.getUserProperties();
        
        this.startRow = this.appProperty.getUIA( v1props, sectionName, "start.row" );
        
        for ( int x=0; x<this.delimiters.length; x++ )		// x is the delimiters array position
        {
        	char delimiter = this.appProperty.getCharAt( v1props, sectionName, "delimiter"+x );
        	if ( delimiter != NO_CHAR )		// only store non-null entries
        		this.setDelimiter( x, delimiter );
        	else
        		resetDelimiter( x );
        }

        this.quoteChar = this.appProperty.getCharAt( v1props, sectionName, "quote.char" );
    }


    /** Stores this loader's section with all saved settings */
    public final void saveSettings()
    {
        Properties props = null;
        if ( this.settings != null )
            props = settings.getUserProperties();

    	this.appProperty.setPrefixedProperty( this.sectionName, "start.row", this.startRow );
        this.appProperty.setPrefixedProperty( props, this.sectionName, "start.row", this.startRow );

        this.appProperty.setPrefixedProperty( this.sectionName, "quote.char", this.quoteChar );
        this.appProperty.setPrefixedProperty( props, this.sectionName, "quote.char", this.quoteChar );

        for ( int x=0; x<this.delimiters.length; x++ )
        {
            this.appProperty.setPrefixedProperty( this.sectionName, "delimiter"+x, this.delimiters[x] );
            this.appProperty.setPrefixedProperty( props, this.sectionName, "delimiter"+x, this.delimiters[x] );            
        }
    }

    
    /**
     * Encodes or decodes a properties file.
     * 
     * args: task (ENCODE or DECODE), input file, output file
     */
    private static void convertFile( String[] args ) {
        
        int numberParams = 3;
        if ( args.length != numberParams )
            throw new RuntimeException( "ServerBase64Converter expects "+numberParams+" params, received "+ args.length );
        
        String task = args[ 0 ];
        String inFileStr = args[ 1 ];
        String outFileStr = args[ 2 ];

        if ( !"ENCODE".equals( task ) && !"DECODE".equals( task ) )
            throw new RuntimeException( "ABORTING - Uknown task ["+task+"] => Expecting ENCODE or DECODE" );

        File inFile = new File( inFileStr );
        if ( !inFile.isFile() )
        {
            throw new RuntimeException( "ABORTING - inFile.isFile() false : "+inFile );
        }
        File outFile = new File( outFileStr );
        if ( outFile.exists() )
        {
            throw new RuntimeException( "ABORTING - outFile exists() true : "+outFile );
        }

        Properties inProps = new Properties();
        try {
            inProps.load( new BufferedInputStream( new FileInputStream( inFile ) ) );
        } catch ( Exception e ) {
            throw new RuntimeException( "ABORTING - Error reading "+inFile+" => "+e.getMessage() );
        }
        
        Properties outProps = null;
        if ( "ENCODE".equals( task ) ) {
            outProps = PropertyCodec.roundTrip( inProps );
        } else if ( "DECODE".equals( task ) ) {
            outProps = PropertyCodec.decode( inProps );
        } else {
            throw new RuntimeException( "ABORTING - Uknown task ["+task+"] => Expecting ENCODE or DECODE" );
        }

        try {
			FileOutputStream writer = new FileOutputStream( outFile );
	        outProps.store( writer, "AppBase64Encoding - "+task+" from: "+inFileStr+" to: "+outFile );
	        writer.close();
		} catch ( IOException e ) {
			throw new RuntimeException( "ABORTING - Failed to write outFile: "+outFile+" => "+e );
		}
    }

}
