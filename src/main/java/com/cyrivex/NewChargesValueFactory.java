/*
 * Supplies each table row's new charges to a column: call casts its argument to CellDataFeatures,
 * reads the row's Statement and returns a new SimpleDoubleProperty with getNewCharges, which,
 * unlike the balance columns, is not multiplied by balanceScale.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class NewChargesValueFactory
  implements Callback {

  private StatementTableData data;
 
  NewChargesValueFactory(StatementTableData statementTableData) {
  }
  
  private static ObservableValue getNewCharges(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();
    SimpleDoubleProperty value = new SimpleDoubleProperty(new Double(s.getNewCharges()));
    return value;
  }

  @Override
  public final Object call(Object arg0) {
    return getNewCharges((CellDataFeatures) arg0);
  }
}
