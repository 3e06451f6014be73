/*
 * Checks a FREE TRIAL code with a server, tells the user the result and also offers text-measuring
 * helpers. checkTrialCode takes the RegistrationManager stored under PROP_LK_LK and builds a
 * request string from application properties, the version name, the app id and the Base64 of the
 * manager's encoded state. It hands that string to a SyncWorker, and if the worker is active
 * afterward, the emailStatus in its reply picks one of four messages. The measuring methods reuse
 * one shared Text node, so calls must not overlap.
 */
package com.cyrivex.app.gui;

import com.cyrivex.Base64Codec;
import com.cyrivex.SyncWorker;
import com.cyrivex.UpdateChecker;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.Properties;

import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public class TrialCodeDialog {
  private static String propKey  = "PROP_CHKNDRGSMLTRL";
  private static String appKey = "app.31";
  private Text measureText;
  private Font textFont; // The default Font used for measuring.
  private ProgressWindowImpl host;

  // Measure height a text will take up.
  private double textHeight(String text) {
    // Uses the default font taken from a fresh Text node when the dialog was constructed.
    return textHeight(text,textFont);
  } // end textHeight
// ----------------------------------------------------------------------
// Measure text height using the given font.
// ----------------------------------------------------------------------
  public final double textHeight(String text,Font font ) {
    // Text and font are overwritten on every call, so the layout bounds read next reflect only
    // this measurement, never an earlier one.
    measureText.setText(text);
    measureText.setFont(font);
    return measureText.getLayoutBounds().getHeight();
  }// end of textHeight

  // Measure width a text will take up.
  private double textWidth(String text) {
    return textWidth(text,textFont);
  } // end textWidth
// ----------------------------------------------------------------------
// Measure text width using the given font.
// ----------------------------------------------------------------------
  public final double textWidth(String text,Font font ) {
    measureText.setText(text);
    measureText.setFont(font);

    return measureText.getLayoutBounds().getWidth();
  }// end of textWidth

  /**
   * Only this constructor creates measureText and textFont, and both measuring methods depend on
   * them.
   */
  public TrialCodeDialog(ProgressWindowImpl host) {
    this.measureText = new Text();
    this.textFont = measureText.getFont();
  } // end constructor

  /**
   * Leaves measureText and textFont null, so an instance made this way cannot use the measuring
   * methods; they would throw NullPointerException.
   */
  public TrialCodeDialog() {
  }

   private static   String getAppId() {
    return "app.31";
  }

// --------------------------------------------------------------------
// checkTrialCode - Check the FREE TRIAL code with the server and
// report its status to the user.
// --------------------------------------------------------------------
  public  static synchronized void checkTrialCode(AppProperty prop, Stage stg) {
    // Being static synchronized, concurrent checks run one at a time on the class lock. The cast
    // assumes PROP_LK_LK holds a RegistrationManager; a null there fails when its state is encoded
    // below.
    RegistrationManager himd = (RegistrationManager)prop.get("PROP_LK_LK");

    String trialCheckService = AppProperty.getAppProperty("ap28.1a");
    // The request is concatenated in a fixed order: ap28.2, version name, ap28.3, app id, ap28.4,
    // then Base64 of the manager's encoded state turned into bytes with the platform default
    // charset.
    String something = AppProperty.getAppProperty("ap28.2") +  prop.getVersionName() + AppProperty.getAppProperty("ap28.3") +
                   AppProperty.getAppId() + AppProperty.getAppProperty("ap28.4") +
                   Base64Codec.encode(himd.getEncodedState().getBytes());
     String appName = AppProperty.getPrefixedMessage("app.31","web.tool.title");
     SyncWorker trialSync
       = new SyncWorker(prop,stg,appName,
      trialCheckService,something);
       trialSync.stopTask();

                // Evaluate the server reply when the worker is active.
                if (trialSync.isActive()) {
                   // Any exception while reading the reply, including a null property set, lands
                   // in the catch below and shows the generic problem message.
                   Properties props = trialSync.getProperties();
                   try {
                      // Fetch values returned from registration server.
                      String status = props.getProperty("emailStatus");
                      // The constant is compared on the left, so a missing emailStatus (null)
                      // matches none of C, P or X and falls to the final branch, which reports the
                      // code as not valid.
                      if ("C".equals(status)) {
                        // Only the confirmed branch changes the manager, storing two reply values
                        // together with the status before the message is shown.
                        himd.setUserDetails(props.getProperty("mauticID"),props.getProperty("mauticLnkCode"),status);
                        // Trial Code is confirmed - launch the dialog.
String message= "Everything is ready for you to start using the <b>Trial Version</b> <br>" +
"of the software.<br><br>With the Trial Version you can see the software in action,<br>" +
"take it for a test drive and make sure it works on your<br>computer/device. You can also enter your loan details and<br>" +
"get a feel for the product.<br><br><br>" +
"NOTE: If you wish to upgrade to the <b>Full Version</b> later on<br>" +
"you don't need to download or install the software again.<br>" +
"All you have to do is enter your Registration Key into this<br>" +
"version of the software to unlock it.<br>";
  UpdateChecker.showMessage(prop,stg,
  0,message,"FREE TRIAL Code is Valid");

                      } else if ("P".equals(status)) {
 String message= "This FREE TRIAL code is currently pending.<BR><BR>" +
 "Please click on the link in the confirmation email sent to you when you registered to download the software.<BR><BR>" +
             "Once you have confirmed the email address please try again in the software.";

                    UpdateChecker.showMessage(prop,stg,
                0,message,"FREE TRIAL Code is Pending");
                      } else if ("X".equals(status)) {
 String message= "This FREE TRIAL code has expired and is no longer valid.<BR><BR>" +
 "Please visit www.product-site.example and Contact Us if you need further help.";
                        UpdateChecker.showMessage(prop,stg,
               0,message,"FREE TRIAL Code has Expired");
                      } else {
 String message= "This FREE TRIAL Code is not valid.<BR><BR>" +
"Please check you have copied and pasted it correctly from your email.  The code should be in the format FREE-TRIAL[ ].<BR><BR>" +
"If you don't have a code please visit our website and register for one now.";

                        UpdateChecker.showMessage(prop,stg,
              0,message,"FREE TRIAL Code is not Valid");
                      }
                   } catch (Exception ie) {
// Uses localized texts under the app.31 prefix rather than the fixed English messages of the
// status branches.
UpdateChecker.showMessage(prop,stg,
0,AppProperty.getPrefixedMessage("app.31","dlg.problem.checking"),
    AppProperty.getPrefixedMessage("app.31","dlg.problem.checking.title"));
                   }
                 } // endif trialSync
  }
      // end checkTrialCode

  }
