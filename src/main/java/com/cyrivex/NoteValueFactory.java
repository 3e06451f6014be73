/*
 * Supplies each row's notes from LoanDateBalance as a SimpleStringProperty for a text column. call
 * casts its raw argument to TableColumn.CellDataFeatures and passes it to the static helper, which
 * keeps no state.
 */
package com.cyrivex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class NoteValueFactory implements Callback
{
   private InterestColumnModel panel;

   NoteValueFactory(final InterestColumnModel p)
   {}

  private static ObservableValue createNoteValue(TableColumn.CellDataFeatures param)
  {
     return(new SimpleStringProperty(((LoanDateBalance) param.getValue()).getNotes()));
  }

  @Override
  public final Object call(Object param)
  {
     return(createNoteValue((TableColumn.CellDataFeatures) param));
  }
}
