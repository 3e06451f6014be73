package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Create an inline class for a button action.
 */
final class RecalcActionHandler
  implements EventHandler
{

  private LoanReportPanel panel;
  /**
   * Reset the controller values from the current selection and trigger an update.
   *
   * @param ev The triggering event.
   */
  private void recalculate(ActionEvent ev)
  {
    // Reset the values from the current selection
    panel.loanTermController.refresh(panel.summary.loanTerm, panel.summary.startDateMs);

    // Trigger the update
    panel.onFieldFocusChanged(ev.getSource());
  }

  /**
   * Create the handler.
   *
   * @param lp The owning panel.
   */
  RecalcActionHandler(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handle(Event event)
  {
    ActionEvent ev = (ActionEvent)(event);
    
    // Reset the values from the current selection
    panel.loanTermController.refresh(panel.summary.loanTerm, panel.summary.startDateMs);

    // Trigger the update
    panel.onFieldFocusChanged(ev.getSource());
  }

}
