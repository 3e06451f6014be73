/*
 * Supplies each table row's closing balance to a column: call casts its argument to
 * CellDataFeatures, reads the row's Statement and returns a new SimpleDoubleProperty holding that
 * balance times the panel's balanceScale.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class ClosingBalanceValueFactory
  implements Callback {

  private StatementTableData data;
 
  ClosingBalanceValueFactory(StatementTableData statementTableData) {
    data = statementTableData;
  }
  
  private ObservableValue getClosingBalance(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();
    // A closing balance of 1200 with balanceScale 0.001 shows as 1.2.
    SimpleDoubleProperty value = new SimpleDoubleProperty(new Double(s.getClosingBalance()*data.panel.balanceScale));
    return value;
  }

  @Override
  public final Object call(Object arg0) {
    return getClosingBalance((CellDataFeatures) arg0);
  }
}
