/*
 * Exposes each row's calculated interest as a SimpleDoubleProperty for a numeric column. call
 * casts the raw argument to TableColumn.CellDataFeatures and reads the row item as a
 * LoanDateBalance; each call makes a new snapshot property that is not bound to the row.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class EstimateValueFactory implements Callback
{
   private InterestColumnModel panel;

   EstimateValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createEstimateValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleDoubleProperty(new Double(((LoanDateBalance) param.getValue()).getCalculatedInterest()).doubleValue()));
  }

   @Override
  public final Object call(Object param)
  {
     return(createEstimateValue((TableColumn.CellDataFeatures) param));
  }
}
