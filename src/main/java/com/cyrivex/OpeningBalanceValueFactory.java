/*
 * Supplies each table row's opening balance to a column: call casts its argument to
 * CellDataFeatures, reads the row's Statement and returns a new SimpleDoubleProperty holding that
 * balance times the panel's balanceScale.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class OpeningBalanceValueFactory
  implements Callback {

  private StatementTableData data;
 
  OpeningBalanceValueFactory(StatementTableData statementTableData) {
    data = statementTableData;
  }
  
  private ObservableValue getOpeningBalance(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();
    // An opening balance of 500 with balanceScale 0.01 shows as 5.0.
    SimpleDoubleProperty value = new SimpleDoubleProperty(new Double(s.getOpeningBalance()*data.panel.balanceScale));
    return value;
  }

  @Override
  public final Object call(Object arg0) {
    return getOpeningBalance((CellDataFeatures) arg0);
  }
}
