/*
 * Holds an amount with a millisecond date. Values can be given only through the two-value
 * constructor, since the setters are private; the no-argument constructor leaves both at zero.
 */
package com.cyrivex.data.account;

import com.cyrivex.app.prop.AppProperty;

public final class DatedAmount {

	private long dateMs;
	private double amount;
	
	public DatedAmount(long dateMs, double amount) {
		this.dateMs = dateMs;
		this.amount = amount;
	}

	public DatedAmount() {
	}

	private void setDateMs(long dateMs) {
		this.dateMs = dateMs;
	}
	public final long getDateMs() {
		return this.dateMs;
	}

	private void setAmount(double amount) {
		this.amount = amount;
	}
	public final double getAmount() {
		return this.amount;
	}
	
	/**
	 * Prints as [date, amount], with the date formatted by AppProperty and the amount in Java's
	 * default double text.
	 */
	public final String toString() {
		return new StringBuilder().append("[")
									.append(AppProperty.formatDateMillis(dateMs))
									.append(", ")
									.append(this.amount)
									.append("]")
									.toString();
	}
	
}
