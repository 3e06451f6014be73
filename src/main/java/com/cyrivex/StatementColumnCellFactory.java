/*
 * Supplies table cells for a statement table and turns each column's raw value into display text,
 * choosing date, number or signed-number formatting by column index. Each cell it creates receives
 * this factory, which also holds the owning panel.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanStatement;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

final class StatementColumnCellFactory extends ColumnCellFactory {
    LoanStatement statement = null;
    
    final StatementsPanel panel;
        
    public StatementColumnCellFactory(StatementsPanel panel, int columnIndex, TableColumn c, ColumnSpec columnSpec) {
        super(columnIndex, c, columnSpec);
        
        this.panel = panel;
    }

    @Override
    public final TableCell createCell() {
        return new StatementTableCell2(this);
    }

    @Override
    public final String format2(Object obj, int columnIndex, Object unused) {
        // Yields empty text when either the value or the third argument is null, so the cell shows
        // nothing.
        if (obj == null || unused == null) return "";

        // Column index picks the format: 1 and 2 cast to Date, 3, 5 and 6 use the plain number
        // format, 4 is signed, and 0, 7 and 8 use toString.
        switch (columnIndex) {
            case 0:
                return obj.toString();
            case 1:
                return AppProperty.getDateFormat().format(((java.util.Date)obj));
            case 2:
                return AppProperty.getDateFormat().format(((java.util.Date)obj));
            case 3:
                return AppProperty.getNumberFormat().format((Double)obj);
            case 4:
                return AppProperty.formatSignedNumber(((Double)obj).doubleValue());
            case 5:
                return AppProperty.getNumberFormat().format((Double)obj);
            case 6:
                return AppProperty.getNumberFormat().format((Double)obj);
            case 7:
                return obj.toString();
            case 8:
                return obj.toString();
            // Any index outside 0 to 8 gives empty text rather than an error.
            default:
                return "";
        }
    }

    @Override
    public final Object call(final Object p0) {
        return createCell();
    }
}
