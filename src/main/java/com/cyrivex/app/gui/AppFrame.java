/*
 * Starts the application in three phases: build and fill a shared property store, show first-run
 * or upgrade dialogs, then assemble the GUI. Steps that touch the GUI go to the toolkit's
 * runAndWait, so the starting thread blocks until each one finishes. The property store is the
 * hub: later steps and the task objects given this frame read components that earlier steps put
 * into it under string keys. Subclasses supply version resolution, data conversion, panel
 * creation, menus and configuration. Most steps log a marker and rewrap failures with
 * FrameRuntimeException.wrap and a short tag, so startup stops at the first failing step.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ActionManager;
import com.cyrivex.DataConverter;
import com.cyrivex.HelpNavigator;
import com.cyrivex.HtmlTextUtils;
import com.cyrivex.ItemFactory;
import com.cyrivex.LoanAccountHelper;
import com.cyrivex.LoanCalculator;
import com.cyrivex.MainWindowController;
import com.cyrivex.ObservableRegistry;
import com.cyrivex.OptionsEditor;
import com.cyrivex.ProgressMarkers;
import com.cyrivex.RegistrationController;
import com.cyrivex.FrameLauncher;
import com.cyrivex.UiToolkit;
import com.cyrivex.UpdateChecker;
import com.cyrivex.Workbook;
import com.cyrivex.app.AboutDialog;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.io.data.AppDataVersionHolder;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.AppPropertyFX;
import com.cyrivex.app.prop.JarSecurityException;
import com.cyrivex.app.prop.LicenseValidator;
import com.cyrivex.app.prop.RegistrationManager;

import java.net.JarURLConnection;
import java.util.ArrayList;

import javafx.application.Platform;

/**
 * Base class for an application frame; a subclass provides the abstract hooks, and a caller
 * constructs it and then calls start once.
 */
public abstract class AppFrame {

    /**
     * Key under which initFrame stores this frame in the property store, so task objects and other
     * components can reach it.
     */
    private static String frmAfKey  = "PROP_FRM_AF";
    /**
     * This key and the next both map to the same gui object in the property store.
     */
    private static String frmAfGuiKey  = "PROP_FRM_AF_GUI";
    private static String frmAfGuiNewKey  = "PROP_FRM_AF_GUI_NEW";
    private static String frmEtKey="PROP_FRM_ET";
    private static String frmLklKey="PROP_FRM_LKL";
    private static String appKey="app.0";
    private static String patternAbab = "abab";
    private static String patternAbba = "abba";
    private static String patternBaba = "baba";
    private static String patternBaab = "baab";
    private static int flagZero = 0;
    private static int flagOne = 1;

    protected FrameworkGUI gui;
    protected UiToolkit toolkit;
    public AppProperty property;
    protected Workbook workbook;
    protected RegistrationManager registration;
    static final ProgressMarkers PROGRESS_MARKERS = new ProgressMarkers();
    protected boolean licensed;
    /**
     * Waited on and then set to null wherever it is used, so only the first wait happens and later
     * null checks skip it.
     */
    protected LoanAccountHelper helper;
    /**
     * Used once by showAboutIfReady, which then sets it to null.
     */
    protected ProgressWindow progressWindow;
    protected ActionManager actions;
    protected ItemFactory itemFactory;
    protected MainWindowController windowController;
    protected ClassLoader classLoader;
    private boolean pending;
    LoanCalculator calculator;
    FrameLauncher launcher;
    HtmlTextUtils htmlText;
    protected int level;
    private Exception lastError;
    private boolean busy;
    /**
     * Read and written only through synchronized accessors, so the toolkit thread and the starting
     * thread see the same value.
     */
    private boolean waiting=false;
    private boolean started=false;
    /**
     * Static, so the mode passed to the most recently constructed frame decides what getBundleFile
     * returns for all frames.
     */
    private static String currentMode;
    protected JarURLConnection primaryJar;
    protected JarURLConnection secondaryJar;
    private LicenseValidator licenseChecker;
    private LicenseValidator jarVerifier;

    /**
     * Only stores its arguments and records the mode; all real setup waits until start is called.
     */
    public AppFrame(final String amode,final UiToolkit xToolkit,final FrameworkGUI pgui){
        super();
        classLoader=getClass().getClassLoader();
        setStarted(false);
        currentMode=amode;
        toolkit=xToolkit;
        gui=pgui;
    }

    /**
     * Runs initFrame, the startup dialogs and launchApp in that order, then the StartupSequence
     * task on the toolkit. The finally block waits for the helper even when an earlier step
     * throws. started is set to true only when every step succeeds. The outer catch wraps again
     * with tag "i", so a caller sees the step tag nested inside it.
     */
    public final void start(){
        try{
            try{
                initFrame();
                AppProperty.addLogEntry("B$01$sWD$_Start");
                showStartupDialogs();
                AppProperty.addLogEntry("B$01$sWD$_Done");
                AppProperty.addLogEntry("B$02$sCC$_Start");
                launchApp();
                AppProperty.addLogEntry("B$02$sCC$_Done");
            }finally{
                if(helper!=null){
                    helper.waitForReady();
                    helper=null;
                }
            }
            AppProperty.addLogEntry("B$00$xx$04$_stAPP_Start");
            final AppFrame af=this;
            AppProperty.addLogEntry("A$00$_stAPP_00_Start");
            try{
                toolkit.runAndWait(new StartupSequence(af));
            }catch(final Throwable th){
                AppProperty.addLogEntry("A$00$_stAPP_00_exception");
                throw FrameRuntimeException.wrap("stApp",th);
            }
            AppProperty.addLogEntry("B$00$xx$04$_stAPP_Done");
            // Set only after the startup sequence returns, so isStarted stays false if any earlier
            // step threw.
            setStarted(true);
            // The refresh is queued on the JavaFX thread with Platform.runLater and is not waited
            // for, so start returns before it runs.
            if(property.isOpenLastFileFailed())
                Platform.runLater(new ViewRefreshTask(this));
        }catch(final Throwable th){
            throw FrameRuntimeException.wrap("i",th);
        }
    }

    /**
     * Builds the property store and fills it in a fixed order. The file handler is set up before
     * anything is loaded. User properties come before the look-and-feel task. Formats and messages
     * come before FrameInitTask and the license check. The version and converter are stored before
     * PanelInitTask. The workbook is created after the panels, and MainFrameLoader runs last. Each
     * guarded step has its own tag, and the outer catch wraps again with "iF".
     */
    private void initFrame(){
        AppProperty.addLogEntry("I$00$_iFRM_00_Start");
        try{
            AppProperty.addLogEntry("I$00$__create_aP");
            property=new AppPropertyFX();
            property.setAppGuiFactory(toolkit);
            // The gui receives the store before the file handler is set up and before any values
            // are put into it.
            gui.setAppProperty(property);
            property.initFileHandler();
            property.put(frmAfKey,this);
            property.put(frmAfGuiKey,gui);
            property.put(frmAfGuiNewKey,gui);
            try{
                AppProperty.addLogEntry("I$00$__aP_load_aPR");
                property.get11();
                AppProperty.addLogEntry("I$00$___aPR_loaded");
                // Read once here; shouldShowTrial later combines it with the waiting flag.
                licensed=property.isLicensed();
            }catch(final Exception ex){
                AppProperty.addLogEntry("I$00$___aPR_exception");
                throw FrameRuntimeException.wrap("ldAPrp",ex);
            }
            AppProperty.addLogEntry("I$00$__create_spW");
            try{
                // Runs on the toolkit and blocks, so the main-window task has finished before
                // directories and user properties are loaded.
                toolkit.runAndWait(new MainWindowInit(this));
            }catch(final Throwable th){
                AppProperty.addLogEntry("I$00$___spW_exception");
                throw FrameRuntimeException.wrap("iSW",th);
            }
            AppProperty.addLogEntry("I$00$__aP_load_appDR");
            property.initAppDirectories();
            AppProperty.addLogEntry("I$00$___appDR_loaded");
            try{
                AppProperty.addLogEntry("I$00$__aP_load_uPR");
                property.initProps();
                AppProperty.addLogEntry("I$00$___uPR_loaded");
            }catch(final Exception ex){
                AppProperty.addLogEntry("I$00$___uPR_exception");
                throw FrameRuntimeException.wrap("ldUP",ex);
            }
            AppProperty.addLogEntry("I$00$__change_laf");
            try{
                toolkit.runAndWait(new LookAndFeelTask(this));
            }catch(final Throwable rTh){
                AppProperty.addLogEntry("I$00$___laf_exception");
                throw FrameRuntimeException.wrap("iLAF",rTh);
            }
            try{
                AppProperty.addLogEntry("I$00$__aP_load_mnP");
                property.get12();
                AppProperty.addLogEntry("I$00$___mnP_loaded");
            }catch(final Exception ex){
                AppProperty.addLogEntry("I$00$___mnP_exception");
                throw FrameRuntimeException.wrap("ldMnP",ex);
            }
            AppProperty.addLogEntry("I$00$__aP_create_dPT");
            AppProperty.loadCurrencyTypes();
            AppProperty.addLogEntry("I$00$__aP_create_dFT");
            property.initDateFormats();
            AppProperty.addLogEntry("I$00$__aP_create_pFT");
            property.initPercentFormats();
            AppProperty.addLogEntry("I$00$__aP_create_nFT");
            property.initNumberFormats();
            try{
                AppProperty.addLogEntry("I$00$__aP_load_tRB");
                property.initMessages();
                AppProperty.addLogEntry("I$00$___tRB_loaded");
            }catch(final Exception ex){
                AppProperty.addLogEntry("I$00$___tRB_exception");
                throw FrameRuntimeException.wrap("ldTxR",ex);
            }
            AppProperty.addLogEntry("I$01$__iFRM_01_Start");
            try{
                toolkit.runAndWait(new FrameInitTask(this));
            }catch(final Throwable th1){
                AppProperty.addLogEntry("I$01$__iFRM_01_Exception");
                throw FrameRuntimeException.wrap("iFRM_01",th1);
            }
            AppProperty.addLogEntry("I$00$__chkAPRST_Start");
            checkLicense();
            AppProperty.addLogEntry("I$00$__chkAPRST_Done");
            property.markCracked();
            // The revert runs only if a registration manager has been assigned by this point and
            // the store reports that the converted properties are over.
            if((registration!=null) && (property!=null) && property.isConvertPropsOver())
                property.revertConvertedProps(registration);
            AppProperty.addLogEntry("I$00$__create_sveClWdtLst");
            // A new empty list is stored on every start, replacing any earlier one under this key.
            property.put("PR_GNRCTBLE_SVCLWDTHSLST", new ArrayList<>());
            AppProperty.addLogEntry("I$00$__ap_create_crTYMP");
            property.initCriteriaTypes();
            AppProperty.addLogEntry("I$00$__create_guOBMG");
            property.put("PROP_GUIOM_GOM_NAME", new ObservableRegistry());
            AppProperty.addLogEntry("I$00$__create_appDTVRS");
            // The subclass hook gets an integer read through getIntAppProperty and a string from
            // the application properties, and returns the version stored under PROP_MNVRSN.
            final AppDataVersion rappDtVrsn=resolveVersion(property.getIntAppProperty("ap7.2"),AppProperty.getAppProperty("ap7.3"));
            AppProperty.addLogEntry("I$00$___appDTVRS"+" "+rappDtVrsn);
            AppProperty.addLogEntry("I$00$___appDTVRS_not_null");
            AppProperty.addLogEntry("I$00$___appDTVRS_into_aP");
            property.put("PROP_MNVRSN", rappDtVrsn);
            AppProperty.addLogEntry("I$00$__create_appDTCNV");
            final DataConverter rappDtCnvrsn=createConverter();
            AppProperty.addLogEntry("I$00$___appDTCNV_not_null");
            AppProperty.addLogEntry("I$00$___appDTCNV_into_aP");
            property.put("PROP_APPDTACNVRSN", rappDtCnvrsn);
            AppProperty.addLogEntry("I$00$__iP_Start");
            try{
                toolkit.runAndWait(new PanelInitTask(this));
            }catch(final Throwable th1){
                AppProperty.addLogEntry("I$00$__iP_exception");
                throw FrameRuntimeException.wrap("iP",th1);
            }
            AppProperty.addLogEntry("I$00$__create_appDTMG");
            // Created only after the panels exist, from the now fully loaded property store.
            workbook=new Workbook(property);
            AppProperty.addLogEntry("I$00$__load_dtMGCMP");
            try{
                // Registers the version holder before newWorkbook, so the holder is already in
                // place when the new workbook is built.
                registerVersionHolder();
                AppProperty.addLogEntry("I$00$___dtMGCMP_loaded");
            }catch(final Throwable th1){
                AppProperty.addLogEntry("I$00$___dtMGCMP_exception");
                throw FrameRuntimeException.wrap("lDMC",th1);
            }
            AppProperty.addLogEntry("I$00$__appDTMG_nwFL");
            try{
                workbook.newWorkbook();
                AppProperty.addLogEntry("I$00$___nwFL_done");
            }catch(final Throwable th1){
                AppProperty.addLogEntry("I$00$___nwFL_exception");
                throw FrameRuntimeException.wrap("aDM.nf",th1);
            }
            AppProperty.addLogEntry("I$00$__appDTMG_into_aP");
            // Published to the store only after newWorkbook succeeds, so a failed workbook never
            // becomes visible under this key.
            property.put("PROP_ADM_ADM", workbook);
            AppProperty.addLogEntry("I$00$__iMNS_Start");
            try{
                toolkit.runAndWait(new MainFrameLoader(this));
            }catch(final Throwable th1){
                AppProperty.addLogEntry("I$02$__iMNS_exception");
                throw FrameRuntimeException.wrap("iMNS",th1);
            }
        }catch(final Throwable th1){
            AppProperty.addLogEntry("I$00$_iFRM_00_exception");
            throw FrameRuntimeException.wrap("iF",th1);
        }
        AppProperty.addLogEntry("I$00$_iFRM_00_Done");
    }

    /**
     * Each test is an exact equals against a distinct mode, so at most one assignment replaces the
     * default. A null or unrecognised mode returns "beu.p". For example, mode "=1" matches only
     * the third test and returns "bepB01.p", and "=" matches only the second.
     */
    public static String getBundleFile(){
        String reslt="beu.p";
        if("-".equals(currentMode))
            reslt="be.p";
        if("=".equals(currentMode))
            reslt="bep.p";
        if("=1".equals(currentMode))
            reslt="bepB01.p";
        if("=2".equals(currentMode))
            reslt="bepB02.p";
        if("+".equals(currentMode))
            reslt="bel.p";
        return reslt;
    }

    public abstract AppDataVersion resolveVersion(int pos,String pattern);
    public abstract DataConverter createConverter();

    /**
     * Passes the store and the given workbook to the file handler's saveAndClose and returns that
     * call's boolean result unchanged.
     */
    public boolean checkWorkbook(final Workbook pwkb){
        return property.getFileHandler().saveAndClose(property,pwkb);
    }

    public abstract void configure(AppProperty apropDspr);
    public final synchronized void setWaiting(final boolean b){
        waiting=b;
    }
    public final synchronized boolean isWaiting(){
        return waiting;
    }
    /**
     * True only when the frame is waiting and the license flag read during initFrame is also true.
     */
    public final synchronized boolean shouldShowTrial(){
        return waiting && licensed;
    }

    /**
     * Private, so only start can mark the frame as started.
     */
    private synchronized void setStarted(final boolean b){
        started=b;
    }
    public final synchronized boolean isStarted(){
        return started;
    }

    /**
     * Assigns the checker to the field before validating, so the field holds it even when
     * validation fails; any failure is wrapped with tag "cAR" and ends initFrame.
     */
    private void checkLicense(){
        licenseChecker=new LicenseChecker(this);
        try{
            AppProperty.addLogEntry("I$00$00$_start");
            licenseChecker.validate();
            AppProperty.addLogEntry("I$00$00$_done");
        }catch(final Throwable th){
            AppProperty.addLogEntry("I$00$00$_exception");
            throw FrameRuntimeException.wrap("cAR",th);
        }
    }

    /**
     * Compares the version and build stored for the user with the application's own values. If the
     * user's are older and both are "0", the first-run wizard is shown; if they are older
     * otherwise, the update dialog is shown. If they are not older, a separate window is shown
     * only when the lock key matches and the registration is neither activated, valid nor filled.
     * Launch counters are updated afterwards.
     */
    private void showStartupDialogs(){
        final String rapV=AppProperty.getAppProperty("ap8");
        final String rapB=AppProperty.getAppProperty("ap9");
        boolean rappModified=false;
        final String rnlokKey=(String) property.get("PROP_LK_NLK");
        AppProperty.addLogEntry("B$01$sWD$__nwFLG "+rnlokKey);
        // True only when the stored value under PROP_LK_NLK is exactly the string "PROP_LK_NLK".
        final boolean rnwFlg="PROP_LK_NLK".equals(rnlokKey);
        String rusV=property.getUserPropertyPrefixed(appKey, AppProperty.getAppProperty("up1"));
        String rusB=property.getUserPropertyPrefixed(appKey, AppProperty.getAppProperty("up2"));
        // A missing or empty stored version or build becomes "0", so a user with no history takes
        // the first-run path below.
        if((rusV==null) || (rusV.length()==0))
            rusV="0";
        if((rusB==null) || (rusB.length()==0))
            rusB="0";
        AppProperty.addLogEntry("B$01$sWD$__usVB "+"v="+rusV+"b="+rusB);
        // The comparison is lexicographic and ignores case, not numeric. For example, stored v "2"
        // with b "5" against app v "2" with b "7" gives equal versions and "5" before "7", so the
        // dialog branch runs.
        if((rusV.compareToIgnoreCase(rapV) < 0) ||
                ((rusV.compareToIgnoreCase(rapV) == 0) &&(rusB.compareToIgnoreCase(rapB)< 0))){
            if(("0".equals(rusV)) && ("0".equals(rusB))){
                AppProperty.addLogEntry("B$01$sWD$__fstTMUSR");
                // Records the first-run time as a millisecond timestamp under the user key from
                // up0.
                property.setPrefixedProperty(appKey,AppProperty.getAppProperty("up0"),String.valueOf(System.currentTimeMillis()));
                final boolean rshwFC=property.getBooleanAppProperty("ap23");
                // The intro flag is cleared whenever the store reports missing properties,
                // whatever ap24 holds.
                final boolean rshwIT=(!property.isPropertiesMissing()) && (property.getBooleanAppProperty("ap24"));
                AppProperty.addLogEntry("B$01$sWD$___wD_close_spW");
                // Waits for the helper before the modal wizard and sets it to null, so the finally
                // block in start skips a second wait.
                if(helper!=null){
                    helper.waitForReady();
                    helper=null;
                }
                AppProperty.addLogEntry("B$01$sWD$__create_wD");
                try{
                    toolkit.runAndWait(new WizardDialogTask(this,rnwFlg,rshwFC,rshwIT));
                }catch(final Throwable th){
                    AppProperty.addLogEntry("B$01$sWD$___wD_exception");
                    throw FrameRuntimeException.wrap("wD",th);
                }
                // calculator is read after the wizard returns; if it reports finished, the
                // workbook is closed through the file handler with -1. Both paths set it to null
                // afterwards.
                if(calculator.isFinished()){
                    AppProperty.addLogEntry("B$01$sWD$___wD_cancelled");
                    calculator=null;
                    property.getFileHandler().closeWorkbook(property,-1);
                }
                // Set whether or not the wizard was cancelled, so the version is always recorded
                // below after a first run.
                rappModified=true;
                property.setFirstTimeUser(rappModified);
                calculator=null;
            }else{
                AppProperty.addLogEntry("B$01$sWD$__notfstTMUSR");
                // True only when the lock flag is set and the registration is not activated, not
                // valid and has no key filled.
                final boolean rshwN=(!registration.isActivated()&& (!registration.isRegistrationValid()&& !registration.isKeyFilled()))&&rnwFlg;
                final boolean rshwFC=property.getBooleanAppProperty("ap23");
                AppProperty.addLogEntry("B$01$sWD$___uD_close_spW");
                if(helper!=null){
                    helper.waitForReady();

                    helper=null;
                }
                AppProperty.addLogEntry("B$01$sWD$__create_wD");
                try{
                    toolkit.runAndWait(new UpdateDialogTask(this,rshwN,rshwFC));
                }catch(final Throwable th){
                    AppProperty.addLogEntry("B$01$sWD$___uD_exception");
                    throw FrameRuntimeException.wrap("uD",th);
                }
                // After the update dialog, a confirmed launcher leads to closing the workbook with
                // -1, the same way as the cancelled wizard.
                if(launcher.isConfirmed()){
                    AppProperty.addLogEntry("B$01$sWD$___uD_cancelled");
                    launcher=null;
                    property.getFileHandler().closeWorkbook(property,-1);
                }
                rappModified=true;
                property.setFirstTimeUsedUpgrade(rappModified);
                launcher=null;
            }
        }else if(("PROP_LK_NLK".equals(rnlokKey)) && (!registration.isActivated() && !registration.isRegistrationValid() && !registration.isKeyFilled())){

            AppProperty.addLogEntry("B$01$sWD$__nwABC");
                AppProperty.addLogEntry("B$01$sWD$___abcD_close_spW");
                if(helper!=null){
                    helper.waitForReady();
                    helper=null;
                }
                AppProperty.addLogEntry("B$01$sWD$__create_wD");
                try{
                    toolkit.runAndWait(new ShowWindowTask(this));
                }catch(final Throwable th){
                    AppProperty.addLogEntry("B$01$sWD$___abcD_exception");
                    throw FrameRuntimeException.wrap("abcD",th);
                }
        }
        // Stores the current time, version and build after either dialog, so the next start
        // compares equal and skips both dialogs; the up4 counter counts these dialog runs.
        if(rappModified){
            property.setPrefixedProperty(appKey,AppProperty.getAppProperty("up3"),String.valueOf(System.currentTimeMillis()));
            property.setPrefixedProperty(appKey,AppProperty.getAppProperty("up1"),rapV);
            property.setPrefixedProperty(appKey,AppProperty.getAppProperty("up2"),rapB);
            // getUserLongAt's result plus one is written back, so counter values build up across
            // runs.
            final long rcnt=property.getUserLongAt(appKey,AppProperty.getAppProperty("up4"));
            property.setPrefixedProperty(appKey, AppProperty.getAppProperty("up4"), String.valueOf(rcnt+1L));
        }
        // This counter goes up on every call, whichever branch ran; the trailing true argument is
        // passed only here.
        final long rcnt=property.getUserLongAt(appKey,AppProperty.getAppProperty("up5"));
        property.setPrefixedProperty(appKey, AppProperty.getAppProperty("up5"), String.valueOf(rcnt+1L),true);
        AppProperty.addLogEntry("B$01$sWD$__sWD_set_done");
    }

    /**
     * Runs LoadConfigTask on the toolkit and blocks until it finishes; failures are wrapped with
     * tag "stApp".
     */
    private void launchApp(){
        AppProperty.addLogEntry("B$02$sCC$_ldCC_Start");
        try{
            toolkit.runAndWait(new LoadConfigTask(this));
        }catch(final Throwable th){
            AppProperty.addLogEntry("B$02$sCC$_ldCC_exception");
            throw FrameRuntimeException.wrap("stApp",th);
        }
    }

    /**
     * Does the same as the inline block in start: runs StartupSequence on the toolkit, waits for
     * it and wraps failures with tag "stApp".
     */
    private void runStartupSequence(){
        AppProperty.addLogEntry("A$00$_stAPP_00_Start");
        try{
            toolkit.runAndWait(new StartupSequence(this));
        }catch(final Throwable th){
            AppProperty.addLogEntry("A$00$_stAPP_00_exception");
            throw FrameRuntimeException.wrap("stApp",th);
        }
    }

    /**
     * Passes the shared property store to the subclass configure hook.
     */
    protected void onPrepare(){
        configure(property);
    }

    /**
     * Assembles the visible GUI in order: the panel, status bar and content, the file handler's
     * panel refresh, the file-handler object from the user data directory, the window controller
     * stage, the close handler, the reset when waiting, the model listeners, then the menu bar.
     * Each group fails with its own tag.
     */
    protected void setupGui(){
        AppProperty.addLogEntry("B$02$sCC$__fCC_Start");
        AppProperty.addLogEntry("B$02$sCC$___create_apPNL");

            try{
                gui.setView(createPanel(property));
                AppProperty.addLogEntry("B$02$sCC$____created");
                AppProperty.addLogEntry("B$02$sCC$____init");
                gui.showView();
                AppProperty.addLogEntry("B$02$sCC$____into_AP");
                // The view is stored only after showView returns, so it is not published under
                // PROP_APP_PANEL if showing fails.
                property.put("PROP_APP_PANEL", gui.getView());

            }catch(final Throwable th){
                AppProperty.addLogEntry("B$02$sCC$____exception");
                throw FrameRuntimeException.wrap("aPN",th);
            }

            try{
                AppProperty.addLogEntry("B$02$sCC$___create_stPNL");
                AppProperty.addLogEntry("B$02$sCC$___create_stARE");
                gui.buildStatusBar();
                AppProperty.addLogEntry("B$02$sCC$___create_mnSCR");
                gui.buildContent();
            }catch(final Throwable th){
                throw FrameRuntimeException.wrap("mSCR",th);
            }
        try{
            property.getFileHandler().refreshPanels();
        }catch(final Throwable th){
            throw FrameRuntimeException.wrap("fFL",th);
        }
        Object rfc=null;
        try{
            AppProperty.addLogEntry("B$02$sCC$___create_flCHS");
            final String rudir=property.getUserProperty("user.data.dir");
            AppProperty.addLogEntry("B$02$sCC$____usDR"+" "+rudir);
            // A configured user.data.dir is passed to the file handler's getProperty; a null or
            // empty one falls back to getState.
            if((rudir!=null) && (!"".equals(rudir))){
                AppProperty.addLogEntry("B$02$sCC$____new_flCHS2");
                rfc=property.getFileHandler().getProperty(rudir);
            }else{
                AppProperty.addLogEntry("B$02$sCC$____new_flCHS1");
                rfc=property.getFileHandler().getState();
            }
            // Neither source may return null; the RuntimeException thrown here is caught just
            // below and wrapped with tag "flCHS".
            if(rfc==null){
                AppProperty.addLogEntry("B$02$sCC$____flCHS_null");
                throw new RuntimeException("F.fCC fC null");
            }
            property.put("PROP_ADM_FC", rfc);
            AppProperty.addLogEntry("B$02$sCC$___flCHS_Done");
        }catch(final Throwable th){
            AppProperty.addLogEntry("B$02$sCC$___flCHS_exception");
            throw FrameRuntimeException.wrap("flCHS",th);
        }
        AppProperty.addLogEntry("B$02$sCC$___enable_flCHSACT");
            try{
                windowController.setStage(1);
            }catch(final Throwable th){
                throw FrameRuntimeException.wrap("eAFCH",th);
            }
            AppProperty.addLogEntry("B$02$sCC$___clsWNDLST");
            gui.setCloseHandler();

            try{
                // The controller is reset only when the waiting flag is already set by this point.
                if(isWaiting()){
                    AppProperty.addLogEntry("B$02$sCC$___mnsAPPEXP");
                    windowController.reset();
                }
            }catch(final Throwable th){
                throw FrameRuntimeException.wrap("aEO",th);
            }
            AppProperty.addLogEntry("B$02$sCC$___setDSBACTLST");
            try{
                registerFileListeners();
            }catch(final Throwable th){
                throw FrameRuntimeException.wrap("sDAL",th);
            }
            try{
                AppProperty.addLogEntry("B$02$sCC$__initFRM");
                gui.setupMenuBar();
            }catch(final Throwable th){
                throw FrameRuntimeException.wrap("initFRM",th);
            }
            AppProperty.addLogEntry("B$02$sCC$_ldCC_Done");
    }

    /**
     * Does anything only once the helper is gone and a progress window still exists. It then shows
     * the window, sets its text to the bundled splash name if that is non-empty, stores a new
     * AboutDialog and updates the MA_HAA action. Setting progressWindow to null makes any later
     * call a no-op.
     */
    void showAboutIfReady(){
        if((helper==null) && (progressWindow!=null)){
            progressWindow.setVisible(true);
            String rsplName;
            if(((rsplName=registration.getBundledSplashName())!=null) &&
                    (!"".equals(rsplName))){
                progressWindow.setText(rsplName);
            }
            final AboutDialog rAD=new AboutDialog(property,progressWindow,gui);
            property.put("PROP_AD_AD",rAD);
            actions.updateAction("MA_HAA", ActionManager.enabledByDefault, ActionManager.visibleByDefault);
            progressWindow=null;
        }
    }

    /**
     * initFrame calls this between creating the workbook and newWorkbook; a subclass that
     * overrides it changes what is registered before the first workbook exists.
     */
    protected void registerVersionHolder(){
        workbook.registerItem("PROP_05_ADVRS_DMC_NM", new AppDataVersionHolder(property,workbook));
    }

    public abstract GuiPanel createPanel(AppProperty apropDspr);
    protected abstract void loadMenus();

    /**
     * Adds one listener for each of the two workbook properties, BEAN_ADM_F and BEAN_ADM_FOOS;
     * this runs once per setupGui call.
     */
    private void registerFileListeners(){
        workbook.getPropertyWatcher().addPropertyChangeListener("BEAN_ADM_F",new ModelChangeListener(this));
        workbook.getPropertyWatcher().addPropertyChangeListener("BEAN_ADM_FOOS",new FlagChangeListener(this));
    }

    /**
     * Updates the MA_VOA action with the default enabled and visible values.
     */
    public void refreshActions(){
        actions.updateAction("MA_VOA", ActionManager.enabledByDefault, ActionManager.visibleByDefault);
    }

    /**
     * Puts the application name from ap5 in front of the text; for example, with ap5 set to A and
     * txt B, the result is "A - B".
     */
    String formatTitle(final String txt){
        final StringBuilder rsb=new StringBuilder();
        rsb.append(AppProperty.getAppProperty("ap5")).append(" - ").append(txt);
        return rsb.toString();
    }

    /**
     * Failures from validate never leave this method. A JarSecurityException queues an error
     * dialog with runLater without waiting, and any throwable from queuing it is ignored. Any
     * other throwable is only logged. The verifier is kept in its field either way.
     */
    void validateJar(){
            AppProperty.addLogEntry("B$03$sJI$_chAPPINT_Start");
            jarVerifier=new JarVerifier(this);
            try{
                jarVerifier.validate();
            }catch(final JarSecurityException ex){
                AppProperty.addLogEntry("B$03$sJI$__sJI_exc");
                try{
                        toolkit.runLater(new ErrorDialogTask(this,ex));
                }catch(final Throwable th){
                }
            }catch(final Throwable th){
                AppProperty.addLogEntry("B$03$sJI$__sJI_exc_unknw");
            }
    }

    /**
     * Synchronized. For each known key, builds the matching component and stores it under that
     * same key, replacing any earlier one, then returns. An unknown key does nothing. Only the
     * help case wraps failures, with tag "lOD HD".
     */
    public synchronized void openView(final String pkey){
        if("PROP_HD_HD".equals(pkey))
            try{
                final HelpNavigator hLO=new HelpNavigator(property,gui);
                property.put("PROP_HD_HD",hLO);
                return;
            }catch(final Throwable th){
                throw FrameRuntimeException.wrap("lOD HD",th);
            }
        if("PROP_RGSENDLG".equals(pkey)){
            final RegistrationController rRE=new RegistrationController(property,gui);
              property.put("PROP_RGSENDLG", rRE);
              return;
            }
        if("PROP_OED_OD".equals(pkey)){
            final OptionsEditor leaoed=new OptionsEditor(property,gui);
            property.put("PROP_OED_OD",leaoed);
            return;
        }
        if("PROP_CHKFRNWRLSDLG".equals(pkey)){
            final UpdateChecker lCFD=new UpdateChecker(property,gui);
            property.put("PROP_CHKFRNWRLSDLG",lCFD);
            return;
        }
    }

    public final void setStatusText(final String txt){
        gui.setStatus(txt);
    }

    public final void clearStatusText(){
        setStatusText(" ");
    }
    public abstract String getTitle();

    /**
     * Joins the two jar URLs with ";" and skips any connection that is null. For example, with
     * both null the result is ";", and with only the primary set it is that URL followed by ";".
     */
    public String getDbAccess(){
        final StringBuilder rsb=new StringBuilder();
        if(primaryJar!=null)
            rsb.append(primaryJar.getJarFileURL());
        rsb.append(";");
        if(secondaryJar!=null)
            rsb.append(secondaryJar.getJarFileURL());
        return rsb.toString();
    }
}
