/*
 * Supplies a numeric table column with each row's total, read from the LoanDateBalance row item
 * and wrapped in a new SimpleDoubleProperty. TableView invokes call once per row, and call casts
 * its raw argument and delegates to the static helper.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class AdjustmentValueFactory implements Callback
{
   private InterestColumnModel panel;

   AdjustmentValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createAdjustmentValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleDoubleProperty(new Double(((LoanDateBalance) param.getValue()).getTotal()).doubleValue()));
  }

   @Override
  public final Object call(Object param)
  {
     return(createAdjustmentValue((TableColumn.CellDataFeatures) param));
  }
}
