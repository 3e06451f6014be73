/*
 * Builds error reports in two forms: an HTML dialog and a console dump. The public show methods
 * all lead into showErrorDialog, which assembles an HTML table of exception type, product, license
 * and system details, can add stack frames and log entries, and then passes the text to a
 * PropertyCodec dialog. The fatal variants first set the static inFatalError flag, which makes
 * that dialog and each later one include the log section. reportConfigurationError prints JVM, OS
 * and trace data to standard error and, when properties are given, also shows a shorter plain-text
 * message by running a ConfigErrorTask on the UI toolkit.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.JarFileException;
import com.cyrivex.app.prop.JarSecurityException;
import com.cyrivex.app.prop.JavaVersionException;
import com.cyrivex.app.prop.LicenseKeyExpiredException;
import com.cyrivex.app.prop.RegistrationManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows error reports to the user in a dialog and on the console.
 */
public final class ErrorReporter
{
    private static final ProgressMarkers sharedState = new ProgressMarkers();

    /**
     * Set to true by showErrorInFatalMode and not cleared anywhere in this class; showErrorDialog
     * reads it as its debug switch, so once it is set, every later dialog carries stack frames and
     * the log.
     */
    private static boolean inFatalError = false;

    /**
     * Display an error dialog window with basic error information to the user.
     */
    public static void showErrorDialog(AppProperty aiProp, String dialogTitle, Exception ex, boolean reportable,
            LoanAccountHelper callback, int callbackId)
    {
        // Collects the HTML details section; it is always built, but the dialog only shows it when
        // the caller passes reportable=true.
        StringBuffer sb = new StringBuffer("");

        /*
         * show error.
         */
        sb.append("<p><H3>ERROR DETAILS...</H3><TABLE>");

        /*
         * Set the exception type.
         */
        sb.append("<TR><TD>Error Type:</TD><TD>");
        // For these license, jar and Java-version exceptions only the message is shown; other
        // exceptions use toString, which gives the class name followed by the message, and a null
        // exception prints " none ".
        if (ex instanceof JarSecurityException || ex instanceof LicenseKeyExpiredException
                || ex instanceof JarFileException || ex instanceof JavaVersionException)
        {
            sb.append(ex.getMessage());

        } else
        {
            if (ex == null)
            {
                sb.append(" none ");

            } else
            {
                String typeName = ex.toString();
                sb.append(typeName);
            }
        }
        sb.append("</TD></TR>");

        String appName = null;
        String licenseKey = "";
        String username = "";
        // Defaults kept when no registration object is stored or it has no user key; the matching
        // rows then print empty strings and a count of "0".
        String softwareEdition = "", totalErrors = "0";
        if (aiProp != null)
        {
            /*
             * Show the application properties.
             */
            appName = AppProperty.getAppProperty("ap7.0.1");
            String app7 = AppProperty.getAppProperty("ap7");
            String app70 = AppProperty.getAppProperty("ap7.0");
            softwareEdition = aiProp.getEdition();
            String inp = AppProperty.getAppProperty("ap8");
            String inp2 = AppProperty.getAppProperty("ap9");

            String zUp0 = AppProperty.getAppProperty("up0");
            String inpUp0 = aiProp.getUserPropertyPrefixed("app.0", zUp0);
            String zUp3 = AppProperty.getAppProperty("up3");
            String inpUp3 = aiProp.getUserPropertyPrefixed("app.0", zUp3);

            String zUp1 = AppProperty.getAppProperty("up1");
            String inpUp1 = aiProp.getUserPropertyPrefixed("app.0", zUp1);
            String zUp2 = AppProperty.getAppProperty("up2");
            String inpUp2 = aiProp.getUserPropertyPrefixed("app.0", zUp2);

            RegistrationManager lKey = null;

            String licenseTypeString = "", validity = "";
            String licenseWasIssuedTo = "", problemCaseNo = "", installedTime = "", errorCat = "0";
            // The registration object is stored under PROP_LK_LK; when it is absent, lKey stays
            // null and the license rows fall back to the empty defaults and the month label.
            if ((lKey = (RegistrationManager) aiProp.get("PROP_LK_LK")) != null)
            {
                if (lKey.getUserKey() != null)
                {
                    licenseKey = lKey.getUserSignature();

                    if (lKey.hasSerial() == true)
                    {
                        username = lKey.getBundledSerial();
                    }

                    // A key that is neither activated nor filled is reported by type, count and
                    // expiry, with the expiry as epoch milliseconds; otherwise owner, key value
                    // and activation flag are captured. The same test picks which rows are printed
                    // further down.
                    if (lKey.isActivated() == false && lKey.isKeyFilled() == false)
                    {
                        licenseTypeString = AppProperty.getMessage("license.type." + lKey.getKeyType());
                        // Type 1 takes the usage count and is later labelled in days; any other
                        // type takes the seat count and is labelled in months.
                        if (lKey.getKeyType() == 1)
                        {
                            validity = String.valueOf(lKey.getUserUsageCount());

                        } else
                        {
                            validity = String.valueOf(lKey.getUserSeatCount());
                        }

                        installedTime = String.valueOf(lKey.getExpiryDate().getTime());

                    } else
                    {
                        licenseWasIssuedTo = lKey.getUserOwner();
                        problemCaseNo = lKey.getUserKeyValue();
                        installedTime = lKey.getActivationFlag();
                    }

                    // Number of user properties on the key, or 0 when that collection is null; it
                    // becomes the middle part of the Error Category.
                    totalErrors = String.valueOf(lKey.getUserProperties() == null ? 0 : lKey.getUserProperties().size());
                }
            }

            if (inpUp1 != null)
            {
                int len = inpUp1.length();
            }

            if (inpUp2 != null)
            {
                int len = inpUp2.length();
            }

            long error1time = aiProp.getUserLongAt("app.0", AppProperty.getAppProperty("up4"));
            long error2time = aiProp.getUserLongAt("app.0", AppProperty.getAppProperty("up5"));

            // Locale.UK fixes a dot as the decimal separator and a comma for grouping, whatever
            // the user's locale, and at most two fraction digits are kept. Example: values 1000
            // and 7 with two user properties give 1000*1.1 shown as "1,100" and 7/2.0 = 3.5, so
            // the cell reads "1,100-2-3.5".
            NumberFormat nf = NumberFormat.getInstance(Locale.UK);
            nf.setMaximumFractionDigits(2);

            // The category cell joins three parts with hyphens: the first long times 1.1, the
            // user-property count, and the second long halved.
            sb.append("<TR><TD>Error&nbsp;Category:</TD><TD>").append(nf.format(error1time * 1.1)).append("-").append(totalErrors)
                    .append("-").append(nf.format(error2time / 2.0d)).append("</TD></TR>");

            sb.append("<TR><TD>Product:</TD><TD>").append(appName).append("</TD></TR>");
            sb.append("<TR><TD>Product Code:</TD><TD>").append(app7).append(app70).append("</TD></TR>");
            sb.append("<TR><TD>Product Type:</TD><TD>").append(softwareEdition).append("</TD></TR>");
            sb.append("<TR><TD>Version:</TD><TD>").append(inp).append("</TD></TR>");
            sb.append("<TR><TD>Version Date:</TD><TD>").append(inpUp0).append("</TD></TR>");
            sb.append("<TR><TD>Build:</TD><TD>").append(inp2).append("</TD></TR>");
            sb.append("<TR><TD>Build Date:</TD><TD>").append(inpUp3).append("</TD></TR>");
            sb.append("<BR>");

            /*
             * Add the license and system information.
             */
            if (lKey != null)
            {
                if (lKey.hasSerial() == true)
                {
                    sb.append("<TR><TD>Coupon:</TD><TD>").append(username).append("</TD></TR>");
                }
            }

            // Mirrors the earlier branch: activated or filled keys show client, key and status;
            // all others, including a missing key, show type, count and expiry.
            if (lKey != null && (lKey.isActivated() == true || lKey.isKeyFilled() == true))
            {
                sb.append("<TR><TD>Client:</TD><TD>").append(licenseWasIssuedTo).append("</TD></TR>");
                sb.append("<TR><TD>Key:</TD><TD>").append(problemCaseNo).append("</TD></TR>");
                sb.append("<TR><TD>Status:</TD><TD>").append(installedTime).append("</TD></TR>");

            } else
            {
                sb.append("<TR><TD>License Type:</TD><TD>").append(licenseTypeString).append("</TD></TR>");

                if (lKey != null && lKey.getKeyType() == 1)
                {
                    sb.append("<TR><TD>License Days:</TD><TD>").append(validity).append("</TD></TR>");

                } else
                {
                    sb.append("<TR><TD>License Months:</TD><TD>").append(validity).append("</TD></TR>");
                }

                sb.append("<TR><TD>Expiry Date:</TD><TD>").append(installedTime).append("</TD></TR>");
            }

            // Printed in both cases; it stays empty unless the key had a user key.
            sb.append("<TR><TD>License Key:</TD><TD>").append(licenseKey).append("</TD></TR>");

            // Runtime and OS details come straight from JVM system properties; an unset property
            // is appended as "null".
            String javaVersion = System.getProperty("java.runtime.version");
            sb.append("<TR><TD>Java Version:</TD><TD>").append(javaVersion).append("</TD></TR>");

            String javaVendor = System.getProperty("java.vendor");
            sb.append("<TR><TD>Java Vendor:</TD><TD>").append(javaVendor).append("</TD></TR>");

            String osName = System.getProperty("os.name");
            sb.append("<TR><TD>OS Name:</TD><TD>").append(osName).append("</TD></TR>");

            String osArch = System.getProperty("os.arch");
            sb.append("<TR><TD>OS Arch:</TD><TD>").append(osArch).append("</TD></TR>");

            String osVersion = System.getProperty("os.version");
            sb.append("<TR><TD>OS Version:</TD><TD>").append(osVersion).append("</TD></TR>");
            sb.append("</TABLE>");
        }

        // The frame stored under PROP_FRM_AF_GUI is passed to the dialog.
        FrameworkGUI appFrame = (FrameworkGUI) aiProp.get("PROP_FRM_AF_GUI");
        // Debug output depends only on the fatal-mode flag, not on any debug argument of the
        // public methods.
        boolean debug = inFatalError;

        if (debug == true)
        {
            /*
             * For a FrameRuntimeException the stack trace of its cause is logged.
             */
            StackTraceElement[] el = null;
            // For a FrameRuntimeException the wrapped cause's frames are used; if there is no
            // cause, no frames are logged.
            if (ex instanceof FrameRuntimeException)
            {
                Throwable t = null;
                if ((t = ex.getCause()) != null)
                {
                    el = t.getStackTrace();
                }

            } else if (ex != null)
            {
                el = ex.getStackTrace();
            }

            if (el != null)
            {
                for (int i = 0; i < el.length; i++)
                {
                    // Each frame goes into the shared application log with a fixed prefix, so it
                    // appears, together with earlier entries, in the ERROR LOG section built next.
                    AppProperty.addLogEntry("K$__$_" + el[i].toString());
                }
            }

            ArrayList errors = null;
            // Every log entry, older ones included, is appended as one HTML line; a null or empty
            // log adds no section.
            if ((errors = AppProperty.getLogEntries()) != null && errors.size() != 0)
            {
                sb.append("<p><H3>ERROR LOG...</H3>");

                for (int i = 0; i < errors.size(); i++)
                {
                    String error = (String) errors.get(i);
                    sb.append(error).append("<BR>");
                }
            }
        }

        // The same title-plus-details text is turned into plain text by PluralFormatter and given
        // to the dialog alongside the HTML form; when reportable is false, only the title text is
        // used.
        StringBuffer errWrap = new StringBuffer(PluralFormatter.toPlainText(dialogTitle + (reportable ? sb.toString() : ""), true));

        /*
         * Create and show the error dialog.
         */
        PropertyCodec ebf = new PropertyCodec(aiProp, appFrame, reportable, dialogTitle + (reportable ? sb.toString() : ""),
                errWrap.toString());
        // The callback is signalled with the same id before the dialog is shown and again
        // afterwards.
        if (callback != null)
        {
            callback.handleState(callbackId);
        }

        ebf.show();

        // Reportable errors make the file handler close the workbook, passing -1.
        if (reportable == true)
        {
            aiProp.getFileHandler().closeWorkbook(aiProp, -1);
        }

        if (callback != null)
        {
            callback.handleState(callbackId);
        }
    }

    /**
     * Non-reportable dialog: the apiErr text becomes the dialog text, the remaining arguments are
     * not passed on, and the fatal-mode flag is left untouched.
     */
    public static void showError(Object asy, AppProperty asyProp, String apiErr, Exception ex, String dialogTitle, boolean debug)
    {
        ErrorReporter.showErrorDialog(asyProp, apiErr, ex, false, null, 0);
    }

    /**
     * Sets the fatal-mode flag before delegating, so this dialog and every later one include stack
     * frames and the log; over becomes the reportable flag.
     */
    private static void showErrorInFatalMode(Object asy, AppProperty asyProp, String apiErr, Exception ex, String dialogTitle,
            boolean over, LoanAccountHelper error, int stateId)
    {
        inFatalError = true;
        ErrorReporter.showErrorDialog(asyProp, apiErr, ex, over, error, stateId);
    }

    /**
     * The incoming flag is overwritten with true, so this path always gives a reportable dialog
     * with details and a workbook close.
     */
    public static void showReportableError(Object asy, AppProperty asyProp, String apiErr, Exception ex, String dialogTitle,
            boolean dummyval)
    {
        dummyval = true;
        ErrorReporter.showErrorInFatalMode(asy, asyProp, apiErr, ex, dialogTitle, dummyval, null, 0);
    }

    /**
     * Wraps ex.toString() in a fixed HTML explanation and shows it as a reportable fatal dialog;
     * ex must not be null because it is dereferenced while the text is built, and debug is not
     * read.
     */
    public static void showFatalError(Object asy, AppProperty asyProp, Exception ex, boolean debug)
    {
        Object thisObj = null;
        boolean dummyval = true;
        int canDo = 0;
        String somethingMessedUp = "<h2>Unexpected Error - Configuration Problem</h2>" + "<p>Unfortunately the following unexpected error "
                + "has occurred:" + "<TABLE><TR><TD>&nbsp;&nbsp;</TD><TD>" + ex.toString() + "</TD><TD>&nbsp;&nbsp;</TD></TR></TABLE>"
                + "<p>This problem can sometimes be fixed by re-installing the software and trying to "
                + "run it again.  If you have already tried this, then please copy this error message "
                + "(by using the Clipboard button), visit the support pages on our website, and report the error.";
        showErrorInFatalMode(asy, asyProp, somethingMessedUp, ex, "Fatal Application Error", dummyval, null, canDo);
    }

    /**
     * Builds the same HTML text as showFatalError but passes debug through as the reportable flag.
     */
    private static void showFatalErrorWithCallback(final Object asy, final AppProperty asyProp, final Exception ex,
            final boolean debug, final LoanAccountHelper callback, final int stateId)
    {
        final String msg = ex.toString();
        final String somethingMessedUp = "<h2>Unexpected Error - Configuration Problem</h2>" + "<p>Unfortunately the following unexpected error "
                + "has occurred:" + "<TABLE><TR><TD>&nbsp;&nbsp;</TD><TD>" + msg + "</TD><TD>&nbsp;&nbsp;</TD></TR></TABLE>"
                + "<p>This problem can sometimes be fixed by re-installing the software and trying to "
                + "run it again.  If you have already tried this, then please copy this error message "
                + "(by using the Clipboard button), visit the support pages on our website, and report the error.";
        ErrorReporter.showErrorInFatalMode(asy, asyProp, somethingMessedUp, ex, "Fatal Application Error", debug, null, 0);
    }

    /**
     * Reports the error on the console only.
     */
    public static final void reportThrowable(final Throwable cause)
    {
        ErrorReporter.reportConfigurationError(cause, null);
    }

    /**
     * Reports the error on the console and, when properties are given, in a dialog.
     */
    public static final void reportConfigurationError(final Throwable cause, final AppProperty asyProp)
    {
        // su and st keep the first and second stack frames so that the dialog can show the top of
        // the trace.
        String su = null;
        String st = null;
        String jMsg, sMsg;

        /*
         * Obtain the important system properties.
         */
        jMsg = new StringBuilder(" => [").append(System.getProperty("java.vendor")).append("] [").
                append(System.getProperty("java.runtime.version")).append("]").toString();

        sMsg = new StringBuilder(" => [").append(System.getProperty("os.name")).append("] [").append(System.getProperty("os.arch")).
                append("] [").append(System.getProperty("os.version")).append("] [").append(System.getProperty("sun.os.patch.level")).
                append("]").toString();

        StackTraceElement[] el = null;
        // As in the dialog path, a FrameRuntimeException contributes only its cause's frames; with
        // no cause, el stays null and the ERROR and TRACE sections are skipped.
        if (cause instanceof FrameRuntimeException)
        {
            /*
             * Obtain the stack trace details from the associated cause only.
             */
            Throwable t = null;
            if ((t = cause.getCause()) != null)
            {
                el = t.getStackTrace();
            }

        } else
        {
            // cause must be non-null here, since its stack trace is read directly.
            el = cause.getStackTrace();
        }

        System.err.println(" ");
        System.err.println("Please visit the support pages on our website and report the following error.");
        System.err.println(" ");
        System.err.println("SYSTEM:");
        System.err.println(jMsg);
        System.err.println(sMsg);

        System.err.println(" ");
        if (el != null)
        {
            System.err.println("ERROR:");
            // getMessage can return null, which prints as "null".
            System.err.println(new StringBuilder(" => ").append(cause.getMessage()).toString());
            System.err.println(" ");

            System.err.println("TRACE:");
            // Every frame is printed; frames 0 and 1 are also saved for the dialog, so a one-frame
            // trace leaves st null.
            for (int i = 0; i < el.length; i++)
            {
                System.err.println(new StringBuilder(" => ").append(el[i].toString()).toString());
                if (i == 0)
                {
                    su = new StringBuilder(" => ").append(el[i].toString()).toString();

                } else if (i == 1)
                {
                    st = new StringBuilder(" => ").append(el[i].toString()).toString();
                }
            }
        }

        System.err.println(" ");
        System.err.println(" ");

        /*
         * Prepare the message for the dialog.
         */
        final StringBuilder mb;
        // Plain-text dialog body: the message, up to two saved frames (each left out when null),
        // then the JVM and OS summaries.
        mb = new StringBuilder("The following Java Configuration Error has been detected while trying to run\n").
                append("this software:").append("\n\n").
                append(cause.getMessage()).append("\n").
                append(su == null ? "" : su + "\n").append(st == null ? "" : st + "\n").append(jMsg).append("\n").
                append(sMsg).append("\n");

        final StringBuilder finalStr = mb;
        // Without properties the report stays on the console; otherwise a ConfigErrorTask is run
        // through the UI toolkit's runAndWait.
        if (asyProp != null)
        {
            final AppProperty finalProp = asyProp;

            try
            {
                UiToolkit acf;
                acf = asyProp.getAppGuiFactory();
                acf.runAndWait(new ConfigErrorTask(finalProp, finalStr.toString()));

            } catch (Throwable ex)
            {
                /*
                 * Errors while showing the dialog are ignored.
                 */
                return;
            }
        }

        return;
    }
}
