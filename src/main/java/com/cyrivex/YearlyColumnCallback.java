/*
 * Creates the cells of the yearly totals table and formats their values; each cell calls back into
 * format2 with its column index to show the category or amount as text.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 *
 * Callback creating the cells of the yearly totals table.
 */
public final class YearlyColumnCallback extends ColumnCellFactory {

  private YearlyTotalTablePanel panel;

  public YearlyColumnCallback(
    YearlyTotalTablePanel panel,
    int columnIndex,
    TableColumn         column,
    ColumnSpec          columnSpec) {
    super(columnIndex, column, columnSpec);
    this.panel=panel;
  }


  @Override
  public final TableCell createCell() {
    return(new YearlyTableCell(this));
  }

  /**
   * Column value formatting method required by the base class.
   *
   */
  @Override
  public final String format2(Object value, int columnIndex, Object abstractView) {

    String result="";
    // A null value becomes an empty string, whatever the column.
    if (value == null) { return(result); }

    // Indices other than 0 and 1 fall through and return the empty string.
    switch (columnIndex) {
      case 0:
        result=value.toString();
        break;

      case 1:
        // Amount values must be Double, or the cast throws ClassCastException.
        result=
          AppProperty.formatNumber(((Double)value).doubleValue());
        break;
    }

    return(result);
  }

  @Override
  public final Object call(Object arg0) {
    // Each call makes a fresh cell via createCell.
    return(createCell());
  }
}
