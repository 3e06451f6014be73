package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Create an inline class for a boolean change listener.
 */
final class UnselectedListener
  implements ChangeListener
{

  private LoanReportPanel panel;

  private void onUnselected(ObservableValue obs, Boolean bVal)
  {
    // Trigger the update once the value becomes false
    if (!bVal) {
      panel.onFieldFocusChanged(obs);
    }
  }

  /**
   * Create the listener.
   *
   * @param lp The owning panel.
   */
  UnselectedListener(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  public void changed(ObservableValue value, Object oldValue, Object newValue)
  {
    // Only a change to false triggers the update, and a change to true is ignored. A null new
    // value would throw NullPointerException when unboxed below.
    Boolean bVal = (Boolean)(newValue);
    ObservableValue obs = value;

    // Trigger the update once the value becomes false
    if (!bVal) {
      panel.onFieldFocusChanged(obs);
    }
  }

}
