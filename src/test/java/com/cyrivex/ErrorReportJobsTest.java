package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.input.Clipboard;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F31: the error report dialog. */
class ErrorReportJobsTest {

    private static String page(final Stage dialog, final String part) throws Exception {
        final WebView web = Ui.all(dialog.getScene().getRoot(), WebView.class).get(1);
        final long end = System.currentTimeMillis() + 30_000;
        String text = "";
        while (System.currentTimeMillis() < end) {
            text = Ui.onFx(() -> (String) web.getEngine().executeScript(
                    "document.body ? document.body.innerText : ''"));
            if (text.contains(part)) {
                return text;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("shown: " + text);
    }

    @Test
    void errorIsShownAndClosed() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        // as a start that failed before its licence was loaded reports it (StandardFrame constructor); with the
        // stand-in registration of these tests (a key without dates) the licence part of the details cannot be built
        frame.property.remove("PROP_LK_LK");
        final String message = frame.property.formatLocalized("app.0", AppProperty.getAppProperty("fe27"),
                new String[] {AppProperty.getAppProperty("ap5"), "java.lang.IllegalStateException: broken"});
        Ui.later(() -> ErrorReporter.showError(null, frame.property, message, new IllegalStateException("broken"),
                AppProperty.getAppProperty("ap5"), true));
        final Stage dialog = Ui.window(frame, "Home Credit Card Manager Lite Error");
        page(dialog, "Home Credit Card Manager Lite could not start.");
        page(dialog, "IllegalStateException: broken");
        Ui.press(dialog, "Continue");
        Ui.noDialog(frame);
    }

    @Test
    void reportableErrorCopiesTheDetails() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        // the dialog of a fatal error (ErrorReporter.showErrorDialog, reportable); the exit that follows it is not run
        Ui.later(() -> new PropertyCodec(frame.property, (FrameworkGUI) frame.property.get("PROP_FRM_AF_GUI"), true,
                "Fatal problem<p><H3>ERROR DETAILS...</H3><TABLE><TR><TD>Version:</TD><TD>1.0</TD></TR></TABLE>",
                "Fatal problem\nERROR DETAILS...\nVersion:\t1.0").show());
        final Stage dialog = Ui.window(frame, "Home Credit Card Manager Lite Error");
        page(dialog, "ERROR DETAILS");
        Ui.press(dialog, "Copy to Clipboard");
        Ui.press(Ui.window(frame, "Clipboard Updated"), "OK");
        final String copied = Ui.onFx(() -> Clipboard.getSystemClipboard().getString());
        assertTrue(copied.contains("Fatal problem") && copied.contains("Version:"), copied);
        assertTrue(Ui.onFx(dialog::isShowing), "copying does not close it");
        Ui.press(dialog, "Exit");
        Ui.noDialog(frame);
    }
}
