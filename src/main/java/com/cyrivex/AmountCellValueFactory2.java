/*
 * Supplies the amount column's cell values: call casts the cell data's row to CategoryTotal2 and
 * wraps its total in a new SimpleDoubleProperty for the table to show.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Backs the displayed category amounts.
 */
final class AmountCellValueFactory2
implements Callback {
  private YearlyTableData tableData;

  AmountCellValueFactory2(YearlyTableData row) {
  }


  private static ObservableValue createValue(TableColumn.CellDataFeatures item) {
    return(new SimpleDoubleProperty(new Double(
      ((CategoryTotal2)item.getValue()).getTotal()).doubleValue()));
  }

  @Override
  public final Object call(Object arg) {
    // The argument must be CellDataFeatures whose row is a CategoryTotal2, otherwise the cast
    // throws ClassCastException.
    TableColumn.CellDataFeatures item=(TableColumn.CellDataFeatures)arg;

    // Each call builds an unbound property holding a snapshot of the total, so the cell only
    // changes when the table asks again.
    return(new SimpleDoubleProperty(new Double(
      ((CategoryTotal2)item.getValue()).getTotal()).doubleValue()));
  }
}
