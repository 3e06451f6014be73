/*
 * Table model listing the wildcard criteria and patterns of one category. setCurrent moves a
 * property-change listener onto the category's bean, so a change to the watched property triggers
 * refresh. refresh copies the category's wildcard list into fresh table rows. Columns bind to the
 * Wildcard properties criteria and pattern, and the cell helpers read and write those values by
 * column index.
 */
package com.cyrivex;

import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.Wildcard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * Standard wildcard table.
 */
public final class WildcardTable extends TableModel implements PropertyChangeListener
{
    private WildcardTablePanel source;

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {refresh();}
    public WildcardTable (WildcardTablePanel src, Object guiID, TableView table)
    {
        super (src, table);
        setColumnDefs (new Vector (Arrays.asList (new ColumnSpec [] {
                new ColumnSpec (
                    AppProperty.getPrefixedMessage ("bank.10", "col.criteria"), 100, 20, TableColumn.SortType.ASCENDING, true),
                new ColumnSpec (
                    AppProperty.getPrefixedMessage ("bank.10", "col.pattern"), 300, 20),
            }
        )));
    }
    @Override
    public final void setCurrent (Object cgy)
    {
        // Unhooks from the previous category before switching, so only the current one can trigger
        // refresh; refresh itself is not called here.
        if (current != null) ((Category)current).getBean().removePropertyChangeListener ("BEAN_CTG_COOS", this);
        current = cgy;
        if (current != null) ((Category)current).getBean().addPropertyChangeListener ("BEAN_CTG_COOS", this);
    }
    @Override
    public final void refresh()
    {
        if (current != null)
        {
            // A null category or a null wildcard list both give empty rows; otherwise the list is
            // copied, so later changes to it appear only after the next refresh.
            if (((Category)current).getWildcardList() == null) setRows (FXCollections.observableArrayList (new ArrayList()));
            else setRows (FXCollections.observableArrayList (new ArrayList (
                ((Category)current).getWildcardList())));
        }
        else setRows (FXCollections.observableArrayList (new ArrayList()));
    }
    @Override
    public final Callback getColumnFactory (int col)
    {
        switch (col)
        {
            case 0: return new PropertyValueFactory ("criteria");
            case 1: return new PropertyValueFactory ("pattern");
            // Any column beyond the two defined gets no value factory.
            default: return null;
        }
    }
    private Object getCellValue (int rowId, int colId)
    {
        Object val = "";
        Wildcard wc;
        // Rows outside 0 to count()-1 and unknown columns yield an empty string.
        if (rowId >= 0 && rowId < count())
        {
            wc = (Wildcard)rows.get (rowId);
            switch (colId)
            {
                case 0: val = wc.getCriteria(); break;
                case 1: val = wc.getPattern(); break;
                default: val = "";
            }
        }
        return val;
    }
    @Override
    public final boolean isRowEditable (int rowId)
    {
        // Only the first row reports itself as editable.
        switch (rowId)
        {
            case 0: return true;
            default: return false;
        }
    }
    private void setCellValue (Object val, int rowId, int colId)
    {
        Wildcard wc;
        if (rowId >= 0 && rowId <= count())
        {
            wc = (Wildcard)rows.get (rowId);
            switch (colId)
            {
                // Column 0 expects a CriteriaType and stores only its ID, and column 1 expects a
                // String; any other value type throws ClassCastException.
                case 0: wc.setCriteriaID (((CriteriaType)val).getCriteriaID()); break;
                case 1: wc.setPattern ((String)val); break;
                default:
            }
        }
    }
}
