/*
 * Holds property key strings: lnn.0 to lnn.20 with no key for 13, and five user colour keys for
 * matched and unmatched transactions, internal and balance transactions and offset accounts, plus
 * a public enabled flag.
 */
package com.cyrivex;

import com.cyrivex.app.prop.PropertyNames;

public final class ColorPropertyKeys extends PropertyNames {

	private static String lnnKey0 = "lnn.0";
	private static String lnnKey1 = "lnn.1";
	private static String lnnKey2 = "lnn.2";
	private static String lnnKey3 = "lnn.3";
	private static String lnnKey4 = "lnn.4";
	private static String lnnKey5 = "lnn.5";
	private static String lnnKey6 = "lnn.6";
	private static String lnnKey7 = "lnn.7";
	private static String lnnKey8 = "lnn.8";
	private static String lnnKey9 = "lnn.9";
	private static String lnnKey10 = "lnn.10";
	private static String lnnKey11 = "lnn.11";
	private static String lnnKey12 = "lnn.12";
	private static String lnnKey14 = "lnn.14";
	private static String lnnKey15 = "lnn.15";
	private static String lnnKey16 = "lnn.16";
	private static String lnnKey17 = "lnn.17";
	private static String lnnKey18 = "lnn.18";
	private static String lnnKey19 = "lnn.19";
	private static String lnnKey20 = "lnn.20";

	/**
	 * Public, static and mutable, so any class can change it; it starts true.
	 */
	public static boolean enabled = true;

	private static String userTranMatchColor = "user.tran.match.color";

	private static String userTranNoMatchColor = "user.tran.no.match.color";

	/**
	 * ToleranceColorChart writes this literal and the balance one out directly instead of reading
	 * these private fields.
	 */
	private static String userIntTranColor = "user.int.tran.color";

	private static String userBalTranColor = "user.bal.tran.color";

	private static String userOffsetAccountColor = "user.offset.account.color";
}
