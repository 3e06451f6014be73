/*
 * Gives the movement column its value for each row. Rows with an override get getErrorRange();
 * other rows compare their interest difference with the panel tolerance. With tolerance 0.01, a
 * difference of -0.05 gives reserved(), 0.05 gives reservedF(), and 0.005 or exactly ±0.01 gives
 * reservedG().
 */
package com.cyrivex;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class MovementValueFactory implements Callback
{
   private InterestColumnModel panel;

   MovementValueFactory(final InterestColumnModel p)
   {panel = p;}

  /**
   * Holds the last computed value, which is replaced on every call.
   */
  private Object movement;

  private ObservableValue createMovementValue(TableColumn.CellDataFeatures param)
  {
     if (((LoanDateBalance) param.getValue()).hasOverride())
        movement = panel.panel.getErrorRange();
     else
     {
        double x = ((LoanDateBalance) param.getValue()).getInterestDifference();

        if (x < - panel.panel.tolerance)
            movement = panel.panel.reserved();
         else
         if (x > panel.panel.tolerance)
            movement = panel.panel.reservedF();
         else
            movement = panel.panel.reservedG();
     }

     return(new SimpleObjectProperty(movement));
  }

   @Override
  public final Object call(Object param)
  {
     return(createMovementValue((TableColumn.CellDataFeatures) param));
  }
}
