package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Transaction;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * One instance is the cell factory for a column; every cell it creates shares its items list,
 * style buffer and current transaction.
 */
public final class TransactionColumnFormatter implements CellFormatter, javafx.util.Callback {
    private AppProperty property;
    /**
     * Column info to be used when formatting text
     */
    protected ColumnSpec columnInfo;
    /**
     * Column number
     */
    protected int columnIndex;
    /**
     * Column object
     */
    private TableColumn tableColumn;
    /**
     * List of items to display in combo box for this column
     */
    protected ObservableList items;
    /**
     * Stringbuffer to accumulate CSS style string
     */
    protected StringBuffer styleBuffer = new StringBuffer();
    /**
     * Current transaction
     */
    protected Transaction currentTransaction;
    String matchColor;
    String noMatchColor;
    //========================================================================================

    /**
     * Constructor assigns column index, column specification, combo items and match colors
     */
    public TransactionColumnFormatter(AppProperty property, int col, TableColumn column, ColumnSpec info, Object[] itemsList) {

        this.columnIndex = col;
        /*Save column specification*/
        columnInfo = info;
        // Items are copied into one observable list that all combo cells hold. A null itemsList
        // throws NullPointerException.
        this.items = FXCollections.observableArrayList(java.util.Arrays.asList(itemsList));
        // Colors are read once here, so later changes to the user properties do not reach this
        // formatter's cells.
        matchColor = HtmlTextUtils.toRgbString(property.getUserProperty("user.tran.match.color"));
        noMatchColor = HtmlTextUtils.toRgbString(property.getUserProperty("user.tran.no.match.color"));

    }  //END TransactionColumnFormatter();

    /**
     * Replaces the items shown in this column's combo boxes
     */
    public final void setItems(List list) {
        // setAll replaces the contents in place, so every cell holding this list sees the new
        // choices.
        items.setAll(list);
    }  //END setItems()

    /**
     * Create an empty combo cell for this column
     */
    private TableCell createCell() {
        TableCell c = new TransactionComboCell(this);

        return c;
    }  //END createCell()

    /**
     * Applies user format for cell display.
     */
    @Override
    public final String format2(Object item, int col, Object model) {
        String formatted;

        // Null items format as empty text; every other item, column 4 included, uses toString.
        if (item == null) {
            formatted = "";
        } else {
            switch (col) {
                case 4:
                    if (item != null) {
                        formatted = item.toString();
                    } else {
                        formatted = "";
                    }
                    break;
                default:
                    /*No special formatting for other columns*/
                    formatted = item.toString();
            }
        }
        return formatted;

    }

    /**
     * Create a combo box cell for this column by implementing javafx.util.Callback
     */
    @Override
    public final Object call(Object tc) {
        TableCell c = new TransactionComboCell(this);

        return c;

    }  //END call()
}
