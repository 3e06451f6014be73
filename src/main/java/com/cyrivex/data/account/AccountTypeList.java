/*
 * Builds account types at construction from numbered message keys: account.type0., account.type1.
 * and so on. Each type is kept in a map by id for lookup, and in a list that is sorted by sort id
 * when handed out. The first type loaded becomes the default unless a later one marks
 * use.as.default as true.
 */
package com.cyrivex.data.account;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AccountTypeList {
	
	private static String TYPE_LIST_KEY = "PROP_ACCNT_TYP_LST";
	
	private AppProperty appProperty;
	private Map typeMap;
	private ArrayList typeList;
	private AccountType defaultType;

	public AccountTypeList(AppProperty appProperty) {
		this.appProperty = appProperty;
		loadAccountTypes();
	}
	
	/**
	 * Sorts the stored list in place and returns that same list, so callers share it and any
	 * change they make is seen here.
	 */
	public final ArrayList getAccountTypes() {
		Collections.sort(typeList);
		return this.typeList;
	}
	
	private void loadAccountTypes() {
		typeMap = new HashMap();
		typeList = new ArrayList();
		
		boolean useUsDesc = false;
		// The US description is chosen only when the JVM default locale's country is US, in any
		// case; every other country gets the plain desc.
		Locale l = Locale.getDefault();
		String country = l.getCountry();
		if ("us".equals(country.toLowerCase())) {
			useUsDesc = true;
		}

		int val = 0;
		while (true) {
			String pre = new StringBuilder().append("account.type").append(val).append(".").toString();
			String id = AppProperty.getMessage(new StringBuilder().append(pre).append("id").toString());
			String desc = AppProperty.getMessage(new StringBuilder().append(pre).append("desc").toString());
			String descUs = AppProperty.getMessage(new StringBuilder().append(pre).append("desc.us").toString());
			String debtOrAsset = AppProperty.getMessage(new StringBuilder().append(pre).append("debt.asset").toString());
			String sortOrder = AppProperty.getMessage(new StringBuilder().append(pre).append("sort.id").toString());
			String outflowDesc = AppProperty.getMessage(new StringBuilder().append(pre).append("outflow.desc").toString());
			String inflowDesc = AppProperty.getMessage(new StringBuilder().append(pre).append("inflow.desc").toString());
			String defaultBalance = AppProperty.getMessage(new StringBuilder().append(pre).append("default.balance").toString());
			String useAsDefault = AppProperty.getMessage(new StringBuilder().append(pre).append("use.as.default").toString());
			
			// A missing id, desc, desc.us, sort.id, outflow or inflow label, or default.balance
			// ends the scan. Numbering must therefore be contiguous: with type0 and type2 defined,
			// only type0 loads. debt.asset and use.as.default may be absent.
			if ((id == null) || ("".equals(id)) || (id.length() == 0) ||
					(desc == null) || (descUs == null) ||
					(sortOrder == null) ||
					(outflowDesc == null) || (inflowDesc == null) ||
					(defaultBalance == null)) {
				break;
			}

			AccountType accountType = new AccountType(id, 
					useUsDesc ? descUs : desc,
					debtOrAsset,
					sortOrder,
					outflowDesc, inflowDesc,
					defaultBalance);
			// A repeated id replaces the earlier map entry, but both types stay in the list.
			typeMap.put(id, accountType);
			typeList.add(accountType);
			
			// The last type marked true wins. Example: with types 0, 1 and 2, where 1 and 2 both
			// say true, the default becomes 0, then 1, then 2.
			if (defaultType == null) {
				defaultType = accountType;
			} else {
				if ((useAsDefault != null) && ("true".equals(useAsDefault))) {
					defaultType = accountType;
				}
			}

			
			
			val++;
		}

	}
	/**
	 * Returns null for a null or unknown id.
	 */
	public final AccountType getAccountType(String id) {
		if (id == null)
			return null;
		if (typeMap == null)
			return null;

		AccountType accountType = (AccountType)typeMap.get(id);
		return accountType;
	}
	public final AccountType getDefaultAccountType() {
		return this.defaultType;
	}
}
