/*
 * Pairs a closing balance with its closing date in milliseconds. The fields are public as well as
 * reachable through getters and setters, and both start at zero.
 */
package com.cyrivex.data.account;

public final class ClosingSnapshot {
	
	public double closingBalance;
	public long closingDateMs;

	public final double getClosingBalance() {
		return closingBalance;
	}
	public final void setClosingBalance(double closingBalance) {
		this.closingBalance = closingBalance;
	}

	public final long getClosingDateMs() {
		return closingDateMs;
	}
	public final void setClosingDateMs(long closingDateMs) {
		this.closingDateMs = closingDateMs;
	}

}
