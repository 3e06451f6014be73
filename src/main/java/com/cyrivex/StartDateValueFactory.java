/*
 * Converts each row's transaction date, which java.util.Date reads as epoch milliseconds, into a
 * SimpleObjectProperty for a date column. call casts the raw Callback argument to
 * TableColumn.CellDataFeatures, whose row item must be a LoanDateBalance.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class StartDateValueFactory implements Callback
{
   private InterestColumnModel panel;

   StartDateValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createStartDateValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleObjectProperty(new Date(((LoanDateBalance) param.getValue()).getTransactionDate())));
  }

  @Override
  public final Object call(Object param)
  {
     return(createStartDateValue((TableColumn.CellDataFeatures) param));
  }
}
