package com.cyrivex.app.prop;

import com.cyrivex.DateUtil;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class manages the lk properties file. It contains the lk1 to lk17
 * values and other functions to stores the collection of backup files.
 *
 */
public final class LicenseProperties {
    private static String LKW_KEY = "PROP_LKW_LKW";

    private static String LK1_KEY = "lk1";

    private static String LK2_KEY = "lk2";

    private static String LK2_0_KEY = "lk2.0";

    private static String LK2_1_KEY = "lk2.1";

    private static String LK2_2_KEY = "lk2.2";

    private static String LK2_2_1_KEY = "lk2.2.1";

    private static String LK2_3_KEY = "lk2.3";

    private static String LK3_KEY = "lk3";

    private static String LK3_1_KEY = "lk3.1";

    private static String LK4_KEY = "lk4";

    private static String LK5_KEY = "lk5";

    private static String LK6_KEY = "lk6";

    private static String LK7_KEY = "lk7";

    private static String LK8_0_1_KEY = "lk8.0.1";

    private static String LK8_0_2_KEY = "lk8.0.2";

    private static String LK8_0_3_KEY = "lk8.0.3";

    private static String LK8_0_S_KEY = "lk8.0.s";

    private static String LK8_0_E_KEY = "lk8.0.e";

    private static String LK8_0_V_KEY = "lk8.0.v";

    private static String LK8_2_KEY = "lk8.2";

    private static String LK8_3_KEY = "lk8.3";

    private static String LK8_6_KEY = "lk8.6";

    private static String LK8_1_KEY = "lk8.1";

    private static String LK8_4_KEY = "lk8.4";

    private static String LK8_5_1_KEY = "lk8.5.1";

    private static String LK8_5_2_KEY = "lk8.5.2";

    private static String LK8_5_3_KEY = "lk8.5.3";

    private static String LK9_PREFIX = "lk9.";

    private static String DEFAULT_YES = "Yes";

    private static String DEFAULT_NO = "No";

    private static String LK9_0_KEY = "lk9.0";

    private static String SPR_SPONSORED_KEY = "SPR_SPONSORED";

    private static String LK9_1_KEY = "lk9.1";

    private static String SPR_CONTACT_NAME_KEY = "SPR_CONTACT_NAME";

    private static String LK9_2_0_KEY = "lk9.2.0";

    private static String SPR_COMPANY_NAME_KEY = "SPR_COMPANY_NAME";

    private static String LK9_2_1_KEY = "lk9.2.1";

    private static String SPR_ADDRESS1_KEY = "SPR_ADDRESS1";

    private static String LK9_2_2_KEY = "lk9.2.2";

    private static String SPR_ADDRESS2_KEY = "SPR_ADDRESS2";

    private static String LK9_2_3_KEY = "lk9.2.3";

    private static String SPR_ADDRESS3_KEY = "SPR_ADDRESS3";

    private static String LK9_3_KEY = "lk9.3";

    private static String SPR_PHONE_KEY = "SPR_PHONE";

    private static String LK9_4_KEY = "lk9.4";

    private static String SPR_FAX_KEY = "SPR_FAX";

    private static String LK9_5_KEY = "lk9.5";

    private static String SPR_EMAIL_KEY = "SPR_EMAIL";

    private static String LK9_6_KEY = "lk9.6";

    private static String SPR_WEBSITE_KEY = "SPR_WEBSITE";

    private static String LK9_7_KEY = "lk9.7";

    private static String SPR_MOBILE_KEY = "SPR_MOBILE";

    private static String LK9_0_1_1_KEY = "lk9.0.1.1";

    private static String LK9_0_1_2_KEY = "lk9.0.1.2";

    private static String LK9_0_2_1_KEY = "lk9.0.2.1";

    private static String LK9_0_2_2_KEY = "lk9.0.2.2";

    private static String LK9_0_3_1_KEY = "lk9.0.3.1";

    private static String LK9_0_3_2_KEY = "lk9.0.3.2";

    private static String LK9_0_3_3_KEY = "lk9.0.3.3";

    private static String LK9_0_4_1_KEY = "lk9.0.4.1";

    private static String LK9_0_4_2_KEY = "lk9.0.4.2";

    private static String LK9_0_4_3_KEY = "lk9.0.4.3";

    private static String LK9_0_4_4_KEY = "lk9.0.4.4";

    private static String LK9_0_4_5_KEY = "lk9.0.4.5";

    private static int DEFAULT_COUNT_2 = 2;

    private static int DEFAULT_COUNT_5 = 5;

    private static String LK9_C_R_KEY = "lk9.c.r";

    private static String LK9_C_KEY = "lk9.c";

    private static String R_SUFFIX = ".r";

    private static String ALGN_SUFFIX = ".algn";

    private static String BLD_SUFFIX = ".bld";

    private static String CLR_SUFFIX = ".clr";

    private static String DEFAULT_YES_TEXT = "Yes";

    private static String DEFAULT_NO_TEXT = "No";

    private static String YES_LABEL = "Yes";

    private static String NO_LABEL = "No";

    private static boolean DEFAULT_SHOW_ABOUT = true;

    /* About title default text. */
    private static String ABOUT_TEXT = "About";

    private static boolean DEFAULT_SHOW_WEBSITE = true;

    private static double DEFAULT_SCALE = .25d;

    private static boolean DEFAULT_FLAG = false;

    private static String WEBSITE_LABEL = "Visit Our Website";

    private static String DEFAULT_WEBSITE_URL = "http://www.google.com.au/";

    private static int UNSET_INT = -1;

    private static double UNSET_DOUBLE = -1.0d;

    private static int UNSET_INT_2 = -1;

    private static String EMPTY_TEXT = "";

    private static String EMPTY_TEXT_2 = "";

    private static String ALIGN_LEFT = "LEFT";

    private static String ALIGN_CENTER = "CENTER";

    @SuppressWarnings("unused")
    private static String ALIGN_RIGHT = "RIGHT";

    private static String LK8_7_1_KEY = "lk8.7.1";

    private static String LK8_7_2_KEY = "lk8.7.2";

    private static String LK8_7_3_KEY = "lk8.7.3";

    private static String LK8_7_4_KEY = "lk8.7.4";

    private static String LK8_7_99_PREFIX = "lk8.7.99.";

    private static String LK8_9_1_KEY = "lk8.9.1";

    private static String LK8_9_2_KEY = "lk8.9.2";

    private static String LK8_9_3_KEY = "lk8.9.3";

    private static String ACT_I_0_KEY = "act.i.0";

    private static String ACT_I_1_KEY = "act.i.1";

    private static String ACT_I_2_KEY = "act.i.2";

    private static String ACT_I_3_KEY = "act.i.3";

    private static String ACT_I_4_KEY = "act.i.4";

    private static String ACT_I_5_KEY = "act.i.5";

    private static String ACT_I_6_KEY = "act.i.6";

    private static String ACT_I_7_KEY = "act.i.7";

    private static String ACT_I_8_KEY = "act.i.8";

    private static String ACT_I_9_KEY = "act.i.9";

    private static String ACT_I_10_KEY = "act.i.10";

    private static String ACT_I_11_KEY = "act.i.11";

    private static String LK10_1_KEY = "lk10.1";

    private static String LK10_2_0_KEY = "lk10.2.0";

    private static String LK10_2_1_KEY = "lk10.2.1";

    private static String LK10_2_2_KEY = "lk10.2.2";

    private static String LK10_2_3_KEY = "lk10.2.3";

    private static String LK10_2_4_KEY = "lk10.2.4";

    private static String LK11_KEY = "lk11";

    private static String LK11_1_KEY = "lk11.1";

    private static String LK11_2_S_KEY = "lk11.2.s";

    private static String LK11_2_E_KEY = "lk11.2.e";

    private static String LK11_2_KEY = "lk11.2";

    private static String LK11_3_KEY = "lk11.3";

    private static String LK12_KEY = "lk12";

    private static String LK14_KEY = "lk14";

    private static String LK15_KEY = "lk15";

    private static String LK15_1_KEY = "lk15.1";

    private static String LK15_2_KEY = "lk15.2";

    private static String XD_VALUE = "XD";

    private static String XX_VALUE = "XX";

    private static String LK16_KEY = "lk16";

    private static String LK17_KEY = "lk17";

    private static String LK17_B_PREFIX = "lk17.b.";

    private static String LK17_M_PREFIX = "lk17.m.";

    private static int UNSET_INDEX = -1;

    private static int ZERO_INDEX = 0;

    private static int ONE_INDEX = 1;

    /**
     * Application property.
     */
    private AppProperty appProperty;

    /**
     * The application state.
     */
    private com.cyrivex.app.LookupSettings app;

    /**
     * Map of LicenseEntry keyed with the lk17 id.
     */
    private Map entries;

    /**
     * Constructor.
     *
     */
    public LicenseProperties(final AppProperty aAppProperty,
            final com.cyrivex.app.LookupSettings aApp) {
        // The lk and sn Properties are fetched from app on every access rather than held here;
        // only the lk17 entries are cached.
        appProperty = aAppProperty;
        app = aApp;
    }

    /**
     * Set the application object.
     *
     * @param aValue
     *            value to set
     */
    private void setApp(final com.cyrivex.app.LookupSettings aValue) {
        app = aValue;
    }

    /**
     * @return Returns the app.
     */
    public final com.cyrivex.app.LookupSettings getApp() {
        return app;
    }

    /**
     * Loads the lk17 entries and removes the incomplete ones and those whose
     * backup value does not match the ap9 pattern.
     *
     */
    private void loadEntries() {
        // Pairs the lk17.b.<n> and lk17.m.<n> keys by the integer n, one LicenseEntry per n. The
        // entry is created on whichever key is seen first, since Properties enumerates in no fixed
        // order. Precondition: entries is already a map, which getEntries creates before calling.
        Enumeration enumeration = app.getLk().propertyNames();
        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            String value = getLkProperty(name);
            if (name.startsWith(LK17_B_PREFIX)) {
                // The suffix is parsed as an Integer, so "lk17.b.07" and "lk17.m.7" land in the
                // same entry 7, and the TreeMap orders ids numerically (2 before 10).
                Integer count = new Integer(name.substring(LK17_B_PREFIX
                        .length()));
                LicenseEntry le = (LicenseEntry) entries.get(count);
                if (le == null) {
                    le = new LicenseEntry(this);
                    entries.put(count, le);
                }
                le.setBackupValue(value);
            }
            if (name.startsWith(LK17_M_PREFIX)) {
                Integer count = new Integer(name.substring(LK17_M_PREFIX
                        .length()));
                LicenseEntry le = (LicenseEntry) entries.get(count);
                if (le == null) {
                    le = new LicenseEntry(this);
                    entries.put(count, le);
                }
                le.setMainValue(value);
            }
        }

        // Filtering runs as a second pass after all keys are read, because an entry is only
        // complete once both of its keys have been seen.
        String pattern = AppProperty.getAppProperty("ap9");
        Iterator iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            Integer count = (Integer) iterator.next();
            LicenseEntry le = (LicenseEntry) entries.get(count);
            String value = le.getBackupValue();
            // Incomplete entries are dropped before the pattern test, so matchesPattern never
            // receives a null backup value.
            if (!le.isComplete()) {
                // Removal goes through the iterator. Removing from the map directly while
                // iterating its key set would throw ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            // Only the backup value is tested against the ap9 pattern; the main value is kept as
            // loaded.
            if (!RegistrationManager.matchesPattern(value, pattern)) {
                iterator.remove();
            }
        }
    }

    /**
     * Gets a lk property value.
     * @param aName
     *            name of the property
     * @return Returns the property value.
     */
    public final String getLkProperty(final String aName) {
        // Returns null for an absent key, as Properties.getProperty does. Each caller below
        // decides whether null becomes "", a default, or is passed through.
        return app.getLk().getProperty(aName);
    }

    /**
     * Gets the lk1Value.
     *
     * @return Returns the lk1Value.
     */
    private String getLk1Value() {
        return getLkProperty(LK1_KEY);
    }

    /**
     * Gets the lk2Value.
     *
     * @return Returns the lk2Value.
     */
    public final String getLk2Value() {
        return getLkProperty(LK2_KEY);
    }

    /**
     * Gets the lk2_0Value.
     *
     * @return Returns the lk2_0Value.
     */
    public final String getLk2_0Value() {
        // A missing key reads as "" instead of null. The other getters that test for null first
        // follow the same rule.
        if (getLkProperty(LK2_0_KEY) == null) {
            return "";
        }
        return getLkProperty(LK2_0_KEY);
    }

    /**
     * Gets the lk2_1Value.
     *
     * @return Returns the lk2_1Value.
     */
    public final String getLk2_1Value() {
        return getLkProperty(LK2_1_KEY);
    }

    /**
     * Gets the lk2_2Value.
     *
     * @return Returns the lk2_2Value.
     */
    public final String getLk2_2Value() {
        return getLkProperty(LK2_2_KEY);
    }

    /**
     * Gets the lk2_2_1Value.
     *
     * @return Returns the lk2_2_1Value.
     */
    public final String getLk2_2_1Value() {
        return getLkProperty(LK2_2_1_KEY);
    }

    /**
     * Gets the lk3Enabled.
     *
     * @return Returns the lk3Enabled.
     */
    public final boolean isLk3Enabled() {
        boolean lk3Enabled = Boolean.valueOf(
                getLkProperty(LK3_KEY).toLowerCase()).booleanValue();
        return lk3Enabled;
    }

    /**
     * Gets the lk3Disabled.
     *
     * @return Returns the lk3Disabled.
     */
    public final boolean isLk3Disabled() {
        return !isLk3Enabled();
    }

    /**
     * Gets the lk4Value.
     *
     * @return Returns the lk4Value.
     */
    public final String getLk4Value() {
        return getLkProperty(LK4_KEY);
    }

    /**
     * Gets the lk3_1Value.
     *
     * @return Returns the lk3_1Value.
     */
    public final String getLk3_1Value() {
        return getLkProperty(LK3_1_KEY);
    }

    /**
     * Gets the lk2_3Value.
     *
     * @return Returns the lk2_3Value.
     */
    public final String getLk2_3Value() {
        return getLkProperty(LK2_3_KEY);
    }

    /**
     * Gets the lk5Value.
     *
     * @return Returns the lk5Value.
     */
    public final String getLk5Value() {
        return getLkProperty(LK5_KEY);
    }

    /**
     * Gets the lk6Date.
     *
     * @return Returns the lk6Date.
     */
    private Date getLk6Date() {
        try {
            // The value is stored as epoch milliseconds in decimal. A missing, empty or malformed
            // value gives null instead of an exception, since Long.parseLong throws
            // NumberFormatException on null too.
            return new Date(Long.parseLong(getLkProperty(LK6_KEY)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the lk7Mode.
     *
     * @return Returns the lk7Mode.
     */
    public final int getLk7Mode() {
        // Only 0 and 1 are recognised modes. Any other number (e.g. 2) and any missing or
        // malformed value map to UNSET_INDEX (-1).
        int check = -1;
        try {
            check = Integer.parseInt(getLkProperty(LK7_KEY));
        } catch (Exception e) {
            return UNSET_INDEX;
        }

        switch (check) {
            case 0:
                return ZERO_INDEX;
            case 1:
                return ONE_INDEX;
            default:
                return UNSET_INDEX;
        }
    }

    /**
     * Gets the lk8_0_1Value.
     *
     * @return Returns the lk8_0_1Value.
     */
    public final String getLk8_0_1Value() {
        return getLkProperty(LK8_0_1_KEY);
    }

    /**
     * Gets the lk8_0_2Value.
     *
     * @return Returns the lk8_0_2Value.
     */
    private String getLk8_0_2Value() {
        return getLkProperty(LK8_0_2_KEY);
    }

    /**
     * Gets the lk8_0_3Value.
     *
     * @return Returns the lk8_0_3Value.
     */
    private String getLk8_0_3Value() {
        return getLkProperty(LK8_0_3_KEY);
    }

    /**
     * Gets the lk8_1Value.
     *
     * @return Returns the lk8_1Value.
     */
    public final String getLk8_1Value() {
        return getLkProperty(LK8_1_KEY);
    }

    /**
     * Gets the lk8_2Value.
     *
     * @return Returns the lk8_2Value.
     */
    public final String getLk8_2Value() {
        return getLkProperty(LK8_2_KEY);
    }

    /**
     * Gets the lk8_3Value.
     *
     * @return Returns the lk8_3Value.
     */
    public final String getLk8_3Value() {
        return getLkProperty(LK8_3_KEY);
    }

    /**
     * Gets the lk8_4Value.
     *
     * @return Returns the lk8_4Value.
     */
    public final String getLk8_4Value() {
        return getLkProperty(LK8_4_KEY);
    }

    /**
     * Gets the lk8_5_1Value.
     *
     * @return Returns the lk8_5_1Value.
     */
    public final String getLk8_5_1Value() {
        return getLkProperty(LK8_5_1_KEY);
    }

    /**
     * Gets the lk8_5_2Value.
     *
     * @return Returns the lk8_5_2Value.
     */
    public final String getLk8_5_2Value() {
        return getLkProperty(LK8_5_2_KEY);
    }

    /**
     * Gets the lk8_5_3Value.
     *
     * @return Returns the lk8_5_3Value.
     */
    public final String getLk8_5_3Value() {
        return getLkProperty(LK8_5_3_KEY);
    }

    /**
     * Gets the lk8_7_3Value.
     *
     * @return Returns the lk8_7_3Value.
     */
    public final String getLk8_7_3Value() {
        return getLkProperty(LK8_7_3_KEY);
    }

    /**
     * Gets the lk8_7_4Value.
     *
     * @return Returns the lk8_7_4Value.
     */
    public final String getLk8_7_4Value() {
        return getLkProperty(LK8_7_4_KEY);
    }

    /**
     * Gets the lk8_7_1Value.
     *
     * @return Returns the lk8_7_1Value.
     */
    public final String getLk8_7_1Value() {
        return getLkProperty(LK8_7_1_KEY);
    }

    /**
     * Gets the lk8_7_2Value.
     *
     * @return Returns the lk8_7_2Value.
     */
    public final String getLk8_7_2Value() {
        return getLkProperty(LK8_7_2_KEY);
    }

    /**
     * Gets the Af3Value.
     *
     * @return Returns the af3 application property.
     */
    public final String getAf3Value() {
        return AppProperty.getAppProperty("af3");
    }

    /**
     * Gets the lk8_9_1Value.
     *
     * @return Returns the lk8_9_1Value.
     */
    public final String getLk8_9_1Value() {
        return getLkProperty(LK8_9_1_KEY);
    }

    /**
     * Gets the lk8_9_2Value.
     *
     * @return Returns the lk8_9_2Value.
     */
    public final String getLk8_9_2Value() {
        return getLkProperty(LK8_9_2_KEY);
    }

    /**
     * Gets the lk8_9_3Value.
     *
     * @return Returns the lk8_9_3Value.
     */
    private String getLk8_9_3Value() {
        return getLkProperty(LK8_9_3_KEY);
    }

    /**
     * Gets the lk9_0Value.
     *
     * @return Returns the lk9_0Value.
     */
    public final String getLk9_0Value() {
        return getLkProperty(LK9_0_KEY);
    }

    /**
     * Gets the lk9_1Value.
     *
     * @return Returns the lk9_1Value.
     */
    public final String getLk9_1Value() {
        return getLkProperty(LK9_1_KEY);
    }

    /**
     * Gets the lk9_2_0Value.
     *
     * @return Returns the lk9_2_0Value.
     */
    public final String getLk9_2_0Value() {
        return getLkProperty(LK9_2_0_KEY);
    }

    /**
     * Gets the lk9_2_1Value.
     *
     * @return Returns the lk9_2_1Value.
     */
    public final String getLk9_2_1Value() {
        return getLkProperty(LK9_2_1_KEY);
    }

    /**
     * Gets the lk9_2_2Value.
     *
     * @return Returns the lk9_2_2Value.
     */
    public final String getLk9_2_2Value() {
        return getLkProperty(LK9_2_2_KEY);
    }

    /**
     * Gets the lk9_2_3Value.
     *
     * @return Returns the lk9_2_3Value.
     */
    public final String getLk9_2_3Value() {
        return getLkProperty(LK9_2_3_KEY);
    }

    /**
     * Gets the lk9_3Value.
     *
     * @return Returns the lk9_3Value.
     */
    public final String getLk9_3Value() {
        return getLkProperty(LK9_3_KEY);
    }

    /**
     * Gets the lk9_4Value.
     *
     * @return Returns the lk9_4Value.
     */
    public final String getLk9_4Value() {
        return getLkProperty(LK9_4_KEY);
    }

    /**
     * Gets the lk9_5Value.
     *
     * @return Returns the lk9_5Value.
     */
    public final String getLk9_5Value() {
        return getLkProperty(LK9_5_KEY);
    }

    /**
     * Gets the lk9_6Value.
     *
     * @return Returns the lk9_6Value.
     */
    public final String getLk9_6Value() {
        return getLkProperty(LK9_6_KEY);
    }

    /**
     * Gets the lk9_7Value.
     *
     * @return Returns the lk9_7Value.
     */
    public final String getLk9_7Value() {
        return getLkProperty(LK9_7_KEY);
    }

    /**
     * Gets the lk9_0_1_1Enabled.
     *
     *
     * @return Returns the lk9_0_1_1Enabled.
     */
    public final boolean isLk9_0_1_1Enabled() {
        // Case-sensitive: only exactly "Yes" or "No" override the default. "yes", "" or a missing
        // key fall back to DEFAULT_SHOW_ABOUT (true).
        String value = "";
        try {
            value = getLkProperty(LK9_0_1_1_KEY);
        } catch (Exception e) {
            value = "";
        }

        if (DEFAULT_YES.equals(value) || DEFAULT_NO.equals(value)) {
            return DEFAULT_YES.equals(value);
        }
        return DEFAULT_SHOW_ABOUT;
    }

    /**
     * Gets the about title.
     *
     *
     * @return Returns the lk9_0_1_2Value.
     */
    public final String getAboutTitle() {

        // A missing value and an empty value are treated alike and both replaced by "About".
        String value = getLkProperty(LK9_0_1_2_KEY);
        if (value == null || EMPTY_TEXT.equals(value)) {
            value = ABOUT_TEXT;
        }
        return value;
    }

    /**
     * Gets the lk9_0_2_1Enabled.
     *
     * @return Returns the lk9_0_2_1Enabled.
     */
    public final boolean isLk9_0_2_1Enabled() {
        String value = "";
        try {
            value = getLkProperty(LK9_0_2_1_KEY);
        } catch (Exception e) {
            value = "";
        }

        // Same rule as isLk9_0_1_1Enabled, with DEFAULT_SHOW_WEBSITE (true) as the fallback.
        if (DEFAULT_YES.equals(value) || DEFAULT_NO.equals(value)) {
            return DEFAULT_YES.equals(value);
        }
        return DEFAULT_SHOW_WEBSITE;
    }

    /**
     * Gets the lk9_0_2_2Scale.
     *
     * @return Returns the lk9_0_2_2Scale.
     */
    public final double getLk9_0_2_2Scale() {
        double scale = DEFAULT_SCALE;
        try {
            // Double.parseDouble throws NullPointerException for a missing key and
            // NumberFormatException for bad text. Both are caught and give 0.25.
            scale = Double.parseDouble(getLkProperty(LK9_0_2_2_KEY));
        } catch (Exception e) {
            scale = DEFAULT_SCALE;
        }
        return scale;
    }

    /**
     * Gets the lk9_0_3_1Enabled.
     *
     * @return Returns the lk9_0_3_1Enabled.
     */
    public final boolean isLk9_0_3_1Enabled() {
        String value = "";
        try {
            value = getLkProperty(LK9_0_3_1_KEY);
        } catch (Exception e) {
            value = "";
        }

        // Same rule again, but the fallback DEFAULT_FLAG is false, so this flag is off unless the
        // value is exactly "Yes".
        if (DEFAULT_YES.equals(value) || DEFAULT_NO.equals(value)) {
            return DEFAULT_YES.equals(value);
        }
        return DEFAULT_FLAG;
    }

    /**
     * Gets the WebsiteLabel.
     *
     *
     * @return Returns the lk9_0_3_2Value.
     */
    public final String getWebsiteLabel() {

        // Same missing-or-empty fallback as getAboutTitle, here to WEBSITE_LABEL.
        String value = getLkProperty(LK9_0_3_2_KEY);
        if (value == null || EMPTY_TEXT.equals(value)) {
            value = WEBSITE_LABEL;
        }
        return value;
    }

    /**
     * Gets the WebsiteUrl.
     *
     *
     * @return Returns the lk9_0_3_3Value.
     */
    public final String getWebsiteUrl() {

        // Same missing-or-empty fallback, here to DEFAULT_WEBSITE_URL.
        String value = getLkProperty(LK9_0_3_3_KEY);
        if (value == null || EMPTY_TEXT.equals(value)) {
            value = DEFAULT_WEBSITE_URL;
        }
        return value;
    }

    /**
     * Gets the lk9_0_4_1Value.
     *
     * @return Returns the lk9_0_4_1Value.
     */
    public final int getLk9_0_4_1Value() {
        // -1 marks a missing or non-integer value; callers cannot tell that apart from a stored
        // -1.
        int count = UNSET_INT;
        try {
            count = Integer.parseInt(getLkProperty(LK9_0_4_1_KEY));
        } catch (Exception e) {
            count = UNSET_INT;
        }
        return count;
    }

    /**
     * Gets the lk9_0_4_2Value.
     *
     * @return Returns the lk9_0_4_2Value.
     */
    public final double getLk9_0_4_2Value() {
        double count = UNSET_DOUBLE;
        try {
            // Same convention with -1.0; NullPointerException from a missing key is caught as
            // well.
            count = Double.parseDouble(getLkProperty(LK9_0_4_2_KEY));
        } catch (Exception e) {
            count = UNSET_DOUBLE;
        }
        return count;
    }

    /**
     * Gets the lk9_0_4_3Value.
     *
     * @return Returns the lk9_0_4_3Value.
     */
    public final int getLk9_0_4_3Value() {
        int count = UNSET_INT_2;
        try {
            count = Integer.parseInt(getLkProperty(LK9_0_4_3_KEY));
        } catch (Exception e) {
            count = UNSET_INT_2;
        }
        return count;
    }

    /**
     * Gets the lk9_0_4_4Value.
     *
     * @return Returns the lk9_0_4_4Value.
     */
    public final int getLk9_0_4_4Value() {
        int count = -1;
        try {
            // Same -1 convention, written as a literal.
            count = Integer.parseInt(getLkProperty(LK9_0_4_4_KEY));
        } catch (Exception e) {
            count = -1;
        }
        return count;
    }

    /**
     * Gets the lk9_0_4_5Value.
     *
     * @return Returns the lk9_0_4_5Value.
     */
    public final int getLk9_0_4_5Value() {
        int count = -1;
        try {
            count = Integer.parseInt(getLkProperty(LK9_0_4_5_KEY));
        } catch (Exception e) {
            count = -1;
        }
        return count;
    }

    /**
     * Gets the default row key.
     *
     * @return Returns the default row key.
     */
    private static String getLk9_C_RKey() {
        // The default cell key, lk9.c.r, carries no row or column number; colour and bold fall
        // back to it.
        String value = LK9_C_R_KEY;
        return value;
    }

    /**
     * Returns a string key for a row field.
     */
    private static String buildRowKey(final int row) {
        // There is no separator between lk9.c and the row: row 3 gives "lk9.c3.r".
        String value = LK9_C_KEY + row + R_SUFFIX;
        return value;
    }

    /**
     * Returns a string key for a row column field.
     */
    public static String buildColumnKey(final int row, final int column) {
        // Row 3, column 2 gives "lk9.c3.r2". The ".r" between the numbers keeps row 1 column 12
        // ("lk9.c1.r12") apart from row 11 column 2 ("lk9.c11.r2").
        String value = LK9_C_KEY + row + R_SUFFIX + column;
        return value;
    }

    /**
     * Gets the alignment for a row.
     *
     * @param row
     *            to look in
     * @return Returns the string value specified
     */
    public final String getAlignment(final int row) {
        // Row 3 reads "lk9.c3.r.algn". A missing key returns null, not EMPTY_TEXT_2; the catch
        // only covers exceptions thrown by the lookup.
        String key = buildRowKey(row) + ALGN_SUFFIX;
        String value;
        try {
            value = getLkProperty(key);
        } catch (Exception e) {
            value = EMPTY_TEXT_2;
        }
        return value;
    }

    /**
     * Gets the colour for a row column, falling back to the default row
     * colour.
     *
     * @return Returns the string value specified
     */
    public final String getColor(final int row, final int column) {
        // The per-cell key is tried first, e.g. "lk9.c3.r2.clr", then the shared default
        // "lk9.c.r.clr".
        String colorKey = getLk9_C_RKey() + CLR_SUFFIX;
        String key = buildColumnKey(row, column) + CLR_SUFFIX;
        String value = "";
        try {
            value = getLkProperty(key);
        } catch (Exception e) {
            value = "";
        }
        // Null and "" both fall through to the default. The result is still null if the default
        // key is absent too.
        if (value == null || "".equals(value)) {
            try {
                value = getLkProperty(colorKey);
            } catch (Exception e) {
                value = "";
            }
        }
        return value;
    }

    /**
     * Returns whether text is bold or not.
     *
     * @return Returns the value.
     */
    public final boolean isBold(final int row, final int column) {
        // Same cell-then-default lookup as getColor, using the .bld suffix.
        String boldKey = getLk9_C_RKey() + BLD_SUFFIX;
        String key = buildColumnKey(row, column) + BLD_SUFFIX;
        String value = "";
        try {
            value = getLkProperty(key);
        } catch (Exception e) {
            value = "";
        }
        if (value == null || "".equals(value)) {
            try {
                value = getLkProperty(boldKey);
            } catch (Exception e) {
                value = "";
            }
        }
        // Bold only for exactly "Yes"; a value missing from both keys gives false.
        return DEFAULT_YES.equals(value);
    }

    /**
     * Gets the sponsor field value for the field type stored at a row column.
     *
     * @return Returns the string value specified
     */
    public final String getSponsorField(final int row, final int column) {
        // The cell value names a field type such as SPR_PHONE, and the matching sponsor value
        // (lk9.1 to lk9.7) is returned.
        String type = "";
        String key = buildColumnKey(row, column);
        try {
            type = getLkProperty(key);
        } catch (Exception e) {
            type = "";
        }

        if (SPR_CONTACT_NAME_KEY.equals(type)) {
            return getLk9_1Value();
        }
        if (SPR_COMPANY_NAME_KEY.equals(type)) {
            return getLk9_2_0Value();
        }
        if (SPR_ADDRESS1_KEY.equals(type)) {
            return getLk9_2_1Value();
        }
        if (SPR_ADDRESS2_KEY.equals(type)) {
            return getLk9_2_2Value();
        }
        if (SPR_ADDRESS3_KEY.equals(type)) {
            return getLk9_2_3Value();
        }
        if (SPR_PHONE_KEY.equals(type)) {
            return getLk9_3Value();
        }
        if (SPR_FAX_KEY.equals(type)) {
            return getLk9_4Value();
        }
        if (SPR_EMAIL_KEY.equals(type)) {
            return getLk9_5Value();
        }
        if (SPR_WEBSITE_KEY.equals(type)) {
            return getLk9_6Value();
        }
        if (SPR_MOBILE_KEY.equals(type)) {
            return getLk9_7Value();
        }
        // An unknown, missing or empty type gives "". A known type whose lk9 key is absent returns
        // null, since those getters pass null through.
        return EMPTY_TEXT;
    }

    /**
     * Gets the lk10_1Value.
     *
     * @return Returns the lk10_1Value.
     */
    public final String getLk10_1Value() {
        if (getLkProperty(LK10_1_KEY) == null) {
            return "";
        }
        return getLkProperty(LK10_1_KEY);
    }

    /**
     * Sets the lk10_1Value.
     *
     * @param value
     *            the value to set
     */
    public final void setLk10_1Value(final String value) {
        // Properties.setProperty throws NullPointerException for a null value. Pass "" to blank a
        // value, as the clear methods do.
        app.getLk().setProperty(LK10_1_KEY, value);
    }

    /**
     * Gets the lk10_2_0Yes.
     *
     * @return Returns the lk10_2_0Yes.
     */
    public final boolean isLk10_2_0Yes() {
        // True only for exactly "Yes" (case-sensitive); a missing key or any other text gives
        // false.
        if (getLkProperty(LK10_2_0_KEY) != null
                && "Yes".equals(getLkProperty(LK10_2_0_KEY))) {
            return true;
        }
        return false;
    }

    /**
     * Gets the lk10_2_1Value.
     *
     * @return Returns the lk10_2_1Value.
     */
    public final String getLk10_2_1Value() {
        if (getLkProperty(LK10_2_1_KEY) == null) {
            return "";
        }

        return getLkProperty(LK10_2_1_KEY);
    }

    /**
     * Sets the lk10_2_1Value.
     *
     * @param value
     *            the value to set
     */
    public final void setLk10_2_1Value(final String value) {
        app.getLk().setProperty(LK10_2_1_KEY, value);
    }

    /**
     * Gets the lk10_2_2Value.
     *
     * @return Returns the lk10_2_2Value.
     */
    public final String getLk10_2_2Value() {
        if (getLkProperty(LK10_2_2_KEY) == null) {
            return "";
        }
        return getLkProperty(LK10_2_2_KEY);
    }

    /**
     * Sets the lk10_2_2Value.
     *
     * @param value
     *            the value to set
     */
    public final void setLk10_2_2Value(final String value) {
        app.getLk().setProperty(LK10_2_2_KEY, value);
    }

    /**
     * Gets the lk10_2_3Value.
     *
     * @return Returns the lk10_2_3Value.
     */
    public final String getLk10_2_3Value() {
        if (getLkProperty(LK10_2_3_KEY) == null) {
            return "";
        }
        return getLkProperty(LK10_2_3_KEY);
    }

    /**
     * Sets the lk10_2_3Value.
     *
     * @param value
     *            the value to set
     */
    public final void setLk10_2_3Value(final String value) {
        app.getLk().setProperty(LK10_2_3_KEY, value);
    }

    /**
     * Gets the lk10_2_4Value.
     *
     * @return Returns the lk10_2_4Value.
     */
    public final String getLk10_2_4Value() {
        if (getLkProperty(LK10_2_4_KEY) == null) {
            return "";
        }
        return getLkProperty(LK10_2_4_KEY);
    }

    /**
     * Sets the lk10_2_4Value.
     *
     * @param value
     *            the value to set
     */
    public final void setLk10_2_4Value(final String value) {
        app.getLk().setProperty(LK10_2_4_KEY, value);
    }

    /**
     * Gets the lk11Value.
     *
     * @return Returns the lk11Value.
     */
    public final int getLk11Value() {
        int value;
        try {
            // Missing or non-integer values read as 0; Integer.parseInt throws
            // NumberFormatException for null as well.
            value = Integer.parseInt(getLkProperty(LK11_KEY));
        } catch (Exception e) {
            return 0;
        }

        return value;
    }

    /**
     * Gets the lk11_1Value.
     *
     * @return Returns the lk11_1Value.
     */
    public final int getLk11_1Value() {
        int value;
        try {
            value = Integer.parseInt(getLkProperty(LK11_1_KEY));
        } catch (Exception e) {
            return 0;
        }

        return value;
    }

    /**
     * Gets the lk11_2_SValue.
     *
     * @return Returns the lk11_2_SValue.
     */
    public final String getLk11_2_SValue() {
        if (getLkProperty(LK11_2_S_KEY) == null) {
            return "";
        }
        return getLkProperty(LK11_2_S_KEY);
    }

    /**
     * Gets the lk11_2_EValue.
     *
     * @return Returns the lk11_2_EValue.
     */
    public final String getLk11_2_EValue() {
        if (getLkProperty(LK11_2_E_KEY) == null) {
            return "";
        }
        return getLkProperty(LK11_2_E_KEY);
    }

    /**
     * Gets the lk8_0_SValue.
     *
     * @return Returns the lk8_0_SValue.
     */
    public final String getLk8_0_SValue() {
        if (getLkProperty(LK8_0_S_KEY) == null) {
            return "";
        }
        return getLkProperty(LK8_0_S_KEY);
    }

    /**
     * Gets the lk8_0_EValue.
     *
     * @return Returns the lk8_0_EValue.
     */
    public final String getLk8_0_EValue() {
        if (getLkProperty(LK8_0_E_KEY) == null) {
            return "";
        }
        return getLkProperty(LK8_0_E_KEY);
    }

    /**
     * Gets the lk8_0_VValue.
     *
     * @return Returns the lk8_0_VValue.
     */
    public final String getLk8_0_VValue() {
        if (getLkProperty(LK8_0_V_KEY) == null) {
            return "";
        }
        return getLkProperty(LK8_0_V_KEY);
    }

    /**
     * Gets the lk11_2Value.
     *
     * @return Returns the lk11_2Value.
     */
    public final String getLk11_2Value() {
        // A missing key reads as "". clearLk11_2Value stores "", so after clearing the two cases
        // look the same to callers.
        if (getLkProperty(LK11_2_KEY) == null) {
            return "";
        }
        return getLkProperty(LK11_2_KEY);
    }

    /**
     * Sets the lk11_2Value.
     *
     * @param value
     *            to set
     */
    public final void setLk11_2Value(final String value) {
        app.getLk().setProperty(LK11_2_KEY, value);
    }

    /**
     * Clears the lk11_2Value.
     */
    public final void clearLk11_2Value() {
        setLk11_2Value("");
    }

    /**
     * Gets the lk11_3Value.
     *
     * @return Returns the lk11_3Value.
     */
    private String getLk11_3Value() {
        if (getLkProperty(LK11_3_KEY) == null) {
            return "";
        }
        return getLkProperty(LK11_3_KEY);
    }

    /**
     * Sets the lk11_3Value.
     *
     * @param value
     *            to set
     */
    public final void setLk11_3Value(final long value) {
        // Stored as the decimal string of the long, the same form the date getters parse back.
        app.getLk().setProperty(LK11_3_KEY, String.valueOf(value));
    }

    /**
     * Clears the lk11_3Value.
     */
    public final void clearLk11_3Value() {
        // Clearing stores "" rather than removing the key, so the key stays in the Properties and
        // getLk11_3Value returns "".
        app.getLk().setProperty(LK11_3_KEY, "");
    }

    /**
     * Gets the lk12Value.
     *
     * @return Returns the lk12Value.
     */
    public final int getLk12Value() {
        int value;
        try {
            value = Integer.parseInt(getLkProperty(LK12_KEY));
        } catch (Exception e) {
            return 0;
        }

        return value;
    }

    /**
     * Gets the lk14Value.
     *
     * @return Returns the lk14Value.
     */
    private int getLk14Value() {
        int value;
        try {
            value = Integer.parseInt(getLkProperty(LK14_KEY));
        } catch (Exception e) {
            return 0;
        }

        return value;
    }

    /**
     * Gets the lk15Date.
     *
     * @return Returns the lk15Date.
     */
    public final Date getLk15Date() {
        try {
            return new Date(Long.parseLong(getLkProperty(LK15_KEY)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the lk15_1Value.
     *
     * @return Returns the lk15_1Value.
     */
    public final String getLk15_1Value() {
        if (getLkProperty(LK15_1_KEY) == null) {
            return "";
        }
        return getLkProperty(LK15_1_KEY);
    }

    /**
     * Sets the lk15_1Value.
     *
     * @param value
     *            to set
     */
    public final void setLk15_1Value(final String value) {
        app.getLk().setProperty(LK15_1_KEY, value);
    }

    /**
     * Clears the lk15_1Value.
     */
    public final void clearLk15_1Value() {
        setLk15_1Value("");
    }

    /**
     * Gets the lk15_2Date.
     *
     * @return Returns the lk15_2Date.
     */
    private Date getLk15_2Date() {
        try {
            return new Date(Long.parseLong(getLkProperty(LK15_2_KEY)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the lk15_2Date.
     *
     * @param value
     *            to set
     */
    public final void setLk15_2Date(final long value) {
        app.getLk().setProperty(LK15_2_KEY, String.valueOf(value));
    }

    /**
     * Clears the lk15_2Date.
     */
    public final void clearLk15_2Date() {
        // Stores "" rather than removing the key; getLk15_2Date then returns null because "" does
        // not parse.
        app.getLk().setProperty(LK15_2_KEY, "");
    }

    /**
     * Gets the lk16Date.
     *
     * @return Returns the lk16Date.
     */
    public final Date getLk16Date() {
        try {
            return new Date(Long.parseLong(getLkProperty(LK16_KEY)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Updates the lk15 value.
     *
     */
    public final void refreshLk15Date() {
        // Mode 1 sets lk15 to lk11.1 days from now. Mode 0 and an unset mode (-1) both use lk11
        // months. The result is stored as epoch milliseconds.
        long date = 0L;
        if (getLk7Mode() == ONE_INDEX) {
            date = DateUtil.addDays(System.currentTimeMillis(),
                    getLk11_1Value());
        } else {
            date = DateUtil.addMonths(System.currentTimeMillis(),
                    getLk11Value());
        }
        app.getLk().setProperty(LK15_KEY, String.valueOf(date));
    }

    /**
     * Updates the lk16 value.
     *
     */
    public final void refreshLk16Date() {
        // Built from the stored lk15, so call refreshLk15Date first when both need updating. lk16
        // is set to lk12 months after lk15.
        long date = DateUtil.addMonths(getLk15Date(), getLk12Value());
        app.getLk().setProperty(LK16_KEY, String.valueOf(date));
    }

    /**
     * Gets the lk6 value, which has been shifted by a certain amount.
     *
     *
     * @return the shifted lk6 value.
     */
    public final Date getShiftedLk6Date() {
        // Moves lk6 by lk14 months; a missing or malformed lk14 counts as 0.
        long date = DateUtil.addMonths(getLk6Date(), getLk14Value());
        return new Date(date);
    }

    /**
     * Gets the lk6 value, which has been shifted by a certain amount 3 times.
     *
     *
     * @return the shifted lk6 value.
     */
    public final Date getTripleShiftedDate() {
        // shift lk6 by lk14
        long date = DateUtil.addMonths(getLk6Date(), getLk14Value());

        // shift lk11 months
        date = DateUtil.addMonths(date, getLk11Value());

        // shift lk12 value
        date = DateUtil.addMonths(date, getLk12Value());
        // The three shifts are applied one after another, e.g. lk14 = 1, lk11 = 12 and lk12 = 12
        // give three month shifts totalling 25.
        return new Date(date);
    }

    /**
     * Gets the collection of entries used to store backups and main
     * properties.
     *
     * @return Returns the entries.
     */
    public final Map getEntries() {
        // Built once on the first call and then cached. Later changes to lk17 keys, or a new lk
        // Properties set through setLkProperties, are not seen.
        if (entries == null) {
            // TreeMap keeps entries in ascending numeric order of their Integer ids.
            entries = new TreeMap();
            loadEntries();
        }
        return entries;
    }

    /**
     * Register a key with the Sn properties.
     *
     * @param key
     *            to register
     */
    public final void registerSnKey(final String key) {
        // The key is stored as its own value; isSnKeyMatched tests for exactly that pair.
        app.getSn().setProperty(key, key);
    }

    /**
     * Will return true if the key can be matched with a property.
     *
     * @param key
     *            name to check
     * @return true If the key can be found
     */
    public final boolean isSnKeyMatched(final String key) {
        // True only when the stored value equals the key itself; a missing key gives false. A null
        // key throws NullPointerException.
        String value = app.getSn().getProperty(key);
        return key.equals(value);
    }

    /**
     * Gets the lkProperties.
     *
     * @return Returns the lkProperties.
     */
    public final java.util.Properties getLkProperties() {
        return app.getLk();
    }

    /**
     * Sets the lkProperties.
     *
     * @param value
     *            The lkProperties to set.
     */
    public final void setLkProperties(
            final java.util.Properties value) {
        app.setLk(value);
    }

    /**
     * Gets the snProperties.
     *
     * @return Returns the snProperties.
     */
    public final java.util.Properties getSnProperties() {
        return app.getSn();
    }

    /**
     * Sets the snProperties.
     *
     * @param value
     *            The snProperties to set.
     */
    public final void setSnProperties(
            final java.util.Properties value) {
        app.setSn(value);
    }

    /**
     * Does nothing.
     *
     */
    private static void doNothing() {
    }
}
