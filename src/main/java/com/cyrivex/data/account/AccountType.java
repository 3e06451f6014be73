/*
 * Describes one account type through string fields: an id, a combo label, a debt-or-asset marker,
 * a sort id, inflow and outflow labels, and a default-balance sign. isDebt, isAsset and isPositive
 * compare the marker and sign against fixed constants. Instances order themselves by sort id for
 * display in combo lists.
 */
package com.cyrivex.data.account;

import com.cyrivex.ComboDescribable;

public class AccountType implements ComboDescribable, Comparable {

	private String id;
	private String comboDesc;
	private static String DEBT_VALUE = "DEBT";
	private static String ASSET_VALUE = "ASSET";
	private String debtOrAsset;
	private String sortId;
	private String outflowDesc;
	private String inflowDesc;
	private static String POSITIVE_VALUE = "POSITIVE";
	private static String NEGATIVE_VALUE = "NEGATIVE";
	private String defaultBalance;

	public AccountType(String id, String comboDesc, String debtOrAsset,
			String sortId, String outflowDesc, String inflowDesc, String defaultBalance) {
		this.id = id;
		this.comboDesc = comboDesc;
		this.debtOrAsset = debtOrAsset;
		this.sortId = sortId;
		this.outflowDesc = outflowDesc;
		this.inflowDesc = inflowDesc;
		this.defaultBalance = defaultBalance;
	}

	/**
	 * Sort ids compare as strings, so "10" comes before "9". A null argument ranks this first.
	 * Both sort ids must be non-null, or String.compareTo throws NullPointerException.
	 */
	public int compareTo(Object otherObj) {
		if (otherObj == null)
			return -1;
		if (!(otherObj instanceof AccountType))
			throw new ClassCastException(
					"AccountType.compareTo() failed for Object " + otherObj);
		AccountType otherAccountType = (AccountType) otherObj;
		if (otherAccountType == this)
			return 0;

		// sort combo entries by sort id
		return this.getSortId().compareTo(otherAccountType.getSortId());
	}
	
	public final String getId() {
		return id;
	}

	public final String getInflowDesc() {
		return this.inflowDesc;
	}

	public final String getOutflowDesc() {
		return this.outflowDesc;
	}

	/**
	 * Matches only the exact text DEBT; a null or differently cased marker gives false, and a type
	 * may be neither debt nor asset.
	 */
	public final boolean isDebt() {
		if (DEBT_VALUE.equals(this.debtOrAsset))
			return true;
		return false;
	}
	public final boolean isAsset() {
		if (ASSET_VALUE.equals(this.debtOrAsset))
			return true;
		return false;
	}

	/**
	 * True only for the exact value POSITIVE; null or any other text reads as not positive.
	 */
	public final boolean isPositive() {
		if (POSITIVE_VALUE.equals(this.defaultBalance))
			return true;
		return false;
	}
	private boolean isNegative() {
		if (NEGATIVE_VALUE.equals(this.defaultBalance))
			return true;
		return false;
	}

	private String getSortId() {
		return sortId;
	}

	private void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getComboDesc() {
		return comboDesc;
	}

	public String toString() {
		return new StringBuilder().append("[").append(this.id).append("] ")
				.append(this.comboDesc).append("-").append(this.debtOrAsset)
				.append("-").append(this.sortId).append("-")
				.append(this.outflowDesc).append("-").append(this.inflowDesc)
				.append("-").append(this.defaultBalance).toString();
	}

}
