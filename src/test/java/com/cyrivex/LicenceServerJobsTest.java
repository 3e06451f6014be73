package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.RegistrationManager;
import com.cyrivex.stubs.LocalServer;

import javafx.scene.control.Button;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * F24 FREE TRIAL code check (LicenseDialog -> ValidateHandler -> TrialCodeDialog.checkTrialCode) against the
 * stand-in licence server, which refuses. (Activation, F26, needs a registered key: none exists.)
 */
class LicenceServerJobsTest {

    @Test
    void freeTrialCodeRefused() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final RegistrationManager licence = (RegistrationManager) frame.property.get("PROP_LK_LK");
        final LocalServer server = LocalServer.start(8765);
        try {
            Ui.action(frame, "MA_HLRGSDTLS");
            final Stage dialog = Ui.window(frame, "Registration");
            // the button is shown only for a bundled trial key (the start wizard's FREE TRIAL choice); its handler
            // ValidateHandler is pressed here as it is
            final Button start = Ui.labelled(dialog, Button.class, "Start Free Trial");
            assertFalse(start.isVisible());

            Ui.type(dialog, 0, "FREE-TRIAL[ABCDEF]");
            Ui.later(start::fire);
            Ui.press(Ui.window(frame, "Invalid FREE TRIAL Code"), "OK");

            Ui.type(dialog, 0, "  FREE-TRIAL[ab_cd*ef.gh]  ");
            Ui.later(start::fire);
            final Stage refused = Ui.window(frame, "FREE TRIAL Code is not Valid");
            assertTrue(WebSteps.message(refused).startsWith("This FREE TRIAL Code is not valid."));
            Ui.press(refused, "OK");
            assertFalse(licence.isUserCheckDone(), "no trial confirmed");
            assertTrue(Ui.onFx(dialog::isShowing), "the dialog stays for another code");

            server.stop();
            Ui.later(start::fire);
            Ui.press(Ui.window(frame, "Connection Problem"), "OK");
            assertTrue(Ui.onFx(dialog::isShowing));
            Ui.press(dialog, "Close");
            Ui.press(Ui.window(frame, "Not Registered"), "OK");
            Ui.noDialog(frame);
        } finally {
            server.stop();
        }
    }
}
