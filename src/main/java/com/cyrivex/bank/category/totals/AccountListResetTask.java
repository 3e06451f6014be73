/*
 * Walks every account in the given list and asks each of its statements to reset its category
 * totals, as a task that can be handed to any Runnable executor.
 */
package com.cyrivex.bank.category.totals;

import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountList;
import com.cyrivex.bank.account.Statement;

import java.util.Iterator;
import java.util.List;

final class AccountListResetTask implements Runnable {

	private AccountList accountList;
	private CategoryTotalPropertyListener owner;
	
	AccountListResetTask(CategoryTotalPropertyListener owner, AccountList accountList) {
		this.accountList = accountList;
	}
	
	public final void run() {
		Account account = null;
	    Statement s = null;
	    
	    /*
	     * Recalculate the category totals of every statement in every account
	     */
	    for (Iterator i=accountList.iterator(); i.hasNext();) {
	      account = (Account)i.next();
	      List statementList = account.getStatementList();
	      // Accounts with no statement list are skipped rather than iterated.
	      if (statementList != null) {
	        for (Iterator j=statementList.iterator(); j.hasNext();) {
	          s = (Statement)j.next();
	          s.resetCategoryTotals();          
	        }
	      }
	     
	    }
	  }
	
	
	
}
