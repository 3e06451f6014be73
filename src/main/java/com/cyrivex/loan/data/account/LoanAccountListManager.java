/*
 * Stores and fetches the workbook's LoanAccountList under the key from getKey, casting whatever
 * object the workbook holds there. getDataObject supplies a new empty list, and getAccountList3
 * returns null instead of throwing when the list or its accounts are missing.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.AbstractDataItem;
import com.cyrivex.Workbook;
import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountListHolder;

import java.util.List;

public final class LoanAccountListManager
        extends AbstractDataItem
        implements AccountListHolder {

    private static String accountListKey = "PROP_51_LACCL_DMC_NM";

    public LoanAccountListManager(AppProperty property, Workbook workbook)
    {
        super(property, workbook);
    }

    private void addAccount2(LoanAccount loanAccount) {
        // The account is added to the list already stored in the workbook, so no separate save is
        // needed afterwards.
        LoanAccountList loanAccountList = getAccountList4();

        loanAccountList.addAccount(loanAccount);
    }
    
    // Returns the loan accounts, or null if there is no account list
    @Override
    public final List getAccountList3() {
        try {
            // An empty stored list still returns an empty list. Only a missing list, shown by the
            // caught NullPointerException, gives null.
            return getAccountList4().getAccountList().getList();
        } catch (NullPointerException e) {
            return null; //No accounts created
        }
    }

    public final LoanAccountList getAccountList4() {
        return (LoanAccountList) this.workbook.getDataObject(getKey());
    }

    private void saveAccountList(LoanAccountList mmAccountList) {
        // This uses the same key as getAccountList4, so the saved list is what later reads return.
        this.workbook.setDataObject(getKey(), mmAccountList);
    }

    @Override
    public final String getKey() {
        return "PROP_LACCL_KNM";
    }

    @Override
    public final AppDataObject getDataObject() {
        // Each call builds a new empty list and does not register it with the workbook.
        return new LoanAccountList();
    }

    }
