package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

/**
 * PeriodGuiObservable.java - Holds the GUI period.
 *
 */
public final class PeriodGuiObservable extends AbstractObservableValue {

  /**
   * Registry key shared by every caller of getInstance, so one instance is kept per AppProperty.
   */
  static private String periodGoKey = "PROP_PRD_GO_NM";

  /**
   * This is needed for the ignore value flow.
   */
  private AccountGuiObservable accountGo;

  /**
   * Get the PeriodGuiObservable from the AppProperty.
   *
   * @param property is the AppProperty.
   * @return is the requested PeriodGuiObservable.
   */
  public static synchronized PeriodGuiObservable getInstance(AppProperty property) {
    // Synchronized so that two first calls cannot both create and register an instance.
    PeriodGuiObservable mo;

    // Create and register it on first use.
    if ((mo = (PeriodGuiObservable) getRegisteredValue(property, PeriodGuiObservable.periodGoKey)) == null) {
      mo = new PeriodGuiObservable(property);
      registerValue(property, PeriodGuiObservable.periodGoKey, mo);
    }

    if (mo == null)
      throw new RuntimeException("get " + PeriodGuiObservable.periodGoKey + " Gui Obs = " + mo);

    return mo;
  }

  /**
   * PeriodGuiObservable - private constructor.
   *
   * @param property is the AppProperty.
   */
  private PeriodGuiObservable(AppProperty property) {
    // The account observable must be registered before this one is first created, because
    // shouldIgnoreValue dereferences it for null values.
    accountGo = (AccountGuiObservable) getRegisteredValue(property, "PROP_ACC_GO_NM");
  }

  /**
   * Check to see if we should ignore this value.
   *
   * @param value is the value.
   * @return if true then ignore.
   */
  @Override
  public final boolean shouldIgnoreValue(Object value) {
    Account2 account;
    boolean rc;
    AccountGuiObservable ago;

    // Non-null values are never ignored. A null is accepted when no account is selected or the
    // account has zero periods.
    rc = false;

    // A null value is ignored while the account has periods to choose from.
    if (value == null) {
      ago = this.accountGo;
      if ((account = (Account2) ago.getValue()) == null)
        return false;

      if (account != null) {
        if (account.getNumOfPeriods() > 0)
          rc = true;
      }
    }

    return rc;
  }

  /**
   * Get the period as a method, getValue is ambiguous. With regard to the
   * returned type.
   *
   * @return is the Period.
   */
  public final Period getPeriod() {
    return (Period) getValue();
  }

}
