/*
 * Supplies each table row's payments and refunds total to a column: call casts its argument to
 * CellDataFeatures, reads the row's Statement and returns a new SimpleDoubleProperty with
 * getPaymentsAndRefunds, not multiplied by balanceScale.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class PaymentsValueFactory
  implements Callback {

  private StatementTableData data;
 
  PaymentsValueFactory(StatementTableData statementTableData) {
  }
  
  private static ObservableValue getPaymentsAndRefunds(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();
    SimpleDoubleProperty value = new SimpleDoubleProperty(new Double(s.getPaymentsAndRefunds()));
    return value;
  }

  @Override
  public final Object call(Object arg0) {
    return getPaymentsAndRefunds((CellDataFeatures) arg0);
  }
}
