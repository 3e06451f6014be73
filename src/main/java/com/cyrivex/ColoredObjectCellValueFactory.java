package com.cyrivex;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * Create an inline class for a cell value factory containing display styles.
 */
final class ColoredObjectCellValueFactory
  implements Callback
{

  /** The last style produced for a cell */
  private Object _this;
  /** The owning table model */
  private ReportTableModel parent;

  /** 
   * Create the factory.
   *
   * @param outer The owning table model.
   */
  ColoredObjectCellValueFactory(ReportTableModel outer) 
  {
    // Copy the constructor argument
    this.parent = outer;
  }

  /**
   * Create a cell property containing the display style for the row.
   *
   * @param cdf Cell data provider.
   * @return The property containing the display style for the cell.
   */
  private ObservableValue toProperty(CellDataFeatures cdf)
  {
    // Choose the style from the override flag and the interest difference
    if (((LoanDateBalance)(cdf.getValue())).hasOverride()) {
      _this = parent.owner3.getErrorRange();
    } else {
      double dblDiff = ((LoanDateBalance)(cdf.getValue())).getInterestDifference();
      _this = dblDiff < -parent.owner3.tolerance ? parent.owner3.reserved()
                                                 : (dblDiff > parent.owner3.tolerance ? parent.owner3.reservedF()
                                                                                      : parent.owner3.reservedG());
    }
    return (new SimpleObjectProperty(_this));
  }

  /**
   * {@inheritDoc}
   */
  public Object call(Object dataObj)
  {
    // Update the cached value with the new property value.
    return toProperty((CellDataFeatures)(dataObj));
  }

}
