package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Period;

/**
 * Keeps the selected period in step with the shared period observable and reports each change to
 * the view. init must run before setPeriod.
 */
public final class PeriodSelector {

  private AppProperty property;

  private PeriodView view;

  private PeriodGuiObservable periodGo;

  /**
   * The period.
   */
  private Period period;

  /**
   * PeriodSelector - Constructor.
   *
   * @param property is the AppProperty.
   * @param view     is the PeriodView.
   */
  public PeriodSelector(AppProperty property, PeriodView view) {
    this.property = property;
    this.view = view;
  }

  /**
   * Get the stored period.
   *
   * @return is the held period.
   */
  public final synchronized Period getPeriod() {
    return period;
  }

  /**
   * Set the stored period.
   *
   * @param value is the new period.
   */
  public final synchronized void setPeriod(Object value) {
    // The field is not set here; the change comes back through PeriodObserver to updatePeriod.
    periodGo.setValue(value);
  }

  /**
   * init - required call.
   */
  final public void init() {
    PeriodGuiObservable pgo;

    // Setup period observable.
    periodGo = PeriodGuiObservable.getInstance(property);
    periodGo.addObserver(new PeriodObserver(this));
    // The view's onInit runs before the initial period is applied below.
    view.onInit();
    pgo = periodGo;
    updatePeriod((Period) pgo.getValue());
  }

  /**
   * updatePeriod - the new official period.
   *
   * @param value is the new period.
   */
  final synchronized void updatePeriod(Object value) {
    // Compared by identity, so the same object twice makes no view calls. The old period is
    // removed before the new one is selected, and onPeriodChanged fires even for null.
    if (period != value) {
      if (period != null) {
        view.onPeriodRemoved(period);
      }
      period = (Period) value;
      if (period != null)
        view.onPeriodSelected(period);
      view.onPeriodChanged(period);
    }
  }

}
