/*
 * Supplies the category column's cell values by casting each row to CategoryTotal2 and wrapping
 * its category object in a new SimpleObjectProperty.
 */
package com.cyrivex;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Backs the category column of the yearly totals table in JavaFX.
 */
final class CategoryCellValueFactory2 implements Callback {
  private YearlyTableData tableData;

  CategoryCellValueFactory2(YearlyTableData data) {
  }

  private static ObservableValue createValue(TableColumn.CellDataFeatures item) {
    return (new SimpleObjectProperty(
      ((CategoryTotal2)item.getValue()).getCategory()));
   }

  @Override
  public final Object call(Object item) {
    // A row that is not a CategoryTotal2 throws ClassCastException here.
    CategoryTotal2 newValue=((CategoryTotal2)((TableColumn.CellDataFeatures)item).getValue());
    // The property holds the category object itself, not text; the column's cells turn it into
    // text later with toString.
    return (new SimpleObjectProperty(newValue.getCategory()));
   }
}
