package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F6: set, change and remove the workbook password (File > Password). */
class WorkbookPasswordJobsTest {

    private static Workbook book(final AppFrame frame) {
        return (Workbook) frame.property.get("PROP_ADM_ADM");
    }

    /** Runs File > Password, enters password and confirmation, presses OK. */
    private static Stage enter(final AppFrame frame, final String password, final String confirmation)
            throws Exception {
        Ui.action(frame, "MA_FPSSWDA");
        final Stage dialog = Ui.window(frame, "Password");
        Ui.type(dialog, 0, password);
        Ui.type(dialog, 1, confirmation);
        Ui.press(dialog, "OK");
        return dialog;
    }

    /** Waits for the message with this title, closes it and waits until no dialog is left. */
    private static void confirm(final AppFrame frame, final String title) throws Exception {
        Ui.press(Ui.window(frame, title), "OK");
        Ui.noDialog(frame);
    }

    @Test
    void setChangeAndRemovePassword() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        enter(frame, "secret", "secret");
        confirm(frame, "Password Set");
        assertEquals("secret", new String(book(frame).getData().getPd()));
        assertTrue(book(frame).isOpen(), "the workbook has unsaved changes");

        enter(frame, "other", "other");
        confirm(frame, "Password Changed");
        assertEquals("other", new String(book(frame).getData().getPd()));

        Ui.action(frame, "MA_FPSSWDA");
        final Stage dialog = Ui.window(frame, "Password");
        assertEquals("other", Ui.texts(dialog).get(Ui.texts(dialog).size() - 2), "the current password is shown");
        Ui.press(dialog, "Clear password");
        Ui.press(dialog, "OK");
        confirm(frame, "Password Removed");
        assertNull(book(frame).getData().getPd());
    }

    @Test
    void mismatchedOrMissingConfirmationIsRefused() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final Stage dialog = enter(frame, "secret", "secrex");
        Ui.press(Ui.window(frame, "Invalid Confirmation"), "OK");
        Ui.type(dialog, 1, "");
        Ui.press(dialog, "OK");
        Ui.press(Ui.window(frame, "Missing Confirmation"), "OK");
        assertTrue(Ui.onFx(dialog::isShowing), "the password dialog stays open");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);
        assertNull(book(frame).getData().getPd());
        assertFalse(book(frame).isOpen(), "nothing changed");
    }
}
