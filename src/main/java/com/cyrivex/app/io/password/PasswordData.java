package com.cyrivex.app.io.password;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.PasswordEntryDialog;

/**
 * Class PasswordData contains a password and a key.
 */
public final class PasswordData {

  // variables
  /** Password.  */
  private char[] password;
  /** Key.  */
  private char[] key;


  // public methods
  /**
   * Instantiate a default object.  */
  public PasswordData() {
    super();
  } // PasswordData()


  // private methods
  /**
   * Instantiate an object with only a password.
   *
   * @param  passwordInput   Password.  */
  private PasswordData(char[] passwordInput) {
    setPassword(passwordInput);
  } // PasswordData(char[])


  // public methods
  /**
   * Instantiate an object with the specified data.
   *
   * @param  passwordInput   Password.
   * @param  keyInput   Key.  */
  public PasswordData(char[] passwordInput, char[] keyInput) {
    setPassword(passwordInput);
    setKey(keyInput);
  } // PasswordData(char[],char[])

  /**
   * Set the password.
   *
   * @param passwordInput Password text.  */
  public final void setPassword(char[] passwordInput) {
    password = passwordInput;
  } // setPassword(char[])

  /**
   * Retrieve the password.
   *
   * @return  Password text.  */
  public final char[] getPassword() {
    return password;
  } // getPassword()

  /**
   * Set the key.
   *
   * @param keyInput Key text.  */
  public final void setKey(char[] keyInput) {
    key = keyInput;
  } // setKey(char[])

  /**
   * Retrieve the key.
   *
   * @return  Key text.  */
  public final char[] getKey() {
    return key;
  } // getKey()


  // general methods
  /**
   * Determine if a user-entered piece of text matches a specified
   * piece of text.
   *
   * @param   appProp   Application property object.
   * @param   title     Title of the test.
   * @param   password  Text to match.
   * @return  <code>true</code> if the specified text matches the
   *          user-entered text.  */
  private static boolean checkPasswordText(AppProperty appProp,
      String title, String password) {
    PasswordEntryDialog passwordDlg;

    passwordDlg = new PasswordEntryDialog(appProp,
        (FrameworkGUI)appProp.get("PROP_FRM_AF_GUI"),
        title, false);
    passwordDlg.show();
    if (!passwordDlg.isCancelled()) {
      PasswordData passwordData = passwordDlg.getPassword();
      char[] passwordInput = passwordData.getPassword();
      String password2 = new String(passwordInput);
      return(password.equals(password2));
    }

    return(false);
  } // checkPasswordText(AppProperty,String,String)

  /**
   * Obtain and store a password.
   *
   * @param  appProp       Application properties.
   * @param  passwordData  <code>PasswordData</code> object where password
   *                       data is to be stored.  */
  public static void storePassword(AppProperty appProp,
      PasswordData passwordData) {
    PasswordEntryDialog      passwordDlg;

    appProp.get("PROP_FRM_AF");
    passwordDlg = new PasswordEntryDialog(appProp,
        (FrameworkGUI)appProp.get("PROP_FRM_AF_GUI"), true);
    passwordDlg.setPassword(passwordData);
    passwordDlg.show();
    if (!passwordDlg.isCancelled()) {
      passwordDlg.fillPassword(passwordData);
    }
  } // storePassword(AppProperty,PasswordData)

  /**
   * Determine if a user-entered piece of text matches a specified
   * piece of text.
   *
   * @param   appProp   Application property object.
   * @param   title     Title of the test.
   * @param   password  Text to match.
   * @return  <code>true</code> if the specified text matches the
   *          user-entered text.  */
  public static boolean matchesPassword(AppProperty appProp, String title,
      char[] password) {
    PasswordEntryDialog passwordDlg;
    String              password2;

    password2 = new String(password);
    passwordDlg = new PasswordEntryDialog(appProp,
        (FrameworkGUI)appProp.get("PROP_FRM_AF_GUI"),
        title, false);
    passwordDlg.show();
    if (!passwordDlg.isCancelled()) {
      PasswordData passwordData = passwordDlg.getPassword();
      char[] passwordInput = passwordData.getPassword();
      String inputString = new String(passwordInput);
      return(password2.equals(inputString));
    }

    return(false);
  } // matchesPassword(AppProperty,String,char[])

  /**
   * Verify that a piece of text can be encoded and then decoded.
   *
   * @param   appProp       Application properties.
   * @param   password    Password to test.
   * @return  <code>true</code> if password is correctly
   *          encoded and decoded.  */
  public static boolean verifyPassword(AppProperty appProp,
      char[] password) {
    String  encoding,
            oldPassword,
            newPassword;
    char[]  newPasswordArray;

    try {
      encoding = encodePassword(appProp, password);
      newPasswordArray = decodePassword(appProp, encoding);
      oldPassword = new String(password);
      newPassword = new String(newPasswordArray);
      return(oldPassword.equals(newPassword));
    } // try to encode and decode the password
    catch (Throwable t) { }

    return(false);
  } // verifyPassword(AppProperty,char[])

  /**
   * Encode a password.
   *
   * @param   appProp       Application properties.
   * @param   password    Password to encode.
   * @return  Encoded password.  */
  public static String encodePassword(AppProperty appProp,
      char[] password) {
    StringBuffer  stringBuffer;
    String        passwordStr;
    int           i;

    if (password == null) {
      return(null);
    } // if no password

    stringBuffer = new StringBuffer(AppProperty.getAppProperty("wp1"));
    for(i = 0; i < password.length; i++) {
      stringBuffer.setCharAt(
          appProp.getIntAppProperty("wp2." + i),
          (char)(password[i] - password.length));
    } // for all letters in the password
    if (password.length < 10) {
      passwordStr = "0" + String.valueOf(password.length);
    } // if need a preceding 0
    else {
      passwordStr = String.valueOf(password.length);
    } // if no preceding 0 needed
    stringBuffer.setCharAt(
        appProp.getIntAppProperty("wp3.0"),
        (char)(passwordStr.charAt(0) + 1));
    stringBuffer.setCharAt(
        appProp.getIntAppProperty("wp3.1"),
        (char)(passwordStr.charAt(1) + 1));

    return(stringBuffer.toString());
  } // encodePassword(AppProperty,char[])

  /**
   * Decode a password.
   *
   * @param   appProp       Application properties.
   * @param   passwordEncoded  Encoded version of password.
   * @return  Password.  */
  public static char[] decodePassword(AppProperty appProp,
      String passwordEncoded) {
    StringBuffer  stringBuffer;
    char[]        password;
    int           passwordLen,
                  i;

    if (passwordEncoded == null) {
      return(null);
    } // if no password

    stringBuffer = new StringBuffer("00");
    stringBuffer.setCharAt(0, (char)(passwordEncoded.charAt(
        appProp.getIntAppProperty("wp3.0")) - 1));
    stringBuffer.setCharAt(1, (char)(passwordEncoded.charAt(
        appProp.getIntAppProperty("wp3.1")) - 1));
    passwordLen = Integer.parseInt(stringBuffer.toString());
    password = new char[passwordLen];
    for(i = 0; i < passwordLen; i++) {
      password[i] = (char)(passwordEncoded.charAt(
          appProp.getIntAppProperty("wp2." + i)) +
          passwordLen);
    } // for all letters in the password

    return(password);
  } // decodePassword(AppProperty,String)

} // class PasswordData
