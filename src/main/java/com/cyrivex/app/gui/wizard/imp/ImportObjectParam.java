package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.DatePatternFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.UserPropertiesHolder;

import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class ImportObjectParam
{

    /** Reference to the AppProperty instance */
    protected AppProperty appProperty;
    
    /** Static reference to the caller's Property Group */
    public static String propertyGroup;
    
    /** Column Settings key */
    private String settingsKey;

    /** property change support for column position changes */
    private transient PropertyChangeSupport beanEvents = new PropertyChangeSupport( this );
    private static String beanKey = "BEAN_IOP_FCP";
    
    /** RowError message keys */
    private static final String noColumnErrorKey = "error.prevent.fld.no.col";
    private static final String noDateFilterErrorKey = "error.prevent.fld.no.date.filter";
    private static int flagOff = 0, flagOn = 1;

    /** static errorTableCell keys and values */
    private static String cellDateTooltipKey    = "error.cell.date.tooltip";
    private static String cellDateDetailsKey    = "error.cell.date.details";
    private static String cellAmountTooltipKey  = "error.cell.amount.tooltip";
    private static String cellAmountDetailsKey  = "error.cell.amount.details";
    private static String cellDescriptionTooltipKey  = "error.cell.detailsription.tooltip";
    private static String cellDescriptionDetailsKey  = "error.cell.detailsription.details";
    private static String cellBalanceTooltipKey         = "error.cell.balance.tooltip";
    private static String cellBalanceDetailsKey         = "error.cell.balance.details";
    private static String cellPositiveBalanceTooltipKey = "error.cell.positive.balance.tooltip";
    private static String cellPositiveBalanceDetailsKey = "error.cell.positive.balance.details";
    private static String rowIncompleteTooltipKey       = "error.cell.row.incomplete.tooltip";
    private static String rowIncompleteDetailsKey       = "error.cell.row.incomplete.details";

    /** Amount signing constants */
    private static int SIGN_NORMAL   = 0;
    private static int SIGN_NEGATIVE = 1;
    private static int SIGN_POSITIVE = 2;
    
    /** Unmapped constant */
    private static int NO_VALUE = 0;
    private static int UNMAPPED = -1;
    private static int SIGN_FLIP = 1;
    private static int UNMAPPED_SIGN = -1;
    private static int UNSET_INDEX = -1;
    
    /** A String array of the column names */
    protected String[] columnNames;

    /** A String array of the description for each column */
    protected String[] columnLabels;

    /** A String array of the localized column names */
    private String[] localizedColumnNames;

    /** A String array of the Property keys for the localized columns names */
    protected String[] columnPropertyKeys;

    /** An integer array describing the column types */
    protected int[] columnTypes;

    /** A boolean array describing optional columns */
    protected boolean[] columnOptional;

    /** The requiredCount of Required Columns */
    protected int requiredCount;
    
    /** An integer array describing the mapped columns */
    protected int[] columnPositions;

    /** A DatePatternFormatter filter for Date fields of the InputFile */
    protected DatePatternFormatter[] dateFilters;

    /** An integer array describing the Debit/Credit sign position in the InputFile */
    protected int[] columnSigns;
    
    /** An String array describing the column currencies */
    protected String[] columnCurrencies;

    /** A String describing the default Import File currency */
    protected String defaultCurrency;
    
    /**
     * Constructor
     */
    public ImportObjectParam( AppProperty appProperty, String propertyGroup, String settingsKey )
    {
        this.appProperty = appProperty;
        this.settingsKey = settingsKey;
        ImportObjectParam.propertyGroup = propertyGroup;
    }

    /** Stores the Localized label for each column name */
    public final void localizeColumnNames()
    {
        localizedColumnNames = new String[ columnPropertyKeys.length ];
        for ( int x = 0; x < columnPropertyKeys.length; x++ )
        {
            localizedColumnNames[ x ] = AppProperty.getPrefixedMessage( propertyGroup, columnPropertyKeys[x] );
        }
    }
    
    /** Abstract Methods */
    
    /** clears the default object values */
    public abstract void clearValues();

    /** loads the observable list model */
    public abstract void loadRows(List list);

    /** resets rowData variables */
    public abstract void resetRow();
    
    /** set the cell value */  
    public abstract void setCellValue( int columnPos, String value ) throws ImportException;
    
    /** Creates a record from the current row data */
    public abstract Object createRecord();
    
    public final PropertyChangeSupport getBeanEvents()
    {
        return this.beanEvents;
    }


    /**
     * Sets the object position for the provided column
     * 
     * @param columnIndex   
     * @param objectRef
     */
    public final void setColumnPosition( int columnIndex, int objectRef )
    {
        int  previous = columnPositions[columnIndex];
        columnPositions[columnIndex] = objectRef;

        beanEvents.firePropertyChange( beanKey, new Integer( previous ), new Integer( objectRef ) );
    }


    /**
     * Returns the position assocated with the provided column
     * 
     * @param columnIndex
     * @return
     */
    public final int getColumnPosition(int columnIndex)
    { 
        return columnPositions[columnIndex]; 
    }


    /**
     * Clears the position assocated with the provided column
     * 
     * @param columnIndex
     */
    public final void clearColumnPosition(int columnIndex)
    {
        int  previous = columnPositions[columnIndex];
        columnPositions[columnIndex] = UNMAPPED;

        beanEvents.firePropertyChange( beanKey, new Integer( previous ), new Integer( UNMAPPED ) );
    }


    /** Sets the column positions array for this loader */
    private void setColumnPositions(int[] positions){ this.columnPositions = positions; }
    
    
    /** Returns the columnPositions array for this loader */
    public final int[] getColumnPositions(){ return this.columnPositions; }

    
    /** Sets the DateFilters array for this loader */
    private void setDateFilters(DatePatternFormatter[] dateFilters){ this.dateFilters = dateFilters; }
    
    
    /** Returns the DateFilters array for this loader */
    public final DatePatternFormatter[] getDateFilters(){ return this.dateFilters; }
    
    
    /** Sets the Amount columnSigns array for this loader */
    private void setColumnSigns(int[] columnSigns){ this.columnSigns = columnSigns; }
    
    
    /** Returns the Amount columnSigns array for this loader */
    public final int[] getColumnSigns(){ return this.columnSigns; }
    
    
    /** Sets the Amount columnCurrencies array for this loader */
    private void setColumnCurrencies(String[] columnCurrencies){ this.columnCurrencies = columnCurrencies; }
    
    
    /** Returns the Amount columnCurrencies array for this loader */
    public final String[] getColumnCurrencies(){ return this.columnCurrencies; }
    
    
    /** Sets the columnNames array for this loader */
    private void setColumnNames(String[] columnNames){ this.columnNames = columnNames; }
    
    
    /** Sets the columnOptional array for this loader */
    private void setColumnOptional(boolean[] columnOptional){ this.columnOptional = columnOptional; }
    
    /** Returns the columnOptional array for this loader */
    private boolean[] getColumnOptional(){ return this.columnOptional; }
    
    /** Returns the columnNames array for this loader */
    public final String[] getColumnNames(){ return this.columnNames; }

    
    /** Sets the columnLabels array for this loader */
    private void setColumnLabels(String[] columnLabels){ this.columnLabels = columnLabels; }

    
    /** Returns the columnLabels array for this loader */
    private String[] getColumnLabels(){ return this.columnLabels; }

    
    /** Sets the columnTypes array for this loader */
    private void setColumnTypes(int[] columnTypes){ this.columnTypes = columnTypes; }

    
    /** Returns the columnTypes array for this loader */
    private int[] getColumnTypes(){ return this.columnTypes; }


    /** Sets the localized columnNames array for this loader */
    private void setLocalizedColumnNames(String[] localizedColumnNames){ this.localizedColumnNames = localizedColumnNames; }
    
    
    /** Returns the localized columnNames array for this loader */
    public final String[] getLocalizedColumnNames(){ return this.localizedColumnNames; }

    
    /** Sets the Default Currency for this import */
    private void setDefaultCurrency(String defaultCurrency){ this.defaultCurrency = defaultCurrency; }
    
    
    /** Returns the default Currency for this import */
    public final String getDefaultCurrency(){ return this.defaultCurrency; }

    
    /**
     * Returns a double version of the provided String amount
     * after removing any group-separator within the provided String.
     * 
     * Handles the following:
     *   zero len string    - evaluates to 0.0
     *   null               - same as zero len string
     *   '(100.00)'         - negative
     *   '100.00-'          - negative
     *   '+100.00', '100.00+' - positive
     */
    public final double parseAmount( String groupSeparator, String stringBalance )
    {
        double amount = 0.0;
        String scrubbed = new String();
 
        if ( stringBalance != null && !("".equals( stringBalance )) )
        {
            if ( groupSeparator!=null && !("".equals( groupSeparator) ) )
            {
                int position = -1;
                StringBuffer groomed = new StringBuffer( "" );
                while ( (position = stringBalance.indexOf( groupSeparator )) != -1 )
                {
                    groomed.append( stringBalance.substring(0, position) );
                    stringBalance = stringBalance.substring( position+groupSeparator.length() );
                }
                groomed.append( stringBalance );
                stringBalance = groomed.toString();
            }

            // remove white space
            scrubbed = stringBalance.replaceAll( "\\s", "" );
            
            // turn "100.00-" into "-100.00"
            boolean tweaked = false;
            if ( scrubbed.endsWith("-") )
            {
                scrubbed = "-" + scrubbed.substring( 0, scrubbed.length()-1 );
                tweaked = true;
            }
            
            // turn "(100.00)" into "-100.00"
            if ( !tweaked && scrubbed.startsWith("(") && scrubbed.endsWith(")") )
            {
                scrubbed = "-" + scrubbed.substring( 1, scrubbed.length()-1);
                tweaked = true;
            }
            
            
            // turn "+100.00" into "100.00"
            if ( !tweaked &&  scrubbed.startsWith("+")  )
            {
                scrubbed = scrubbed.substring( 1, scrubbed.length() );
                tweaked = true;
            }
            
            // turn "100.00+" into "100.00"
            if ( !tweaked &&  scrubbed.endsWith("+")  )
            {
                scrubbed = scrubbed.substring( 0, scrubbed.length()-1 );
            }
        }
        else
        {
            scrubbed = "0.0";
        }
        try
        {
            amount = AppProperty.getNumberFormat().parse( scrubbed ).doubleValue();
        }
        catch ( ParseException e )
        {
            // passed on unchecked to the caller
            throw ImportObjectParam.<RuntimeException>sneakyThrow( e );
        }

        return amount;
    }



    
    /**
     * Validates Column Settings ... a row-error for each required column not mapped,
     * and each column mapped to a date field lacking a DateFilter.
     * 
     * @return  ArrayList of RowError(s) or empty ArrayList
     */
    public final ArrayList validate()
    {
        ArrayList errors = new ArrayList();
        for ( int x=0; x<this.columnNames.length; x++ )
        {
            ArrayList columnErrors  = new ArrayList();
            boolean flagNoColumn    = false;
            boolean flagNoDateFilter    = false;
            if ( this.columnPositions[x] == UNMAPPED )
            {
                if ( this.columnOptional[x] == false )
                {
                    flagNoColumn = true;
                    columnErrors.add( Integer.valueOf( x ) );
                }
            }
            else if ( isDateColumn(x) && !( this.dateFilters[x] instanceof com.cyrivex.DatePatternFormatter) )
            {
                flagNoDateFilter = true;
                columnErrors.add( Integer.valueOf( x ) );
            }

            if ( columnErrors.size() > 0 )
            {
                RowError error = new RowError( this, x );
                if ( flagNoColumn )
                    error.addMessage(  appProperty.formatLocalized( propertyGroup, noColumnErrorKey,new String[]{this.columnNames[x]} ) );
                if ( flagNoDateFilter )
                    error.addMessage(  appProperty.formatLocalized( propertyGroup, noDateFilterErrorKey, new String[]{this.columnNames[x]} ) );
                errors.add( error );
            }
        }
        return errors;
    }


    /** Returns true if the provided index is for a Date column */
    public final boolean isDateColumn( int index )
    { 
        boolean isDate = false;
        if ( this.columnTypes[ index ] == 1 )
            isDate = true;
        return isDate;  
    }

    
    /** Returns true if the provided index is for a Text column */
    public final boolean isTextColumn( int index )
    { 
        boolean isText = false;
        if ( this.columnTypes[ index ] == 0 )
            isText = true;
        return isText;  
    }


    /**
     * This method loops the inputFileContent and creates a record for each complete row.
     * Cell and row errors are stored in rowErrors.
     */
    public final ArrayList createObjects( ArrayList inputFileContent, Object[][] rowErrors) throws com.cyrivex.app.gui.wizard.imp.ImportException
    {
        int exceptionCount = 0;
        
        ArrayList objectList = new ArrayList();

        // iterate the input file data 
        for ( int y = 0; y < inputFileContent.size(); y++ )
        {
            boolean rowError = false;

            // reset the row data
            resetRow();

            int requiredFields = 0;
            ArrayList inputRow = (ArrayList) inputFileContent.get( y );
            // column 0 holds no input data, so start at column 1
            for ( int x=1; x<inputRow.size(); x++ )
            {
                int index = -1;
                if ( (index = indexOfPosition(x)) != UNMAPPED )
                {
                    try
                    {
                        setCellValue( index, (String) inputRow.get( x ) );
                        if ( !this.columnOptional[ index ] )
                            requiredFields++;
                    }
                    catch ( com.cyrivex.app.gui.wizard.imp.ImportException ex )
                    {
                        rowError = true;
                        exceptionCount++;
                        rowErrors[y][x] = ex.errorArray;
                    }
                }
            }

            // create a record for rows with the correct number of required columns
            if ( requiredFields == this.requiredCount )
            {
                objectList.add( createRecord() );
            }
            
            // handle the simple row error where a row lacks sufficient required columns
            else if ( !rowError )
            {
                exceptionCount++;
                String[] details = new String[2];
                details[0]= AppProperty.getPrefixedMessage( propertyGroup, rowIncompleteTooltipKey );
                details[1]= AppProperty.getPrefixedMessage( propertyGroup, rowIncompleteDetailsKey );
                rowErrors[y][0] = details;
            }
        }
        
        if ( exceptionCount > 0 )
            throw new ImportException( String.valueOf( exceptionCount ) );

        return objectList;
    }
    

    /** Initializes the concrete loader */
    public abstract void initialize();

    
    /** Returns true is the provided column number is mapped to an object position */
    public final boolean isColumnMapped( int index )
    {
        boolean mapped = true;
        if ( indexOfPosition(index) == UNMAPPED )
            mapped = false;
            
        return mapped;
    }


    /**
     * Returns the position of the index in the columnPositions array
     * 
     * @param index         The columnIndex being evaluated
     * 
     * @return
     */
    public final int indexOfPosition( int index )
    {
        int position = UNMAPPED;

        for ( int y=0; y<this.columnPositions.length; y++ )
        {
            if ( this.columnPositions[y] == index )
            {
                position = y;
                break;
            }
        }
        
        return position;
    }
    

    /** 
     * Clears every column position above the provided column
     * 
     * @param currentColumn
     * 
     * @return  A flag indicating if column selections have been cleared
     */
    public final boolean clearPositionsAbove( int currentColumn )
    {
        boolean cleared = false;
        
        for ( int x=0; x<this.columnPositions.length; x++ )
        {
            if ( this.columnPositions[x] > currentColumn )
            {
                this.columnPositions[x] = UNMAPPED;
                cleared = true;
            }
        }
        return cleared;
    }


 
    /**
     * This method checks if the provided index is available in the columnPositions array
     */
    private boolean isPositionFree(int currentIndex, int columnPosition)
    {
        boolean free = true;
        
        for ( int x=0; x<this.columnPositions.length; x++ )
        {
            if ( x == currentIndex )
                continue;
            if ( this.columnPositions[x] == columnPosition )
            {
                free = false;
                break;
            }
        }

        return free;
    }

    /**
     * reads previous column settings from properties
     * 
     */
    public final void loadSettings(UserPropertiesHolder userPropertiesHolder) 
    {
        /** Save all pre-v1 settings as v1 */
        if ( appProperty.getUserPropertyPrefixed( settingsKey, "col.pos0" ) != null )
        {
            for ( int x=0; x<3; x++ )
            {
                int order = 0;
                if ( x != 0 )
                    order = x+1;
                String pos = appProperty.getUserPropertyPrefixed( settingsKey, "col.pos"+x );
                String dfo = appProperty.getUserPropertyPrefixed( settingsKey, "date.filter.order"+x );
                String dfs = appProperty.getUserPropertyPrefixed( settingsKey, "date.filter.separator"+x );
                String sgn = appProperty.getUserPropertyPrefixed( settingsKey, "col.sign"+x );
                String ccy = appProperty.getUserPropertyPrefixed( settingsKey, "col.currency"+x );

                // now transfer to v1 variables and clear from previous
                appProperty.setPrefixedProperty( settingsKey, "v1.col.pos"+order, pos );
                appProperty.setPrefixedProperty( settingsKey, "v1.date.filter.order"+order, dfo );
                appProperty.setPrefixedProperty( settingsKey, "v1.date.filter.separator"+order, dfs );
                appProperty.setPrefixedProperty( settingsKey, "v1.col.sign"+order, sgn );
                appProperty.setPrefixedProperty( settingsKey, "v1.col.currency"+order, ccy );

                appProperty.removeUserProperty( settingsKey, "col.pos"+x );
                appProperty.removeUserProperty( settingsKey, "date.filter.order"+x );
                appProperty.removeUserProperty( settingsKey, "date.filter.separator"+x );
                appProperty.removeUserProperty( settingsKey, "col.sign"+x );
                appProperty.removeUserProperty( settingsKey, "col.currency"+x );
            }
        }

        
        Properties props = null;
        if ( userPropertiesHolder==null || appProperty.getUserPropertyPrefixed2( (props=userPropertiesHolder.getUserProperties()), settingsKey, "v1.col.pos0" ) == null )
            props = appProperty.getUserProperties();
        String pos = null;
        for ( int x=0; x<this.columnNames.length; x++ )
        {
            if ( (pos=appProperty.getUserPropertyPrefixed2( props, settingsKey, "v1.col.pos"+x )) != null )
            {
                try
                {
                    this.columnPositions[x] = Integer.parseInt( pos );
                }
                catch ( Exception e)
                {
                    /* an unparsable value keeps the default setting */
                }
            }

            String dateFilterOrder = appProperty.getUserPropertyPrefixed2( props, settingsKey, "v1.date.filter.order"+x );
            String dateFilterSeparator = appProperty.getUserPropertyPrefixed2( props, settingsKey, "v1.date.filter.separator"+x );
            if ( dateFilterOrder != null && dateFilterSeparator != null )
            {
                this.dateFilters[x] = new DatePatternFormatter( dateFilterOrder, dateFilterSeparator );
            }

            String sign = null;
            if ( (sign=appProperty.getUserPropertyPrefixed2( props, settingsKey, "v1.col.sign"+x )) != null )
            {
               try
               {
                   this.columnSigns[x] = Integer.parseInt( sign );
               }
               catch ( Exception e)
               {
                   /* an unparsable value keeps the default setting */
               }
            }
            
            String currency = null;
            if ( (currency=appProperty.getUserPropertyPrefixed2( props, settingsKey, "v1.col.currency"+x )) != null )
            {
               try
               {
                   this.columnCurrencies[x] = currency;
               }
               catch ( Exception e)
               {
               }
            }
        }
    }

    protected final void saveSettings(UserPropertiesHolder userPropertiesHolder)
    {
        Properties props = null;
        
        /** 
         * save column settings in the application properties and the user properties
         */
        if ( userPropertiesHolder != null )
            props = userPropertiesHolder.getUserProperties();
        
        for ( int x=0; x<this.columnNames.length; x++ )
        {
            appProperty.setPrefixedProperty( settingsKey, "v1.col.pos"+x, this.columnPositions[x] );
            appProperty.setPrefixedProperty( props, settingsKey, "v1.col.pos"+x, this.columnPositions[x] );
       
            if ( this.dateFilters[x] != null )
            {
            appProperty.setPrefixedProperty( settingsKey, "v1.date.filter.order"+x, this.dateFilters[x].getOrder() );
            appProperty.setPrefixedProperty( settingsKey, "v1.date.filter.separator"+x, this.dateFilters[x].getSeparator() );
            appProperty.setPrefixedProperty( props, settingsKey, "v1.date.filter.order"+x, this.dateFilters[x].getOrder() );
            appProperty.setPrefixedProperty( props, settingsKey, "v1.date.filter.separator"+x, this.dateFilters[x].getSeparator() );
            }

            appProperty.setPrefixedProperty( settingsKey, "v1.col.sign"+x, this.columnSigns[x] );
            appProperty.setPrefixedProperty( props, settingsKey, "v1.col.sign"+x, this.columnSigns[x] );
            
            appProperty.setPrefixedProperty( settingsKey, "v1.col.currency"+x, this.columnCurrencies[x] );
            appProperty.setPrefixedProperty( props, settingsKey, "v1.col.currency"+x, this.columnCurrencies[x] );
        }
    }

    
    /** Does nothing */
    private void reset() {
    }


    /** Throws the provided throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
