package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class RefreshListener
   implements ChangeListener {

  private StatementPanelFX owner;
  
  RefreshListener(StatementPanelFX tll) {
      owner = tll;
  }
  
  @Override
  public final void changed(ObservableValue observableValue, Object obj, Object obj1) {
      // Suppress the owner's own change handling while the period selector follows the table selection
      owner.ignoreEvents = true;
      owner.periodSelector.setPeriod(owner.statementTable.getSelectedItem());
      owner.ignoreEvents = false;
  }
}
