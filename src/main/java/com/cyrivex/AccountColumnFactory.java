package com.cyrivex;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell factory for the columns of a LoanAccountTableView
 */
final class AccountColumnFactory extends ColumnCellFactory
{
    final LoanAccountTableView owner;

    /**
     * Constructs a ColumnCellFactory for rendering the specified column of a LoanAccountTableView
     *
     * @param vindex         the visual (jfx TableColumn) index for the column to be rendered
     * @param jtc            a reference to the JavaFX TableColumn containing the formatted data
     * @param cs             the ColumnSpec for the column to be rendered
     *
     */

    public AccountColumnFactory(LoanAccountTableView owner, int vindex, TableColumn jtc, ColumnSpec cs)
    {
        super(vindex, jtc, cs);
        this.owner = owner;         // A reference to the owning LoanAccountTableView
    }


    /**
     * Creates a new javafx.scene.control.TableCell object to render the value in the specified column
     *
     * @return the newly-created TableCell
     */

    @Override
    public final TableCell createCell() {
        // Each call returns a new cell, because a JavaFX node can have only one parent and every
        // visible row needs its own cell.
        return new AccountNameCell(this);
    }


    /** Retrieves the string representing the column value
     *
     *  @param column the supplied value for this column
     *  @param extra  optional column value
     */

    @Override
    public final String format2(Object column, int vindex, Object extra)
    {
        // A null value shows as an empty cell rather than the text "null".
        if (column == null) return "";
        // Only column 0, the account name, has text; any other column index shows an empty string.
        switch (vindex)
        {
            case 0:                                                                // Account name
                return column.toString();
            default:
                    return "";
        }
    }


    /**
     * Creates the TableCell for this column
     *
     * @param param          the supplied value
     * @return               the newly created TableCell
     */

    @Override
    public final Object call(Object param)
    {
        // JavaFX calls this whenever the column needs another cell, so it simply hands off to
        // createCell.
        return createCell();
    }

}
