/*
 * Gives a table column the number of days in each row's period, boxed and then wrapped in a
 * SimpleIntegerProperty. call expects TableColumn.CellDataFeatures whose row item is a
 * LoanDateBalance, and any other argument fails the cast.
 */
package com.cyrivex;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DaysValueFactory implements Callback
{
   private InterestColumnModel panel;

   DaysValueFactory(final InterestColumnModel p)
   {}

   private static ObservableValue createDaysValue(TableColumn.CellDataFeatures param)
   {
      return(new SimpleIntegerProperty(new Integer(((LoanDateBalance) param.getValue()).getDaysInPeriod())));
   }

   @Override
   public final Object call(Object param)
   {
      return(createDaysValue((TableColumn.CellDataFeatures) param));
   }
}
