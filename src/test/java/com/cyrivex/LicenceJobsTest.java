package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.io.File;

import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F24 registration details, F25 update licence key: the dialogs show the state; a wrong key is not taken. */
class LicenceJobsTest {

    /** The text of the dialog's information page, once loaded. */
    private static String info(final Stage dialog, final String part) throws Exception {
        final WebView web = Ui.all(dialog.getScene().getRoot(), WebView.class).get(0);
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

    private static Button button(final Stage dialog, final String text) throws Exception {
        return Ui.labelled(dialog, Button.class, text);
    }

    private static void close(final AppFrame frame, final Stage dialog) throws Exception {
        Ui.press(dialog, "Close");
        Ui.press(Ui.window(frame, "Not Registered"), "OK");
        Ui.noDialog(frame);
    }

    @Test
    void registrationDetailsRefuseAWrongKey() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final RegistrationManager licence = (RegistrationManager) frame.property.get("PROP_LK_LK");
        Ui.action(frame, "MA_HLRGSDTLS");
        final Stage dialog = Ui.window(frame, "Registration");
        info(dialog, "Enter your licence key to register the program.");
        final TextInputControl key = Ui.all(dialog.getScene().getRoot(), TextInputControl.class).get(0);
        assertTrue(key.isVisible());
        assertTrue(button(dialog, "Register").isDisabled(), "nothing entered yet");

        Ui.type(dialog, 0, "AAAAAA-BBBBBB-CCCCCC");
        assertFalse(button(dialog, "Register").isDisabled());
        // the key pattern comes from the bundled key of the licence JAR, which is not shipped: the check stops
        // before its message "The licence key is not valid.", and no key is taken
        final Button register = button(dialog, "Register");
        Ui.later(register::fire);
        Ui.onFx(() -> null);
        assertFalse(licence.isKeyFilled());
        assertFalse(licence.isActivated());
        assertFalse(licence.isRegistered());
        assertFalse(frame.property.isShowActivationWizard(), "no activation follows");
        assertFalse(new File(AppProperty.getAppProperty("user.app.prop.dir"), AppProperty.getAppProperty("ap21"))
                .exists(), "no key stored");
        assertTrue(Ui.onFx(dialog::isShowing));
        close(frame, dialog);
    }

    @Test
    void updateKeyOnlyWithAKey() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final Object update = ((MainWindowController) frame.property.get("PROP_MS_AMS")).getItems()
                .getItem("HelpRegistrationUpdateKey");
        assertFalse(((MenuItem) update).isVisible(), "no key entered: nothing to update");
        Ui.action(frame, "MA_HLRGSUPDS");
        final Stage dialog = Ui.window(frame, "Registration");
        info(dialog, "Enter your new licence key.");
        close(frame, dialog);
    }

    @Test
    void liteEditionShowsTheLicence() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        Ui.action(frame, "MA_HLRGSDTLS");
        final Stage dialog = Ui.window(frame, "Licence");
        info(dialog, "This copy is licensed to");
        assertFalse(Ui.all(dialog.getScene().getRoot(), TextInputControl.class).get(0).isVisible(), "no key entry");
        assertFalse(button(dialog, "Register").isVisible());
        close(frame, dialog);
    }
}
