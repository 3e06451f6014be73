/*
 * Builds the table cells for the statement columns and turns each cell value into display text by
 * column number. Cells store their row's statement in this factory's shared statement field before
 * they ask it for text.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Statement;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

final class StatementCellFactory
   extends ColumnCellFactory {

  private StatementTablePanel panel;
  Statement statement;

  public StatementCellFactory(StatementTablePanel tp, int sort, TableColumn column, ColumnSpec spec) {
     super(sort, column, spec); 
    panel = tp;
  }

  @Override
  public final TableCell createCell() {
    TableCell cell = new StatementTableCell(this);
    return cell;
  }

  @Override
  public final String format2(Object param1, int colNo, Object param3) {
    if (param1 != null && param3 != null) {
      switch (colNo) {
        case 0:
          return param1.toString();

        case 1:
          return AppProperty.getDateFormat().format((Date) param1);

        case 2:
          return AppProperty.getDateFormat().format((Date) param1);

        case 3:
          return AppProperty.getNumberFormat().format((Double) param1);

        case 4:
          return AppProperty.formatSignedNumber(((Double) param1).doubleValue());

        case 5:
          return AppProperty.getNumberFormat().format((Double) param1);

        case 6:
          return AppProperty.getNumberFormat().format((Double) param1);

        case 7:
          return param1.toString();

        case 8:
          return param1.toString();
      }
    }
    return "";
  }
  
  @Override
  public final Object call(Object param) {
    TableCell cell = createCell();
    return cell;
  }
}
