/*
 * Extends PropertyNames with private static key strings: nineteen numbered bank keys, from bank.0
 * through bank.18, and two keys under the user.tran prefix, one for a match colour and one for a
 * no-match colour.
 */
package com.cyrivex;

import com.cyrivex.app.prop.PropertyNames;

public final class BankPropertyKeys extends PropertyNames {

  /**
   * Each numbered key's value is bank. followed by the same number as its field name.
   */
  static private String bankKey0 = "bank.0";

  static private String bankKey1 = "bank.1";

  static private String bankKey2 = "bank.2";

  static private String bankKey3 = "bank.3";

  static private String bankKey4 = "bank.4";

  static private String bankKey5 = "bank.5";

  static private String bankKey6 = "bank.6";

  static private String bankKey7 = "bank.7";

  static private String bankKey8 = "bank.8";

  static private String bankKey9 = "bank.9";

  static private String bankKey10 = "bank.10";

  static private String bankKey11 = "bank.11";

  static private String bankKey12 = "bank.12";

  static private String bankKey13 = "bank.13";

  static private String bankKey14 = "bank.14";

  static private String bankKey15 = "bank.15";

  static private String bankKey16 = "bank.16";

  static private String bankKey17 = "bank.17";

  static private String bankKey18 = "bank.18";

  static private String tranMatchColor = "user.tran.match.color";

  static private String tranNoMatchColor = "user.tran.no.match.color";

}
