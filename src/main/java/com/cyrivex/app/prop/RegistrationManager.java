package com.cyrivex.app.prop;

import com.cyrivex.DateUtil;
import com.cyrivex.MainWindowController;
import com.cyrivex.PropertyCodec;
import com.cyrivex.app.LookupSettings;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Title: Registration Manager
 * </p>
 * <p>
 * Description: Controls pre-activated, activated and registered behaviour. The
 * object handles registration and activation details, key loading, key
 * checking, key registration, register wizard phases, activation wizard
 * phases...
 * </p>
 */
public final class RegistrationManager {

  private static String lkPropKey = "PROP_LK_LK";
  private static String nlkPropKey = "PROP_LK_NLK";

  private static String zeroFlag = "0";
  private static String oneFlag = "1";

  private static final String lkeKey0 = "lke.lk0";
  private static final String lkeKey1 = "lke.lk1";
  private static final String lkeKey2 = "lke.lk2";
  private static final String lkeKey3 = "lke.lk3";
  private static final String lkeKey4 = "lke.lk4";
  private static final String lkeKey5 = "lke.lk5";
  private static final String lkeKey6 = "lke.lk6";
  private static final String lkeKey7 = "lke.lk7";

  private LicenseValidator loader;
  AppProperty appProperty;
  LicenseProperties bundledKey;
  LicenseProperties userKey;
  private TokenCodec verifier;
  private boolean dirChecked;
  boolean ready = false;

  private ClassLoader classLoader = getClass().getClassLoader();

  private static final int kindNone = 0;
  private static final int kindUser = 1;
  private static final int kindBundled = 2;

  private static int stateZero = 0;
  private static int stateOne = 1;

  private static int stateNone = 0;
  private static int stateUser = 1;
  private static int stateTwo = 2;
  private static int stateThree = 3;
  private static final int stateDefault = 1;

  /**
   * Creates a new RegistrationManager.
   *
   * @param ap an <code>AppProperty</code> value
   */
  public RegistrationManager(AppProperty ap) {
    appProperty = ap;
  }

  /**
   * Initialise the object from keys.
   *
   * @exception LicenseKeyCorruptedException if the bundled key cannot be loaded.
   * @exception UserDirectoryException if there is a problem with the user directory.
   */
  public final void initialize() throws LicenseKeyCorruptedException, UserDirectoryException {
    verifier = new TokenCodec(this);
    try {
      bundledKey = loadBundledKey(appProperty);
    } catch (Exception er) {
      throw new LicenseKeyCorruptedException(AppProperty.getAppProperty("fe32.2") + (bundledKey == null ? " ak=" + bundledKey : " alk=" + bundledKey.getLk5Value()) + " " + er);
    }
    if (!appProperty.hasAppProperty("user.prop.dir.valid")) {
      throw new UserDirectoryException();
    }
    loadUserKey();
    if (getUserKey() != null && (getUserNote() == null || "".equals(getUserNote()))) {
      getUserKey().setLk10_1Value(verifier.generateToken());
      try {
        saveUserKey();
      } catch (Exception er) {
        throw (FrameRuntimeException.wrap("rPwCC.sU", er));
      }
    }
  }

  /**
   * Check if the object was initialised.
   *
   * @return true if the object has been initialised.
   */
  public final boolean isReady() {
    return ready;
  }

  /**
   * Get the user key object.
   *
   * @return the user key object, which may be null.
   */
  public final LicenseProperties getUserKey() {
    return userKey;
  }

  /**
   * Get the bundled key object.
   *
   * @return the bundled key object.
   */
  private LicenseProperties getBundledKey() {
    return bundledKey;
  }

  /**
   * Build encoded state: encode the serialised form for license details.
   *
   * @param p a properties container.
   * @return the encoded serialised form for license details.
   */
  private String buildEncodedState(Properties p) {
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("gtEncSM uK.up null");
    }
    for (Enumeration en = upp.propertyNames(); en.hasMoreElements();) {
      String key = (String)en.nextElement();
      p.setProperty(key, upp.getProperty(key));
    }
    Properties upa;
    if ((upa = bundledKey.getLkProperties()) != null && upa.getProperty("lk3.1") != null) {
      p.setProperty("lk3.1", upa.getProperty("lk3.1"));
      p.setProperty("lk3.1_aK", upa.getProperty("lk3.1"));
    }
    if (upp != null && upp.getProperty("lk3.1") != null) {
      p.setProperty("lk3.1_uK", upp.getProperty("lk3.1"));
    }
    p.setProperty("act.i.0", String.valueOf(appProperty.getLicenseCode()));
    p.setProperty("act.i.1", String.valueOf(getElapsedDays()));
    p.setProperty("act.i.2", PluralFormatter.emptyIfNull(appProperty.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up4"))));
    p.setProperty("act.i.3", PluralFormatter.emptyIfNull(appProperty.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up5"))));
    p.setProperty("act.i.4", PluralFormatter.emptyIfNull(appProperty.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up1"))));
    p.setProperty("act.i.5", PluralFormatter.emptyIfNull(appProperty.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up2"))));
    p.setProperty("act.i.8", PluralFormatter.emptyIfNull(appProperty.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up0"))));
    p.setProperty("act.i.9", PluralFormatter.emptyIfNull(appProperty.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up3"))));
    p.setProperty("act.i.10", String.valueOf(System.currentTimeMillis()));
    p.setProperty("act.i.11", new Date(System.currentTimeMillis()).toString());
    p.setProperty("act.i.6", "[" + System.getProperty("java.vendor") + "] [" + System.getProperty("java.runtime.version") + "]");
    p.setProperty("act.i.7", "[" + System.getProperty("os.name") + "] [" + System.getProperty("os.arch") + "] [" + System.getProperty("os.version") + "] [" + System.getProperty("sun.os.patch.level") + "]");
    try {
      AppFrame af;
      if ("I".equals(appProperty.get("I")) && ((af = (AppFrame)appProperty.get("PROP_FRM_AF")) != null)) {
        p.setProperty("dbacc", af.getDbAccess());
      }
    } catch (Exception er) {
    }
    return PropertyCodec.encode(p);
  }

  /**
   * Get encoded state: create the serialised form for license details.
   *
   * @return the encoded serialised form for license details.
   */
  public final String getEncodedState() {
    return buildEncodedState(new Properties());
  }

  /**
   * Get the registered key.
   *
   * @return the registered key.
   */
  public final String getUserKeyValue() {
    if (userKey == null) {
      return "";
    }
    return userKey.getLk8_5_2Value();
  }

  /**
   * Get the bundled serial number.
   *
   * @return the bundled serial number.
   */
  public final String getBundledSerial() {
    if (bundledKey == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(bundledKey.getLkProperty("lk3.1"));
  }

  /**
   * If a bundled serial number has been set.
   *
   * @return true if a serial number has been set.
   */
  public final boolean hasSerial() {
    if ("".equals(getBundledSerial().trim())) {
      return false;
    }
    return true;
  }

  /**
   * Get the bundled owner.
   *
   * @return the bundled owner.
   */
  public final String getBundledOwner() {
    if (bundledKey == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(bundledKey.getLkProperty("lk2.3"));
  }

  /**
   * Check if registered either as user or bundle.
   *
   * @return true if registered as user or bundle.
   */
  public final boolean isRegistered() {
    if (isUserKeyActive() || isBundledKeyActive()) {
      return true;
    }
    return false;
  }

  /**
   * Check if a user key is active.
   *
   * @return true if an user key is active.
   */
  private boolean isUserKeyActive() {
    if (userKey == null) {
      return false;
    }
    return "Yes".equals(userKey.getLk9_0Value());
  }

  /**
   * Check if a bundled key is active.
   *
   * @return true if a bundled key is active.
   */
  private boolean isBundledKeyActive() {
    if (isUserKeyActive()) {
      return false;
    }
    if (bundledKey == null) {
      return false;
    }
    return "Yes".equals(bundledKey.getLk9_0Value());
  }

  /**
   * Get active key object.
   *
   * @return the active user or bundled key object.
   */
  private LicenseProperties getActiveKey() {
    if (isUserKeyActive()) {
      return userKey;
    } else if (isBundledKeyActive()) {
      return bundledKey;
    }
    return null;
  }

  /**
   * Get active holder name.
   *
   * @return the active holder name.  Otherwise a blank string.
   */
  private String getActiveHolderName() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_1Value());
  }

  /**
   * Get holder email for active key.
   *
   * @return holder email for active key. Otherwise a blank string.
   */
  private String getActiveHolderEmail() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_2_0Value());
  }

  /**
   * Get holder company name for active key.
   *
   * @return holder company name for active key. Otherwise a blank string.
   */
  private String getActiveHolderCompany() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_2_1Value());
  }

  /**
   * Get holder country for active key.
   *
   * @return holder country for active key. Otherwise a blank string.
   */
  private String getActiveHolderCountry() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_2_2Value());
  }

  /**
   * Get holder region for active key.
   *
   * @return holder region for active key. Otherwise a blank string.
   */
  private String getActiveHolderRegion() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_2_3Value());
  }

  /**
   * Get holder phone for active key.
   *
   * @return holder phone for active key. Otherwise a blank string.
   */
  private String getActiveHolderPhone() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_3Value());
  }

  /**
   * Get holder address for active key.
   *
   * @return holder address for active key. Otherwise a blank string.
   */
  private String getActiveHolderAddress() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_4Value());
  }

  /**
   * Get holder city for active key.
   *
   * @return holder city for active key. Otherwise a blank string.
   */
  private String getActiveHolderCity() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_5Value());
  }

  /**
   * Get holder zip for active key.
   *
   * @return holder zip for active key. Otherwise a blank string.
   */
  private String getActiveHolderZip() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_6Value());
  }

  /**
   * Get active notes.
   *
   * @return active notes. Otherwise a blank string.
   */
  private String getActiveNotes() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getLk9_7Value());
  }

  /**
   * Check if perpetually licensed.
   *
   * @return true if perpetually licensed.
   */
  public final boolean isPerpetual() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return true;
    }
    return lk.isLk9_0_1_1Enabled();
  }

  /**
   * Get about title.
   *
   * @return about title.
   */
  public final String getAboutTitle() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "About";
    }
    String a;
    if ((a = lk.getLkProperty("lk9.0.1.2")) == null || "".equals(a)) {
      return "About";
    } else {
      return a;
    }
  }

  /**
   * Check if there is unlimited use.
   *
   * @return true if unlimited use.
   */
  public final boolean isUnlimitedUse() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return true;
    }
    return lk.isLk9_0_2_1Enabled();
  }

  /**
   * Get usage ratio; 0.25 without an active key.
   *
   * @return usage ratio.
   */
  public final double getRatio() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return 0.25;
    }
    return lk.getLk9_0_2_2Scale();
  }

  /**
   * Check if the notice is shown.
   *
   * @return true if the notice should be shown.
   */
  public final boolean isNoticeShown() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return true;
    }
    return lk.isLk9_0_3_1Enabled();
  }

  /**
   * Get the website notice label.
   *
   * @return the website notice label, or the default label.
   */
  public final String getWebsiteLabel() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "Visit Our Website";
    }
    String a;
    if ((a = lk.getLkProperty("lk9.0.3.2")) == null || "".equals(a)) {
      return "Visit Our Website";
    }
    return a;
  }

  /**
   * Get the website notice URL.
   *
   * @return the website notice URL, or the default page.
   */
  public final String getWebsiteUrl() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "http://www.google.com.au/";
    }
    String a;
    if ((a = lk.getLkProperty("lk9.0.3.3")) == null || "".equals(a)) {
      return "http://www.google.com.au/";
    }
    return a;
  }

  /**
   * Get days left.
   *
   * @return days left, or -1 without an active key.
   */
  public final int getDaysLeft() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return -1;
    }
    return lk.getLk9_0_4_1Value();
  }

  /**
   * Get factor.
   *
   * @return factor.
   */
  public final double getFactor() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return -1;
    }
    return lk.getLk9_0_4_2Value();
  }

  /**
   * Get seat no.
   *
   * @return seat no.
   */
  public final int getSeatCount() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return -1;
    }
    return lk.getLk9_0_4_3Value();
  }

  /**
   * Get max. user no.
   *
   * @return max. user no.
   */
  public final int getMaxUsers() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return -1;
    }
    return lk.getLk9_0_4_4Value();
  }

  /**
   * Get min. version.
   *
   * @return min. version.
   */
  public final int getMinVersion() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return -1;
    }
    return lk.getLk9_0_4_5Value();
  }

  /**
   * Check if the active key asks for interest at a simple daily rate (the annual rate / 365).
   *
   * @return true if the active key sets lk9.0.5.1 to "Yes"; false without an active key.
   */
  public final boolean isSimpleDailyRate() {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return false;
    }
    return "Yes".equals(lk.getLkProperty("lk9.0.5.1"));
  }

  /**
   * Get slot alignment.
   *
   * @param i the slot index.
   * @return slot alignment.
   */
  public final String getSlotValue(int i) {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return lk.getAlignment(i);
  }

  /**
   * Get table line colour.
   *
   * @param i the block index.
   * @param j the field index.
   * @return table line colour.
   */
  public final String getTableValue(int i, int j) {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return lk.getColor(i, j);
  }

  /**
   * Check slot value.
   *
   * @param i the block index.
   * @param j the field index.
   * @return true if slot is set.
   */
  public final boolean hasSlotValue(int i, int j) {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return false;
    }
    return lk.isBold(i, j);
  }

  /**
   * Get slot label.
   *
   * @param i the block index.
   * @param j the field index.
   * @return slot label.
   */
  public final String getSlotLabel(int i, int j) {
    LicenseProperties lk;
    if ((lk = getActiveKey()) == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(lk.getSponsorField(i, j));
  }

  /**
   * Get number of days while in use.
   *
   * @return number of days while in use.
   */
  public final int getElapsedDays() {
    long k;
    if ((k = appProperty.getUserLongAt("app.0", AppProperty.getAppProperty("up0"))) == 0) {
      return 0;
    }
    return DateUtil.daysBetweenCalendarDays(k, System.currentTimeMillis());
  }

  /**
   * Get base date of the user key.
   *
   * @return base date of the user key.
   */
  public final Date getBaseDate() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk15Date();
  }

  /**
   * Get expiry date for key.
   *
   * @return expiry date for key.
   */
  public final Date getExpiryDate() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk16Date();
  }

  /**
   * Get signature.
   *
   * @return signature.
   */
  public final String getUserSignature() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk5Value();
  }

  /**
   * Get user key notes.
   *
   * @return user key notes.
   */
  public final String getUserNote() {
    if (userKey == null) {
      return null;
    }
    if (userKey.getLkProperty("lk10.1") == null) {
      return "";
    }
    return userKey.getLkProperty("lk10.1");
  }

  /**
   * Get user key seat count.
   *
   * @return user key seat count.
   */
  public final int getUserSeatCount() {
    if (userKey == null) {
      return 0;
    }
    return userKey.getLk11Value();
  }

  /**
   * Get usage count for limited keys.
   *
   * @return usage count for limited keys.
   */
  public final int getUserUsageCount() {
    if (userKey == null) {
      return 0;
    }
    return userKey.getLk11_1Value();
  }

  /**
   * Get key type.
   *
   * @return key type.
   */
  public final int getKeyType() {
    if (userKey == null) {
      return -1;
    }
    return userKey.getLk7Mode();
  }

  /**
   * Get user key properties.
   *
   * @return user key properties.
   */
  public final Properties getUserProperties() {
    if (userKey == null) {
      return null;
    }
    return userKey.getSnProperties();
  }

  /**
   * Get bundled key fields as a map.
   *
   * @return bundled key fields as a map.
   */
  public final Map getBundledFields() {
    if (bundledKey == null) {
      return null;
    }
    return bundledKey.getEntries();
  }

  /**
   * Get user key part 1.
   *
   * @return user key part 1.
   */
  private String getUserKeyPart1() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk8_1Value();
  }

  /**
   * Get user key owner.
   *
   * @return user key owner.
   */
  public final String getUserOwner() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk8_0_1Value();
  }

  /**
   * Get bundled key start date.
   *
   * @return bundled key start date.
   */
  public final String getBundledStartDate() {
    if (bundledKey.getLkProperty("lk8.0.s") == null) {
      return "";
    }
    return bundledKey.getLkProperty("lk8.0.s");
  }

  /**
   * Get bundled key end date.
   *
   * @return bundled key end date.
   */
  public final String getBundledEndDate() {
    if (bundledKey.getLkProperty("lk8.0.e") == null) {
      return "";
    }
    return bundledKey.getLkProperty("lk8.0.e");
  }

  /**
   * Get bundled key version number.
   *
   * @return bundled key version number.
   */
  public final String getBundledVersion() {
    if (bundledKey.getLkProperty("lk8.0.v") == null) {
      return "";
    }
    return bundledKey.getLkProperty("lk8.0.v");
  }

  /**
   * Get user key part 2.
   *
   * @return user key part 2.
   */
  public final String getUserKeyPart2() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk8_2Value();
  }

  /**
   * Get activation flag.
   *
   * @return activation flag.
   */
  public final String getActivationFlag() {
    if (userKey == null) {
      return null;
    } else if (checkKeyType(kindUser) || checkKeyType(kindNone)) {
    } else {
      return "";
    }
    if (checkKeyType(kindBundled)) {
      return AppProperty.getPrefixedMessage("af6", "1");
    } else {
      return AppProperty.getPrefixedMessage("af6", "0");
    }
  }

  /**
   * Get evaluation days left.
   *
   * @return evaluation days left.
   */
  public final int getEvaluationDaysLeft() {
    if (checkKeyType(kindUser) && userKey != null) {
    } else {
      return -1;
    }
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      return -1;
    }
    long k1;
    try {
      k1 = Long.parseLong(upp.getProperty("lk8.6"));
    } catch (Exception e) {
      return -1;
    }
    int k2;
    if ((k2 = DateUtil.daysBetweenCalendarDays(DateUtil.startOfDay(k1), System.currentTimeMillis())) < 0) {
      // start date lies in the future
      return -1;
    }
    return (15 - k2);
  }

  /**
   * Get user key part 3.
   *
   * @return user key part 3.
   */
  public final String getUserKeyPart3() {
    if (userKey == null) {
      return null;
    }
    return userKey.getLk8_3Value();
  }

  /**
   * Check if no key type.
   *
   * @return true if no key type.
   */
  public final boolean hasNoKeyType() {
    if (getKeyType() == kindNone) {
      return true;
    }
    return false;
  }

  /**
   * Check if is evaluation.
   *
   * @return true if is evaluation.
   */
  public final boolean isEvaluation() {
    if (getKeyType() == kindUser) {
    } else {
      return false;
    }
    if (!checkKeyType(kindUser) && !isRegistrationValid()) {
      return true;
    }
    return false;
  }

  /**
   * Check if the bundled key limits usage.
   *
   * @return true if the bundled key has a usage count or seat count.
   */
  public final boolean isBundledLimited() {
    if (bundledKey == null) {
      return false;
    }
    if (bundledKey.getLk11_1Value() != 0 || bundledKey.getLk11Value() != 0) {
      return true;
    }
    return false;
  }

  /**
   * Check if registration is valid.
   *
   * @return true if registration is valid.
   */
  public final boolean isRegistrationValid() {
    if (verifier == null) {
      return false;
    }
    if (userKey == null) {
      return false;
    }
    String pr = userKey.getLk8_1Value();
    String ln = userKey.getLk8_2Value();
    String rk = userKey.getLk8_3Value();
    try {
      return verifyRegistrationKey(pr, ln, rk);
    } catch (RegistrationKeyException er) {
    }
    return false;
  }

  /**
   * Check if an activation has been requested for a filled or activated key.
   *
   * @return true if an activation request is recorded.
   */
  public final boolean isActivationRequested() {
    if (checkKeyType(kindUser) || checkKeyType(kindNone)) {
    } else {
      return false;
    }
    if (userKey != null) {
      if (!"".equals(PluralFormatter.emptyIfNull(userKey.getLk8_7_3Value()))) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Check if key is filled.
   *
   * @return true if key is filled.
   */
  public final boolean isKeyFilled() {
    return checkKeyType(kindNone);
  }

  /**
   * Check if application is activated.
   *
   * @return true if application is activated.
   */
  public final boolean isActivated() {
    return checkKeyType(kindUser);
  }

  /**
   * Check if application is fully registered.
   *
   * @return true if application is registered.
   */
  public final boolean isFullyRegistered() {
    return checkKeyType(kindBundled);
  }

  /**
   * Check the key type.
   *
   * @param predicated the key type predicated upon.
   * @return true if the key type is predicated.
   */
  private final boolean checkKeyType(int predicated) {
    if (verifier == null) {
      return false;
    }
    if (userKey == null) {
      return false;
    }
    if (predicated == kindNone) {
      if (userKey.getLk8_0_1Value() == null || "".equals(userKey.getLk8_0_1Value())) {
        return false;
      }
      return true;
    }
    String pr = userKey.getLk8_1Value();
    String ln = userKey.getLk8_2Value();
    String rk = userKey.getLk8_3Value();
    String ek = userKey.getLk8_4Value();
    String dd1 = userKey.getLk8_5_1Value();
    String dd2 = userKey.getLk8_5_2Value();
    String dd3 = userKey.getLk8_5_3Value();
    boolean registrationValid, activationValid;
    try {
      registrationValid = verifyProductKey(pr,
                                           ln,
                                           rk,
                                           ek,
                                           dd1,
                                           dd2,
                                           dd3);
    } catch (RegistrationKeyException er) {
      return false;
    }
    if (predicated == kindUser) {
      return registrationValid;
    } else if (predicated == kindBundled) {
    } else {
      throw new RuntimeException("L.chk typUndfn=" + predicated);
    }

    if (!registrationValid) {
      return false;
    }

    // activation valid
    String sn1 = userKey.getLk8_7_1Value();
    String sn2 = userKey.getLk8_7_2Value();
    String sn3 = userKey.getLkProperty("lk8.9.1");
    String sn4 = userKey.getLkProperty("lk8.9.2");
    String et = AppProperty.getAppProperty("af3");
    try {
      activationValid = verifyActivation(pr,
                                         ln,
                                         rk,
                                         ek,
                                         dd1,
                                         dd2,
                                         dd3,
                                         et,
                                         sn3,
                                         sn4,
                                         sn1,
                                         sn2);
    } catch (Exception er) {
      return false;
    }

    return activationValid;
  }

  /**
   * Reset the registration step.
   */
  private void resetRegistrationStep() {
    if (userKey == null) {
      throw new RuntimeException("cRwCCD lK.uK null");
    }
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("cRwCCD lK.uP null");
    }
    clearActivationStart(upp);
    try {
      saveUserKey();
    } catch (Exception er) {
      throw (FrameRuntimeException.wrap("cRwCCD.sU", er));
    }
  }

  /**
   * Reset registration data.
   *
   * @param upp the upp value.
   */
  private static void clearActivationStart(Properties upp) {
    upp.setProperty("lk8.0.1", "");
    upp.setProperty("lk8.0.2", "");
    upp.setProperty("lk8.0.3", "");
  }

  /**
   * Clear registration data.
   */
  public final void clearRegistrationData() {
    if (userKey == null) {
      throw new RuntimeException("cRD lK.uK null");
    }
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("cRD lK.uP null");
    }
    clearRegistrationFields(upp);
    try {
      saveUserKey();
    } catch (Exception er) {
      throw (FrameRuntimeException.wrap("cRD.sU", er));
    }
  }

  /**
   * Clear the registration fields.
   *
   * @param upp   the upp value.
   */
  private static void clearRegistrationFields(Properties upp) {
    upp.setProperty("lk8.1", "");
    upp.setProperty("lk8.2", "");
    upp.setProperty("lk8.3", "");
    upp.setProperty("lk8.4", "");
    upp.setProperty("lk8.5.1", "");
    upp.setProperty("lk8.5.2", "");
    upp.setProperty("lk8.5.3", "");
    upp.setProperty("lk9.0", "");
    upp.setProperty("lk9.1", "");
    upp.setProperty("lk9.2.0", "");
    upp.setProperty("lk9.2.1", "");
    upp.setProperty("lk9.2.2", "");
    upp.setProperty("lk9.2.3", "");
    upp.setProperty("lk9.3", "");
    upp.setProperty("lk9.4", "");
    upp.setProperty("lk9.5", "");
    upp.setProperty("lk9.6", "");
    upp.setProperty("lk9.7", "");
    upp.setProperty("lk9.0.1.1", "");
    upp.setProperty("lk9.0.1.2", "");
    upp.setProperty("lk9.0.2.1", "");
    upp.setProperty("lk9.0.2.2", "");
    upp.setProperty("lk9.0.3.1", "");
    upp.setProperty("lk9.0.3.2", "");
    upp.setProperty("lk9.0.3.3", "");
    upp.setProperty("lk9.0.4.1", "");
    upp.setProperty("lk9.0.4.2", "");
    upp.setProperty("lk9.0.4.3", "");
    upp.setProperty("lk9.0.4.4", "");
    upp.setProperty("lk9.0.4.5", "");
    upp.setProperty("lk9.c.r.bld", "");
    upp.setProperty("lk9.c.r.clr", "");
    for (int bi = 1; bi <= 2; bi++) {
      for (int fi = 1; fi <= 5; fi++) {
        upp.setProperty(LicenseProperties.buildColumnKey(bi, fi), "");
        upp.setProperty(LicenseProperties.buildColumnKey(bi, fi) + ".bld", "");
        upp.setProperty(LicenseProperties.buildColumnKey(bi, fi) + ".clr", "");
      }
    }
  }

  /**
   * Clear activation data.
   */
  public final void clearActivationData() {
    if (userKey == null) {
      throw new RuntimeException("cAD lK.uK null");
    }
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("cAD lK.uP null");
    }
    clearActivationFields(upp);
    try {
      saveUserKey();
    } catch (Exception er) {
      throw (FrameRuntimeException.wrap("cAD.sU", er));
    }
  }

  /**
   * Clear activation fields.
   *
   * @param upp the upp value.
   */
  private static void clearActivationFields(Properties upp) {
    upp.setProperty("lk8.9.1", "");
    upp.setProperty("lk8.9.2", "");
    upp.setProperty("lk8.9.3", "");
  }

  /**
   * Register key.
   *
   * @param key registration key.
   */
  public final void registerKey(String key) {
    if (userKey == null) {
      throw new RuntimeException("rPwCC lK.uK null");
    }
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("regCC lK.uP null");
    }
    upp.setProperty("lk8.0.1", PluralFormatter.emptyIfNull(key));
    if (checkKeyType(kindUser)) {
      clearRegistrationFields(upp);
    }
    if (checkKeyType(kindBundled)) {
      clearActivationFields(upp);
    }
    try {
      saveUserKey();
    } catch (Exception er) {
      throw (FrameRuntimeException.wrap("rPwCC.sU", er));
    }
    MainWindowController ms;
    if ((ms = (MainWindowController)appProperty.get("PROP_MS_AMS")) != null) {
      ms.updateRegistrationItems(this);
    }
  }

  /**
   * Register license from a user name, a key and the properties block belonging to the key.
   *
   * @param userName the user name on the key.
   * @param keyText the product key to check.
   * @param enBlk a properties object specifying the details to use.
   * @param clear 0 to clear the activation start of a filled key.
   *
   * @exception LicenseKeyCorruptedException if there was an error in reloading the key.
   * @exception LicenseKeySaveException if the key cannot be saved to disk.
   * @exception RegistrationKeyIncompleteException if the key producing properties are absent.
   * @exception RegistrationKeyOldTypeException if the key belongs to an old key type.
   * @exception RegistrationKeyProductException if the key does not match the intended product.
   * @exception UserDirectoryException if there is a problem with the user directory.
   */
  public final void registerLicense(String userName, String keyText, Properties enBlk, int clear) throws
      LicenseKeyCorruptedException,
      LicenseKeySaveException,
      RegistrationKeyIncompleteException,
      RegistrationKeyOldTypeException,
      RegistrationKeyProductException,
      UserDirectoryException {
    boolean eval = checkKeyType(kindNone),
        user = checkKeyType(kindUser),
        bundled = checkKeyType(kindBundled);

    if (verifier == null) {
      throw new RuntimeException("rP rK null");
    }
    if (userKey == null) {
      throw new RuntimeException("rP lK.uK null");
    }
    String keyOnlyText = verifier.stripSuffix(keyText);
    if (enBlk == null) {
      String kt = keyText;
      String kn = userName;
      boolean rkOld = checkKeyPair(kn, kt);
      if (rkOld) {
        throw new RegistrationKeyOldTypeException();
      }
      RegistrationKeyIncompleteException wE = new RegistrationKeyIncompleteException("rP enBlk null");
      throw (wE);
    }
    String pr = enBlk.getProperty("lk8.1");
    String dd1 = enBlk.getProperty("lk8.5.1");
    String dd2 = enBlk.getProperty("lk8.5.2");
    String dd3 = enBlk.getProperty("lk8.5.3");
    String ek = PluralFormatter.emptyIfNull(enBlk.getProperty("lk8.4"));
    String lk91 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.0"));
    String lk92 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.1"));
    String lk93 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.2.0"));
    String lk94 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.2.1"));
    String lk95 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.2.2"));
    String lk96 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.2.3"));
    String lk97 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.3"));
    String lk98 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.4"));
    String lk99 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.5"));
    String lk90 = PluralFormatter.emptyIfNull(enBlk.getProperty("lk9.6"));
    if (pr == null || dd1 == null || dd2 == null || dd3 == null) {
      throw new RegistrationKeyIncompleteException("rP enBlk err");
    } else if (!keyOnlyText.equals(pr)) {
      throw new RegistrationKeyProductException("rP pr != kpr");
    }
    if (!verifyProductKey(keyOnlyText,
                          userName,
                          keyText,
                          ek,
                          dd1,
                          dd2,
                          dd3)) {
      throw new RegistrationKeyIncompleteException();
    }

    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("reg lK.uP null");
    }
    upp.setProperty("lk8.1", PluralFormatter.emptyIfNull(keyOnlyText));
    upp.setProperty("lk8.2", PluralFormatter.emptyIfNull(userName));
    upp.setProperty("lk8.3", PluralFormatter.emptyIfNull(keyText));
    upp.setProperty("lk8.4", PluralFormatter.emptyIfNull(ek));
    upp.setProperty("lk8.5.1", PluralFormatter.emptyIfNull(dd1));
    upp.setProperty("lk8.5.2", PluralFormatter.emptyIfNull(dd2));
    upp.setProperty("lk8.5.3", PluralFormatter.emptyIfNull(dd3));
    if (!user && !eval || bundled) {
      upp.setProperty("lk8.6", String.valueOf(System.currentTimeMillis()));
    }
    if (clear == 0 && eval) {
      clearActivationStart(upp);
    }
    if (bundled) {
      clearActivationData();
    }
    upp.setProperty("lk9.0", PluralFormatter.emptyIfNull(lk91));
    upp.setProperty("lk9.1", PluralFormatter.emptyIfNull(lk92));
    upp.setProperty("lk9.2.0", PluralFormatter.emptyIfNull(lk93));
    upp.setProperty("lk9.2.1", PluralFormatter.emptyIfNull(lk94));
    upp.setProperty("lk9.2.2", PluralFormatter.emptyIfNull(lk95));
    upp.setProperty("lk9.2.3", PluralFormatter.emptyIfNull(lk96));
    upp.setProperty("lk9.3", PluralFormatter.emptyIfNull(lk97));
    upp.setProperty("lk9.4", PluralFormatter.emptyIfNull(lk98));
    upp.setProperty("lk9.5", PluralFormatter.emptyIfNull(lk99));
    upp.setProperty("lk9.6", PluralFormatter.emptyIfNull(lk90));
    saveUserKey();
    AppFrame af;
    if ((af = (AppFrame)appProperty.get("PROP_FRM_AF")) != null) {
      af.setWaiting(false);
    }
    MainWindowController ms;
    if ((ms = (MainWindowController)appProperty.get("PROP_MS_AMS")) != null) {
      ms.applyLicenseState(this);
    }
  }

  /**
   * Request activation - build a serialised form of licence state.
   *
   * @return serialised form of licence state.
   */
  public final String requestActivation() {
    if (checkKeyType(kindUser) || checkKeyType(kindNone)) {
    } else {
      throw new RuntimeException("rqAct !rg");
    }
    if (checkKeyType(kindBundled)) {
      throw new RuntimeException("rqAct =act");
    }
    Properties upa;
    if ((upa = userKey.getLkProperties()) == null) {
      throw new RuntimeException("rqAct uK.up null");
    }
    if ("".equals(PluralFormatter.emptyIfNull(userKey.getLk8_7_3Value()))) {
      String time = String.valueOf(System.currentTimeMillis());
      upa.setProperty("lk8.7.3", time);
      upa.setProperty("lk8.7.4", "1");
      upa.setProperty("lk8.7.1", appProperty.getUserPropertyOrDefault("up0", time));
      upa.setProperty("lk8.7.2", appProperty.getUserPropertyOrDefault("up3", time));
    } else {
      int k;
      try {
        k = Integer.parseInt(userKey.getLkProperty("lk8.7.4"));
      } catch (Exception er) {
        k = 1;
      }
      // keep the previous request time under a counted key
      upa.setProperty("lk8.7.99." + PluralFormatter.emptyIfNull(userKey.getLk8_7_2Value()) + "." + String.valueOf(k), PluralFormatter.emptyIfNull(userKey.getLk8_7_3Value()));
      upa.setProperty("lk8.7.4", String.valueOf(k + 1));
      upa.setProperty("lk8.7.3", String.valueOf(System.currentTimeMillis()));
    }
    try {
      saveUserKey();
    } catch (Exception e) {
      throw (FrameRuntimeException.wrap("aRq.sUs", e));
    }
    return getEncodedState();
  }

  /**
   * Check if a date is not expired.
   *
   * @param k a date in a long.
   * @return true if the date is not expired.
   */
  private static boolean isNotExpired(long k) {
    if (k > System.currentTimeMillis()) {
      return true;
    }
    return false;
  }

  /**
   * Apply activation properties.
   *
   * @param cue activation properties.
   *
   * @exception ActivationKeyException if the activation key cannot be understood.
   * @exception ActivationKeyExpiredException if the activation key is expired.
   */
  public final void applyActivation(Properties cue) throws
      ActivationKeyException,
      ActivationKeyExpiredException {
    String cueETId = AppProperty.getAppProperty("af4");
    String cueEXId = AppProperty.getAppProperty("af5");
    String cueE = cue.getProperty(cueETId);
    String cueX = cue.getProperty(cueEXId);
    if (cueE == null || cueX == null) {
      throw new ActivationKeyException();
    }
    cueE = cueE.trim();
    cueX = cueX.trim();
    applyActivationCode(cueE, cueX);
  }

  /**
   * Apply activation code and expiry date.
   *
   * @param cueE activation code.
   * @param cueX activation code expiry date.
   *
   * @exception ActivationKeyException if the activation key cannot be understood.
   * @exception ActivationKeyExpiredException if the activation key is expired.
   */
  private void applyActivationCode(String cueE, String cueX) throws
      ActivationKeyException,
      ActivationKeyExpiredException {
    long xp = 0;
    if (!checkKeyType(kindUser)) {
      return;
    }
    try {
      xp = Long.parseLong(cueX);
    } catch (Exception er) {
      throw new ActivationKeyException("xpD psr err => [" + xp + "]");
    }
    if (!isNotExpired(xp)) {
      throw new ActivationKeyExpiredException(AppProperty.formatDateMillis(xp));
    }
    String pr = userKey.getLk8_1Value();
    String ln = userKey.getLk8_2Value();
    String rk = userKey.getLk8_3Value();
    String ek = userKey.getLk8_4Value();
    String dd1 = userKey.getLk8_5_1Value();
    String dd2 = userKey.getLk8_5_2Value();
    String dd3 = userKey.getLk8_5_3Value();
    String sn1 = userKey.getLk8_7_1Value();
    String sn2 = userKey.getLk8_7_2Value();
    String et = AppProperty.getAppProperty("af3");
    if (!verifyActivation(pr,
                          ln,
                          rk,
                          ek,
                          dd1,
                          dd2,
                          dd3,
                          et,
                          cueE,
                          cueX,
                          sn1,
                          sn2)) {
      throw new ActivationKeyException("aP vAD err");
    }
    Properties upp;
    if ((upp = userKey.getLkProperties()) == null) {
      throw new RuntimeException("aP lK.uP null");
    }
    upp.setProperty("lk8.9.1", cueE);
    upp.setProperty("lk8.9.2", cueX);
    upp.setProperty("lk8.9.3", String.valueOf(System.currentTimeMillis()));
    try {
      saveUserKey();
    } catch (Exception e) {
      throw (FrameRuntimeException.wrap("aPr.sU", e));
    }
    AppFrame af;
    if ((af = (AppFrame)appProperty.get("PROP_FRM_AF")) != null) {
      af.setWaiting(false);
    }
    MainWindowController ms;
    if ((ms = (MainWindowController)appProperty.get("PROP_MS_AMS")) != null) {
      ms.applyLicenseState(this);
    }

  }

  /**
   * Check product key.
   *
   * @param pr product key part 1.
   * @param ln product key part 2.
   * @param rk product key part 3.
   * @param ek product key part 4.
   * @param dd1 product key part 5.
   * @param dd2 product key part 6.
   * @param dd3 product key part 7.
   *
   * @return true if the product key is correct.
   *
   * @exception RegistrationKeyIncompleteException if an element is missing from the key package.
   * @exception RegistrationKeyProductException if the key is for a differing product.
   */
  private final boolean verifyProductKey(String pr,
                                         String ln,
                                         String rk,
                                         String ek,
                                         String dd1,
                                         String dd2,
                                         String dd3) throws
      RegistrationKeyIncompleteException, RegistrationKeyProductException {
    if (getKeyType() != kindUser) {
      return false;
    }
    if (pr == null || "".equals(pr) ||
        ln == null || "".equals(ln) ||
        rk == null || "".equals(rk) ||
        dd1 == null || "".equals(dd1) ||
        dd2 == null || "".equals(dd2) ||
        dd3 == null || "".equals(dd3) ||
        ek == null) {
      throw new RegistrationKeyIncompleteException();
    }
    if (!pr.startsWith(AppProperty.getAppProperty("ap7.0.1"))) {
      throw new RegistrationKeyProductException();
    }
    boolean vk = verifier.verifyProductKey(pr, ln, rk, ek, dd1, dd2, dd3);
    return vk;
  }

  /**
   * Check the activation fields against the product key.
   *
   * @param pr            product key part 1.
   * @param ln            product key part 2.
   * @param rk            product key part 3.
   * @param ek            product key part 4.
   * @param dd1           product key part 5.
   * @param dd2           product key part 6.
   * @param dd3           product key part 7.
   * @param et            an application property value.
   * @param cueE          activation code under inspection.
   * @param activationKey activation code expiry date.
   * @param sn1           activation request part 1.
   * @param sn2           activation request part 2.
   *
   * @return true if the activation fields are valid.
   */
  private final boolean verifyActivation(String pr,
                                         String ln,
                                         String rk,
                                         String ek,
                                         String dd1,
                                         String dd2,
                                         String dd3,
                                         String et,
                                         String cueE,
                                         String activationKey,
                                         String sn1,
                                         String sn2) {
    if ("".equals(PluralFormatter.emptyIfNull(cueE)) ||
        "".equals(PluralFormatter.emptyIfNull(activationKey))) {
      return false;
    }
    boolean vk = verifier.verifyActivation(pr, ln, rk, ek, dd1, dd2, dd3, et, cueE, activationKey, sn1, sn2);
    return vk;
  }

  /**
   * Check a key pair.
   *
   * @param nm user name.
   * @param ky product key.
   * @return true if satisfied.
   *
   * @exception RegistrationKeyIncompleteException if the template or key are modified.
   * @exception RegistrationKeyProductException if the key is for another product.
   */
  private final boolean checkKeyPair(String nm, String ky) throws RegistrationKeyIncompleteException, RegistrationKeyProductException {
    if (verifier == null) {
      throw new RuntimeException("rK null");
    }
    if (userKey == null) {
      throw new RuntimeException("lK.uK null");
    }
    boolean vk = verifyRegistrationKey(verifier.stripSuffix(ky), nm, ky);
    if (vk) {
    } else {
      return false;
    }
    return true;
  }

  /**
   * Check a registration key against the variable part of the key (name part).
   *
   * @param pr    product key part 1.
   * @param ln    product key part 2.
   * @param rk    product key part 3.
   * @return true if valid.
   * @exception RegistrationKeyIncompleteException if the template or key are modified.
   * @exception RegistrationKeyProductException if the key is for another product.
   */
  private final boolean verifyRegistrationKey(String pr, String ln, String rk) throws RegistrationKeyIncompleteException, RegistrationKeyProductException {
    if (getKeyType() != kindUser) {
      return false;
    }
    if ("".equals(pr) || pr == null ||
        "".equals(ln) || ln == null ||
        "".equals(rk) || rk == null) {
      throw new RegistrationKeyIncompleteException();
    }
    if (pr != null && !pr.startsWith(AppProperty.getAppProperty("ap7"))) {
      throw new RegistrationKeyProductException();
    }
    boolean vk = verifier.verifyRegistrationKey(pr, ln, rk);
    return vk;
  }

  /**
   * Load license.
   *
   * @exception JarSecurityException if application has security violations.
   * @exception LicenseKeyCorruptedException if the key is corrupted.
   * @exception LicenseKeyException if there is an error in the license key.
   * @exception LicenseKeyExpiredException if the evaluation period is expired.
   * @exception LicenseKeySaveException if the key cannot be saved to disk.
   * @exception UserDirectoryException if there is a problem with the user directory.
   */
  public final void loadLicense() throws
      JarSecurityException, LicenseKeyCorruptedException, LicenseKeyException, LicenseKeyExpiredException, LicenseKeySaveException, UserDirectoryException {
    loader = new LicenseValidatorImpl(this);
    loader.validate();
  }

  /**
   * Match a pattern: "*" matches everything, "x*" matches values not less than x, "*x" matches
   * values not greater than x, anything else matches exactly.
   *
   * @param pattern wildcard pattern.
   * @param value filter value test.
   *
   * @return true if the value matches the pattern.
   */
  public static final boolean matchesPattern(String pattern, String value) {
    if (pattern == null || value == null) {
      return false;
    } else if (pattern == "*") {
      return true;
    } else if (pattern.endsWith("*")) {
      if (value.compareToIgnoreCase(pattern.substring(0, pattern.length() - 1)) >= 0) {
        return true;
      }
    } else if (pattern.startsWith("*")) {
      if (value.compareToIgnoreCase(pattern.substring(1)) <= 0) {
        return true;
      }
    } else {
      if (value.equals(pattern)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check the date of the bundled key.
   *
   * @return true if the bundled key date has passed.
   */
  final boolean isBundledDateValid() {
    return isDateExpired(bundledKey.getTripleShiftedDate());
  }

  /**
   * If the bundled key is an evaluation key.
   *
   * @return true if the bundled key is an evaluation key.
   */
  public final boolean isBundledTrialFlag() {
    if (bundledKey.getLkProperty("lk10.2.0") != null && "Yes".equals(bundledKey.getLkProperty("lk10.2.0"))) {
      return true;
    }
    return false;
  }

  /**
   * Get optional field A.
   *
   * @return optional field A.
   */
  public final String getUserDetailA() {
    if (userKey.getLkProperty("lk10.2.3") == null) {
      return "";
    }
    return userKey.getLkProperty("lk10.2.3");
  }

  /**
   * Get optional field B.
   *
   * @return optional field B.
   */
  public final String getUserDetailB() {
    if (userKey.getLkProperty("lk10.2.4") == null) {
      return "";
    }
    return userKey.getLkProperty("lk10.2.4");
  }

  /**
   * Check if user state check has been performed.
   *
   * @return true if user check has been performed.
   */
  public final boolean isUserCheckDone() {
    if (!"".equals(userKey.getLkProperty("lk10.2.1") == null ? "" : userKey.getLkProperty("lk10.2.1"))
        && "C".equals(userKey.getLkProperty("lk10.2.2") == null ? "" : userKey.getLkProperty("lk10.2.2"))) {
      return true;
    }
    return false;
  }

  /**
   * Set user field.
   *
   * @param u a state value for local trial.
   */
  public final void setUserField(String u) {
    userKey.setLk10_2_1Value(u == null ? "" : u);
    try {
      saveUserKey();
    } catch (Exception er) {
    }
  }

  /**
   * Set user details.
   *
   * @param a user field A.
   * @param b user field B.
   * @param u a state value for local trial.
   */
  public final void setUserDetails(String a, String b, String u) {
    userKey.setLk10_2_3Value(a == null ? "" : a);
    userKey.setLk10_2_4Value(b == null ? "" : b);
    userKey.setLk10_2_2Value(u == null ? "" : u);
    try {
      saveUserKey();
    } catch (Exception er) {
    }
  }

  /**
   * Check if a user activation flag is set.
   *
   * @return true if a user activation flag is set.
   */
  public final boolean hasUserFlag() {
    if ("".equals(userKey.getLkProperty("lk11.2") == null ? "" : userKey.getLkProperty("lk11.2"))) {
      return false;
    }
    return true;
  }

  /**
   * Get a flag start code.
   *
   * @return a flag start code.
   */
  public final String getBundledFlagStart() {
    if (bundledKey.getLkProperty("lk11.2.s") == null) {
      return "";
    }
    return bundledKey.getLkProperty("lk11.2.s");
  }

  /**
   * Get a flag end code.
   *
   * @return a flag end code.
   */
  public final String getBundledFlagEnd() {
    if (bundledKey.getLkProperty("lk11.2.e") == null) {
      return "";
    }
    return bundledKey.getLkProperty("lk11.2.e");
  }

  /**
   * Check the activation code.
   *
   * @param l activation code.
   * @return 0 if applied, 1 if a flag is already set, 2 if the code is invalid, 3 if it is expired.
   */
  public final int checkActivationCode(String l) {
    if (hasUserFlag()) {
      return 1;
    }
    String flagB = getBundledFlagStart();
    String flagE = getBundledFlagEnd();
    if (l.startsWith(flagB) && l.endsWith(flagE)) {
    } else {
      return 2;
    }
    try {
      int leftmostProp = l.indexOf(flagB) + flagB.length();
      String dateString = l.substring(leftmostProp, l.indexOf(flagE, leftmostProp));
      long expiryDate = Long.parseLong(dateString);
      if (System.currentTimeMillis() > expiryDate) {
        return 3;
      }
      userKey.setLk11_3Value(System.currentTimeMillis());

      // stash activation data
      userKey.setLk11_2Value(l);

      userKey.refreshLk15Date();
      userKey.refreshLk16Date();
      userKey.clearLk15_1Value();
      userKey.clearLk15_2Date();
      try {
        saveUserKey();
      } catch (Exception er) {
      }
      AppFrame af;
      if ((af = (AppFrame)appProperty.get("PROP_FRM_AF")) != null) {
        af.setWaiting(false);
      }
      MainWindowController ms;
      if ((ms = (MainWindowController)appProperty.get("PROP_MS_AMS")) != null) {
        ms.lock();
      }
      return 0;
    } catch (Exception er) {
      return 2;
    }
  }

  /**
   * Check if user state is set.
   *
   * @return true if user state is set.
   */
  public final boolean hasUserState() {
    if ("".equals(userKey.getLk15_1Value())) {
      return false;
    }
    return true;
  }

  /**
   * Check if user state is blocked.
   *
   * @return true if user state is blocked.
   */
  public final boolean isUserBlocked() {
    if ("XX".equals(userKey.getLk15_1Value())) {
      return true;
    }
    return false;
  }

  /**
   * Update trial state.
   *
   * @return true if a user state is or has now been set.
   */
  public final synchronized boolean refreshTrialState() {
    if (hasUserState()) {
      return true;
    }
    // check the key expiry date
    if (isDateExpired(userKey.getLk16Date())) {
      userKey.setLk15_2Date(System.currentTimeMillis());
      userKey.setLk15_1Value("XD");
      try {
        saveUserKey();
      } catch (Exception er) {
      }
      return true;
    }
    // check the limited evaluation
    if (isEvaluation() && isBundledLimited() && !(isBundledAttemptsExceeded())) {
    } else {
      return false;
    }
    userKey.setLk15_2Date(System.currentTimeMillis());
    userKey.setLk15_1Value("XX");
    try {
      saveUserKey();
    } catch (Exception er) {
    }
    return true;
  }

  /**
   * Check if the bundled usage count has reached the remaining trial days.
   *
   * @return true if the bundled usage count has reached the remaining trial days.
   */
  private boolean isBundledAttemptsExceeded() {
    if (bundledKey.getLk11_1Value() + 1 >= getTrialDaysLeft()) {
      return true;
    }
    return false;
  }

  /**
   * Get days between today and the base date.
   *
   * @return days between today and the base date, or -1 if a user state is set.
   */
  public final int getTrialDaysLeft() {
    if (hasUserState()) {
      return -1;
    }
    Date expiry = new Date(DateUtil.startOfDay(getBaseDate().getTime()));
    int k = DateUtil.daysBetweenCalendarDays(System.currentTimeMillis(), expiry.getTime());
    return k;
  }

  /**
   * Check if the user trial is expired.
   *
   * @return true if the user trial is expired.
   */
  public final boolean isUserTrialExpired() {
    if (userKey.getLk12Value() == 0) {
      return false;
    }
    if (hasUserState()) {
      return false;
    }
    return isDateExpired(userKey.getLk15Date());
  }

  /**
   * Test if a date is expired.
   *
   * @param ud a date.
   * @return true if the start of the day after the date has passed.
   */
  public static boolean isDateExpired(Date ud) {
    long k = ud.getTime();
    long d1m = DateUtil.addDays(k, 1);
    long eom = DateUtil.startOfDay(d1m);
    if (System.currentTimeMillis() > eom) {
      return true;
    }
    return false;
  }

  /**
   * Get bundled splash name.
   *
   * @return bundled splash name.
   */
  public final String getBundledSplashName() {
    if (bundledKey == null) {
      return "";
    }
    return PluralFormatter.emptyIfNull(bundledKey.getLkProperty("lk2.2"));
  }

  /**
   * Get the splash screen filename.
   *
   * @param ap a <code>AppProperty</code> object.
   * @return the splash screen filename.
   */
  public final String getSplashScreenFilename(AppProperty ap) {
    LicenseProperties matchLk2;
    try {
      matchLk2 = loadBundledKey(ap);
      return matchLk2.getLkProperty("lk2.2.1");
    } catch (Exception er) {
      return "splashScreenFilenameLoadMissing";
    }
  }

  /**
   * Load bundled keys.
   *
   * @param ap a <code>AppProperty</code> object.
   * @return a <code>LicenseProperties</code> object loaded from a resource.
   *
   * @exception LicenseKeyCorruptedException if the resource does not hold a key.
   * @exception IOException if there was a read error.
   * @exception ClassNotFoundException if there was a read error.
   */
  private final synchronized LicenseProperties loadBundledKey(AppProperty ap) throws
      LicenseKeyCorruptedException, IOException, ClassNotFoundException {
    ObjectInputStream oi;
    String prefix = "";
    if (!ap.isAppPropertyNotSet("ap4")) {
      prefix = "key" + ap.getEdition() + System.getProperty("file.separator") + "web" + System.getProperty("file.separator");
    }
    String fileName = prefix + AppProperty.getAppProperty("ap22") + AppProperty.getAppProperty("ap21");
    oi = new ObjectInputStream(new BufferedInputStream(classLoader.getResourceAsStream(fileName)));
    Object o = oi.readObject();
    oi.close();
    LicenseProperties val = null;
    if (o instanceof LookupSettings) {
      val = new LicenseProperties(ap, (LookupSettings)o);
    } else {
      throw new LicenseKeyCorruptedException(AppProperty.getAppProperty("fe32.1") + " ak=" + val);
    }
    return val;
  }

  /**
   * Reload the bundled key.
   *
   * @exception LicenseKeyCorruptedException if the bundled key cannot be loaded.
   */
  private final void reloadBundledKey() throws
      LicenseKeyCorruptedException {
    try {
      bundledKey = loadBundledKey(appProperty);
    } catch (Exception er) {
      throw new LicenseKeyCorruptedException(AppProperty.getAppProperty("fe32.2") + (bundledKey == null ? " ak=" + bundledKey : " alk=" + bundledKey.getLk5Value()) + " " + er);
    }
  }

  /**
   * Load user key. A missing or unreadable key leaves the user key null.
   *
   * @exception UserDirectoryException if there is a problem with the user directory.
   */
  private final void loadUserKey() throws UserDirectoryException {
    if (appProperty.hasAppProperty("user.prop.dir.valid")) {
    } else {
      throw new UserDirectoryException();
    }
    ObjectInputStream oi;
    String tempKeyPath = getUserKeyPath();
    FileInputStream tempKeyInputStream;
    if (new File(tempKeyPath).exists() && new File(tempKeyPath).isFile()) {
      try {
        tempKeyInputStream = new FileInputStream(tempKeyPath);
        oi = new ObjectInputStream(tempKeyInputStream);
        Object o = oi.readObject();
        oi.close();
        if (o instanceof LookupSettings) {
          userKey = new LicenseProperties(appProperty, (LookupSettings)o);
          Properties upp = userKey.getLkProperties();
        } else {
          userKey = null;
        }
      } catch (Exception ex) {
        userKey = null;
      }
    } else {

      userKey = null;
    }

  }

  /**
   * Intentionally empty.
   */
  private static void doNothing() {
  }

  /**
   * Create user key.
   */
  final void createUserKey() {
    userKey = new LicenseProperties(appProperty, new LookupSettings());
    migrateBundledProperties();
    userKey.setSnProperties(new Properties());
    userKey.registerSnKey(bundledKey.getLk5Value());
  }

  /**
   * Migrate properties from the bundled to the user key.
   */
  final void migrateBundledProperties() {
    Properties q = new Properties();
    for (Enumeration koen = bundledKey.getLkProperties().propertyNames(); koen.hasMoreElements();) {
      String key;
      String val;
      if ((key = (String)koen.nextElement()).equals("lk4")) {

        val = AppProperty.getAppProperty("ap9");
      } else if (key.equals("lk8.1") || key.equals("lk8.2") || key.equals("lk8.3")) {
        try {
          if ((val = userKey.getLkProperty(key)) == null) {
            continue;
          }
        } catch (Exception er) {
          continue;
        }
      } else if (key.equals("lk15") || key.equals("lk16") || key.startsWith("lk17") || key.startsWith("lk9.")) {
        continue;
      } else {
        val = bundledKey.getLkProperty(key);
      }
      q.setProperty(key, val);
    }
    userKey.setLkProperties(q);

    if (verifier != null) {
      userKey.setLk10_1Value(verifier.generateToken());
    }

    userKey.refreshLk15Date();
    userKey.refreshLk16Date();
    userKey.clearLk15_1Value();
    userKey.clearLk15_2Date();
    userKey.setLk11_2Value("");
    userKey.clearLk11_3Value();
    appProperty.put("PROP_LK_NLK", "PROP_LK_NLK");
  }

  /**
   * Get user key path.
   *
   * @return absolute path for user key.
   */
  public final synchronized String getUserKeyPath() {
    return AppProperty.getAppProperty("user.app.prop.dir") + AppProperty.getAppProperty("ap21");
  }

  /**
   * Save user key.
   *
   * @exception LicenseKeyCorruptedException if there is no user key.
   * @exception LicenseKeySaveException if the key cannot be saved to disk.
   * @exception UserDirectoryException if there is a problem with the user directory.
   */
  public final void saveUserKey() throws
      LicenseKeyCorruptedException,
      LicenseKeySaveException,
      UserDirectoryException {
    if (userKey == null) {
      throw new LicenseKeyCorruptedException(AppProperty.getAppProperty("fe32.3"));
    }
    if (appProperty.hasAppProperty("user.prop.dir.valid")) {
    } else {
      throw new UserDirectoryException();
    }
    ObjectOutputStream oi;
    String tempKeyPath = getUserKeyPath();
    try {
      oi = new ObjectOutputStream(new FileOutputStream(tempKeyPath));
      oi.writeObject(userKey.getApp());
      oi.close();
    } catch (Exception er) {
      throw new LicenseKeySaveException(er.toString());
    }
  }

  /**
   * Look up an application property; the key "gq0" gives an empty string.
   *
   * @param s the key of the property.
   * @return the value of the property.
   */
  final String getString(String s) {
    String k;
    if ("gq0".equals(s)) {
      return "";
    }
    k = AppProperty.getAppProperty(s);
    return k;
  }

  /**
   * Get char property from app program properties.
   *
   * @param s the key of the property.
   * @return the char value of the property
   */
  final char getChar(String s) {
    char k;
    if ((k = appProperty.getCharAppProperty(s)) == (char)0) {
      throw new RuntimeException("gq null");
    }
    return k;
  }

  /**
   * Get int property from app program properties.
   *
   * @param s the key of the property.
   * @return the int value of the property
   */
  final int getInt(String s) {
    return appProperty.getIntAppProperty(s);
  }

}
