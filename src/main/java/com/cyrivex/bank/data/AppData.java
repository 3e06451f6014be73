/*
 * Holds the bank data as three lists: parent categories, categories and accounts. Each list starts
 * empty and can be replaced through its setter. Accounts can also be appended or fetched by
 * position through the account list. The serialVersionUID and the private readObject hook prepare
 * the class for Java serialization.
 */
package com.cyrivex.bank.data;

import com.cyrivex.app.data.FrameData;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountList;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.ParentCategoryList;

import java.io.IOException;
import java.io.ObjectInputStream;

public class AppData extends FrameData {

	static final long serialVersionUID = 1L;

	
 
	private ParentCategoryList parentCategoryList = new ParentCategoryList();
	private CategoryList categoryList = new CategoryList();
	private AccountList accountList = new AccountList();
	
	/**
	 * Restores fields with the default mechanism only and adds no steps of its own after reading.
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		
	}
	
	public void setParentCategoryList(ParentCategoryList parentCategoryList) {
		this.parentCategoryList = parentCategoryList;
	}
	public ParentCategoryList getParentCategoryList() {
		return this.parentCategoryList;
	}
	
	public void setCategoryList(CategoryList categoryList) {
		this.categoryList = categoryList;
	}
	public CategoryList getCategoryList() {
		return this.categoryList;
	}

	public void setAccountList(AccountList accountList) {
		this.accountList = accountList;
	}
	public AccountList getAccountList() {
		return this.accountList;
	}
	/**
	 * Appends to whichever list the field holds at call time, so after setAccountList the new list
	 * receives the account.
	 */
	public void addBankAccount(Account account) {
		this.accountList.add(account);
	}
	/**
	 * Casts the stored element to Account; any index range check comes from AccountList's get.
	 */
	public Account getBankAccount(int index) {
		return (Account)this.accountList.get(index);
	}

}
