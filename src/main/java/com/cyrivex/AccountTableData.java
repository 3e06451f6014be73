package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccountListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * Table model listing the loan accounts by name
 */

public final class AccountTableData extends TableModel
{
    private LoanAccountTableView owner5;


    /**
     * Overrides the toString method, to include the object being displayed.
     * @return  a description of this TableModel
     */

    @Override
    public final String toString()
    {
        return "AccountTableDataFX (displaying " + current + ")";
    }


    /**
     * Constructs an AccountTableData (the JavaFX TableModel for the leftmost pane)
     *
     * @param owner       the owning LoanAccountTableView
     * @param rowSource   not used
     * @param table       the owning JavaFX TableView
     */

    public AccountTableData(LoanAccountTableView owner, Object rowSource, TableView table)
    {
        super(owner, table);
        // A single column, showing the account name

        String f = ColumnSpec.widthKey(owner.appProperty, "lnn.0");
        setColumnDefs(new Vector<>(Arrays.asList(
                         new ColumnSpec(f + "col.name", AppProperty.getPrefixedMessage("lnn.0", "col.name"), 150.0, 20, TableColumn.SortType.ASCENDING, true)
        )));
    }


    /**
     * Reloads the rows of this model from the loan account list; with no current object, the table is emptied
     */

    @Override
    public final void refresh()
    {
        if (current == null)
        {
            setRows(FXCollections.observableArrayList(new ArrayList()));
        }
        else
            setRows(FXCollections.observableArrayList(((LoanAccountListManager)current).getAccountList4().getAccountList().getList()));
    }


    /**
     * Returns the cell value factory for the specified column
     *
     * @param index           the formal (dataset) column reference
     * @return                the cell value factory for the column, or null
     */

    @Override
    public final Callback getColumnFactory(int index)           // Index is the formal (DTO) index
    {
        Callback pvf = null;
        switch (index){
            case 0:
                pvf = new PropertyValueFactory("name");
                break;
            default:
                break;
        }
        return pvf;
    }

}
