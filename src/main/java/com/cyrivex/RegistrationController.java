/*
 * Turns the text a user pastes into the registration dialog into a license registration, an
 * activation, or both, through RegistrationManager, and reports each outcome with
 * AppProperty.handleResult. The constructor pulls the message store, registration manager and
 * online-shop prompt from required properties, then creates a LicenseDialog as the view and hands
 * itself to it. setAction, showView and reset adjust the view around the current action string.
 * registerKey parses the input as properties and can fall back to a key found by pattern.
 * activateKey registers first when needed, then applies the activation and rolls back on failure.
 * processInput looks for a code between the bundled start and end markers. Static helpers also
 * unlink and filter loan accounts by their offset flags.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameException;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.ActivationKeyException;
import com.cyrivex.app.prop.ActivationKeyExpiredException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationKeyAppModeException;
import com.cyrivex.app.prop.RegistrationKeyException;
import com.cyrivex.app.prop.RegistrationKeyIncompleteException;
import com.cyrivex.app.prop.RegistrationKeyOldTypeException;
import com.cyrivex.app.prop.RegistrationKeyProductException;
import com.cyrivex.app.prop.RegistrationManager;
import com.cyrivex.loan.data.account.LoanAccount;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationController {

    /**
     * Action codes that setAction compares with the current action; only the edit code changes the
     * view differently.
     */
    private static String sendLogKey = "PROP_RGSENDLG";
    private static String actionEdit = "aE";
    private static String actionUpdate = "aU";
    private static String actionLater = "aL";
    private static String actionSkip = "aS";
    private static String actionWait = "aW";
    private static String actionWaitTimeout = "aWT";
    private static String actionAbort = "aA";
    private static final String bundleName = "app.20";
    private static String getBundleName() {
        return bundleName;
    }
    private ActionManager ownerHandler;
    private ActionInitializer listener;
    private MainWindowController messageStore;
    private RegistrationManager licenseManager;
    private RegistrationView view;
    private OnlineShopPrompt onlineShop;
    private String currentAction;
    private AppProperty appProperty;
    /**
     * Set to true only when processInput's code check returns 0; cleared at the start of every
     * processInput call and by clearHandled.
     */
    private boolean handled;

    /**
     * The collaborators are fetched before the view is built, because view.initialize receives
     * them together with this controller; the view must exist before initialize is called.
     */
    public RegistrationController(AppProperty appProperty, FrameworkGUI guiFrame) {
        currentAction = "";
        this.appProperty
                = appProperty;
        messageStore
                = (MainWindowController) appProperty.getRequiredProperty("RED.cnstr", "PROP_MS_AMS");
        licenseManager
                = (RegistrationManager) appProperty.getRequiredProperty("RED.cnstr", "PROP_LK_LK");
        onlineShop = (OnlineShopPrompt) appProperty.getRequiredProperty("RED.cnstr", "PROP_ONLNSHP");
        createView(appProperty, guiFrame);
        view.initialize(this, licenseManager, onlineShop, messageStore);
    }

    /**
     * Any failure while building the dialog is rethrown wrapped as a runtime exception, so the
     * constructor never leaves a null view.
     */
    private void createView(AppProperty appProperty, FrameworkGUI guiFrame) {
        try {
            view = new LicenseDialog(appProperty, guiFrame);
        } catch (Exception aEx) {
            throw FrameRuntimeException.wrap("RGED.gui failed", aEx);
        }
    }

    public final String getCurrentAction() {
        return currentAction;
    }

    public final boolean isHandled() {
        return handled;
    }

    public final void clearHandled(boolean warn) {                             // clears the handled flag; the argument is not used
        handled = false;
    }

    /**
     * Only the edit action makes the view primary. Every call also disables cancel, unlocks the
     * view and clears its visible flag, whatever the action.
     */
    public final void setAction(String action) {

        this.currentAction = action;
        boolean isPrimary = false;
        boolean isWarned = false;
        if (actionEdit.equals(this.currentAction)) {
            isPrimary = true;
        } else if (actionSkip.equals(this.currentAction)
                || actionLater.equals(action)) {
            isWarned = true;
        } else {                                                                    // every action but edit shows the warning
            isWarned = true;
        }
        view.setPrimary(isPrimary);
        view.setCancelEnabled(false);
        view.setWarningVisible(isWarned);
        view.setLocked(false);
        view.setVisibleFlag(false);
    }

    /**
     * Hides the content before showing the dialog, so it opens with its content hidden.
     */
    public final void showView() {
        view.hideContent();
        view.showDialog();
    }

    private void refreshView() {
        view.refresh();
    }

    public final void reset() {
        currentAction = "";
        view.clear();
    }

    /**
     * When a key is filled, registerKey is called in mode 1, which skips the pattern fallback. The
     * input is then parsed as properties and applied as the activation. The failed flag drives the
     * finally block, which clears partial data after an early return, after a reported activation
     * error, and before a wrapped rethrow. The method returns the final registration state even
     * when an error was reported.
     */
    public final boolean activateKey() {                                                // registration key and activation entered together
        boolean failed = false;
        try {
            if (licenseManager.isKeyFilled()) {
                if (!(registerKey(1))) {                                           // step 1 - get registration
                    failed = true;
                    return false;
                }
            }
            Properties propCon = new Properties();
            try {
                propCon.load(new ByteArrayInputStream(view.getInputText().getBytes()));
            } catch (Exception e) {
                throw new ActivationKeyException("pA err -> " + e.getMessage());
            }
            licenseManager.applyActivation(propCon);                          // step 2 - get activation
        } catch (ActivationKeyExpiredException ake) {
            failed = true;
            appProperty.handleResult(view, 0,
                    appProperty.formatLocalized(bundleName, "ac", new String[]{ ake.getMessage()}),
                    AppProperty.getPrefixedMessage(bundleName, "aa"), 1);
        } catch (ActivationKeyException ake) {
            failed = true;
            appProperty.handleResult(view, 0,
                    AppProperty.getPrefixedMessage(bundleName, "ab"),
                    AppProperty.getPrefixedMessage(bundleName, "aa"), 1);
        } catch (Exception aqe) {
            failed = true;
            throw FrameRuntimeException.wrap("pA.eX", aqe);
        } finally {
            if (failed && licenseManager.isKeyFilled()) {                  // undo a partial registration
                licenseManager.clearRegistrationData();
                licenseManager.clearActivationData();
            }
        }
        return licenseManager.isFullyRegistered();
    }

    /**
     * The input is trimmed and upper-cased first, so the markers must match in upper case. For
     * example, with markers S1 and E1, the input "AAS1XYZE1BB" gives the chunk "S1XYZE1": both
     * markers are kept, and the end marker is searched only from the start marker onward. An empty
     * marker disables the check.
     */
    public final boolean processInput() {

        handled = false;
        String input = view.getInputText().trim().toUpperCase();
        String bundledStartDate = licenseManager.getBundledStartDate();
        String bundledEndDate = licenseManager.getBundledEndDate();
        if ("".equals(bundledStartDate) || "".equals(bundledEndDate)) {
            return false;
        }
        if (input != null) {
            if (input.indexOf(bundledStartDate) != -1) {
                int startIndex = input.indexOf(bundledStartDate);
                if (startIndex == -1) {
                    return false;
                }
                int endIndex = input.indexOf(bundledEndDate, startIndex);
                if (endIndex == -1) {
                    return false;
                }
                endIndex += bundledEndDate.length();
                String chunk = input.substring(startIndex, endIndex);
                int result = licenseManager.checkActivationCode(chunk);
                // Code 2 and any unlisted code return false. Codes 1 and 3 report a message and
                // return true without setting handled; only code 0 sets it.
                switch (result) {
                    case 2: {
                        return false;
                    }
                    case 0: {
                        handled = true;
                        appProperty.handleResult(view, 0,
                                AppProperty.getPrefixedMessage(bundleName, "x2"),
                                AppProperty.getPrefixedMessage(bundleName, "x1"), 1);
                        return true;
                    }
                    case 1: {
                        appProperty.handleResult(view, 0,
                                AppProperty.getPrefixedMessage(bundleName, "x3"),
                                AppProperty.getPrefixedMessage(bundleName, "x1"), 1);
                        return true;
                    }
                    case 3: {
                        appProperty.handleResult(view, 0,
                                AppProperty.getPrefixedMessage(bundleName, "x4"),
                                AppProperty.getPrefixedMessage(bundleName, "x1"), 1);
                        return true;
                    }
                }
            }
        }
        return false; // input did not include embedded codes
    }

    /**
     * Builds a pattern of the bundled start marker, groups of 1, 6, 6, 6, 6 and 3 characters from
     * the bundled character set each followed by an optional dash, and the bundled end marker. It
     * returns the whole first match, markers included, or null.
     */
    private String extractKey() {                                                // finds a program key in the input text
        String inputData = view.getInputText().trim().toUpperCase();
        String pattern = licenseManager.getBundledVersion();
        Pattern p = Pattern.compile(licenseManager.getBundledStartDate()
                + "([" + pattern + "]{1})-?([" + pattern + "]{6})-?([" + pattern + "]{6})-?([" + pattern + "]{6})-?([" + pattern + "]{6})-?([" + pattern + "]{3})"
                + licenseManager.getBundledEndDate());
        Matcher m = p.matcher(inputData.toUpperCase());
        if (m.find()) {
            StringBuffer rawKey = new StringBuffer(m.group());
            if (rawKey.length() < 41) {                                                  // insert the missing group separators
                // Offsets are checked in ascending order, so each insert shifts the text that the
                // later checks read, and each check sees the layout already corrected up to that
                // point.
                if (!"-".equals(rawKey.substring(6, 7))) {
                    rawKey.insert(6, '-');
                }
                if (!"-".equals(rawKey.substring(13, 14))) {
                    rawKey.insert(13, '-');
                }
                if (!"-".equals(rawKey.substring(20, 21))) {
                    rawKey.insert(20, '-');
                }
                if (!"-".equals(rawKey.substring(27, 28))) {
                    rawKey.insert(27, '-');
                }
                if (!"-".equals(rawKey.substring(34, 35))) {
                    rawKey.insert(34, '-');
                }
            }
            return rawKey.toString();
        }
        return null;
    }

    /**
     * Only mode 0 tries the pattern-extracted key. Labeled input, meaning input containing "name="
     * for either key name, decides whether an incomplete entry gets the "7" message or is rethrown
     * as a RegistrationKeyException, which the outer handler reports as "9". Whenever an extracted
     * key exists, every handled failure registers that key instead and returns true.
     */
    public final boolean registerKey(int mode) {
        String keyText = null;
        boolean embeddedCodes = false;
        boolean entryComplete = false;
        boolean alternate = false;
        Properties propCon = new Properties();
        try {
            // The raw input is parsed as a properties document; a parse failure aborts with a
            // runtime exception before any registration is attempted.
            propCon.load(new ByteArrayInputStream(view.getInputText().getBytes()));
        } catch (Exception e) {
            throw new RuntimeException("pR err -> " + e.getMessage());
        }
        if (0 == mode) {
            keyText = extractKey();
            if (keyText != null) {
                embeddedCodes = true;
            }
        }
        String regText = view.getInputText();
        String keyName1 = AppProperty.getAppProperty("af1");
        String keyName2 = AppProperty.getAppProperty("af2");
        if (regText.indexOf(keyName1 + "=")  //           fields may be labeled
                == -1 &&
                regText.indexOf(keyName2 + "=")
                == -1) {
            alternate = false;
        } else {
            alternate = true;
        }

        String keyPart1 = null, keyPart2 = null;
        try {
            try {
                keyPart1 = propCon.getProperty(keyName1);
                keyPart2 = propCon.getProperty(keyName2);
                Properties cookie;
                try {
                    cookie = PropertyCodec.decode(propCon);
                } catch (Exception eSet) {
                    cookie = null;
                }
                // A decoding failure only drops the extra properties; both key parts are still
                // required.
                if (keyPart1 == null || keyPart2 == null) {
                    throw new RegistrationKeyIncompleteException();
                }
                licenseManager.registerLicense(keyPart1.trim(),
                        keyPart2.trim(),
                        cookie,
                        mode);
                entryComplete = true;
            } catch (RegistrationKeyIncompleteException riex) {
                if (embeddedCodes) {
                    licenseManager.registerKey(keyText);
                    return true;
                }
                if (alternate) {
                    appProperty.handleResult(view, 0,
                            AppProperty.getPrefixedMessage(bundleName, "7"),
                            AppProperty.getPrefixedMessage(bundleName, "6"), 1);
                } else {
                    throw new RegistrationKeyException();
                }
            }
        } catch (RegistrationKeyOldTypeException riex) {
            if (embeddedCodes) {
                licenseManager.registerKey(keyText);
                return true;
            }
            appProperty.handleResult(view, 0,
                    appProperty.formatLocalized(bundleName, "10", new String[]{
                            AppProperty.getAppProperty("ap5.1")}),
                    AppProperty.getPrefixedMessage(bundleName, "6"), 1);
        } catch (RegistrationKeyProductException riex) {
            if (embeddedCodes) {
                licenseManager.registerKey(keyText);
                return true;
            }
            appProperty.handleResult(view, 0,
                    appProperty.formatLocalized(bundleName, "8", new String[]{
                            AppProperty.getAppProperty("ap5.1")}),
                    AppProperty.getPrefixedMessage(bundleName, "6"), 1);
        } catch (RegistrationKeyAppModeException riex) {
            if (embeddedCodes) {
                licenseManager.registerKey(keyText);
                return true;
            }
            appProperty.handleResult(view, 0,
                    appProperty.formatLocalized(bundleName, "11", new String[]{
                            AppProperty.getAppProperty("ap5.1")}),
                    AppProperty.getPrefixedMessage(bundleName, "6"), 1);
        } catch (RegistrationKeyException kex) {
            if (embeddedCodes) {
                licenseManager.registerKey(keyText);
                return true;
            }
            appProperty.handleResult(view, 0,
                    AppProperty.getPrefixedMessage(bundleName, "9"),
                    AppProperty.getPrefixedMessage(bundleName, "6"), 1);
        } catch (FrameException foex) {
            if (embeddedCodes) {
                licenseManager.registerKey(keyText);
                return true;
            }
            throw new RuntimeException("pR -> fe");
        }
        // True only after registerLicense returns normally; a reported error returns false.
        return entryComplete;
    }

    public RegistrationController() {
    }

    /**
     * For each account, three links are removed. Entries in its offset list that are not offset
     * accounts are unlinked, and a master that is itself an offset account is cleared. The given
     * account is also unlinked unless this account is the saved master (compared by identity).
     */
    public static void unlinkOffsetAccounts(List accountList, LoanAccount acct, LoanAccount savedMaster) {

        for (Object obj : accountList) {
            LoanAccount account = (LoanAccount) obj;
            if (account.hasOffsetAccount()) {
                // remove from offset list
                for (Object offset : account.getOffsetAccountList().getList()) {
                    LoanAccount oAccount = (LoanAccount) offset;
                    if (!oAccount.isOffsetAccount()) {
                        account.unlinkOffsetAccount(oAccount);
                    }
                }
            }
            if (account.hasOffsetMasterAccount()
                    && account.getOffsetMasterAccount().isOffsetAccount()) {
                account.setOffsetMasterAccount(null);
            }
            if (acct != null
                    && account.isLinkedToOffsetAccount(acct)
                    && ((savedMaster == null)
                    || (savedMaster != null && account != savedMaster))) {
                account.unlinkOffsetAccount(acct);
            }
        }
    }

    /*
      Returns the accounts whose offset flag matches the requested one, leaving out the given account.
    */

    public static Object[] filterAccounts(List accountList, LoanAccount tgtAcct) {
        // Keeps accounts whose offset flag is false, skipping the target account by identity.
        return filterAccountsBy(false, accountList, tgtAcct);
    }

    public static Object[] filterOffsetAccounts(List accountList, LoanAccount tgtAcct) {
        // Keeps every account whose offset flag is true; passing null means no account is skipped
        // by identity.
        return filterAccountsBy(true, accountList, null);
    }

    private static Object[] filterAccountsBy(boolean isOffsetOnly,
                                             List accountList,
                                             LoanAccount tgtAcct) {
        ArrayList<LoanAccount> filteredList = new ArrayList<>();
        for (Object obj : accountList) {
            LoanAccount account = (LoanAccount) obj;
            // An account is dropped when it is the target, compared by reference, or when its
            // offset flag differs from the requested one; the result keeps the list order.
            if (((tgtAcct != null)
                    && (account == tgtAcct))
                    || (isOffsetOnly != account.getOffsetAccountFlag())) {
                continue;
            }
            filteredList.add(account);
        }
        return filteredList.toArray();
    }
}
