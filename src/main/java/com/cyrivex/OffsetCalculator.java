package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

/**
 * This interface is implemented to provide special or custom handling of
 * Offset capabilities.
 */

public interface OffsetCalculator {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * key.
     */
    String OFFSET_ACCOUNT_KEY = "PROP_OFSTACFCD";

    /**
     * @return true if the offset is supported
     */
    boolean isOffsetSupported();

    /**
     * Title for the offset feature. DefaultOffsetCalculator returns an empty string.
     */
    String getOffsetTitle();

    /**
     * Hint text for the offset feature. DefaultOffsetCalculator returns an empty string.
     */
    String getOffsetHint();

    /**
     * @param s the date balance to get the amount for
     * @return the offset amount
     */
    double getOffsetAmount(LoanDateBalance s);

    /**
     * @param s the account to get the percent for
     * @return the percent
     */
    double getOffsetPercent(LoanAccount s);

    /**
     * @param proposal the proposed offset amount
     * @param amount the amount to clamp against
     * @param a the date balance to clamp offset amount for
     * @return the returned amount
     */
    double clampOffset(double proposal, double amount, LoanDateBalance a);

    /**
     * @param s the date balance
     * @return true if it has a custom offset
     */
    boolean hasOffset(LoanDateBalance s);

    /**
     * @param appProperty the application properties
     * @param ad inputs
     * @param tabIndex the tab to create
     * @param tableParent the parent passed to the created tab
     * @return the component
     */
    Object createTab(AppProperty appProperty, double ad, int tabIndex, Object tableParent);
}
