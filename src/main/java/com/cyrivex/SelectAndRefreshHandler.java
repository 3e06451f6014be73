package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Create an inline class for a button action.
 */
final class SelectAndRefreshHandler
  implements EventHandler
{

  private LoanReportPanel panel;

  /**
   * Select the show saved check box if needed and trigger an update.
   *
   * @param ev The triggering event.
   */
  private void selectAndRefresh(ActionEvent ev)
  {
    // Make sure the check box is selected
    if (!panel.showSavedCheckBox.isSelected()) {
      panel.showSavedCheckBox.setSelected(true);
    }

    // Trigger the update
    panel.onFieldFocusChanged(ev.getSource());
  }

  /**
   * Create the handler.
   *
   * @param lp The owning panel.
   */
  SelectAndRefreshHandler(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handle(Event event)
  {
    // Only ActionEvents are expected here; any other event type fails this cast.
    ActionEvent ev = (ActionEvent)(event);
    
    // Make sure the check box is selected
    if (!panel.showSavedCheckBox.isSelected()) {
      // The box is ticked before the update runs, so the refresh sees it selected. Listeners on
      // the box's selected property run first.
      panel.showSavedCheckBox.setSelected(true);
    }

    // Trigger the update
    panel.onFieldFocusChanged(ev.getSource());
  }

}
