/*
 * Produces the text for one cell of the import preview table. It reads the row's entry at this
 * column's index. If that column is mapped to an object field whose sign setting is nonzero, it
 * parses the value as an amount, strips its sign characters, and re-signs it by the rule below. A
 * row shorter than the column index yields an empty cell.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class ColumnCellValueFactory implements Callback<TableColumn.CellDataFeatures<ArrayList, String>,ObservableValue<String>>
{
    private int columnIndex;
    private ImportTableModel owner;

    ColumnCellValueFactory( ImportTableModel owner, int index ) {
        this.owner = owner;
        this.columnIndex = index;
    }

    // Override call to modify the default value
    @Override
    public ObservableValue<String> call(TableColumn.CellDataFeatures<ArrayList, String> p) {

        String value = "";
        try
        {
            ArrayList<String> rowData = p.getValue();

            // Throws IndexOutOfBoundsException for a short row, which the outer catch turns into
            // an empty cell.
            value = rowData.get( columnIndex );

            // position of the object field mapped to this column
            int objectPos = this.owner.owner4.importParam.indexOfPosition( columnIndex );
            // -1 means no field is mapped to this column, so the raw text is shown.
            if ( objectPos != -1 )
            {
                int[] signs = this.owner.owner4.importParam.getColumnSigns();
                if ( signs[ objectPos ] != 0 )
                {
                    try
                    {
                        String scrubbed = value.trim();

                        // The currency entry is passed to parseAmount as its group-separator
                        // argument.
                        String currency = this.owner.owner4.importParam.columnCurrencies[objectPos];

                        double amount = 0.0;
                        if ( "".equals( scrubbed ) )
                        {
                            value = "";
                        }
                        else
                        {
                            // If parsing throws, the inner catch leaves value as the untrimmed raw
                            // text.
                            amount = this.owner.owner4.importParam.parseAmount( currency, scrubbed );

                            // All sign markers are removed so the only sign shown is the one added
                            // below.
                            value = scrubbed.replaceAll( "-", "" );
                            value = value.replaceAll( "\\+", "" );
                            value = value.replaceAll( "\\(", "" );
                            value = value.replaceAll( "\\)", "" );

                            // prefix a minus sign where the column sign setting flips the amount
                            if ( ( AppProperty.isNegative( amount ) && signs[objectPos] == -1 ) ||
                                        ( AppProperty.isNonNegative( amount ) && signs[objectPos] == 1 ) )
                            {
                                value = "-"+value;
                            }
                        }
                    }
                    catch ( Exception ex )
                    {
                    }
                }
            }
        }
        catch ( IndexOutOfBoundsException ex )
        {
            value = "";
        }

        return new SimpleStringProperty( value );
    }
}
