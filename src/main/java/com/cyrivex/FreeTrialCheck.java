/*
 * Asks an online service, through a SyncWorker, for the status of this installation's free trial
 * and tells the user the result in a message dialog. The request strings come from application
 * properties plus the Base64 form of the registration's encoded state. Once stopTask returns and
 * the worker reports itself active, its Properties reply is read and the "emailStatus" value picks
 * one of four messages. Only status "C" changes state, by storing the reply's user details on the
 * RegistrationManager. An exception while handling the reply shows a localized problem message,
 * and an inactive worker shows nothing.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.Properties;

import javafx.stage.Stage;

/** Checks if a Free Trial Code is valid, and gives messages accordingly
 */
public final class FreeTrialCheck {

    private static String checkKey = "PROP_CHKNDRGSMLTRL";

    private static String appId = "app.31";

    /**
     * Prefix for the localized message lookups below; it holds the same text as appId.
     */
    private static String resourceGroup() {
        return "app.31";
    }

    /**
     * Static and synchronized on the class, so two threads cannot run this check at once.
     * appProperty must hold a RegistrationManager under "PROP_LK_LK", because its encoded state is
     * read without a null check. A null dialogParent is allowed, since showMessage then uses the
     * application frame's stage.
     */
    public static synchronized void checkFreeTrial(
                                  AppProperty appProperty,
                                  Stage dialogParent 
                                  ) {


        RegistrationManager registration = (RegistrationManager) appProperty.get("PROP_LK_LK");

        String uid = AppProperty.getAppProperty("ap28.1a");

        // Joined in a fixed order: ap28.2, version name, ap28.3, app id, ap28.4, then the
        // registration state, turned into bytes with the platform default charset before Base64
        // encoding.
        String uuid2 = AppProperty.getAppProperty("ap28.2") + appProperty.getVersionName()
                                                  + AppProperty.getAppProperty("ap28.3") + AppProperty.getAppId()
                                                  + AppProperty.getAppProperty("ap28.4")
                                                  + Base64Codec.encode(registration.getEncodedState().getBytes());

        String resourceHeader = AppProperty.getPrefixedMessage(FreeTrialCheck.resourceGroup(),
                                                     "web.tool.title");

        SyncWorker worker = new SyncWorker(appProperty,
                                                  dialogParent,
                                                  resourceHeader,
                                                  uid,
                                                  uuid2);

        // stopTask runs before isActive is read; the reply is only consulted when the worker is
        // active, otherwise the method ends with no message.
        worker.stopTask();

        if ( worker.isActive() ) {

            Properties p = worker.getProperties();

            try {

                // A missing status gives null, which equals none of "C", "P" or "X" and falls
                // through to the not-valid message.
                String status = p.getProperty("emailStatus");

                if ("C".equals(status)){

                    // The only branch that changes state: the reply's ID, link code and the "C"
                    // status go onto the shared RegistrationManager before the user is told.
                    registration.setUserDetails(
                                p.getProperty("mauticID"),
                                p.getProperty("mauticLnkCode"),
                                status);


                    // tell user

                    String message =
                                "Everything is ready for you to start using the <b>Trial Version</b> <br>of the software."
                                + "<br><br>With the Trial Version you can see the software in action,"
                                + "<br>take it for a test drive and make sure it works on your"
                                + "<br>computer/device. You can also enter your loan details and"
                                + "<br>get a feel for the product.<br><br><br>"
                                + "NOTE: If you wish to upgrade to the <b>Full Version</b> later on"
                                + "<br>you don't need to download or install the software again."
                                + "<br>All you have to do is enter your Registration Key into this"
                                + "<br>version of the software to unlock it."
                                + "<br>";

                    UpdateChecker.showMessage(appProperty,
                                         dialogParent,
                                         0,
                                         message,
                                         "FREE TRIAL Code is Valid");


                    // Each known status returns after its message, so the not-valid message below
                    // is not shown as well.
                    return;
                }

                if ("P".equals(status)){


                    String message =
                                "This FREE TRIAL code is currently pending."
                                + "<BR>"
                                + "<BR>"
                                + "Please click on the link in the confirmation email sent to you when you registered to download the software."
                                + "<BR>"
                                + "<BR>"
                                + "Once you have confirmed the email address please try again in the software.";

                    UpdateChecker.showMessage(appProperty,
                                         dialogParent,
                                         0,
                                         message,
                                         "FREE TRIAL Code is Pending"                              );

                    return;
                }

                if ("X".equals(status)){

                    String message =
                                "This FREE TRIAL code has expired and is no longer valid."
                                + "<BR>"
                                + "<BR>"
                                + "Please visit www.trial-support.example and Contact Us if you need further help.";


                    UpdateChecker.showMessage(appProperty,
                                         dialogParent,
                                         0,
                                         message,
                                         "FREE TRIAL Code has Expired"
                                                                     );

                    return;
                }

                // Reached for any other status, including an empty string or a lower-case "c",
                // since equals is case-sensitive.
                String message =
                                "This FREE TRIAL Code is not valid."
                                + "<BR>"
                                + "<BR>"
                                + "Please check you have copied and pasted it correctly from your email.  The code should be in the format FREE-TRIAL[ ]."
                                + "<BR>"
                                + "<BR>"
                                + "If you don't have a code please visit our website and register for one now.";


                    UpdateChecker.showMessage(appProperty,
                                         dialogParent,
                                         0,
                                         message,
                                         "FREE TRIAL Code is not Valid"                              );
            }
            catch ( Exception _ex ) {

                // Any exception from reading the reply, storing details or showing a dialog lands
                // here, and the user sees the localized problem message instead.
                String message = AppProperty.getPrefixedMessage(FreeTrialCheck.resourceGroup(),
                                                      "dlg.problem.checking");

                String title = AppProperty.getPrefixedMessage(FreeTrialCheck.resourceGroup(),
                                                      "dlg.problem.checking.title");

                UpdateChecker.showMessage(appProperty,
                                          dialogParent,
                                          0,
                                          message,
                                          title                           );
            }
        }
    }
}
