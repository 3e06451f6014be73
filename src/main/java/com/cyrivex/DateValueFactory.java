/*
 * Turns each row's period end into a java.util.Date, which reads the number as epoch milliseconds,
 * and wraps it in a SimpleObjectProperty for a date column. call casts its argument and delegates
 * to the static helper.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DateValueFactory implements Callback
{
   private InterestColumnModel panel;

   DateValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createDateValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleObjectProperty(new Date(((LoanDateBalance) param.getValue()).getPeriodEnd())));
  }

   @Override
  public final Object call(Object param)
  {
     return(createDateValue((TableColumn.CellDataFeatures) param));
  }
}
