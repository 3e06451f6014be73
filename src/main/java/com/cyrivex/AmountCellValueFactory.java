/*
 * Supplies the value shown in the amount column of the category totals table. For each cell it
 * reads the row item's total as a double and wraps it in a new observable double property.
 */
package com.cyrivex;


import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class AmountCellValueFactory implements Callback {
  private CategoryTotalTableData owner;
  private double amount;
  
  AmountCellValueFactory(CategoryTotalTableData owner) {
  }
  
  private static ObservableValue getTotalValue(
      TableColumn.CellDataFeatures features) {
    return new SimpleDoubleProperty( 
        new Double(((CategoryTotalImpl) features.getValue()).getTotal()).doubleValue());
  }
  
  /**
   * The row item must be a CategoryTotalImpl; any other row type fails the cast with a
   * ClassCastException.
   */
  @Override
  public Object call(Object p) {
    TableColumn.CellDataFeatures features = (TableColumn.CellDataFeatures) p;
    return new SimpleDoubleProperty( 
        new Double(((CategoryTotalImpl) features.getValue()).getTotal()).doubleValue());
  }
}
