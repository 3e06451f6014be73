package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Create an inline class for a button action.
 */
final class CancelActionHandler
  implements EventHandler
{

  private LoanReportPanel panel;

  /**
   * Validate the panel inputs.
   */
  private void cancel()
  {
    panel.validateInputs();
  }

  /**
   * Create the handler.
   *
   * @param lp The owning panel.
   */
  CancelActionHandler(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handle(Event event)
  {
    // The button action only validates the panel inputs. The event itself is ignored, so any event
    // type may be registered.
    panel.validateInputs();
  }

}
