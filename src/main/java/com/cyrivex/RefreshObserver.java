package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 *
 * Refreshes the target whenever the observed object changes.
 *
 */
final class RefreshObserver implements Observer {
  private ReportToolbarAction target;

  RefreshObserver(ReportToolbarAction target) {
    this.target = target;
  }

  @Override
  public final void update(Observable obs, Object reason) {
    target.updateEnabled();
  }
}
