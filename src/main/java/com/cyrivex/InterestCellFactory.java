/*
 * Creates the cells for an interest table's columns and turns raw cell values into display text,
 * chosen by column index. Each cell it makes is an InterestTableCell that is given this factory,
 * and TableView reaches it through call, which only returns createCell. format2 picks a formatter
 * per index: dates use the application date format, numeric columns use signed or plain number
 * formatting, some columns use toString, and the rest stay blank.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

public final class InterestCellFactory extends ColumnCellFactory
{
   LoanDateBalance row;

   final InterestTablePanel panel;

  public InterestCellFactory(final InterestTablePanel p, final int col, final TableColumn column, final ColumnSpec spec)
  {
     super(col, column,spec);
     panel = p;
  }

  @Override
  public final TableCell createCell() {return (new InterestTableCell(this));}

   @Override
   public final String format2(final Object value, final int index, final Object row)
  {
     String v = "";

     // A missing value or row gives empty text, so the casts below are never applied to null.
     if  (value == null || row == null)
        return (v);

     LoanDateBalance bd = (LoanDateBalance) row;

     // A value's type must match its index: indexes 5, 6 and 8 expect a Double, and 0, 2 and 3
     // expect a Date, or the cast throws.
     switch (index)
     {
     case 5:
        v = AppProperty.formatSignedNumber(((Double) value).doubleValue());
        break;

     case 6:
        /**
         * estimate
         */
        if (bd.hasOverride())
           v = "";
        else
           v = AppProperty.formatSignedNumber(((Double) value).doubleValue());
        break;

     case 0:
        return (AppProperty.getDateFormat().format((java.util.Date) value));

     case 3:
        return (AppProperty.getDateFormat().format((java.util.Date) value));

     case 2:
        return (AppProperty.getDateFormat().format((java.util.Date) value));

     case 1:
     case 4:
        v = value.toString();
        break;

     // Indexes 7 and 9, and any index not listed, leave the empty string in place.
     case 7:
        break;

     case 9:
        break;

     default:
        break;

     case 8:
        /**
         * error
         */
        if (bd.hasOverride())
           v = "";
        else
           v = AppProperty.formatNumber(((Double) value).doubleValue());
        break;
     }
     return v;
  }

  @Override
  public final Object call(Object param)  {return (createCell());}
}
