package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Arrays;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * One factory serves a whole column. Its cells share items, styleBuffer and currentTransaction, so
 * those always reflect the cell updated last.
 */
public final class TransactionMatchColumnFactory implements CellFormatter, Callback
{
    private AppProperty property;

    protected ColumnSpec columnSpec;                            // Column properties
    protected int columnIndex;                                  // Column index
    private TableColumn column;

    protected ObservableList items;                             // The elements to use in the drop down ComboBox

    protected StringBuffer styleBuffer = new StringBuffer();    // For recording styles for cells

    protected LoanTransaction currentTransaction;               // The row transaction of the cell last updated

    private String matchColor;
    String noMatchColor;                                       // The RGB string for the non-matching transaction color

    /**
     * Create a new TransactionMatchColumnFactory for formatting transactions in the specified column of the table
     * @param property      a reference to the app properties object
     * @param vindex        the index of the column in the table
     * @param column        the column for which the factory is defined
     * @param columnSpec    the width and alignment specifications for the column
     * @param items         the list of items allowed in the cell
     */

    public TransactionMatchColumnFactory(AppProperty property, int vindex, TableColumn column, ColumnSpec columnSpec, Object [] items)
    {
        this.columnIndex = vindex;
        this.columnSpec = columnSpec;

        // Copies the array into one observable list that the combo boxes of all cells share.
        this.items = FXCollections.observableArrayList(Arrays.asList(items));
        HtmlTextUtils.toRgbString(property.getUserProperty("user.tran.match.color"));
        // The RGB string used for the border that outlines unmatched transactions in column 6.
        noMatchColor = HtmlTextUtils.toRgbString(property.getUserProperty("user.tran.no.match.color"));
    }


    /**
     * Replaces the underlying options list with the specified list
     * @param items     the replacement options list, as a List
     */

    public final void setItems(List items)
    {
        // setAll replaces the contents in place, so cells already holding this list show the new
        // options without being rebuilt.
        this.items.setAll(items);
    }


    /**
     * Creates a ComboBoxTableCell for rendering the data in this TransactionMatchColumnFactory
     * @return              the newly created TableCell for rendering the data in this TransactionMatchColumnFactory
     */

    private TableCell createCell() {
        return new TransactionMatchCell(this);
    }


    /**
     * Formats the supplied data value as a String for the specified column
     * @param value          the supplied value
     * @param vindex         the column index of the column in which to display the value
     * @param extra          not used
     * @return               the formatted string for the specified column
     */

    @Override
    public final String format2(Object value, int vindex, Object extra)
    {
        String displayValue;
        if (value == null) return "";

        switch (vindex)
        {
            case 1:
                // Column 1 values must be Integers; any other type throws ClassCastException.
                int check = ((Integer)value).intValue();
                // The codes 0, -1 and 99 show as blank; any other number shows as is, e.g. 3 shows
                // "3".
                if (check == 0 || check == -1 || check == 99)
                   displayValue = "";
                else
                    displayValue = value.toString();
                break;
            case 6:
                displayValue = value != null ? value.toString() : "";
                break;
            default:
                displayValue = value.toString();
                break;
        }
        return displayValue;
    }


    /**
     * JavaFX calls this for each cell it needs, and each call returns a new cell bound to this
     * factory.
     */
    public final Object call(Object param)
    {
        Object cell = null;

        cell = new TransactionMatchCell(this);

        return cell;
    }
}
