package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Create an inline class for a button action.
 */
final class DetailRefreshHandler
  implements EventHandler
{

  private LoanReportPanel panel;

  /**
   * Trigger an update from the event source.
   *
   * @param ev The triggering event.
   */
  private void refresh(ActionEvent ev)
  {
    // Trigger the update
    panel.onFieldFocusChanged(ev.getSource());
  }

  /**
   * Create the handler.
   *
   * @param lp The owning panel.
   */
  DetailRefreshHandler(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handle(Event event)
  {
    // Only ActionEvents may reach this handler; any other event type fails this cast with
    // ClassCastException. The panel receives the event source, not the event.
    ActionEvent ev = (ActionEvent)(event);
    
    // Trigger the update
    panel.onFieldFocusChanged(ev.getSource());
  }

}
