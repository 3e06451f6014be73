package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.stubs.LocalServer;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * F21 check for a new release: Help > Check for New Release, the reminder settings and the start's reminder
 * (UpdateChecker, ReminderDialog), the scheduled check (UpdateSchedule), against the stand-in release server.
 */
class UpdateCheckJobsTest {

    private static final String REMINDER = "New Release Reminder";

    private static LocalServer server(final String... releases) throws Exception {
        final Properties list = new Properties();
        for (int i = 0; i < releases.length; i += 2) {
            list.setProperty(releases[i], releases[i + 1]);
        }
        return LocalServer.start(8765, list);
    }

    /** Help > Check for New Release, Check Now; returns the window that answers. */
    private static Stage check(final AppFrame frame, final String answerTitle) throws Exception {
        Ui.action(frame, "MA_CHKFRNWRLS");
        Ui.press(Ui.window(frame, REMINDER), "Check Now");
        return Ui.window(frame, answerTitle);
    }

    /** The start's reminder, as StartupSequence runs it after 5 starts when it is due. */
    private static Stage startReminder(final AppFrame frame) throws Exception {
        Ui.later(() -> frame.property.runAction(((MainWindowController) frame.property.get("PROP_MS_AMS"))
                .getRegistry().getAction("MA_CHKFRNWRLS"), frame.property.get("PROP_FRM_AF_GUI"), "START"));
        return Ui.window(frame, REMINDER);
    }

    @Test
    void checkForNewRelease() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final List<String> browser = WebSteps.browser(frame);
        final LocalServer server = LocalServer.start(8765);
        try {
            final Stage current = check(frame, "Current Version");
            assertEquals("You have the latest release of Home Credit Card Manager Pro.", WebSteps.message(current));
            Ui.press(current, "OK");
            Ui.noDialog(frame);
            assertTrue(browser.isEmpty());
        } finally {
            server.stop();
        }
    }

    /** A newer build of the program's own product is offered; the download page opens only when chosen. */
    @Test
    void newerReleaseOffersTheDownloadPage() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final List<String> browser = WebSteps.browser(frame);
        final LocalServer server = server("HCCdMLite", "1001", "HCCdMPro", "1000");
        try {
            Stage newer = check(frame, "New Release Available");
            assertTrue(WebSteps.message(newer).startsWith(
                    "A newer release of Home Credit Card Manager Lite is available (build 1001)."));
            Ui.press(newer, "Not Now");
            Ui.noDialog(frame);
            assertTrue(browser.isEmpty());

            newer = check(frame, "New Release Available");
            Ui.press(newer, "Open Download Page");
            Ui.noDialog(frame);
            assertEquals(List.of("http://localhost:8765/download/HCCdMLite"), browser);
        } finally {
            server.stop();
        }
    }

    /** No server: the connection problem is reported; a reply without the product: the check's problem message. */
    @Test
    void checkProblems() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardLoanWorkbook.class, "-");
        Stage problem = check(frame, "Connection Problem");
        assertEquals("The server could not be reached. Please check your internet connection and try again.",
                WebSteps.message(problem));
        Ui.press(problem, "OK");
        Ui.noDialog(frame);

        final LocalServer server = server("HCCdMPro", "1001");
        try {
            problem = check(frame, "Problem Checking");
            assertTrue(WebSteps.message(problem).startsWith("The reply of the release server did not name"));
            Ui.press(problem, "OK");
            Ui.noDialog(frame);
        } finally {
            server.stop();
        }
    }

    /** Reminder on (preset, every 90 days) or off; due again once its days have passed since it was shown. */
    @Test
    void reminderSettings() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        Stage reminder = startReminder(frame);
        final ComboBox<?> days = Ui.all(reminder.getScene().getRoot(), ComboBox.class).get(0);
        assertTrue(Ui.labelled(reminder, RadioButton.class, "Remind me to check every").isSelected());
        assertEquals("90 days    ", days.getValue());
        Ui.onFx(() -> ((ComboBox<String>) days).setValue("30 days    "));
        Ui.press(reminder, "Cancel");
        Ui.press(Ui.window(frame, "Check for New Release"), "OK");
        Ui.noDialog(frame);
        assertEquals("30", frame.property.getUserPropertyPrefixed("app.26", "days"));
        final long shown = frame.property.getUserLongAt("app.26", "last.date");
        assertTrue(System.currentTimeMillis() - shown < 60_000, "the time the reminder was shown is kept");
        assertFalse(UpdateChecker.isReminderDue(frame.property));
        frame.property.setPrefixedProperty("app.26", "last.date", shown - 31 * 86_400_000L);
        assertTrue(UpdateChecker.isReminderDue(frame.property), "30 days passed");

        reminder = startReminder(frame);
        assertEquals("30 days    ", Ui.all(reminder.getScene().getRoot(), ComboBox.class).get(0).getValue());
        final RadioButton off = Ui.labelled(reminder, RadioButton.class, "Do not remind me");
        Ui.onFx(off::fire);
        Ui.press(reminder, "Cancel");
        Ui.press(Ui.window(frame, "Reminders Off"), "OK");
        Ui.noDialog(frame);
        frame.property.setPrefixedProperty("app.26", "last.date", 1L);
        assertFalse(UpdateChecker.isReminderDue(frame.property), "no reminders");
    }

    /** The scheduled check asks the server without a dialog of its own and records when it ran. */
    @Test
    void scheduledCheck() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final FrameworkGUI gui = (FrameworkGUI) frame.property.get("PROP_FRM_AF_GUI");
        final long before = System.currentTimeMillis();
        final LocalServer server = LocalServer.start(8765);
        try {
            final CompletableFuture<Void> done = new CompletableFuture<>();
            Ui.later(() -> {
                UpdateSchedule.checkForUpdates(frame.property, gui);
                done.complete(null);
            });
            done.get(60, TimeUnit.SECONDS);
            Ui.noDialog(frame);
        } finally {
            server.stop();
        }
        assertTrue(frame.property.getUserLongAt("app.30", "last.date") >= before);

        Ui.later(() -> UpdateSchedule.checkForUpdates(frame.property, gui));
        Ui.press(Ui.window(frame, "Connection Problem"), "OK");
        Ui.noDialog(frame);
    }
}
