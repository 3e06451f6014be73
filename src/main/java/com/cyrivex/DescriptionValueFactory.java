/*
 * Feeds a text column with each row's description from LoanDateBalance, wrapped in a
 * SimpleStringProperty. call casts the raw Callback argument to TableColumn.CellDataFeatures, so
 * the factory only works on columns whose rows are LoanDateBalance.
 */
package com.cyrivex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DescriptionValueFactory implements Callback
{
   private InterestColumnModel panel;

   DescriptionValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createDescriptionValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleStringProperty(((LoanDateBalance) param.getValue()).getDescription()));
  }

   @Override
  public final Object call(Object param)
  {
     return(createDescriptionValue((TableColumn.CellDataFeatures) param));
  }
}
