/*
 * Records when the online check last ran and decides when it is due again, using user properties
 * in the "app.30" group. checkForUpdates stamps "last.date" with the current time, then sends a
 * versioned request through a SyncWorker without reading a reply. isUpdateDue reads that stamp and
 * adds a configured number of days to it.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

/**
 * Runs the online check and works out when it is due again.
 */
public class UpdateSchedule {


    private static String checkKey = "PROP_CHKNDVLDRGKY";

    private static String appId = "app.30";

    private static String resourceGroup() {
        return "app.30";
    }

    public UpdateSchedule () {

        super();
    }

    /**
     * The field initializers below run inside this(), so their null defaults are set first and
     * then replaced by the given key and owner.
     */
    public UpdateSchedule( HelpNavigator scheduler
                         , String licenseKey
                         , String licenseOwner ) {
        this();
        this.licenseKey = licenseKey;
        this.licenseOwner = licenseOwner;
    }

    /**
     * last.date is written before the request, so an inactive or failed worker still restarts the
     * wait that isUpdateDue measures. A RegistrationManager must be stored under "PROP_LK_LK".
     */
    public static synchronized void checkForUpdates(
                                      AppProperty appProperty
                                    , FrameworkGUI gui
                                    ) {
        // update "last.date"

        appProperty.setPrefixedProperty(UpdateSchedule.resourceGroup(),
                                 "last.date",
                                 System.currentTimeMillis());

        RegistrationManager registration = (RegistrationManager) appProperty.get("PROP_LK_LK");

        String uid = AppProperty.getAppProperty("ap28.1");

        String uuid2 = AppProperty.getAppProperty("ap28.2") + appProperty.getVersionName() + AppProperty.getAppProperty("ap28.3") + AppProperty.getAppId() + AppProperty.getAppProperty("ap28.4") + Base64Codec.encode(registration.getEncodedState().getBytes());

        String resourceHeader = AppProperty.getPrefixedMessage(UpdateSchedule.resourceGroup(),
                                                     "web.tool.title");

        SyncWorker worker = new SyncWorker(appProperty,
                                           gui,
                                           resourceHeader,
                                           uid,
                                           uuid2);

        worker.stopTask();
    }

    /**
     * Checks if reminder is due.
     * @return True if it is time for a reminder.
     */
    public static synchronized boolean isUpdateDue(AppProperty appProperty) {

        // Days are multiplied by 86400000L, the milliseconds in a day, as a long; with days = 7
        // and stamp T the check is due once the clock passes T + 604800000. Without the L the int
        // product would overflow from 25 days on.
        long lastCheck = appProperty.getUserLongAt(UpdateSchedule.resourceGroup(),
                                             "last.date");

        // With a zero stamp the check is due only if the registration has more than zero elapsed
        // days or the app.0 value keyed by up5 exceeds 1; with no registration it is never due.
        if (lastCheck == 0l) {

            RegistrationManager registration = (RegistrationManager) appProperty.get("PROP_LK_LK");

            if (registration == null) {

                return false;
            }

            if ((registration.getElapsedDays() > 0)
                || (appProperty.getUserIntAt( "app.0",
                                           AppProperty.getAppProperty("up5"))
                                                                   > 1)) {

                return true;
            }

            return false;
        }

        // If the stored date plus the stored period (in days)
        // is less than "today" ( the System's date/time ) then
        // it's time to remind

        return ((lastCheck
                + (appProperty.getUserIntAt(UpdateSchedule.resourceGroup(),
                                             "days")
                                                                    * 86400000L))
                                                                            < System.currentTimeMillis());
    }

    HelpNavigator scheduler = null;

    /**
     * Public, set by the three-argument constructor, and null after the no-argument one.
     */
    public String  licenseKey = null;

    public String  licenseOwner = null;
}
