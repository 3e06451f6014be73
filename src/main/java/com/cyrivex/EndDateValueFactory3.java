/*
 * Supplies each table row's end date to a column: call casts its argument to CellDataFeatures,
 * takes the row value as a Statement and wraps a java.util.Date built from its end time in
 * milliseconds in a new SimpleObjectProperty.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class EndDateValueFactory3
  implements Callback {

  private StatementTableData data;

  EndDateValueFactory3(StatementTableData statementTableData) {
  }

  private static ObservableValue getEndDate(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();

    SimpleObjectProperty value = new SimpleObjectProperty(new Date(s.getEndDateMs()));
    return (ObservableValue) value;
  }
  

  @Override
  public final Object call(Object arg0) {
    return getEndDate((CellDataFeatures) arg0);
  }
}
