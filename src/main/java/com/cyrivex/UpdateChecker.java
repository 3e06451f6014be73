package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.Properties;

import javafx.stage.Window;

/** Checks online whether a newer version of the program is available and
 * shows the related messages.
 */

public class UpdateChecker {

    private static String checkKey = "PROP_CHKFRNWRLSDLG";

    private static String appId = "app.26";

    private static String resourceGroup() {
        return "app.26";
    }

    /**
     * Mode for starting at Application start-up.
     */
    private static String START_MODE = "START";

    /** The dialog that shows the check.
     */
    private UpdateCheckView dialog = null;

    /**
     * The core properties of the program.
     */
    private AppProperty property = null;

    /**
     * Frame of the program.
     */
    private FrameworkGUI frame = null;

    private ActionManager panelBuilder = null;

    private RegistrationManager license;

    private String mode;

    private MessageNotifier notifier = null;

    /** Option code. */
    private static int OPTION_NONE = 20;

    /** Option code. */
    private static int OPTION_YES = 21;

    /** Option code. */
    private static int OPTION_REMIND = 23;

    /** Mode code. */
    private static int MODE_ONE = 1;

    /** Mode code. */
    private static int MODE_TWO = 2;

    /** Mode code. */
    private static int MODE_THREE = 3;

    /** Mode code. */
    private static int MODE_FOUR = 4;

    /** Mode code. */
    private static int MODE_FIVE = 5;

    /** Result code. */
    private static int RESULT_A = 30;

    /** Result code. */
    private static int RESULT_B = 31;

    /** Result code. */
    private static int RESULT_C = 32;

    /** Result code. */
    private static int RESULT_D = 33;

    /** Result code. */
    private static int RESULT_E = 34;

    /** Flag code. */
    private static int FLAG_OFF = 0;

    /** Flag code. */
    private static int FLAG_ON = 1;

    /** Constructs checker with a ready-built dialog.
     * @param appProperty The property registry of the program
     * @param frame The main frame of the program
     */
    public UpdateChecker (AppProperty appProperty
                            , FrameworkGUI frame) {
                                
        super();

        this.property = appProperty;

        this.frame = frame;

        appProperty.getRequiredProperty( "ChkRls.cnstr1",
                                         "PROP_MS_AMS"
                                       );

        license = (RegistrationManager) appProperty.getRequiredProperty( "ChkRls.cnstr12",
                                                "PROP_LK_LK"
                                             );

        try {

             dialog = new ReminderDialog (
                                           this
                                          , property
                                          , frame
                                        );
        }
        catch (Exception e) {

            throw FrameRuntimeException.wrap(
                                                   "OED.gui failed"
                                                 , e
                                               );
        }
    }

    /** Creates the Dialog.
     */
    private void createDialog() {


        try {

             dialog = new ReminderDialog (
                                           this
                                          , property
                                          , frame
                                        );
        }
        catch (Exception e) {

            throw FrameRuntimeException.wrap(
                                                   "OED.gui failed"
                                                 , e
                                               );
        }
    }

     /** Refreshes and shows the checker dialog.
     */
    public final void startCheck() {

        dialog.refresh2();

        dialog.showDialog();
    }

    /** Checks the installed version against the online version and reports
     * the result to the user.
     */
    private void checkVersion() {

        String uid = AppProperty.getAppProperty("ap28.1");

        String uuid2 = AppProperty.getAppProperty("ap28.2") + property.getVersionName() + AppProperty.getAppProperty("ap28.3") + AppProperty.getAppId() + AppProperty.getAppProperty("ap28.4") + Base64Codec.encode(license.getEncodedState().getBytes());

        String resourceHeader = AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                    "web.tool.title");

        SyncWorker worker = new SyncWorker (property,
                                                 dialog,
                                                 resourceHeader,
                                                 uid,
                                                 uuid2);

        worker.stopTask();

        if ( worker.isActive () ) {

            // connected ok

            Properties p = worker.getProperties();

            try {

                String latest = p.getProperty(property.getVersionName());

                // fails (user notification) if anything is wrong

                if ((latest == null) || "".equals(latest) || (latest.length() < 4)) {
                    throw new Exception (" ");
                }

                String app = AppProperty.getAppId();

                String expr = AppProperty.getAppProperty("ap5");

                if ( app.compareToIgnoreCase(latest) < 0 ) {

                    // a newer version is available

                    int choice = dialog.compareVersion( latest, expr );

                    if ( choice == 0 ) {

                        String heading = AppProperty.getAppProperty("ap28.5");

                        String version = AppProperty.getAppIdAlt();

                        if (notifier == null) {

                            notifier = MessageNotifier.create(property);
                        }

                        if (notifier != null) {

                           MessageNotifier.isSupported();

                           notifier.showDefault (heading + version);
                        }
                    }
                }
                else {

                    property.showTrue( dialog
                                     , 0
                                     , property.formatLocalized( UpdateChecker.resourceGroup()
                                                        , "dlg.current.version", new String[] {( expr )} )
                                     , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                             "dlg.current.version.title")
                                     , 1
                                      );
                }
            }
            catch ( Exception _ex ) {

                property.showTrue( dialog
                                 , 0
                                 , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                         "dlg.problem.checking")
                                 , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                         "dlg.problem.checking.title")
                                 , 1
                                  );
            }
        }
    }

    /** Determines whether a check is allowed.
     * @param appProperty Application properties
     * @return True if checker can run
     */
    public static synchronized boolean isCheckAllowed(AppProperty appProperty) {

        if (appProperty.isKeyedNotAffiliate()) {

            return false;
        }

        // return true if there is a "ap28" url

        return appProperty.hasAppProperty("ap28");
    }

    /** Determines if it is time to remind using the reminder properties.
     * @param appProperty Application properties
     * @return True if reminder is due
     */
    public static synchronized boolean isReminderDue( AppProperty appProperty ) {

        if ( !isCheckAllowed( appProperty ) ) {

            return false;
        }

        // should user be reminded?

        if ( !appProperty.isUserTrueWithPrefix( UpdateChecker.resourceGroup(),
                                                "remind" ) ) {

            return false;
        }

        long lastCheck = appProperty.getUserLongAt( UpdateChecker.resourceGroup(),
                                                          "last.date" );

        if ( lastCheck == 0l ) {

            RegistrationManager registration = (RegistrationManager) appProperty.get(
                                        "PROP_LK_LK" );

            if ( registration == null ) {

                return false;
            }

            if ( ( registration.getElapsedDays() > 0 )
                    || ( appProperty.getUserIntAt( "app.0",
                                                   AppProperty.getAppProperty("up5")
                                                 )
                          > 1
                        ) )
            {
                    return true;
            }

            return false;
        }

        // If the stored date plus the stored period (in days)
        // is less than "today" ( the System's date/time ) then
        // it's time to remind

        return ( ( lastCheck
                       + ( appProperty.getUserIntAt( UpdateChecker.resourceGroup(),
                                                        "days"
                                                      )
                            * 86400000L
                         )
                  ) < System.currentTimeMillis() );
    }

    /**
     * Assigns the dialog mode.
     * @param mode Code for the dialog's mode.
     */
    public final void setMode(String mode) {
        this.mode = mode;
    }

    /** Shows startup message, if supposed to.
     */
    protected final void showStartMessage() {

        if (UpdateChecker.START_MODE.equals( mode )) {

            if (dialog.isRemindersOff()) {

                property.showTrue( dialog
                                 , 0
                                 , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                         "dlg.reminders.off")
                                 , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                         "dlg.reminders.off.title")
                                 , 1
                                );

                return;
            }

            property.showTrue( dialog
                             , 0
                             , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                     "dlg.run.from.menu")
                             , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                     "dlg.run.from.menu.title")
                             , 1
                            );
        }
    }

    /** Checks version now.
     */
    protected final void checkVersionNow() {

        if (UpdateChecker.START_MODE.equals( mode )) {

          if (dialog.isRemindersOff()) {

            property.showTrue( dialog
                             , 0
                             , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                     "dlg.reminders.off")
                             , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                     "dlg.reminders.off.title")
                             , 1
                            );
          }
        }

        String uid = AppProperty.getAppProperty("ap28.1");

        String uuid2 = AppProperty.getAppProperty("ap28.2") + property.getVersionName() + AppProperty.getAppProperty("ap28.3") + AppProperty.getAppId() + AppProperty.getAppProperty("ap28.4") + Base64Codec.encode(license.getEncodedState().getBytes());

        String resourceHeader = AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                    "web.tool.title");

        SyncWorker worker = new SyncWorker (property,
                                                 dialog,
                                                 resourceHeader,
                                                 uid,
                                                 uuid2);

        worker.stopTask();

        if ( worker.isActive () ) {

            // connected ok

            Properties p = worker.getProperties();

            try {

                String latest = p.getProperty(property.getVersionName());

                // fails (user notification) if anything is wrong

                if ((latest == null) || "".equals(latest) || (latest.length() < 4)) {
                    throw new Exception (" ");
                }

                String app = AppProperty.getAppId();

                String expr = AppProperty.getAppProperty("ap5");

                if ( app.compareToIgnoreCase(latest) < 0 ) {

                    // a newer version is available

                    int choice = dialog.compareVersion( latest, expr );

                    if ( choice == 0 ) {

                        String heading = AppProperty.getAppProperty("ap28.5");

                        String version = AppProperty.getAppIdAlt();

                        if (notifier == null) {

                            notifier = MessageNotifier.create(property);
                        }

                        if (notifier != null) {

                           MessageNotifier.isSupported();

                           notifier.showDefault (heading + version);
                        }
                    }
                }
                else {

                    property.showTrue( dialog
                                     , 0
                                     , property.formatLocalized( UpdateChecker.resourceGroup()
                                                        , "dlg.current.version"
                                                        , new String[] {( expr )} )
                                     , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                             "dlg.current.version.title")
                                     , 1
                                      );
                }
            }
            catch ( Exception _ex ) {

                property.showTrue( dialog
                                 , 0
                                 , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                         "dlg.problem.checking")
                                 , AppProperty.getPrefixedMessage( UpdateChecker.resourceGroup(),
                                                         "dlg.problem.checking.title")
                                 , 1
                                  );
            }
        }
    }

    public UpdateChecker() {

        super();
    }

    /**
     * Shows a message with the default icon; the flag is not used.
     * @param appProperty Application-specific properties.
     * @param parentWindow The frame whose stage owns the message.
     * @param message The message text.
     * @param title The message title.
     * @param flag Not used.
     */
    public static void showMessage( final AppProperty appProperty
                                     , final FrameworkGUI parentWindow
                                     , final String message
                                     , final String title
                                     , final int flag ) {
       
       showMessage( appProperty
                    , (Window) parentWindow.getStage()
                    , 1
                    , message
                    , title
                  );
    }

    /**
     * Shows a message with the default icon; the flag is not used.
     * @param appProperty Application-specific properties.
     * @param parentWindow The owning window.
     * @param message The message text.
     * @param title The message title.
     * @param flag Not used.
     */
    public static void showMessage (final AppProperty appProperty
                                       , final Window parentWindow
                                       , final String message
                                       , final String title
                                       , final int flag ) {

       showMessage( appProperty
                    , parentWindow
                    , 1
                    , message
                    , title
                  );
    
    }

    /**
     * Shows a message with the default icon; the icon and flag given are not used.
     * @param appProperty Application-specific properties.
     * @param parentWindow The frame whose stage owns the message.
     * @param icon Not used.
     * @param message The message text.
     * @param title The message title.
     * @param flag Not used.
     */
    public static void showMessage (final AppProperty appProperty
                                       , final FrameworkGUI parentWindow
                                       , final int icon
                                       , final String message
                                       , final String title
                                       , final int flag ) {

       showMessage( appProperty
                    , (Window) parentWindow.getStage()
                    , 1
                    , message
                    , title
                  );
    }

    /**
     * Shows a message; without a window the application frame owns it.
     * @param appProperty Application-specific properties.
     * @param parentWindow The owning window, or null.
     * @param icon Code for the icon.
     * @param message The message text.
     * @param title The message title.
     */
    public static void showMessage (final AppProperty appProperty
                                       , final Window parentWindow
                                       , final int icon
                                       , final String message
                                       , final String title ) {

       Window owner = parentWindow;

       if ( parentWindow == null ) {

           owner = (Window) ((FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI_NEW")).getStage();
       }

       MessageDialog.showDialog( appProperty
                                    , owner
                                    , title
                                    , icon
                                    , message
                                    , null
                                    , null
                                 );
    }

    /**
     * Asks the user a question.
     * @param appProperty Application-specific properties.
     * @param parentWindow The frame whose stage owns the question.
     * @param message The message text.
     * @param title The message title.
     * @param flag 21 for proceed/close choices, else yes/no choices.
     */
    public static int askChoice (final AppProperty appProperty
                                    , final FrameworkGUI parentWindow
                                    , final String message
                                    , final String title
                                    , final int flag ) {

       return askChoiceDefault( appProperty
                           , (Window) parentWindow.getStage()
                           , message
                           , title
                           , flag );
    }

    /**
     * Asks the user a question with proceed/close choices; the flag is not used.
     * @param appProperty Application-specific properties.
     * @param parentWindow The owning window.
     * @param message The message text.
     * @param title The message title.
     * @param flag Not used.
     */
    public static int askChoice ( final AppProperty appProperty
                                       , final Window parentWindow
                                       , final String message
                                       , final String title
                                       , final int flag ) {
                                           
       return askChoiceDefault( appProperty
                           , parentWindow
                           , message
                           , title
                           , 21 );                                      
    }

    /**
     * Asks the user a question with the default icon.
     * @param appProperty Application-specific properties.
     * @param parentWindow The owning window.
     * @param message The message text.
     * @param title The message title.
     * @param flag 21 for proceed/close choices, else yes/no choices.
     */
    public static int askChoiceDefault ( final AppProperty appProperty
                                              , final Window parentWindow
                                              , final String message
                                              , final String title
                                              , final int flag ) {

        return askChoiceFull( appProperty
                                                         , parentWindow
                                                         , 1
                                                         , message
                                                         , title
                                                         , flag
                                                         , null
                                                         , null );
    }

    /**
     * Shows a question dialog and returns the user's choice.
     * @param appProperty Application-specific properties.
     * @param parentWindow The owning window, or null for the application frame.
     * @param icon Code for the icon.
     * @param message The message text.
     * @param title The message title.
     * @param flag 21 for proceed/close choices, else yes/no choices.
     * @param detail First extra text for the dialog.
     * @param alternate Second extra text for the dialog.
     * @return 31 or 32 if accepted, else 30 or 33.
     */
    public static int askChoiceFull ( final AppProperty appProperty
                                             , final Window parentWindow
                                             , final int icon
                                             , final String message
                                             , final String title
                                             , final int flag
                                             , final String detail
                                             , final String alternate
                                          ) {

        MessageDialog dialog = null;

        Window owner = (parentWindow != null ) ? parentWindow : (Window) ((FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI_NEW")).getStage();

        int choiceName;

        int noOption;

        int yesOption;

        if ( flag == 21 ) {

            choiceName = 1;

            noOption = 30;

            yesOption = 31;
        }
        else {

            choiceName = 2;

            noOption = 33;

            yesOption = 32;
        }

        dialog = new MessageDialog( appProperty
                                             , owner
                                             , title
                                             , icon
                                             , message
                                             , choiceName
                                             , detail
                                             , alternate
                                          );

        dialog.showDialog();

        if ( dialog.isCancelled() ) {

            return yesOption;
        }
        else {

            return noOption;
        }
    }
}
