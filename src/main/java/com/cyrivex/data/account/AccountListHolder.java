/*
 * Declares access to an account list, together with a constant key string named for it.
 */
package com.cyrivex.data.account;

import java.util.List;

public interface AccountListHolder {
	
	public static String ACCOUNT_LIST_KEY = "PROP_ACCLST_HLD";
	
	public List getAccountList3();

}
