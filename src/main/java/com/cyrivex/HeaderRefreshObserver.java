package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer to handle refreshing the header after account name change.
 */
final class HeaderRefreshObserver implements Observer {
  private StatementPanelFX panel;
  
  HeaderRefreshObserver(StatementPanelFX panel) {
    this.panel = panel;
  }
    
  /**
   * Update the header.
   */
  public void update(Observable observed, Object qualifier) {
    // Both arguments are ignored, so every notification refreshes the header whatever its source.
    panel.updateHeader();
  }
}
