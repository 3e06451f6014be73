package com.cyrivex.bank.account;

import com.cyrivex.bank.category.totals.YearlyCategoryTotalMap;
import com.cyrivex.bank.category.totals.YearlyTotalMap;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class YearlyAccountCategoryTotalMap extends YearlyCategoryTotalMap {
    static final long serialVersionUID = 1;
    //
    // the account
    //
    final Account account;
    
    public YearlyAccountCategoryTotalMap(Account account, Object dirtyBit) {
        super(dirtyBit);
        this.account = account;
    }
    
    //
    // add a year total map for a given year, if not present yet
    //

    public void addYear(int year) {
        if (!yearExists(year)) {
            addYear(year, new YearlyTotalMap(account, year));
        }
    }
    
    
    public void buildYearMap() {
        Set statementYears = new HashSet();
        for (Iterator i = account.statementList.iterator(); i.hasNext();) {
            Statement statement = (Statement)i.next();
            statementYears.add(new Integer(statement.getYear()));
        }
        //
        // get intersections of the absolute year key set and the summary years set
        //
        getYears().retainAll(statementYears);
        //
        // get all the differences of the absolute year key set and the summary years set
        //
        statementYears.removeAll(getYears());
        //
        // now add the new years...
        //
        for (Iterator i = statementYears.iterator(); i.hasNext();) {
            Integer iYear = (Integer)i.next();
            addYear(iYear.intValue());
        }
    }
}
