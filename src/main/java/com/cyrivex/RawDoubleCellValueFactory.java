package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * Create an inline class for a cell value factory for raw floating point values.
 */
final class RawDoubleCellValueFactory
  implements Callback
{

  /** Not used */
  private double dblUpd;
  /** The owning table model (not assigned) */
  private ReportTableModel parent;

  /**
   * Create a cell property contains a value as a floating point number.
   *
   * @param cdf Cell data provider.
   * @return The property containing the raw floating point value for the cell.
   */
  private static ObservableValue toProperty(CellDataFeatures cdf)
  {
    // A new unbound property is made on each call, so the cell shows the interest difference as
    // read now and ignores later changes.
    return (new SimpleDoubleProperty(((LoanDateBalance)(cdf.getValue())).getInterestDifference()));
  }

  /**
   * {@inheritDoc}
   */
  public Object call(Object dataObj)
  {
    // This raw Callback casts without checking; the argument must be CellDataFeatures over a
    // LoanDateBalance row, or ClassCastException is thrown.
    return toProperty((CellDataFeatures)(dataObj));
  }

 /**
   * Create the factory.
   *
   * @param outer The owning table model.
   */
  RawDoubleCellValueFactory(ReportTableModel outer) 
  {
  }

}
