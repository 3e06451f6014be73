/*
 * Upgrades loaded application data to the current layout in cumulative steps chosen by the old
 * data version. Each step edits the account list and category lists in place.
 */
package com.cyrivex;

import com.cyrivex.app.io.data.AppData;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountList;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.ParentCategoryList;
import com.cyrivex.bank.category.ParentCategoryManager;
import com.cyrivex.data.account.AccountType;
import com.cyrivex.data.account.AccountTypeList;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public final class DataVersionUpgrader implements DataConverter {
	@Override
	public final void convert(
		AppProperty property, AppData data, AppDataVersion old)
	{
		// No version object is treated as version 0, so every step runs.
		int adv = old != null ? old.getADVN() : 0;
		
		// Steps fall through: data at version 0 gets all three steps, version 1 gets the last two,
		// version 2 only the category step, and 3 or higher none.
		if (adv <= 0) {
			Account account;
			AccountListDataItem ldr;
			AccountList accl = (ldr = (AccountListDataItem)property.get("PROP_50_ACCL_DMC_NM")).getAccountList();
			// convert dates
			if (accl != null) {
				// Passes each statement's start and end dates and every transaction date through
				// DateUtil.roundTripDay.
				for (Iterator it = accl.iterator(); it.hasNext(); ) {
					account = (Account)it.next();
					for (Statement stat : (List<Statement>)account.getStatementList()) {
						stat.setStartDateMs(
							DateUtil.roundTripDay(stat.getStartDateMs()));
						stat.setEndDateMs(
							DateUtil.roundTripDay(stat.getEndDateMs()));
						for (Transaction tran : (List<Transaction>)stat.getTransactionList()) {
							tran.setDate(
								DateUtil.roundTripDay(tran.getDate()));
						}
					}
				}
			}
		}
		if (adv <= 1) {
			AccountListDataItem ldr;
			AccountList accl = (ldr = (AccountListDataItem)property.get("PROP_50_ACCL_DMC_NM")).getAccountList();
			if (accl != null) {
				for (Iterator it = accl.iterator(); it.hasNext(); ) {
					Account account = (Account)it.next();
					// Gives every account a non-null Properties object; accounts that already have
					// one keep it.
					if (account.getUserProperties() == null) {
						account.setUserProperties(new Properties());
					}
				}
			}
		}
		if (adv <= 2) {
			addDefaultCategories(property);
		}
	}

	/**
	 * Adds a category only when none has the same name, ignoring case, under this same parent; the
	 * same name under another parent still leads to a new category.
	 */
	private static void addCategoryIfAbsent(CategoryList cml, Category parent, String name) {
		Category category;
		for (int index = 0; index < cml.size(); ++index) {
			category = (Category)cml.get(index);
			if (category.getName().compareToIgnoreCase(name) == 0) {
				if (parent.equals(category.getParentCategory())) {
					return;
				}
			}
		}
		category = new Category(name, parent, true);
		cml.addInBatchMode(category);
	}

	/**
	 * First reparents any category already named name, whatever its parent; failing that,
	 * reparents one named oldName while keeping that old name; only when neither exists is a new
	 * category created.
	 */
	private static void moveOrAddCategory(CategoryList cml, Category parent, String name, String oldName) {
		Category category;
		for (int index = 0; index < cml.size(); ++index) {
			category = (Category)cml.get(index);
			if (category.getName().compareToIgnoreCase(name) == 0) {
				category.setParentCategory(parent);
				return;
			}
		}
		for (int index = 0; index < cml.size(); ++index) {
			category = (Category)cml.get(index);
			if (category.getName().compareToIgnoreCase(oldName) == 0) {
				category.setParentCategory(parent);
				return;
			}
		}
		category = new Category(name, parent, true);
		cml.addInBatchMode(category);
	}

	/**
	 * Makes sure the DEPOSIT, INCOME, MEDICAL and TRANSFER parents and their default children
	 * exist, then fixes account types and flips amount signs.
	 */
	private void addDefaultCategories(AppProperty property) {
		ParentCategoryManager cm = (ParentCategoryManager)property.get("PROP_20_PCTGL_DMC_NM");
		ParentCategoryList pcml = cm.getParentCategoryList();
		CategoryManager cmr = (CategoryManager)property.get("PROP_21_CTGL_DMC_NM");
		CategoryList cml = cmr.getCategoryList();

		Category pcat = pcml.findCategory("DEPOSIT", false);
		// A newly created parent cannot have children yet, so they are added directly; an existing
		// parent goes through addCategoryIfAbsent to avoid duplicates.
		if (pcat == null) {
			pcat = pcml.createCategory("DEPOSIT");
			Category category;
			category = new Category("Other", pcat, true);
			cml.add(category);
		} else {
			addCategoryIfAbsent(cml, pcat, "Other");
		}
		pcat = pcml.findCategory("INCOME", false);
		if (pcat == null) {
			pcat = pcml.createCategory("INCOME");
			Category category;
			category = new Category("Dividends", pcat, true);
			cml.add(category);
			category = new Category("Family Benefits", pcat, true);
			cml.add(category);
			category = new Category("Interest", pcat, true);
			cml.add(category);
			category = new Category("Salary", pcat, true);
			cml.add(category);
		} else {
			addCategoryIfAbsent(cml, pcat, "Dividends");
			addCategoryIfAbsent(cml, pcat, "Family Benefits");
			addCategoryIfAbsent(cml, pcat, "Interest");
			addCategoryIfAbsent(cml, pcat, "Salary");
		}
		pcat = pcml.findCategory("MEDICAL", false);
		if (pcat == null) {
			pcat = pcml.createCategory("MEDICAL");
			Category category;
			category = new Category("Medicare Refund", pcat, true);
			cml.add(category);
		} else {
			addCategoryIfAbsent(cml, pcat, "Medicare Refund");
		}
		Category ncat;
		pcat = pcml.findCategory("TRANSFER", false);
		if (pcat == null) {
			pcat = pcml.createCategory("TRANSFER");
			Category category;
			category = new Category("Cash Deposit", pcat, true);
			cml.add(category);
			category = new Category("Cash Witdrawal", pcat, true);
			cml.add(category);
			category = new Category("Other", pcat, true);
			cml.add(category);
		} else {
			addCategoryIfAbsent(cml, pcat, "Cash Deposit");
			addCategoryIfAbsent(cml, pcat, "Cash Witdrawal");
			addCategoryIfAbsent(cml, pcat, "Other");
		}
		// pcat still holds the TRANSFER parent here, so the credit card payment category ends up
		// under TRANSFER. For example, an existing "CCd Payment" under another parent is moved
		// there and keeps its name.
		ncat = pcat;
		moveOrAddCategory(cml, ncat, "Credit Card Payment", "CCd Payment");
		// Sorted once, after all the additions above.
		pcml.sort();
		cml.sort();
		AccountListDataItem ldr = (AccountListDataItem)property.get("PROP_50_ACCL_DMC_NM");
		AccountTypeList atl = (AccountTypeList)property.get("PROP_ACCNT_TYP_LST");
		AccountType at = null;
		if (atl != null && atl.getDefaultAccountType() != null) {
			at = atl.getDefaultAccountType();
		}
		AccountList accl;
		// With no account list, the category changes above still stand.
		if ((accl = ldr.getAccountList()) == null) return;
		for (Iterator it = accl.iterator(); it.hasNext(); ) {
			Account account = (Account)it.next();
			// Only accounts without a type id get the default type; if no default type exists,
			// they stay untouched.
			if (account.getAccountTypeId() == null && at != null) {
				account.setAccountTypeId(at.getId());
				account.setDisplayPositiveBalances(at.isPositive());
			}
			for (Statement stat : (List<Statement>)account.getStatementList()) {
				// Every nonzero opening balance and amount is negated. This step must run only
				// once, because running it again would flip the signs back.
				if (!AppProperty.isZero(stat.getOpeningBalance())) {
					stat.setOpeningBalance(- stat.getOpeningBalance());
				}
				for (Transaction tran : (List<Transaction>)stat.getTransactionList()) {
					if (!AppProperty.isZero(tran.getAmount())) {
						tran.setAmount(-tran.getAmount());
					}
				}
				// Called after the statement's amounts have changed sign.
				stat.resetCategoryTotals();
			}
		}
	}

	/**
	 * Gives each account an empty Properties object where none is set, returning early if there is
	 * no account list.
	 */
	private static void addUserPropertiesToAccounts(AppProperty property) {
		AccountListDataItem ldr;
		AccountList accl;
		Account acc;
		if ((accl = (ldr = (AccountListDataItem)property.get("PROP_50_ACCL_DMC_NM")).getAccountList()) == null) return;
		for (Iterator it = accl.iterator(); it.hasNext(); ) {
			acc = (Account)it.next();
			if (acc.getUserProperties() == null) {
				acc.setUserProperties(new Properties());
			}
		}
	}

	/**
	 * Passes each statement's dates and each transaction's date through DateUtil.roundTripDay,
	 * returning early if there is no account list.
	 */
	private static void convertStatementDates(AppProperty property) {
		AccountListDataItem ldr;
		AccountList accl;
		if ((accl = (ldr = (AccountListDataItem)property.get("PROP_50_ACCL_DMC_NM")).getAccountList()) == null) return;
		Account account;
		for (Iterator it = accl.iterator(); it.hasNext(); ) {
			account = (Account)it.next();
			for (Statement stat : (List<Statement>)account.getStatementList()) {
				stat.setStartDateMs(
					DateUtil.roundTripDay(stat.getStartDateMs()));
				stat.setEndDateMs(
					DateUtil.roundTripDay(stat.getEndDateMs()));
				for (Transaction tran : (List<Transaction>)stat.getTransactionList()) {
					tran.setDate(
						DateUtil.roundTripDay(tran.getDate()));
				}
			}
		}
	}
}
