/*
 * Supplies each table row's event count to a column: call casts its argument to CellDataFeatures,
 * reads the row's Statement and returns a new SimpleIntegerProperty holding getNumOfEventsCount, a
 * value fixed when the cell asks for it.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class EventsCountValueFactory
  implements Callback {

  private StatementTableData data;

  EventsCountValueFactory(StatementTableData statementTableData) {
    
  }

  private static ObservableValue getEventsCount(CellDataFeatures cdf) {
    Statement s = (Statement) cdf.getValue();
    SimpleIntegerProperty value = new SimpleIntegerProperty(new Integer(s.getNumOfEventsCount()));
    return value;
  }


  @Override
  public final Object call(Object arg0) {
    return getEventsCount((CellDataFeatures) arg0);
  }
}
