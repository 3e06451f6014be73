/*
 * Supplies the value shown in the category column of the category totals table by wrapping each
 * row item's category object in a new observable object property.
 */
package com.cyrivex;


import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class CategoryCellValueFactory implements Callback {
  private CategoryTotalTableData owner;
  
  CategoryCellValueFactory(CategoryTotalTableData owner) {
  }
  
  private static ObservableValue getCategoryValue(
      TableColumn.CellDataFeatures features) {
    return new SimpleObjectProperty(((CategoryTotalImpl) features.getValue()).getCategory());
  }
  
  /**
   * Every row item must be a CategoryTotalImpl, or the cast throws.
   */
  @Override
  public Object call(Object p) {
    TableColumn.CellDataFeatures features = (TableColumn.CellDataFeatures) p;
    return new SimpleObjectProperty(((CategoryTotalImpl) features.getValue()).getCategory());
  }
}
