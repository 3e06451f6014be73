package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * PeriodObserver - Passes period changes to the PeriodSelector.
 *
 */
final class PeriodObserver implements Observer {

  private PeriodSelector owner;

  /**
   * PeriodObserver - constructor.
   *
   * @param owner is the parent.
   */
  PeriodObserver(PeriodSelector owner) {
    this.owner = owner;
  }

  @Override
  public final void update(Observable arg0, Object value) {
    // Every observable update is forwarded to updatePeriod; the Observable argument is ignored.
    owner.updatePeriod(value);
  }

}
