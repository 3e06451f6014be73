/*
 * Holds an editable copy of one loan account's offset percent. The account-taking constructor
 * copies the account's current value, setOffsetPercent changes only this copy, and
 * applyOffsetPercent writes it back to the account.
 */
package com.cyrivex.loan.data.account;

public class LoanAccountOffsetPercentEdit   {

    /**
     * Stays 1 only when the no-argument constructor is used.
     */
    private double offsetPercent = 1;

    private LoanAccount loanAccount;

    public LoanAccountOffsetPercentEdit() {
    }

    public LoanAccountOffsetPercentEdit(LoanAccount loanAccount) {
        this.loanAccount = loanAccount;
        offsetPercent = loanAccount.getOffsetPercentAllowed();
    }

    public final void setOffsetPercent(double offsetPercent) {
        this.offsetPercent = offsetPercent;
    }

    public final double getOffsetPercent() {
        return offsetPercent;
    }

    /**
     * Needs an account set first, or this throws NullPointerException.
     */
    public final void applyOffsetPercent() {
        loanAccount.setOffsetPercentAllowed(offsetPercent);
    }

    public final LoanAccount getLoanAccount() {
        return loanAccount;
    }

    public final void setLoanAccount(LoanAccount loanAccount) {
        this.loanAccount = loanAccount;
    }

    /**
     * Returns an empty string when no account is set.
     */
    public String getName() {
        if (loanAccount == null) {
            return "";
        }
        return loanAccount.getName();
    }

    public String toString() {
        if (loanAccount == null) {
            return "";
        }
        return loanAccount.toString();
    }

}
