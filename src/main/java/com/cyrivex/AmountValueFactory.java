/*
 * Produces a double cell value per table row: zero when the LoanDateBalance has an override,
 * otherwise its interest difference. The value is returned as a SimpleDoubleProperty from call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class AmountValueFactory implements Callback
{
   private InterestColumnModel panel;

   AmountValueFactory(final InterestColumnModel p)
   {}

  /**
   * Overwritten on every call before it is wrapped, so no value carries over from one row to the
   * next.
   */
  private double amount;

  private ObservableValue createAmountValue(TableColumn.CellDataFeatures param)
  {
     if (((LoanDateBalance) param.getValue()).hasOverride())
       amount = 0d;
     else
       amount = ((LoanDateBalance) param.getValue()).getInterestDifference();

     return(new SimpleDoubleProperty(amount));
  }

   @Override
  public final Object call(Object param)
  {
      return(createAmountValue((TableColumn.CellDataFeatures) param));
  }
}
