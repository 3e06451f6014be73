package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

public final class OffsetCellFactory extends ColumnCellFactory
{
   LoanDateBalance row;

   final OffsetTablePanel panel;

  public OffsetCellFactory(final OffsetTablePanel p, final int col, final TableColumn column, final ColumnSpec spec)
  {
     super(col, column,spec);
     panel = p;
  }

  @Override
  public final TableCell createCell() {return (new OffsetTableCell(this));}

   @Override
   public final String format2(final Object value, final int index, final Object row)
  {
     if  (value == null || row == null)
        return ("");

     switch (index)
     {
     case 0:
     case 2:
     case 3:
        return (AppProperty.getDateFormat().format((java.util.Date) value));

     case 1:
     case 4:
        return (value.toString());

     case 5:
     case 6:
     case 7:
     case 8:
        return (AppProperty.formatSignedNumber(((Number) value).doubleValue()));

     default:
        return ("");
     }
  }

  @Override
  public final Object call(Object param)  {return (createCell());}
}
