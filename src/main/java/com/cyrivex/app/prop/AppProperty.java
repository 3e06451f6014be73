/*
 * Keeps the application's shared configuration and several helpers built on it. The app-wide
 * settings are read from a serialized AppPropertySets resource on the class path. The per-user
 * settings live in a Properties file whose directory is chosen at startup. Locale-aware date,
 * number, percent and message formatters are built from those settings, and the HashMap itself
 * serves as a registry of runtime objects under string keys such as "PROP_LK_LK". Most of this
 * state is static, so the init calls on one instance configure the static helpers for the whole
 * program, and they must run in order: get11 first, then initAppDirectories, then initProps, and
 * only then the format and message initializers that read user settings. Widgets, dialogs, labels
 * and icons come from the abstract methods, which a GUI-specific subclass implements.
 */
package com.cyrivex.app.prop;

import com.cyrivex.app.AppPropertySets;
import com.cyrivex.app.data.criteria.Contains;
import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.app.data.criteria.CriteriaTypeMap;
import com.cyrivex.app.data.criteria.DoesNotContain;
import com.cyrivex.app.data.criteria.Equals;
import com.cyrivex.app.exception.FrameException;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.ResponsiveGUI;
import com.cyrivex.Configurable;
import com.cyrivex.HelpNavigator;
import com.cyrivex.Dialog;
import com.cyrivex.ComboItem;
import com.cyrivex.DateUtil;
import com.cyrivex.FrameLauncher;
import com.cyrivex.MessageNotifier;
import com.cyrivex.WorkbookOpener;
import com.cyrivex.WorkbookFileDialogs;
import com.cyrivex.ActionInitializer;
import com.cyrivex.MainWindowController;
import com.cyrivex.UiToolkit;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

public abstract class AppProperty extends HashMap {

	/**
	 * Timestamps the text with the current epoch milliseconds, so "saved" becomes something like
	 * "[12345] saved". The method is synchronized on the class because the backing ArrayList is
	 * not synchronized itself.
	 */
	public static synchronized void addLogEntry(String prms_se) {
		// format [<ms>] <text>
		String dots = "[" + Long.toString(System.currentTimeMillis()) + "] ";
		vt.add(dots + prms_se);
	}

	/**
	 * Returns the live shared list rather than a snapshot, so callers see later entries. This read
	 * does not take the lock that addLogEntry uses.
	 */
	public static ArrayList getLogEntries() {
		return vt;
	}

	/**
	 * Platform separator used when joining the directory paths built in initAppDirectories.
	 */
	private static final String fs = System.getProperty("file.separator");

	private static String FAF_KEY = "PROP_AP_FAF";

	private static String FD_KEY = "PROP_AP_FD";

	private static String FDI_KEY = "PROP_AP_FDI";

	private static String FL_KEY = "PROP_AP_FL";

	private static String FT_KEY = "PROP_AP_FT";

	private static String FC_KEY = "PROP_AP_FC";

	private static String P_HTML_FNT_SCL = "PROP_HTML_FNT_SCL";

	private static int ST_0 = 0;

	private static int ST_1 = 1;

	private static int ST_2 = 2;

	private static int ST_3 = 3;

	private static int ST_4 = 4;

	private static int ST_5 = 5;

	/**
	 * Deserialized bundle that get11, get12 and initProps take the app, menu and default user
	 * Properties from. It is null when the resource could not be read or held some other type, and
	 * those three methods then throw FrameException.
	 */
	private AppPropertySets propertiesClass;

	/**
	 * Field initializers run before the constructor body, so this loader is already set when init2
	 * reads the bundle. Because getClass() is the concrete subclass, resources resolve through
	 * that subclass's loader.
	 */
	protected ClassLoader cl = getClass().getClassLoader();

	private UiToolkit appGUIFactory;

	private ResponsiveGUI responsiveGUI;

	private WorkbookOpener fileHandler;

	private boolean firstTimeUser = false;

	private boolean firstTimeUsedUpgrade = false;

	/**
	 * Set by initAppDirectories when it redirects the directories to settings found under the
	 * plain home layout. revertConvertedProps checks it and clears it.
	 */
	private boolean convertPropsOver = false;

	private boolean openLastFileOnStartUpFailed = false;

	// application properties
	private static Properties loadedProperties;

	/**
	 * Built by initProps with the bundle's user defaults as its fallback layer, so getProperty
	 * returns a default for any key the user file lacks.
	 */
	private Properties userProperties;

	/**
	 * Menu settings copied from the bundle by get12. Until then getMenuProperty returns null.
	 */
	private Properties menuProperties;

	/**
	 * buildAppFilePath appends a file name to this value with no separator, so a trailing
	 * separator has to be part of the value.
	 */
	private static String dataDirectory;

	private static ArrayList vt = new ArrayList();

	private static ElapsedTimer elapsedTimer;

	static {
		// Runs once when the class is loaded, before any instance exists.
		ElapsedTimer.create();
	}

	/**
	 * Set by initMessages. Until then getMessage hits an exception that it swallows, so every
	 * message comes back as "".
	 */
	private static ResourceBundle messageBundle;

	/**
	 * Replacement for each "<BRSP>" marker in getMessage. Because String.replaceAll is used, any
	 * '$' or '\' in this value is treated as a group reference or escape.
	 */
	public static String brsp;

	/**
	 * One formatter shared by formatMessage and formatLocalized; each call replaces its pattern
	 * before formatting.
	 */
	private static MessageFormat messageFormatter;

	/**
	 * Filled by loadCurrencyTypes from be1.N/be0.N pairs. initDateFormats uses entry 0 as its
	 * fallback pattern and uses descriptions from this array as date templates.
	 */
	private static ComboItem[] currencyTypeEntries;

	/**
	 * Non-lenient date format set to GMT, used by formatDate and for the final step of parseDate.
	 */
	private static DateFormat df;

	private static DateTimeFormatter dftf;

	private static String dateFormatPattern;

	/**
	 * Clone of df taken before the GMT zone is set, so it formats in the JVM's default time zone.
	 */
	private static DateFormat local_df_Obj;

	private static DecimalFormat percentFormatObj;

	private static DecimalFormat percentFormatObjPrecise;

	private static DecimalFormat number_Fmt_Obj;

	/**
	 * Copy of the number format with positive and negative affixes swapped, used for signed
	 * display and parsing.
	 */
	private static DecimalFormat pm_Obj;

	private static DecimalFormat df_Six_Obj;

	/**
	 * Six-digit counterpart of pm_Obj, with the same swapped affixes.
	 */
	private static DecimalFormat sdf_Six_Obj;

	private static String resNames;

	private static Set reservedSets1;

	private static Set reservedSets2;

	/**
	 * Every criteria type keyed by its ID. activeCriteriaTypes holds only those whose isDisplay
	 * returned true.
	 */
	private static CriteriaTypeMap criteriaTypes;

	private static CriteriaTypeMap activeCriteriaTypes;

	private static int NONE_IDX = -1;

	private static int ALL_PREFS_MD = 0;

	private static int MRU_PREFS_MD = 2;

	private static int LVL_0 = 0;

	private static int LVL_1 = 1;

	private static int LVL_2 = 2;

	private static int LVL_3 = 3;

	private static int STS_MINUS_1 = -1;

	private static int STS_0 = 0;

	private static int STS_1 = 1;

	private static int STS_2 = 2;

	private static int OPT_0 = 0;

	private static int OPT_MINUS_1 = -1;

	private static int KND_0 = 0;

	private static int KND_1 = 1;

	private boolean showActivationWizardFXFlag = false;

	private static int CD_0 = 0;

	private static int CD_1 = 1;

	private static String CD_0S = "0";

	private static String CD_1S = "1";

	private static boolean ON = true;

	private static boolean OFF = false;

	protected Object greenTxtColor;

	protected Object redTxtColor;

	/**
	 * These index constants match positions in buttonText and buttonFilenames; for example IX_OK
	 * is 0, "Ok", and IX_VISIT_WEBSITE is 24, "VisitWebsite".
	 */
	private static int IX_OK = 0;

	private static int IX_CANCEL = 1;

	private static int IX_YES = 2;

	private static int IX_NO = 3;

	private static int IX_CLOSE = 4;

	private static int IX_EXIT = 5;

	private static int IX_BACK = 6;

	private static int IX_NEXT = 7;

	private static int IX_FORWARD = 8;

	private static int IX_HELP = 9;

	private static int IX_CONTINUE = 10;

	private static int IX_FINISH = 11;

	private static int IX_START = 12;

	private static int IX_PRINT = 13;

	private static int IX_FIRST = 14;

	private static int IX_LAST = 15;

	private static int IX_CLIPBOARD = 16;

	private static int IX_PASTE = 17;

	private static int IX_CONTINUE_TRIAL = 18;

	private static int IX_KEY = 19;

	private static int IX_ADD = 20;

	private static int IX_ADD_MORE = 21;

	private static int IX_CHART = 22;

	private static int IX_CHART_PIE = 23;

	private static int IX_VISIT_WEBSITE = 24;
	/**
	 * 25 labels, parallel entry for entry with buttonFilenames.
	 */
	protected String[] buttonText = {"Ok", "Cancel", "Yes", "No", "Close", "Exit", "Back", "Next", "Forward", "Help", "Continue", "Finish", "Start", "Print", "First", "Last", "Clipboard", "Paste", "ContinueTrial", "Key", "Add", "AddMore", "Chart", "ChartPie", "VisitWebsite"};

	/**
	 * Some icons are reused: index 18 (ContinueTrial) uses Next16.gif and index 20 (Add) uses
	 * Ok16.gif. An index outside 0..24 makes getButtonFilename throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String[] buttonFilenames = {"Ok16.gif", "Cancel16.gif", "Yes16.gif", "No16.gif", "Close16.gif", "Exit16.gif", "Back16.gif", "Next16.gif", "Forward16.gif", "HelpTopic16.gif", "Continue16.gif", "Finish16.gif", "Start16.gif", "Print16.gif", "First16.gif", "Last16.gif", "Copy16.gif", "Paste16.gif", "Next16.gif", "rk16.gif", "Ok16.gif", "AddMore16.gif", "Chart16.gif", "ChartPie16.gif", "VisitWebsite16.gif"};

	/**
	 * Value that markCracked compares against getLicenseCode.
	 */
	String crackedStatus = "U";

	/**
	 * markCracked stores this string as both key and value in the map.
	 */
	String codeRipperCracked = "I";

	/**
	 * Starts from an empty map, then init2 loads the bundle and runs the subclass setup hooks.
	 */
	public AppProperty() {
		init2();
	}

	private AppProperty(int initialCapacity) {
		super(initialCapacity);
		init2();
	}

	private AppProperty(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
		init2();
	}

	private AppProperty(Map t) {
		super(t);
		init2();
	}

	/**
	 * Any failure surfaces as a FrameRuntimeException tagged with call. An absent or null-valued
	 * entry becomes a NullPointerException carrying the key's text, and a null key with no mapping
	 * fails inside key.toString(); both are wrapped.
	 */
	public final Object getRequiredProperty(String call, Object key) {
		Object obj = super.get(key);
		try {
			if (obj == null) {
				throw new NullPointerException(key.toString());
			}
			return obj;
		} catch (Exception e) {
			throw FrameRuntimeException.wrap(call, e);
		}
	}

	/**
	 * A missing resource, unreadable stream or wrong object type all leave propertiesClass null
	 * rather than throwing. The init methods that need the bundle report that later. The two hooks
	 * then run inside the superclass constructor.
	 */
	private void init2() {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new BufferedInputStream(cl.getResourceAsStream("etc/p/" + (AppFrame.getBundleFile()))));
			Object obj = ois.readObject();
			ois.close();
			propertiesClass = null;
			if (obj instanceof AppPropertySets) {
				propertiesClass = (AppPropertySets) obj;
			}
		} catch (Exception e) {
			propertiesClass = null;
		}
		// Runs while the superclass is still being constructed, so field initializers declared in
		// the subclass have not yet executed.
		initSettings();
		responsiveGUI = createResponsiveGui();
	}

	public abstract void initSettings();

	/**
	 * Must be called after construction; any failure building the file dialogs is rethrown
	 * unchecked, tagged "flHndlr".
	 */
	public final void initFileHandler() {

		try {
			fileHandler = new WorkbookFileDialogs(this);
		} catch (Exception e) {
			throw FrameRuntimeException.wrap("flHndlr", e);
		}
	}

	public abstract MessageNotifier createNotifier(AppProperty fr);

	public abstract void initLater();

	public abstract boolean shouldShowDialog(AppProperty fr, String className, String key);

	public abstract Dialog createDialog(AppProperty fr, String title, String text, String icon);

	public abstract void showTrue(Object source, int errorStyle, Object caller, String errorText, int errorLabelCode);

	/**
	 * Fixes the last argument of handleResultCode to 3.
	 */
	public final int handleResult(Object source, int errorStyle, Object caller, String errorText, int errorLabelCode) {
		return handleResultCode(source, errorStyle, caller, errorText, errorLabelCode, 3);
	}

	public abstract int handleResultCode(Object source, int errorStyle, Object caller, String errorText, int labelCode, int errorLabelStyle);

	public abstract void runAction(ActionInitializer ai, Object caller, String arg_se);

	/**
	 * Publishes the bundle's app properties to the static field. Every static getAppProperty
	 * lookup returns null until this runs, and a later call on another instance replaces the
	 * shared value.
	 */
	public final synchronized void get11() throws FrameException {
		if (propertiesClass == null) {
			throw new FrameException("ap is null");
		}
		loadedProperties = propertiesClass.getAp();
	}

	/**
	 * Resolves the resource named by app property "ap17.1" to a URL string; the result is "" when
	 * the class loader cannot find it.
	 */
	public final String getHelpUrl() {
		String help_URL_se = "";
		help_URL_se = this.getResourceUrl3(this.getAppProperty("ap17.1"));
		return help_URL_se;
	}

	public final String getResourceUrl(String resourceName) {
		return getResourceUrl3(resourceName);
	}

	private URL getResource2(String caller2) {
		return cl.getResource(caller2);
	}

	/**
	 * Looks the resource up twice: once to test for null, once to convert. A missing resource
	 * yields "" rather than null.
	 */
	public final String getResourceUrl3(String resourceName) {
		String exForm = "";
		if (this.getResource2(resourceName) != null) {
			exForm = this.getResource2(resourceName).toExternalForm();
		}
		return exForm;
	}

	/**
	 * Loads menu properties from the bundle; it throws FrameException when init2 could not read
	 * the bundle.
	 */
	public final void get12() throws FrameException {
		if (propertiesClass == null) {
			throw new FrameException("mp is null");
		}
		menuProperties = propertiesClass.getMp();
	}

	public final synchronized void initAppDirectories() {

		// On Windows the two candidate parent directories are built with literal backslash
		// segments under user.home.
		String roaming = System.getProperty("user.home") + fs + "AppData\\Roaming";
		String local = System.getProperty("user.home") + fs + "Application Data";

		String usr = System.getProperty("user.home");
		String fHVO = this.getAppProperty("ap14") + fs;
		String fHVOSNG = this.getAppProperty("ap14.1") + fs;
		String hvoDir = this.getAppProperty("ap15") + fs;

		String appDir_se = null;
		String userDir_se = null;
		// setup userDir
		if (this.isWindows()) {
			// Picks the first of roaming, local or home that exists as a directory. Non-Windows
			// systems always use home.
			if (new File(roaming).exists() && new File(roaming).isDirectory()) {
				userDir_se = roaming;
			} else if (new File(local).exists() && new File(local).isDirectory()) {
				userDir_se = local;
			} else {
				userDir_se = usr;
			}
		} else {
			userDir_se = usr;
		}

		// Reference comparison, true exactly when usr itself was assigned above. Home uses the
		// "ap14" folder name, and any other parent uses "ap14.1". Both names already end with a
		// separator, so the result ends with one, e.g. roaming + fs + "X" + fs.
		if ((userDir_se == usr) && (this.getAppProperty("ap14") != null)) {
			appDir_se = userDir_se + fs + fHVO;
		} else if (this.getAppProperty("ap14.1") != null) {
			appDir_se = userDir_se + fs + fHVOSNG;
		}

		// With neither folder key set, no "user.app.*" keys are written and the user props path
		// later has no directory part.
		if (appDir_se != null) {
			// set user dir
			loadedProperties.setProperty("user.app.dir", appDir_se);

			// Validity is stored as "true"/"false". hasAppProperty treats only "true" as set, so a
			// failed mkdir makes initProps and saveUserProperties skip all file access.
			if (!FrameLauncher.ensureDirectory(appDir_se)) {
				loadedProperties.setProperty("user.app.dir.valid", "false");
			} else {
				loadedProperties.setProperty("user.app.dir.valid", "true");
			}

			if (this.getAppProperty("ap15") != null) {

				// appDir ends with a separator and the "ap15" name is given one, so this path also
				// ends with one and getUserPropsPath can append "user.props" directly.
				String hvoDirName_se = appDir_se + hvoDir;

				loadedProperties.setProperty("user.app.prop.dir", hvoDirName_se);

				if (!FrameLauncher.ensureDirectory(hvoDirName_se)) {
					loadedProperties.setProperty("user.prop.dir.valid", "false");
				} else {
					loadedProperties.setProperty("user.prop.dir.valid", "true");
				}
			}
		}
		// fall back to the old home directory location if the properties are still there
		if (!userDir_se.equals(usr)) {
			// Only outside plain home: if neither the props file nor the key file named by "ap21"
			// exists in the new location, the older home-based layout is probed instead.
			boolean b_UserPrExists = new File(this.getUserPropsPath()).exists();
			boolean b_UserKeyExists = new File(this.getAppProperty("user.app.prop.dir") + this.getAppProperty("ap21")).exists();
			if (!b_UserPrExists && !b_UserKeyExists) {
				userDir_se = usr + fs + fHVO;
				String dirName_se = usr + fs + fHVO + hvoDir;
				b_UserPrExists = new File(dirName_se + "user.props").exists();
				b_UserKeyExists = new File(dirName_se + this.getAppProperty("ap21")).exists();
				// When either file is found under home, the new locations are kept under ".move"
				// keys and the home layout is used instead. revertConvertedProps can later move
				// the data back by reading those keys.
				if (b_UserPrExists || b_UserKeyExists) {
					loadedProperties.setProperty("user.app.dir.move", this.getAppProperty("user.app.dir"));
					loadedProperties.setProperty("user.app.prop.dir.move", this.getAppProperty("user.app.prop.dir"));
					loadedProperties.setProperty("user.app.dir", userDir_se);
					loadedProperties.setProperty("user.app.prop.dir", dirName_se);
					convertPropsOver = true;
				}
			}
		}
	}

	/**
	 * Synchronized so a flag set on one thread is seen by readers on others.
	 */
	public final synchronized boolean isOpenLastFileFailed() {
		return openLastFileOnStartUpFailed;
	}

	public final synchronized void setOpenLastFileFailed(boolean t_b) {
		openLastFileOnStartUpFailed = true;
	}

	public final boolean isConvertPropsOver() {
		return convertPropsOver;
	}

	/**
	 * Reverses the redirection made in initAppDirectories. It does nothing without a manager or
	 * when no redirection happened, and the flag is cleared first so it runs at most once per
	 * redirection.
	 */
	public final void revertConvertedProps(RegistrationManager lk) {
		if (lk == null) {
			return;
		}
		if (!convertPropsOver) {
			return;
		}
		convertPropsOver = false;
		// These are captured before the paths switch back. After both files are rewritten in the
		// restored locations, the files and directories at these captured paths can be removed.
		String newPropsPath_se = getUserPropsPath();
		String newKeyPath_se = lk.getUserKeyPath();
		String oldUserAppDir_se = this.getAppProperty("user.app.dir");
		String oldPrpDir_se = this.getAppProperty("user.app.prop.dir");
		// Restores the locations saved under the ".move" keys, so the next save writes there.
		loadedProperties.setProperty("user.app.dir", this.getAppProperty("user.app.dir.move"));
		loadedProperties.setProperty("user.app.prop.dir", this.getAppProperty("user.app.prop.dir.move"));
		this.saveUserProperties();
		// A failed key save is ignored so the cleanup below still runs.
		try {
			lk.saveUserKey();
		} catch (Exception e) {
		}
		File f = null;
		// Deletes only when the path really changed, so a file just written is never removed.
		if (!newPropsPath_se.equals(getUserPropsPath())) {
			f = new File(newPropsPath_se);
			if (f.exists() && f.isFile()) {
				try {
					f.delete();
				} catch (Exception e) {
				}
			}
		}
		if (!newKeyPath_se.equals(lk.getUserKeyPath())) {
			f = new File(newKeyPath_se);
			if (f.exists() && f.isFile()) {
				try {
					f.delete();
				} catch (Exception e) {
				}
			}
		}
		// File.delete removes a directory only when it is empty, so a folder still holding other
		// files stays in place.
		if (!oldPrpDir_se.equals(loadedProperties.getProperty("user.app.prop.dir"))) {
			f = new File(oldPrpDir_se);
			if (f.exists() && f.isDirectory()) {
				try {
					f.delete();
				} catch (Exception e) {
				}
			}
		}
		if (!oldUserAppDir_se.equals(loadedProperties.getProperty("user.app.dir"))) {
			f = new File(oldUserAppDir_se);
			if (f.exists() && f.isDirectory()) {
				try {
					f.delete();
				} catch (Exception e) {
				}
			}
		}
	}

	public static String getDataDirectory() {
		return dataDirectory;
	}

	public static synchronized void setDataDirectory(String dir) {
		dataDirectory = dir;
	}

	/**
	 * Concatenates the data directory with the file name from "ap29.1.1"; a null directory gives a
	 * path starting with "null".
	 */
	private static String buildAppFilePath() {
		return dataDirectory + getAppProperty("ap29.1.1");
	}

	/**
	 * Always false off Windows. Otherwise it checks that the file exists as a regular file, and
	 * any exception counts as false.
	 */
	public final boolean hasUserPropsFile() {
		if (!this.isWindows()) {
			return false;
		}
		boolean b = false;
		try {
			File f = null;
			f = new File(buildAppFilePath());
			if (f.isFile() && f.exists()) {
				b = true;
			}
		} catch (Exception e) {}
		return b;
	}

	/**
	 * Appends directly, relying on the property directory value ending with a separator as
	 * initAppDirectories builds it. Before that runs the result is "nulluser.props".
	 */
	private static synchronized String getUserPropsPath() {
		return (getAppProperty("user.app.prop.dir") + "user.props");
	}

	/**
	 * Requires get11 and initAppDirectories first, because it reads "user.prop.dir.valid" and the
	 * directory path from the app properties.
	 */
	public final synchronized void initProps() throws FrameException {
		if (propertiesClass == null) {
			throw new FrameException("ap is null");
		}
		// The bundle's user properties become the defaults layer under a fresh, empty table.
		userProperties = new Properties(propertiesClass.getUp());
		// Stores "l" under itself in the registry map when the default locale's country is AU, NZ
		// or US (compared in lower case).
		String k = "l";
		try {
			String country2L = Locale.getDefault().getCountry();
			country2L = country2L.toLowerCase();
			if ("au".equals(country2L) || "nz".equals(country2L) || "us".equals(country2L)) {
				this.put(k, k);
			}
		} catch (Exception e) {
		}
		// Without a valid property directory, the user settings stay at bundle defaults and
		// nothing is read from or written to disk.
		if (!this.hasAppProperty("user.prop.dir.valid")) {
			return;
		}
		String usrPropsPath_se = this.getUserPropsPath();
		// An existing file is loaded on top of the defaults, and a read error leaves just the
		// defaults.
		if (new File(usrPropsPath_se).exists() && new File(usrPropsPath_se).isFile()) {
			try {
				FileInputStream fis = new FileInputStream(usrPropsPath_se);
				userProperties.load(fis);
				fis.close();
			} catch (Exception e) {
			}
		} else { // no user properties yet: set the default date format
			// First run: the date format defaults to the "be0.2" value for South Africa and to
			// "be0.0" otherwise, and the file is saved so it exists next time.
			try {
				if ("za".equals(Locale.getDefault().getCountry().toLowerCase())) {
					this.setUserProperty("user.date.format", this.getAppProperty("be0.2"));
				} else {
					this.setUserProperty("user.date.format", this.getAppProperty("be0.0"));
				}
			} catch (Exception e) {
			}
			this.saveUserProperties();
		}
		// Only reached with a valid directory; it clears directory settings that no longer point
		// to real folders.
		this.validateUserDirectories();
	}

	public final Properties getUserProperties() {
		return userProperties;
	}

	/**
	 * Loads a class-path properties file, throwing FrameException instead of failing inside load
	 * when the resource is absent.
	 */
	private Properties getProperties(String name) throws FrameException, IOException {
		Properties props = new Properties();
		InputStream is = null;
		is = cl.getResourceAsStream(name);
		if (is == null) {
			throw new FrameException("cl.getResourceAsStream(" + name + ") returned null");
		}
		props.load(is);
		is.close();
		return props;
	}

	/**
	 * True until both get11 and initProps have populated their Properties.
	 */
	public final synchronized boolean isPropertiesMissing() {
		if ((loadedProperties == null) || (userProperties == null)) {
			return true;
		}
		return false;
	}

	/**
	 * putAll copies only the entries in userProperties' own table, not its defaults layer, so only
	 * values actually set are written. Any I/O error is swallowed, which means changes can be lost
	 * without notice.
	 */
	public final synchronized void saveUserProperties() {
		if (!this.hasAppProperty("user.prop.dir.valid")) {
			return;
		}
		if (userProperties == null) {
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(getUserPropsPath());
			// The wrapper Properties comes from AppPropertyClosure, so its store behaviour governs
			// the file's format.
			Properties tmp = new AppPropertyClosure(this);
			tmp.putAll(userProperties);
			// The file header is the "ap5" value followed by " - user properties".
			tmp.store(fos, getAppProperty("ap5") + " - user properties");
			fos.close();
		} catch (Exception e) {
		}
	}

	private void validateUserDirectories() {
		// user dirs
		String key = "";
		key = "user.data.dir";
		validateDirectory(key);
		key = "user.import.dir";
		validateDirectory(key);
	}

	/**
	 * Removing a key only clears the user's own entry, so a bundle default for the same key shows
	 * through again afterwards.
	 */
	private void validateDirectory(String key) {
		String path = "";
		File dir = null;
		path = userProperties.getProperty(key);
		if (path == null) {
			userProperties.remove(key);
			return;
		}
		dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			userProperties.remove(key);
		}
	}

	public final void setAppGuiFactory(UiToolkit guiFactory) {
		this.appGUIFactory = guiFactory;
	}

	public final synchronized UiToolkit getAppGuiFactory() {
		return appGUIFactory;
	}

	public final void setShowActivationWizard(boolean b) {
		showActivationWizardFXFlag = b;
	}

	public final boolean isShowActivationWizard() {
		return this.showActivationWizardFXFlag;
	}

	/**
	 * Requires setAppGuiFactory to have run; it compares the toolkit's name with "JVFX".
	 */
	private boolean isJvfx() {
		return "JVFX".equals(appGUIFactory.getName());
	}

	public final synchronized WorkbookOpener getFileHandler() {
		return fileHandler;
	}

	/**
	 * Delegates to the toolkit, which reports whether the caller is on the UI thread.
	 */
	public final synchronized boolean isGuiReady() {
		return appGUIFactory.isOnUiThread();
	}

	public final void setFirstTimeUser(boolean b) {
		firstTimeUser = true;
	}

	private boolean checkFirstTimeUser() {
		return firstTimeUser;
	}

	public final boolean isFirstTimeUser() {
		return firstTimeUser;
	}

	public final void setFirstTimeUsedUpgrade(boolean b) {
		firstTimeUsedUpgrade = true;
	}

	private boolean checkFirstTimeUsedUpgrade() {
		return firstTimeUsedUpgrade;
	}

	public final boolean isFirstTimeUsedUpgrade() {
		return firstTimeUsedUpgrade;
	}

	/**
	 * The name from "ap7" plus the edition suffix. With "Abc" and "ap7.1" true this gives
	 * "AbcPro", and the Free edition adds nothing.
	 */
	public final String getVersionName() {
		return this.getAppProperty("ap7") + editionCheck();
	}

	public final String getVersionNameLower() {
		return (this.getAppProperty("ap7") + editionCheck()).toLowerCase();
	}

	public static String getAppName() {
		return getAppProperty("ap7");
	}

	/**
	 * True when getEdition reports Pro or Lite, false for Free.
	 */
	public final boolean isLicensed() {
		if (getEdition() == "Pro" || getEdition() == "Lite") {
			return true;
		}
		return false;
	}

	/**
	 * The registration manager is looked up in this map under "PROP_LK_LK"; the trimmed bundled
	 * serial is compared with "affiliate".
	 */
	public final boolean isAffiliate() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return false;
		}
		if ("affiliate".equals(lk.getBundledSerial().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Matches the trimmed user key against the optional app properties "id.k.3" and "id.k.4"; an
	 * unset property never matches.
	 */
	public final boolean isSpecialKey() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return false;
		}
		if ((this.getAppProperty("id.k.3") != null && this.getAppProperty("id.k.3").equals(lk.getUserKeyValue().trim()))
				|| (this.getAppProperty("id.k.4") != null && this.getAppProperty("id.k.4").equals(lk.getUserKeyValue().trim()))) {
			return true;
		}
		return false;
	}

	/**
	 * The same test as isSpecialKey, but against the bundled serial and "id.k.1"/"id.k.2".
	 */
	private boolean isSpecialSerial() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return false;
		}
		if ((this.getAppProperty("id.k.1") != null && this.getAppProperty("id.k.1").equals(lk.getBundledSerial().trim()))
				|| (this.getAppProperty("id.k.2") != null && this.getAppProperty("id.k.2").equals(lk.getBundledSerial().trim()))) {
			return true;
		}
		return false;
	}

	/**
	 * True for any non-blank bundled serial other than "affiliate".
	 */
	public final boolean isKeyedNotAffiliate() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return false;
		}
		boolean b_Keyed = !"".equals(lk.getBundledSerial().trim());
		if (b_Keyed && !this.isAffiliate()) {
			return true;
		}
		return false;
	}

	/**
	 * "ap7.1" takes precedence, so if both flags are "true" the result is Pro.
	 */
	public final String getEdition() {
		if (this.hasAppProperty("ap7.1")) {
			return "Pro";
		}
		if (this.hasAppProperty("ap7.1.1")) {
			return "Lite";
		}
		return "Free";
	}

	/**
	 * Same checks as getEdition but yields "" for Free, so the value can be appended as a suffix.
	 */
	private String editionCheck() {
		if (this.hasAppProperty("ap7.1")) {
			return "Pro";
		}
		if (this.hasAppProperty("ap7.1.1")) {
			return "Lite";
		}
		return "";
	}

	public static String getAppId() {
		return getAppProperty("ap9");
	}

	public static String getAppIdAlt() {
		return getAppProperty("ap9.1");
	}

	/**
	 * The first matching test wins, so order matters. Filled key plus activation gives "C",
	 * activation alone "R", filled key alone "c". A user state gives "x"/"X" and an evaluation
	 * "t"/"T", with the lowercase letter when the user flag is set. Otherwise the result is "F"
	 * for the Free edition or "U" for Pro/Lite, and "K" when no manager is registered.
	 */
	public final String getLicenseCode() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return "K";
		}
		String s = "";
		if (lk.isKeyFilled() && lk.isActivated()) {
			s = "C";
		} else if (lk.isActivated()) {
			s = "R";
		} else if (lk.isKeyFilled()) {
			s = "c";
		} else if (lk.hasUserState()) {
			if (lk.hasUserFlag()) {
				s = "x";
			} else {
				s = "X";
			}
		} else if (lk.isEvaluation()) {
			if (lk.hasUserFlag()) {
				s = "t";
			} else {
				s = "T";
			}
		} else if (!this.isLicensed()) {
			s = "F";
		} else {
			s = "U";
		}
		return s;
	}

	public final String getLicenseKeyString() {
		// Six dash-joined fields. Code "T", 12 elapsed days, user ints 3 and 4, note "n" and
		// detail "d" give "T-12-3-4-n-d". A missing int shows as 0.
		String val = getLicenseCode() + "-" + getLicenseType() + "-" + this.getUserIntAt("app.0", getAppProperty("up4")) + "-" + this.getUserIntAt("app.0", getAppProperty("up5")) + "-" + getLicenseNote() + "-" + getLicenseDetailB();
		return val;
	}

	private int getUp4Value() {
		return this.getUserIntAt("app.0", getAppProperty("up4"));
	}

	public final int getUp5Value() {
		return this.getUserIntAt("app.0", getAppProperty("up5"));
	}

	/**
	 * Elapsed days reported by the registration manager, or 0 when none is registered.
	 */
	public final int getLicenseType() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return 0;
		}
		return lk.getElapsedDays();
	}

	private String getLicenseNote() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return "";
		}
		return lk.getUserNote();
	}

	private String getLicenseDetailA() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return "";
		}
		return lk.getUserDetailA();
	}

	private String getLicenseDetailB() {
		RegistrationManager lk = (RegistrationManager) this.get("PROP_LK_LK");
		if (lk == null) {
			return "";
		}
		return lk.getUserDetailB();
	}

	/**
	 * Case-insensitive prefix test on os.name, so "Windows" and "WINDOWS" both match.
	 */
	public static final boolean isWindows() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os == null) {
			return false;
		}
		return os.startsWith("win");
	}

	public static final boolean isMac() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os == null) {
			return false;
		}
		return os.startsWith("mac");
	}

	private static boolean isSunOs() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os == null) {
			return false;
		}
		return os.startsWith("sunos");
	}

	/**
	 * Mac keeps its look-and-feel choice under its own user key, so switching platforms doesn't
	 * carry the other platform's setting over.
	 */
	public static final String getLafPropertyKey() {
		if (isMac()) {
			return "user.laf.mac";
		}
		return "user.laf";
	}

	public abstract void initGuiLater();

	/**
	 * Reads value "be1.N" and description "be0.N" for N = 0, 1, 2 and so on, stopping at the first
	 * N where either is missing. With pairs 0 and 1 present and "be1.2" absent the array has 2
	 * entries. Needs get11 first, and later entries after a gap are never read.
	 */
	public static void loadCurrencyTypes() {
		int index = 0;
		boolean br = true;
		String key = "";
		String value = "";
		ArrayList items = new ArrayList();
		while (br) {
			key = "be1." + index;
			value = getAppProperty(key);
			key = "be0." + index;
			String description = getAppProperty(key);
			if (value != null && description != null) {
				items.add(new ComboItem(value, description));
			} else {
				br = false;
			}
			index++;
		}
		currencyTypeEntries = (ComboItem[]) items.toArray(new ComboItem[items.size()]);
	}

	public static ComboItem[] getCurrencyTypes() {
		return currencyTypeEntries;
	}

	/**
	 * Linear search by value. It returns null for a null value or no match, and requires
	 * loadCurrencyTypes to have run.
	 */
	public static ComboItem findCurrencyType(String value) {
		if (value == null) {
			return null;
		}
		int index = 0;
		while (index < currencyTypeEntries.length) {
			if (value.equals(currencyTypeEntries[index].getValue())) {
				return currencyTypeEntries[index];
			}
			index++;
		}
		return null;
	}

	public static synchronized String getDateFormatPattern() {
		return dateFormatPattern;
	}

	/**
	 * Requires loadCurrencyTypes first: entry 0 supplies the fallback pattern, and the
	 * descriptions supply parseDate's template.
	 */
	public final void initDateFormats() {
		String dateFormatPattern_se = this.getUserProperty("user.date.format");

		// A missing user format makes SimpleDateFormat throw NullPointerException and a bad
		// pattern throws IllegalArgumentException. Either way entry 0's value is used and written
		// back, so the next start uses it directly.
		try {
			df = new SimpleDateFormat(dateFormatPattern_se);
			dftf = DateTimeFormatter.ofPattern(dateFormatPattern_se);
		}

		catch (NullPointerException r_NPE) {
			df = new SimpleDateFormat(currencyTypeEntries[0].getValue());
			dftf = DateTimeFormatter.ofPattern(currencyTypeEntries[0].getValue());
			this.setUserProperty("user.date.format", currencyTypeEntries[0].getValue());
		}
		catch (IllegalArgumentException r_IAE) {
			df = new SimpleDateFormat(currencyTypeEntries[0].getValue());
			dftf = DateTimeFormatter.ofPattern(currencyTypeEntries[0].getValue());
			this.setUserProperty("user.date.format", currencyTypeEntries[0].getValue());
		}
		// Non-lenient parsing rejects out-of-range fields, such as month 34, instead of rolling
		// them over into later months.
		df.setLenient(false);
		dftf.withResolverStyle(ResolverStyle.STRICT);
		// Cloned before the GMT zone is applied, so formatLocalDate keeps the default time zone.
		local_df_Obj = (DateFormat) df.clone();
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		dftf = dftf.withZone(DateUtil.utcZoneId());

		// The description paired with the chosen format becomes parseDate's character template. An
		// unmatched format leaves that template empty.
		ComboItem cbi = findCurrencyType(this.getUserProperty("user.date.format"));
		if (cbi == null) {
			dateFormatPattern = "";
			return;
		}
		dateFormatPattern = cbi.getDescription();
	}

	public static synchronized DateFormat getDateFormat() {
		return df;
	}

	public static synchronized DateTimeFormatter getDateTimeFormatter() {
		return dftf;
	}

	/**
	 * DateFormat instances are not thread-safe, so every use of df is synchronized on the class.
	 */
	public static synchronized String formatDate(Date date) {
		return df.format(date);
	}

	public static synchronized String formatDateMillis(long millis) {
		return formatDate(new Date(millis));
	}

	public static synchronized String formatLocalDate(Date date) {
		return local_df_Obj.format(date);
	}

	private static String formatLocalDateMillis(long millis) {
		return formatLocalDate(new Date(millis));
	}

	/**
	 * Checks the text against the template one character at a time before the strict parse. With
	 * template "DD/MM/YYYY", "12/34/5678" passes the character check but the strict parse then
	 * rejects month 34, while "1a/34/5678" fails at position 2.
	 */
	public static synchronized Date parseDate(String dateTxt) throws ParseException {
		String dateFmtTxt_se = getDateFormatPattern();
		if (dateTxt == null) {
			throw new ParseException("dateTxt null", 0);
		}
		if (dateFmtTxt_se == null) {
			throw new ParseException("dateFmtTxt null", 0);
		}
		// Text of a different length first goes through DateUtil.normalizeDate and must match the
		// template's length afterwards.
		if (dateTxt.length() != dateFmtTxt_se.length()) {
			dateTxt = DateUtil.normalizeDate(dateTxt, dateFmtTxt_se);
			if (dateTxt.length() != dateFmtTxt_se.length()) {
				throw new ParseException("Wrong number of characters", 0);
			}
		}

		// Only D, d, M, m, Y and y mark digit positions; every other template character must
		// appear literally.
		for (int i = 0; i < dateFmtTxt_se.length(); i++) {
			switch (dateFmtTxt_se.charAt(i)) {
				case 'D':
				case 'd':
				case 'M':
				case 'm':
				case 'Y':
				case 'y':
					if (!Character.isDigit(dateTxt.charAt(i))) {
						throw new ParseException("Invalid Number at position " + (i + 1) + ". Found " + dateTxt.charAt(i) + " Expecting " + dateFmtTxt_se.charAt(i), i);
					}
					break;
				default:
					if (dateFmtTxt_se.charAt(i) != dateTxt.charAt(i)) {
						throw new ParseException("Invalid Character at position " + (i + 1) + ". Found " + dateTxt.charAt(i) + " Expecting " + dateFmtTxt_se.charAt(i), i);
					}
					break;
			}
		}
		return getDateFormat().parse(dateTxt);
	}

	/**
	 * Uses the number format's decimal count, or 2 before initNumberFormats, and rounds half up.
	 * With 2 decimals 1.236 becomes 1.24.
	 */
	public static double roundNumber(double dbl) {
		String minus_if_neg_se = "0";
		double principal = dbl;
		int digits = 2;
		if (number_Fmt_Obj == null) {
			digits = 2;
		} else {
			digits = number_Fmt_Obj.getMaximumFractionDigits();
		}
		return roundNumber(principal, digits, minus_if_neg_se);
	}

	public static double roundNumber(double dbl, int decimals) {
		return roundNumber(dbl, decimals, "0");
	}

	private static double roundNumber(double dbl, String minus_if_neg_se) {
		int digits = 2;
		if (number_Fmt_Obj == null) {
			digits = 2;
		} else {
			digits = number_Fmt_Obj.getMaximumFractionDigits();
		}
		return roundNumber(dbl, digits, minus_if_neg_se);
	}

	/**
	 * Scales by 10^decimals, rounds to a whole number, then scales back. Mode "1" truncates toward
	 * zero: 1.239 becomes 1.23 and -1.239 becomes -1.23. Any other mode uses Math.round, where
	 * halves go toward positive infinity, so with 0 decimals 2.5 gives 3 and -2.5 gives -2.
	 */
	private static double roundNumber(double dbl, int decimals, String minus_if_neg_se) {
		dbl = dbl * Math.pow(10, decimals);
		if ("1".equals(minus_if_neg_se)) {
			// truncate towards zero
			if (dbl < 0) {
				dbl = Math.ceil(dbl);
			} else {
				dbl = Math.floor(dbl);
			}
		} else {
			dbl = Math.round(dbl);
		}
		return dbl / Math.pow(10, decimals);
	}

	/**
	 * Six decimals unless initNumberFormats has set df_Six_Obj, which also carries six.
	 */
	public static double roundSixDecimals(double dbl) {
		int decimals = 6;
		if (df_Six_Obj == null) {
			decimals = 6;
		} else {
			decimals = df_Six_Obj.getMaximumFractionDigits();
		}
		return roundNumber(dbl, decimals);
	}

	/**
	 * Percents are held as fractions, so two extra places are kept beyond the displayed percent
	 * decimals. With 3 percent decimals 0.1234567 rounds to 0.12346, shown as 12.346%. The default
	 * is 5 places before initPercentFormats runs.
	 */
	public static double roundPercent(double dbl) {
		int decimals = 5;
		if (percentFormatObj == null) {
			decimals = 5;
		} else {
			decimals = 2 + (percentFormatObj.getMaximumFractionDigits());
		}
		dbl = roundNumber(dbl, decimals);
		return dbl;
	}

	/**
	 * Null-safe inequality using equals: two nulls are not different, and null against "a" is.
	 */
	public static boolean isDifferent(Object current, Object compare) {
		if (current == null) {
			if (compare == null) {
				return false;
			}
		} else if (current.equals(compare)) {
			return false;
		}
		return true;
	}

	/**
	 * The Object-typed locals make the call bind to the Object overload; passing the String
	 * parameters directly would call this method again.
	 */
	public static boolean isDifferent(String current, String compare) {
		Object oCurrent = null;
		Object oCompare = null;
		oCurrent = current;
		oCompare = compare;
		return isDifferent(oCurrent, oCompare);
	}

	/**
	 * The locale is built from the language setting alone. Grouping and decimal separators come
	 * from the first character of each user setting when that setting is non-empty. A missing or
	 * non-numeric decimal count falls back to 3 and is written back.
	 */
	public final void initPercentFormats() {
		Locale lk = new Locale(this.getUserProperty("user.language"));
		percentFormatObj = (DecimalFormat) NumberFormat.getPercentInstance(lk);
		DecimalFormatSymbols dfs = percentFormatObj.getDecimalFormatSymbols();
		String temp_se = "";
		temp_se = this.getUserProperty("user.number.thousands.sp");
		if (temp_se != null && temp_se.length() > 0) {
			dfs.setGroupingSeparator(temp_se.toCharArray()[0]);
		}
		temp_se = this.getUserProperty("user.number.decimal.sp");
		if (temp_se != null && temp_se.length() > 0) {
			dfs.setDecimalSeparator(temp_se.toCharArray()[0]);
		}
		percentFormatObj.setDecimalFormatSymbols(dfs);
		int decimals = 0;
		try {
			decimals = Integer.parseInt(this.getUserProperty("user.number.percent.decimals"));
		} catch (Exception e) {
			decimals = 3;
			this.setUserProperty("user.number.percent.decimals", "3");
		}
		percentFormatObj.setMinimumFractionDigits(decimals);
		percentFormatObj.setMaximumFractionDigits(decimals);
		// The precise format shares the same symbols but always shows six fraction digits.
		percentFormatObjPrecise = (DecimalFormat) NumberFormat.getPercentInstance(lk);
		percentFormatObjPrecise.setDecimalFormatSymbols(dfs);
		percentFormatObjPrecise.setMinimumFractionDigits(6);
		percentFormatObjPrecise.setMaximumFractionDigits(6);
	}

	public static NumberFormat getPercentFormat() {
		return percentFormatObj;
	}

	/**
	 * Takes a fraction; the percent instance multiplies by 100, so 0.12346 with 3 decimals prints
	 * as "12.346%" with default symbols.
	 */
	public static synchronized String formatPercent(double dbl) {
		String temp = percentFormatObj.format(dbl);
		return temp;
	}

	/**
	 * First tries the locale percent format, which needs the percent sign: "12.5%" gives 0.125.
	 * Failing that, the text is read as a plain number meaning percent, so "12.5" also gives
	 * 0.125. The result then goes through roundPercent.
	 */
	public static synchronized double parsePercent(String doubleTxt) throws ParseException {
		double temp = 0.0000;
		if (doubleTxt == null) {
			throw new ParseException("doubleTxt null", 0);
		}

		boolean b = false;
		try {
			temp = percentFormatObj.parse(doubleTxt).doubleValue();
		} catch (ParseException pe) {
			b = true;
		}
		// fall back to a plain number given in percent
		if (b) {
			try {
				// Double.parseDouble always expects '.' as the decimal point, whatever separator
				// the user configured.
				temp = Double.parseDouble(doubleTxt) / 100;
				b = false;
			} catch (NumberFormatException pe) {
				b = true;
			}
		}
		if (b) {
			throw new ParseException("failed", 0);
		}
		temp = roundPercent(temp);
		return temp;
	}

	private static NumberFormat getPercentFormatPrecise() {
		return percentFormatObjPrecise;
	}

	public static synchronized String formatPercentPrecise(double dbl) {
		String temp = percentFormatObjPrecise.format(dbl);
		return temp;
	}

	/**
	 * Starts from the default-locale DecimalFormat and overrides separators from the user
	 * settings. A missing or invalid decimal count falls back to 2 and is written back.
	 */
	public final void initNumberFormats() {
		number_Fmt_Obj = new DecimalFormat();
		DecimalFormatSymbols dfs = number_Fmt_Obj.getDecimalFormatSymbols();
		String temp_se = "";
		temp_se = this.getUserProperty("user.number.thousands.sp");
		if (temp_se != null && temp_se.length() > 0) {
			dfs.setGroupingSeparator(temp_se.toCharArray()[0]);
		}
		temp_se = this.getUserProperty("user.number.decimal.sp");
		if (temp_se != null && temp_se.length() > 0) {
			dfs.setDecimalSeparator(temp_se.toCharArray()[0]);
		}
		number_Fmt_Obj.setDecimalFormatSymbols(dfs);
		int decimals = 0;
		try {
			decimals = Integer.parseInt(this.getUserProperty("user.number.decimals"));
		} catch (Exception e) {
			decimals = 2;
			this.setUserProperty("user.number.decimals", "2");
		}
		number_Fmt_Obj.setMinimumFractionDigits(decimals);
		number_Fmt_Obj.setMaximumFractionDigits(decimals);
		// sign-inverted format: positive and negative affixes swapped
		pm_Obj = new DecimalFormat();
		pm_Obj.setDecimalFormatSymbols(dfs);
		pm_Obj.setMinimumFractionDigits(decimals);
		pm_Obj.setMaximumFractionDigits(decimals);
		// With default affixes (negative prefix "-", positive none), pm_Obj prints 5 as "-5.00"
		// and -5 as "5.00".
		pm_Obj.setPositivePrefix(number_Fmt_Obj.getNegativePrefix());
		pm_Obj.setPositiveSuffix(number_Fmt_Obj.getNegativeSuffix());
		pm_Obj.setNegativePrefix(number_Fmt_Obj.getPositivePrefix());
		pm_Obj.setNegativeSuffix(number_Fmt_Obj.getPositiveSuffix());
		df_Six_Obj = new DecimalFormat();
		df_Six_Obj.setDecimalFormatSymbols(dfs);
		df_Six_Obj.setMinimumFractionDigits(6);
		df_Six_Obj.setMaximumFractionDigits(6);
		sdf_Six_Obj = new DecimalFormat();
		sdf_Six_Obj.setDecimalFormatSymbols(dfs);
		sdf_Six_Obj.setMinimumFractionDigits(6);
		sdf_Six_Obj.setMaximumFractionDigits(6);
		sdf_Six_Obj.setPositivePrefix(pm_Obj.getPositivePrefix());
		sdf_Six_Obj.setPositiveSuffix(pm_Obj.getPositiveSuffix());
		sdf_Six_Obj.setNegativePrefix(pm_Obj.getNegativePrefix());
		sdf_Six_Obj.setNegativeSuffix(pm_Obj.getNegativeSuffix());
	}

	public static synchronized NumberFormat getNumberFormat() {
		return number_Fmt_Obj;
	}

	public static synchronized String formatNumber(double dbl) {
		String temp = number_Fmt_Obj.format(dbl);
		return temp;
	}

	public static synchronized String formatAbsNumber(double dbl) {
		String temp = number_Fmt_Obj.format(Math.abs(dbl));
		return temp;
	}

	/**
	 * DecimalFormat.parse reads a leading number and ignores trailing text, so "12.5abc" gives
	 * 12.5. It throws only when no number can be read at the start.
	 */
	public static synchronized double parseNumber(String doubleTxt) throws ParseException {
		double temp = 0.0000;
		if (doubleTxt == null) {
			throw new ParseException("doubleTxt null", 0);
		}
		temp = getNumberFormat().parse(doubleTxt).doubleValue();
		return temp;
	}

	/**
	 * Zero goes through the plain format, because pm_Obj would print it with the inverted positive
	 * prefix, for example "-0.00".
	 */
	public static synchronized String formatSignedNumber(double dbl) {
		String temp = "";
		if (isZero(dbl)) {
			temp = number_Fmt_Obj.format(0.0000);
		} else {
			temp = pm_Obj.format(dbl);
		}
		return temp;
	}

	/**
	 * Inverse of formatSignedNumber: "-5.00" parses to 5.0 and "5.00" to -5.0. A parsed negative
	 * zero is normalised to 0.0.
	 */
	public static synchronized double parseSignedNumber(String doubleTxt) throws ParseException {
		double temp = 0.0000;
		if (doubleTxt == null) {
			throw new ParseException("doubleTxt null", 0);
		}
		temp = pm_Obj.parse(doubleTxt).doubleValue();
		if (isZero(temp)) {
			temp = 0.0000;
		}
		return temp;
	}

	/**
	 * Returns 0.0 for either zero so negation never yields -0.0.
	 */
	public static double negateNumber(double dbl) {
		if (isZero(dbl)) {
			dbl = 0.0000;
		} else {
			dbl = -dbl;
		}
		return dbl;
	}

	private static double negativeOnly(double dbl) {
		if (dbl < 0) {
			return dbl;
		} else {
			return 0.0000;
		}
	}

	public static double positiveOnly(double dbl) {
		if (dbl > 0) {
			return dbl;
		} else {
			return 0.0000;
		}
	}

	/**
	 * Exact test: only 0.0 and -0.0 count as zero, while 1e-12 does not.
	 */
	public static boolean isZero(double dbl) {
		double tmp = Math.abs(dbl);
		if (tmp == 0.0000) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNegative(double dbl) {
		if (dbl < 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * NaN counts as non-negative, because NaN < 0 is false.
	 */
	public static boolean isNonNegative(double dbl) {
		if (!isNegative(dbl)) {
			return true;
		} else {
			return false;
		}
	}

	private static NumberFormat getSixDecimalFormat() {
		return df_Six_Obj;
	}

	public static synchronized String formatSixDecimals(double dbl) {
		String temp = "";
		temp = df_Six_Obj.format(dbl);
		return temp;
	}

	/**
	 * Zero uses the plain six-digit format to avoid the inverted prefix, just as
	 * formatSignedNumber does.
	 */
	public static synchronized String formatSixDecimalsSigned(double dbl) {
		String temp = "";
		if (isZero(dbl)) {
			temp = df_Six_Obj.format(0.0000);
		} else {
			temp = sdf_Six_Obj.format(dbl);
		}
		return temp;
	}

	public final ResponsiveGUI getResponsiveGui() {
		return responsiveGUI;
	}

	/**
	 * Delegates to the responsive GUI object that init2 created during construction.
	 */
	public final double valueFor(double... dv) {
		return responsiveGUI.valueFor(dv);
	}

	public final boolean flagFor(boolean... br) {
		return responsiveGUI.flagFor(br);
	}

	/**
	 * Bundle base name comes from "ap17" and the locale from the user's language. The formatter
	 * starts with pattern "a", which each format call replaces.
	 */
	public final void initMessages() {
		Locale lk = new Locale(this.getUserProperty("user.language"));
		messageBundle = ResourceBundle.getBundle(this.getAppProperty("ap17"), lk);
		// Subclass hook, called after the bundle is loaded so it can read messages.
		initBundles();
		messageFormatter = new MessageFormat("a", lk);
	}

	public abstract void initCriteria();

	private static Set buildReservedSet() {
		if ("App".equals(null)) {
			return null;
		}
		return null;
	}

	/**
	 * All three criteria are registered by their IDs. Only those whose isDisplay is true also go
	 * into the active map.
	 */
	public final void initCriteriaTypes() {
		CriteriaType contains = new Contains(this);
		CriteriaType doesNotContain = new DoesNotContain(this);
		CriteriaType equals = new Equals(this);
		criteriaTypes = new CriteriaTypeMap();
		criteriaTypes.put(contains.getCriteriaID(), contains);
		criteriaTypes.put(doesNotContain.getCriteriaID(), doesNotContain);
		criteriaTypes.put(equals.getCriteriaID(), equals);
		activeCriteriaTypes = new CriteriaTypeMap();
		if (contains.isDisplay()) {
			activeCriteriaTypes.put(contains.getCriteriaID(), contains);
		}
		if (doesNotContain.isDisplay()) {
			activeCriteriaTypes.put(doesNotContain.getCriteriaID(), doesNotContain);
		}
		if (equals.isDisplay()) {
			activeCriteriaTypes.put(equals.getCriteriaID(), equals);
		}
	}

	public static CriteriaTypeMap getCriteriaTypes() {
		return criteriaTypes;
	}

	public static CriteriaTypeMap getActiveCriteriaTypes() {
		return activeCriteriaTypes;
	}

	private Properties getMenuProperties() {
		return menuProperties;
	}

	/**
	 * The key is the value of app property "id." + contextName, followed by "context.help". An
	 * empty name or missing message gives "".
	 */
	public static String getContextHelp(String contextName) {
		String message = "";
		if ("".equals(contextName)) {
			return message;
		}
		message = getPrefixedMessage(contextName, "context.help");
		if (message == null) {
			message = "";
		}
		return message;
	}

	public final boolean hasContextHelp(String contextName) {
		if ("".equals(contextName)) {
			return false;
		}
		if ("".equals(this.getContextHelp(contextName))) {
			return false;
		}
		return true;
	}

	/**
	 * Requires the main controller under "PROP_MS_AMS". It saves the context first so the "MA_HCA"
	 * action it then runs can read it.
	 */
	public final void showContextHelp(String contextName, Boolean forView) {
		MainWindowController mc = (MainWindowController) this.get("PROP_MS_AMS");
		HelpNavigator.saveContext(this, contextName, forView);
		ActionInitializer ai = mc.getRegistry().getAction("MA_HCA");
		this.runAction(ai, this, "");
	}

	public abstract Object createButton(Configurable variable);

	public abstract Object createButton(Configurable menuItem, String arg_se);

	public abstract Object createDefaultButton(Configurable variable);

	public abstract Object buildButton(Configurable menuItem, boolean doesView, String viewName);

	public abstract Object addButton(Configurable menuItem, Object caller);

	public abstract Object addButton(Configurable menuItem, Object caller, String arg_se);

	public final String getMenuProperty(String key) {
		String temp = "";
		if (menuProperties == null) {
			return null;
		}
		temp = menuProperties.getProperty(key);
		return temp;
	}

	/**
	 * Static lookup; null before get11 or for an unknown key.
	 */
	public static synchronized String getAppProperty(String key) {
		String temp = "";
		if (loadedProperties == null) {
			return null;
		}
		temp = (String) loadedProperties.getProperty(key);
		return temp;
	}

	/**
	 * Case-insensitive, so "TRUE" counts here but not in hasAppProperty, which accepts exactly
	 * "true".
	 */
	public final synchronized boolean getBooleanAppProperty(String key) {
		boolean bool = false;
		if (loadedProperties == null) {
			return false;
		}
		String temp = (String) loadedProperties.getProperty(key);
		if (temp == null) {
			return false;
		}
		try {
			bool = ("true".equals(temp.toLowerCase()));
		} catch (Exception e) {
		}
		return bool;
	}

	/**
	 * First character of the value, or '\0' when the value is missing or empty.
	 */
	public final synchronized char getCharAppProperty(String key) {
		char c = '\0';
		if (loadedProperties == null) {
			return '\0';
		}
		try {
			String temp = (String) loadedProperties.getProperty(key);
			if (temp != null && temp.length() > 0) {
				c = (temp.toCharArray())[0];
			} else {
				c = '\0';
			}
		} catch (Exception e) {
			c = '\0';
		}
		return c;
	}

	/**
	 * Missing or unparsable values give 0, so "12x" and an absent key both read as 0.
	 */
	public final synchronized int getIntAppProperty(String key) {
		int i = 0;
		if (loadedProperties == null) {
			return 0;
		}
		String temp_se = (String) loadedProperties.getProperty(key);
		if (temp_se == null) {
			return 0;
		}
		try {
			i = Integer.parseInt(temp_se);
		} catch (Exception e) {
		}
		return i;
	}

	public final synchronized long getLongAppProperty(String key) {
		long val_long = 0;
		if (loadedProperties == null) {
			return 0;
		}
		String temp_se = (String) loadedProperties.getProperty(key);
		if (temp_se == null) {
			return 0;
		}
		try {
			val_long = Long.parseLong(temp_se);
		} catch (Exception e) {
		}
		return val_long;
	}

	/**
	 * Only the exact string "true" counts. Directory validity flags and edition flags depend on
	 * this.
	 */
	public final synchronized boolean hasAppProperty(String key) {
		if (loadedProperties == null) {
			return false;
		}
		String temp = (String) loadedProperties.getProperty(key);
		if ("true".equals(temp)) {
			return true;
		}
		return false;
	}

	public final boolean isAppPropertyNotSet(String key) {
		if (!this.hasAppProperty(key)) {
			return true;
		}
		return false;
	}

	public final boolean isUserTrue(String key) {
		String temp = this.getUserProperty(key);
		if ("true".equals(temp)) {
			return true;
		}
		return false;
	}

	public final boolean isUserTrueWithPrefix(String prefix, String key) {
		String temp = this.getUserPropertyPrefixed(prefix, key);
		if ("true".equals(temp)) {
			return true;
		}
		return false;
	}

	private boolean isNotUserTrue(String key) {
		if (!this.isUserTrue(key)) {
			return true;
		}
		return false;
	}

	/**
	 * The stored key is the value of "id." + prefix_se followed by key_se, matching how the
	 * prefixed setters build it.
	 */
	public final synchronized void removeUserProperty(String prefix_se, String key_se) {
		if (userProperties == null) {
			return;
		}
		if (key_se == null) {
			return;
		}
		key_se = getIdPrefixed(prefix_se) + key_se;
		userProperties.remove(key_se);
	}

	public final synchronized String getUserProperty(String key) {
		return this.getUserProperty2(userProperties, key);
	}

	private synchronized String getUserProperty2(Properties userProperties_Prp, String key) {
		if (userProperties_Prp == null) {
			return null;
		}
		return (String) userProperties_Prp.getProperty(key);
	}

	/**
	 * One level of indirection: with app property "id.app.0" set to "a0.", prefixed lookups for
	 * prefix "app.0" and key "x" read user key "a0.x".
	 */
	public static String getIdPrefixed(String code) {
		return getAppProperty("id." + code);
	}

	public final String getUserPropertyPrefixed(String prefix, String key) {
		return this.getUserPropertyPrefixed2(userProperties, prefix, key);
	}

	public final String getUserPropertyPrefixed2(Properties userProperties_Prp, String prefix, String key) {
		prefix = getIdPrefixed(prefix);
		key = prefix + key;
		return this.getUserProperty2(userProperties_Prp, key);
	}

	public final String getUserPropertyOrDefault(String key, String defTxt) {
		String temp = this.getUserProperty(key);
		if (temp == null) {
			return defTxt;
		}
		return temp;
	}

	private String getUserPropertyOrEmpty(String key) {
		return this.getUserPropertyOrDefault(key, "");
	}

	public final boolean isUserTrueAt(String prefix, String key) {
		return this.isUserTrueAt2(userProperties, prefix, key);
	}

	/**
	 * Returns false before get11, since prefix resolution needs the app properties. The comparison
	 * ignores case.
	 */
	private boolean isUserTrueAt2(Properties userProperties_Prp, String prefix, String key) {
		boolean bool = false;
		if (loadedProperties == null) {
			return false;
		}
		String temp = this.getUserPropertyPrefixed2(userProperties_Prp, prefix, key);
		if (temp == null) {
			return false;
		}
		try {
			bool = ("true".equals(temp.toLowerCase()));
		} catch (Exception e) {
		}
		return bool;
	}

	public final int getUserIntAt(String prefix, String key) {
		return getUIA(userProperties, prefix, key);
	}

	/**
	 * A missing key or non-numeric text gives 0.
	 */
	public final int getUIA(Properties userProperties_Prp, String prefix, String key) {
		int temp = 0;
		try {
			temp = Integer.parseInt(this.getUserPropertyPrefixed2(userProperties_Prp, prefix, key));
		} catch (Exception e) {
		}
		return temp;
	}

	public final int getUserInt(String key) {
		return getUserInt(userProperties, key);
	}

	private int getUserInt(Properties userProperties_Prp, String key) {
		int temp = 0;
		try {
			temp = Integer.parseInt(this.getUserProperty2(userProperties_Prp, key));
		} catch (Exception e) {
		}
		return temp;
	}

	private long getUserLong(String key) {
		return this.getUserLong2(userProperties, key);
	}

	private long getUserLong2(Properties userProperties_Prp, String key) {
		long val_long = 0;
		try {
			val_long = Long.parseLong(this.getUserProperty2(userProperties_Prp, key));
		} catch (Exception e) {
		}
		return val_long;
	}

	public final long getUserLongAt(String prefix, String key) {
		return getUserLongAt2(userProperties, prefix, key);
	}

	private long getUserLongAt2(Properties userProperties_Prp, String prefix, String key) {
		long temp = 0;
		try {
			temp = Long.parseLong(this.getUserPropertyPrefixed2(userProperties_Prp, prefix, key));
		} catch (Exception e) {
		}
		return temp;
	}

	public final double getUserDoubleAt(String prefix, String key) {
		return getDoubleAt(userProperties, prefix, key);
	}

	/**
	 * Double.parseDouble ignores the configured separators, so stored doubles must use '.'.
	 */
	private double getDoubleAt(Properties userProperties_Prp, String prefix, String key) {
		double temp = 0.0;
		try {
			temp = Double.parseDouble(this.getUserPropertyPrefixed2(userProperties_Prp, prefix, key));
		} catch (Exception e) {	}
		return temp;
	}

	public final double getUserDouble(String key) {
		return getUserDouble(userProperties, key);
	}

	private double getUserDouble(Properties userProperties_Prp, String key) {
		double temp = 0.0;
		try {
			temp = Double.parseDouble(this.getUserProperty2(userProperties_Prp, key));
		} catch (Exception e) { }
		return temp;
	}

	private char getUserCharAt(String prefix, String key) {
		return this.getCharAt(userProperties, prefix, key);
	}

	/**
	 * '\0' stands for missing or empty; the char setter stores '\0' as "", so the value
	 * round-trips.
	 */
	public final char getCharAt(Properties userProperties_Prp, String prefix, String key) {
		char c = '\0';
		try {
			String temp = this.getUserPropertyPrefixed2(userProperties_Prp, prefix, key);
			if (temp != null && temp.length() > 0) {
				c = (temp.toCharArray())[0];
			} else {
				c = '\0';
			}
		} catch (Exception e) {
			c = '\0';
		}
		return c;
	}

	/**
	 * Changes only the in-memory settings; saveUserProperties must be called to persist them.
	 */
	public final void setUserProperty(String key, String value) {
		this.putPropertyQuiet(userProperties, key, value);
	}

	private void putPropertyQuiet(Properties userProperties_Prp, String key, String value) {
		this.putProperty(userProperties_Prp, key, value, false);
	}

	/**
	 * Passes true to putPrefixedProperty, so the user file is written right after the value is
	 * stored.
	 */
	public final void setPrefixedProperty(String prefix, String key, String value, boolean save) {
		this.putPrefixedProperty(userProperties, prefix, key, value, true);
	}

	private void putPrefixedProperty(Properties userProperties_Prp, String prefix, String key, String value, boolean save) {
		prefix = getIdPrefixed(prefix);
		key = prefix + key;
		this.putProperty(userProperties_Prp, key, value, save);
	}

	public final void setPrefixedProperty(String prefix, String key, String value) {
		this.putPrefixedProperty(userProperties, prefix, key, value, false);
	}

	public final void setPrefixedProperty(Properties userProperties_Prp, String prefix, String key, String value) {
		this.putPrefixedProperty(userProperties_Prp, prefix, key, value, false);
	}

	public final void setPrefixedProperty(String prefix, String key, long value) {
		this.setPrefixedProperty(userProperties, prefix, key, value);
	}

	/**
	 * Stored as decimal text, which getUserLongAt parses back.
	 */
	public final void setPrefixedProperty(Properties userProperties_Prp, String prefix, String key, long value) {
		String temp_se = "";
		try { 
			temp_se = String.valueOf(value);
		} catch (Exception e) {
			temp_se = "0";
		}
		this.putPrefixedProperty(userProperties_Prp, prefix, key, temp_se, false);
	}

	public final void setPrefixedProperty(String prefix, String key, char value) {
		this.setPrefixedProperty(userProperties, prefix, key, value);
	}

	/**
	 * '\0' is stored as an empty string, which getCharAt reads back as '\0'.
	 */
	public final void setPrefixedProperty(Properties userProperties_Prp, String prefix, String key, char value) {
		String temp_se = "";
		try {
			if (value == '\0') {
				temp_se = "";
			} else {
				temp_se = String.valueOf(value);
			}
		} catch (Exception e) {
			temp_se = "";
		}
		this.putPrefixedProperty(userProperties_Prp, prefix, key, temp_se, false);
	}

	/**
	 * Stored as "true"/"false", which isUserTrueAt reads back.
	 */
	public final void setPrefixedProperty(String prefix, String key, boolean value) {
		this.putPrefixedProperty(userProperties, prefix, key, (value ? "true" : "false"), false);
	}

	private void setPrefixedProperty(Properties userProperties_Prp, String prefix, String key, boolean value) {
		this.putPrefixedProperty(userProperties_Prp, prefix, key, (value ? "true" : "false"), false);
	}

	public final void setUserPropertyNoSave(String key, String value) {
		this.putProperty(userProperties, key, value, false);
	}

	/**
	 * A null value is stored as "". A null key or missing Properties stores nothing, but a
	 * requested save still runs.
	 */
	private synchronized void putProperty(Properties userProperties_Prp, String key, String value, boolean save) {
		if (userProperties_Prp != null && key != null) {
			if (value == null) {
				value = "";
			}
			userProperties_Prp.setProperty(key, value);
		}
		if (save) {
			this.saveUserProperties();
		}
	}

	public abstract ResponsiveGUI createResponsiveGui();

	public abstract void initBundles();

	/**
	 * Returns "" when the bundle is not loaded, the key is missing or brsp is null; the exception
	 * is swallowed.
	 */
	public static String getMessage(String key) {
		String msg_se = "";
		try {
			msg_se = messageBundle.getString(key).replaceAll("<BRSP>", brsp);
		} catch (Exception e) {
		}
		return msg_se;
	}

	/**
	 * Any failure, such as a missing message or bad pattern, yields "". For example, message
	 * "Saved {0} rows" with {"3"} gives "Saved 3 rows".
	 */
	public static synchronized String formatMessage(String key, String[] args) {
		String msg_se = "";
		try {
			messageFormatter.applyPattern(getMessage(key));
			msg_se = messageFormatter.format(args);
		} catch (Exception e) {
		}
		return msg_se;
	}

	/**
	 * Resolves the prefix through "id." + prefix, the same way the prefixed user settings do.
	 */
	public static String getPrefixedMessage(String prefix, String key) {
		prefix = getIdPrefixed(prefix);
		key = prefix + key;
		String temp = getMessage(key);
		return temp;
	}

	/**
	 * First character of the prefixed message, or '\0' when the message is empty.
	 */
	private static char getPrefixedChar(String prefix, String key) {
		prefix = getIdPrefixed(prefix);
		key = prefix + key;
		String msg_se = "";

		char key_ch = '\0';
		try {
			msg_se = getMessage(key);
			if (msg_se == null || msg_se.length() < 1) {
				key_ch = '\0';
			} else {
				key_ch = (msg_se.toCharArray())[0];
			}
		} catch (Exception e) {
			key_ch = '\0';
		}
		return key_ch;
	}

	/**
	 * Same as formatMessage, but the pattern comes from a prefixed key.
	 */
	public final synchronized String formatLocalized(String prefix, String key, String[] args) {
		String msg_se = "";
		try {
			messageFormatter.applyPattern(getPrefixedMessage(prefix, key));
			msg_se = messageFormatter.format(args);
		} catch (Exception e) {

		}
		return msg_se;
	}

	public abstract int getFirstIndex();

	public abstract int getSecondIndex();

	public abstract int getDefaultIndex();

	public abstract void onPreInit();

	public abstract void onPostInit();

	public abstract Object createLabel(String className, String key, Object defaultObj);

	public abstract Object createLabel(Object caller, String prefix, String key, Object defaultObj);

	public abstract Object loadImage(String key);

	public abstract Object loadIcon(String name);

	public abstract Object getGreenTextColor();

	public abstract Object getRedTextColor();

	public abstract void initButtonIcons();

	public final void runAm() {
		initButtonIcons();
	}

	public final String getButtonFilename(int index) {
		return buttonFilenames[index];
	}

	public abstract Object getButtonIcon(int index);

	public abstract Object createButtonByIndex(int index);

	public abstract String getButtonText(int index);

	/**
	 * Stores codeRipperCracked under itself when getLicenseCode returns the value of
	 * crackedStatus, initially "U". That is the code for a registered manager that matches none of
	 * the earlier tests while the edition is Pro or Lite.
	 */
	public final void markCracked() {
		if (crackedStatus.equals(getLicenseCode())) {
			this.put(codeRipperCracked, codeRipperCracked);
		}
	}
}
