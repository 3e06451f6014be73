package com.cyrivex;

import com.cyrivex.data.account.Period;

/**
 * PeriodView.java - Period viewing.
 *
 */
public interface PeriodView {

  /**
   * onInit.
   */
  void onInit();

  /**
   * onPeriodSelect - the period was selected.
   *
   * @param period is the new period.
   */
  void onPeriodSelected(Period period);

  /**
   * onPeriodRemoved.
   *
   * @param period is the removed period.
   */
  void onPeriodRemoved(Period period);

  /**
   * onPeriodChanged.
   *
   * @param period is the new period.
   */
  void onPeriodChanged(Period period);

}
