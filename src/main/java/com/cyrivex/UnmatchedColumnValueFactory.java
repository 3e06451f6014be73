/*
 * Supplies each table row's unmatched transaction count to a column: call casts its argument to
 * CellDataFeatures, reads the row's Statement and returns a new SimpleIntegerProperty holding
 * getNumOfUnmatchedTransactions, a value fixed when the cell asks for it.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class UnmatchedColumnValueFactory
  implements Callback {

  private StatementTableData data;
 
  UnmatchedColumnValueFactory(StatementTableData statementTableData) {
  }
  
  private static ObservableValue getUnmatchedCount(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();
    SimpleIntegerProperty value = new SimpleIntegerProperty(new Integer(s.getNumOfUnmatchedTransactions()));
    return value;
  }

  @Override
  public final Object call(Object arg0) {
    return getUnmatchedCount((CellDataFeatures) arg0);
  }
}
