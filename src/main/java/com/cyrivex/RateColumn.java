/*
 * Column cell factory for the interest rate table: each call creates a RateCell bound to this
 * column, and format2 turns a cell's value into text by column index. Column 0 is a date, columns
 * 1 to 5 percentages and column 6 a plain number; column 4 is blank for offset accounts, and
 * columns 5 and 6 are blank unless the row's rate has penalty rates.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

final class RateColumn
extends ColumnCellFactory
{
    private InterestRateTable table;
    /**
     * Written by RateCell on each update; format2 reads its rowItem argument rather than this
     * field.
     */
    LoanInterestRate currentRate;

    public RateColumn(InterestRateTable interestRateTable, int columnIndex, TableColumn column, ColumnSpec columnSpec)
    {
        super(columnIndex, column, columnSpec);
        table = interestRateTable;
    }

    @Override
    public final String format2(Object value, int columnIndex, Object rowItem)
    {
        // A null value or null row gives an empty string rather than a formatting attempt.
        if (value == null)
        {
            return "";
        }
        if (rowItem == null)
        {
            return "";
        }
        LoanInterestRate currentRate = (LoanInterestRate)rowItem;
        switch (columnIndex)
        {
            case 0:
                // Column 0 expects a Date and columns 1 to 6 a Double; a value of another type
                // fails the cast.
                return AppProperty.getDateFormat().format(
                    (Date)value);
            case 1:
                return AppProperty.formatPercent(((Double)value).doubleValue());
            case 2:
                return AppProperty.formatPercent(((Double)value).doubleValue());
            case 3:
                return AppProperty.formatPercent(((Double)value).doubleValue());
            case 4:
                // No PBR for offset accounts..
                if (((LoanAccount)table.getCurrentValue()) != null)
                {
                    if (((LoanAccount)table.getCurrentValue()).isOffsetAccount())
                    {
                        return "";
                    }
                }
                return AppProperty.formatPercent(((Double)value).doubleValue());
            case 5:
                // Penalty rates are only shown where they apply.
                if (!currentRate.penaltyRatesApply())
                {
                    return "";
                }
                return AppProperty.formatPercent(((Double)value).doubleValue());
            case 6:
                if (!currentRate.penaltyRatesApply())
                {
                    return "";
                }
                return AppProperty.getNumberFormat().format((Double)value);
            default:
        }
        return "";
    }

    @Override
    public final TableCell createCell()
    {
            return new RateCell(this);
    }
    
    @Override
    public final Object call(Object value)
    {
    	// Each call ignores its argument and returns a fresh cell.
    	return createCell();
    }
}
