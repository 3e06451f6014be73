package com.cyrivex.app.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.AlternateFrame;
import com.cyrivex.StandardFrame;
import com.cyrivex.StandardLoanWorkbook;
import com.cyrivex.app.prop.AppProperty;

import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.Button;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * F28 first-run wizard, F29 upgrade notice: shown by AppFrame.showStartupDialogs (on the start thread, as
 * AppFrame.start runs it). Only the finish is run: cancelling the wizard makes the start exit the program.
 */
class StartupDialogsTest {

    /** Runs the start step on a thread of its own, as the start does; it waits for the dialog it shows. */
    private static CompletableFuture<Void> showStartupDialogs(final AppFrame frame) {
        return CompletableFuture.runAsync(() -> {
            try {
                final Method m = AppFrame.class.getDeclaredMethod("showStartupDialogs");
                m.setAccessible(true);
                m.invoke(frame);
            } catch (final ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * After a failed check: closes a wizard still shown as finished (not cancelled), so that the waiting start
     * step ends without exiting the test JVM.
     */
    private static void settle(final CompletableFuture<Void> start) throws Exception {
        if (!start.isDone()) {
            Ui.onFx(() -> {
                for (final javafx.stage.Window w : new java.util.ArrayList<>(javafx.stage.Window.getWindows())) {
                    if (w instanceof com.cyrivex.WizardDialog) {
                        ((com.cyrivex.WizardDialog) w).resetCancelled(false);
                        w.hide();
                    }
                }
            });
        }
        start.get(30, TimeUnit.SECONDS);
    }

    /** The page the wizard shows (its second web view; the first is the header). */
    private static String page(final Stage wizard, final String file) throws Exception {
        final long end = System.currentTimeMillis() + 30_000;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            final java.util.List<WebView> views = Ui.all(wizard.getScene().getRoot(), WebView.class);
            if (views.size() > 1) {
                shown = String.valueOf(Ui.onFx(() -> views.get(1).getEngine().getLocation()));
                if (shown.endsWith("etc/html/" + file)) {
                    return file;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("shown: " + shown);
    }

    private static boolean enabled(final Stage wizard, final String button) throws Exception {
        return !Ui.labelled(wizard, Button.class, button).isDisabled();
    }

    /** Steps over the licence page: Next and Start only once the licence is agreed to. */
    private static void agree(final Stage wizard) throws Exception {
        page(wizard, "license.html");
        assertFalse(enabled(wizard, "Next >"));
        Ui.press(wizard, "I do not agree");
        Ui.onFx(() -> null);
        assertFalse(enabled(wizard, "Next >"), "not without agreeing");
        Ui.press(wizard, "I agree");
        Ui.onFx(() -> null);
        assertTrue(enabled(wizard, "Next >"));
    }

    @Test
    void firstRunWizard() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        assertNull(frame.property.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up1")), "first run");
        final CompletableFuture<Void> start = showStartupDialogs(frame);
        try {
            final Stage wizard = Ui.window(frame, "Home Credit Card Manager Lite Start Wizard");
            page(wizard, "welcome-wizard.html");
            assertFalse(enabled(wizard, "< Back"));
            assertFalse(enabled(wizard, "Start"));
            Ui.press(wizard, "Next >");
            agree(wizard);
            Ui.press(wizard, "Next >");
            page(wizard, "feature-comparison.html");
            assertTrue(enabled(wizard, "Start"));

            Ui.press(wizard, "Cancel");
            Ui.press(Ui.window(frame, s -> "Cancel".equals(s.getTitle())), "No");
            assertTrue(Ui.onFx(wizard::isShowing), "not cancelled");
            Ui.press(wizard, "Start");
        } finally {
            settle(start);
        }
        assertNull(frame.calculator, "finished, and the start goes on");
        assertTrue(frame.property.isFirstTimeUser());
        assertEquals(AppProperty.getAppProperty("ap8"),
                frame.property.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up1")));
        assertEquals(AppProperty.getAppProperty("ap9"),
                frame.property.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up2")));
    }

    /** The trial editions (Pro, loan manager) end on the registration page: Start once register or trial is chosen. */
    @Test
    void firstRunWizardOfTheTrialEditions() throws Exception {
        for (final Object[] program : new Object[][] {{AlternateFrame.class, "=", "Home Credit Card Manager Pro"},
                {StandardLoanWorkbook.class, "-", "Home Loan Manager Pro"}}) {
            final AppFrame frame = BehindLicenceCheck.build(((Class<?>) program[0]).asSubclass(AppFrame.class),
                    (String) program[1]);
            final CompletableFuture<Void> start = showStartupDialogs(frame);
            try {
                final Stage wizard = Ui.window(frame, program[2] + " Start Wizard");
                Ui.press(wizard, "Next >");
                agree(wizard);
                Ui.press(wizard, "Next >");
                page(wizard, "registernow.html");
                assertFalse(enabled(wizard, "Start"));
                Ui.press(wizard, "Start the free trial");
                Ui.onFx(() -> null);
                Ui.press(wizard, "Start");
            } finally {
                settle(start);
            }
            assertNull(frame.calculator, program[2] + ": finished, and the start goes on");
            assertTrue(frame.property.isFirstTimeUser());
            assertTrue(Ui.titles().get(0).startsWith((String) program[2]), Ui.titles().toString());
        }
    }

    @Test
    void upgradeNotice() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        frame.property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up1"), "0.9");
        frame.property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up2"), "900");
        final CompletableFuture<Void> start = showStartupDialogs(frame);
        try {
            final Stage upgrade = Ui.window(frame, "Home Credit Card Manager Lite Upgrade");
            page(upgrade, "upgrade.html");
            Ui.press(upgrade, "Next >");
            agree(upgrade);
            Ui.press(upgrade, "Next >");
            page(upgrade, "feature-comparison.html");
            Ui.press(upgrade, "Start");
        } finally {
            settle(start);
        }
        assertTrue(frame.property.isFirstTimeUsedUpgrade());
        assertFalse(frame.property.isFirstTimeUser());
        assertEquals(AppProperty.getAppProperty("ap8"),
                frame.property.getUserPropertyPrefixed("app.0", AppProperty.getAppProperty("up1")));
    }

    @Test
    void noDialogWhenTheVersionIsKnown() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        frame.property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up1"), AppProperty.getAppProperty("ap8"));
        frame.property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up2"), AppProperty.getAppProperty("ap9"));
        showStartupDialogs(frame).get(30, TimeUnit.SECONDS);
        assertFalse(frame.property.isFirstTimeUser());
        assertFalse(frame.property.isFirstTimeUsedUpgrade());
        Ui.noDialog(frame);
    }
}
