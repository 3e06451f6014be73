package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Create an inline class for a button action.
 */
final class CommitActionHandler
  implements EventHandler
{

  private LoanReportPanel panel;

  /**
   * Populate the panel fields.
   */
  private void commit()
  {
    panel.populateFields();
  }

  /**
   * Create the handler.
   *
   * @param lp The owning panel.
   */
  CommitActionHandler(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handle(Event event)
  {
    // The button action only populates the panel fields. The event itself is ignored, so any event
    // type may be registered.
    panel.populateFields();
  }

}
