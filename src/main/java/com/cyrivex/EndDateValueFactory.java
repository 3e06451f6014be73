/*
 * Builds a date cell value for each LoanDateBalance row by turning a period timestamp, read as
 * epoch milliseconds, into a java.util.Date inside a SimpleObjectProperty. call casts its raw
 * argument to TableColumn.CellDataFeatures and delegates to the static helper.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class EndDateValueFactory implements Callback
{
   private InterestColumnModel panel;

   EndDateValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createEndDateValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleObjectProperty(new Date(((LoanDateBalance) param.getValue()).getPeriodStart())));
  }

   @Override
  public final Object call(Object param)
  {
     return(createEndDateValue((TableColumn.CellDataFeatures) param));
  }
}
