package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Defines the data for comparing two sets of values; the rows are keyed by AccountKey or Category objects,
 * allowing this object to compare totals of any classification of the data.
 */

public abstract class ComparisonData2 implements Comparator
{
    protected AppProperty property;                // The owning AppProperty object

    protected Object startKey;      // The start key
    protected Object endKey;        // The end key
    private int selectedIndex = 0;

    protected Object source;       // The source object supplied on construction

    private List rows;
    private BalanceDeltaKey totals;

    private Category principalCategory = new Category("CHANGE IN PRINCIPAL (Calculated)", true);

    private static String emptyText = "";

    private transient PropertyChangeSupport notifier = new PropertyChangeSupport(this);


    private static String ROWS_KEY  = "BEAN_CD_RM";         // The row table
    private static String VALUE_KEY = "BEAN_CD_AV";    // The selected index

    private static int rowCounter = 0;
    private static int columnCounter = 0;

    @Override
    public String toString ()
    {
        return "ComparisonData " + startKey + " to " + endKey;
    }


    /**
     * Constructs a new ComparisonData object with the supplied source reference; start and end keys begin as null
     *
     * @param property       the owning AppProperty object
     * @param source         the source object
     * @param start          not used
     * @param end            not used
     */

    public ComparisonData2(AppProperty property, Object source, Object start, Object end)
    {
        this.property = property;

        // Null to start with
        startKey = null;
        endKey   = null;

        this.source = source;
        recalculate();
    }

    /**
     * Returns a reference to the notification handler for this ComparisonData object, used to fire property change events
     * @return      the notification handler for this ComparisonData object
     */

    public final PropertyChangeSupport getNotifier() { return notifier; }


    /**
     * Sets the specified new start key for this ComparisonData object, if different from the existing,
     * then recalculates the rows
     *
     * @param start       the new start key
     */

    public final void setStartKey(Object start)
    {
        if (startKey != start)
        {
            startKey = start;
            recalculate();
        }
    }

    /**
     * Sets the specified new end key for this ComparisonData object, if different from the existing,
     * then recalculates the rows
     *
     * @param end         the new end key
     */

    public final void setEndKey(Object end)
    {
        if (endKey != end)
        {
            endKey = end;
            recalculate();
        }
    }

    /**
     * Sets the specified selected index, used to identify the selected row
     * @param index       the selected index
     */

    private void setSelectedIndex(int index)
    {
        selectedIndex = index;
        notifier.firePropertyChange(VALUE_KEY, null, new Integer(selectedIndex));
    }

    /**
     * Retrieves the currently selected index
     * @return the current selected index
     */

    private int getSelectedIndex()
    {
        return selectedIndex;
    }


    /**
     * Sets the specified new start and end keys for this ComparisonData object, if different from the existing,
     * then recalculates the rows
     * @param start          the new start key
     * @param end            the new end key
     */

    public final void setRange(Object start, Object end)
    {
        if (startKey != start || endKey != end)
        {
            startKey = start;
            endKey   = end;
            recalculate();
        }
    }


    /**
     * Copies the supplied array into a JavaFX observable list
     * @param list        the array of elements, or null
     * @return            an observable list of the elements (empty for null)
     */

    public static ObservableList toObservableList(Object [] list)
    {
        List list2;
        if (list == null)
        {
            list2 = new ArrayList();
        }
        else
        {
            list2 = Arrays.asList(list);                // Transfering the elements to the List
            list2 = new ArrayList(list2);              // Allows operations modifying list size
        }
        return FXCollections.observableArrayList(list2);
    }


    /** Returns a list of all keys for this ComparisonData object
     *
     *  @return               all keys for this ComparisonData object
     */

    public abstract Object [] getKeys();


    public abstract boolean isAscending();


    /**
     * Extracts the first Date from the array of Date objects that should be in the date order specified
     * by the "user.statement.sort.order" user property
     * @param dates           an array of Date objects
     * @return                the first Date from the array of Date objects, according to the date order
     */

    public final Object firstOf(Object [] dates)
    {
        if (null == dates) return null;
        // To find the first, look at the order in the properties file
        if (dates.length > 1)
        {
            if (-1 == property.getUserInt("user.statement.sort.order"))
                 return dates[dates.length -1];
            else
                 return dates[0];
        }
        else
        if (dates.length == 1)
        {
            return dates[0];
        }
        else
        {
            return null;                    // No dates to find...
        }
    }
    
    
    /**
     * Extracts the last Date from the array of Date objects that should be in the date order specified
     * by the "user.statement.sort.order" user property
     * @param dates           array of Date objects
     * @return                the Date from the array of Date objects, according to the date order
     */

    public final Object lastOf(Object [] dates)
    {
        if (null == dates) return null;
        // To find the last, look at the order in the properties file
        if (dates.length > 0)
        {
            if (-1 == property.getUserInt("user.statement.sort.order"))
                 return dates[0];
            else
                 return dates[dates.length -1];
        }
        else
        {
            return null;                    // No dates to find...
        }
    }

    
    /**
     * @return true if the computed list of rows contains rows
     */

    public abstract boolean hasRows();


    /**
     * @return true if the computed list of rows is sorted
     */

    public abstract boolean isSorted();


    /**
     * Compares two BalanceDeltaKeys by their built keys; null entries sort last
     *
     * @param o1       the first BalanceDeltaKey to compare
     * @param o2       the second BalanceDeltaKey to compare
     * @return         a negative integer, zero, or a positive integer as o1 is less than, equal to, or greater than o2
     */

    @Override
    public int compare(Object o1, Object o2)
    {
        if (o1 == null && o2 == null) return 0;                 // Both are empty entries
        if (o1 == null && o2 != null) return 1;                 // Empty entry for first object
        if (o1 != null && o2 == null) return -1;                // Empty entry for second object
        return ((BalanceDeltaKey)o1).buildKey().compareTo(((BalanceDeltaKey)o2).buildKey());
    }


    /**
     * Creates a new empty collection for holding the rows, and resets the totals for this data object
     */

    private void resetRows ()
    {
        rows   = new ArrayList();       // Entire UNSORTED result
        totals = new BalanceDeltaKey(); // All transactions
    }


    /**
     * Recalculates the ComparisonData for the current start and end key;
     * fires a property change event for the rows
     */

    public final void recalculate()
    {
        resetRows();
        computeRows();                      // Build the rows of summary information

        // Summarize the rows into the totals row

        if (totals != null && rows != null)
        {
            double firstValue  = 0;
            double secondValue = 0;

            for (Iterator it = rows.iterator(); it.hasNext();)
            {
                BalanceDeltaKey rowEntry = (BalanceDeltaKey) it.next();
                if (rowEntry.getKey() == null || rowEntry.getKey().getIncludeInTotal())
                {
                    firstValue  += rowEntry.getFirstValue();
                    secondValue += rowEntry.getSecondValue();
                }
            }

            totals.setFirstValue(firstValue);
            totals.setSecondValue(secondValue);
            totals.recalculate();
        }

        if ("HLnnM".equals(AppProperty.getAppName())) {     // Only for HLnnM: add the calculated change in principal row

            double firstValue  = 0;
            double secondValue = 0;

            for (Iterator it = rows.iterator(); it.hasNext();)
            {
                BalanceDeltaKey rowEntry = (BalanceDeltaKey) it.next();
                if (rowEntry.getKey() == null || rowEntry.getKey().getIncludeInTotal())
                {
                    firstValue  += rowEntry.getFirstValue();
                    secondValue += rowEntry.getSecondValue();
                }
            }

            Category key = principalCategory;
            double firstVal = -firstValue;                   // Negated for the principal row
            double secondVal = -secondValue;

            if (this.rows == null) this.resetRows();           // Create empty rows collection if needed

            BalanceDeltaKey row = findRow(key);

            if (row == null) {
                row = new BalanceDeltaKey();
                row.setKey(key);
                rows.add(row);
            }

            row.setFirstValue(firstVal);
            row.setSecondValue(secondVal);
            row.recalculate();
        }


        Collections.sort(rows, this);

        notifier.firePropertyChange(ROWS_KEY,  null, rows);
    }

    private void updatePrincipalRow()
    {
        double firstValue  = 0;
        double secondValue = 0;

        for (Iterator it = rows.iterator(); it.hasNext();)
        {
            BalanceDeltaKey rowEntry = (BalanceDeltaKey) it.next();
            if (rowEntry.getKey() == null || rowEntry.getKey().getIncludeInTotal())
            {
                firstValue  += rowEntry.getFirstValue();
                secondValue += rowEntry.getSecondValue();
            }
        }

        Category key = principalCategory;
        double firstVal = -firstValue;                   // Negated for the principal row
        double secondVal = -secondValue;

        if (this.rows == null) this.resetRows();           // Create empty rows collection if needed

        BalanceDeltaKey row = findRow(key);

        if (row == null) {
            row = new BalanceDeltaKey();
            row.setKey(key);
            rows.add(row);
        }

        row.setFirstValue(firstVal);
        row.setSecondValue(secondVal);
        row.recalculate();
    }


    /** Defines the set of rows to be displayed by this ComparisonData object; implemented separately in each subclass
     */

    protected abstract void computeRows();


    /**
     * Recalculates the computed total on the data object
     */

    private void updateTotals()
    {
        if (totals != null && rows != null)
        {
            double firstValue  = 0;
            double secondValue = 0;

            for (Iterator it = rows.iterator(); it.hasNext();)
            {
                BalanceDeltaKey rowEntry = (BalanceDeltaKey) it.next();
                if (rowEntry.getKey() == null || rowEntry.getKey().getIncludeInTotal())
                {
                    firstValue  += rowEntry.getFirstValue();
                    secondValue += rowEntry.getSecondValue();
                }
            }

            totals.setFirstValue(firstValue);
            totals.setSecondValue(secondValue);
            totals.recalculate();
        }
    }


    /**
     * Recalculates the percentages of each row relative to the computed total
     */

    private void updatePercentages()
    {
        if (totals != null && rows != null)
        {
            for (Iterator it = rows.iterator(); it.hasNext();)
            {
                BalanceDeltaKey rowEntry = (BalanceDeltaKey) it.next();
                if (rowEntry.getKey() == null || rowEntry.getKey().getIncludeInTotal())
                {
                    rowEntry.setFirstBonus(totals.getFirstValue()  == 0 ? 0 : rowEntry.getFirstValue()  / totals.getFirstValue());
                    rowEntry.setSecondBonus(totals.getSecondValue() == 0 ? 0 : rowEntry.getSecondValue() / totals.getSecondValue());
                }
            }
        }
    }


    /**
     * Locates the row with the specified key and returns the row
     *
     * @param key         the specified key
     * @return            the row with the specified key, or null if not found
     */

    private BalanceDeltaKey findRow(Object key)
    {
        for (Iterator it = rows.iterator(); it.hasNext();)
        {
            BalanceDeltaKey rowEntry = (BalanceDeltaKey) it.next();
            if ((rowEntry.getKey() == null && key == null)
                || rowEntry.getKey() != null && rowEntry.getKey().equals(key))
                return rowEntry;
        }

        return null;
    }


    /** Sets the specified amounts in the specified row; creates the row if not found and adds it to rows
     *
     *   @param key           the specified key, identifying the row to update
     *   @param firstValue    the first amount
     *   @param secondValue   the second amount
     */

    private void setRowAmounts(AccountKey key, double firstValue, double secondValue)
    {
        if (rows == null) resetRows();           // Create empty rows collection if needed

        BalanceDeltaKey row = findRow(key);

        if (row == null) {
            row = new BalanceDeltaKey();
            row.setKey(key);
            rows.add(row);
        }

        row.setFirstValue(firstValue);
        row.setSecondValue(secondValue);
        row.recalculate();
    }


    /** Sets the specified amount as the first value of the specified row; creates the row if not found and adds it to rows
     *
     *   @param key           the specified key, identifying the row to update
     *   @param amount        the amount
     */

    public final void addAmount(AccountKey key, double amount)
    {
        if (rows == null) resetRows();           // Create empty rows collection if needed

        BalanceDeltaKey row = findRow(key);

        if (row == null)
        {
            row = new BalanceDeltaKey();
            row.setKey(key);
            rows.add(row);
        }

        row.setFirstValue(amount);
    }


    /** Sets the specified amount as the second value of the specified row; creates the row if not found and adds it to rows
     *
     *   @param key           the specified key, identifying the row to update
     *   @param amount        the amount
     */

    public final void addSecondAmount(AccountKey key, double amount)
    {
        if (rows == null) resetRows();           // Create empty rows collection if needed

        BalanceDeltaKey row = findRow(key);

        if (row == null)
        {
            row = new BalanceDeltaKey();
            row.setKey(key);
            rows.add(row);
        }

        row.setSecondValue(amount);
    }

    
    /** Retrieves descriptive text to display above the table
     *
     *  @return an empty default description
     */

    public String getDescription()
    {
       return "";
    }


    /** Retrieves a Collection of all the BalanceDeltaKey objects (rows) in this ComparisonData object
     *
     *  @return a Collection of all the BalanceDeltaKey objects (rows) in this ComparisonData object
     */

    public final Collection getRows()
    {
        return rows;
    }
}
