package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;

import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * F16 help contents and context help, F17 discount / how to register / customer support pages, F22 About,
 * F23 sponsor details, F27 Buy Now: on a copy without a licence key (not registered, not an evaluation key).
 */
class HelpJobsTest {

    /** Waits until the help window shows the local help page and returns its topic selected in the list. */
    private static String page(final AppFrame frame, final String file) throws Exception {
        final Stage help = Ui.window(frame, "Help");
        final WebView web = Ui.all(help.getScene().getRoot(), WebView.class).get(0);
        final long end = System.currentTimeMillis() + 30_000;
        String location = "";
        while (System.currentTimeMillis() < end) {
            location = Ui.onFx(() -> web.getEngine().getLocation());
            if (location != null && location.startsWith("file:") && location.endsWith("etc/html/" + file)) {
                final ListView<?> topics = Ui.all(help.getScene().getRoot(), ListView.class).get(0);
                return String.valueOf(Ui.onFx(() -> topics.getSelectionModel().getSelectedItem()));
            }
            Thread.sleep(100);
        }
        throw new AssertionError("help shows " + location + ", not " + file);
    }

    private static Object item(final AppFrame frame, final String key) {
        return ((MainWindowController) frame.property.get("PROP_MS_AMS")).getItems().getItem(key);
    }

    private static boolean shown(final Object item) {
        return item instanceof MenuItem ? ((MenuItem) item).isVisible() : ((Node) item).isVisible();
    }

    @Test
    void helpContentsAndContextHelp() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        Ui.action(frame, "MA_HCA");
        assertEquals("Help Contents", page(frame, "contents.html"));
        assertEquals("Home Credit Card Manager Lite Help", Ui.window(frame, "Help").getTitle());
        Ui.press(Ui.window(frame, "Help"), "Close");
        Ui.noDialog(frame);

        Ui.action(frame, "MA_FPSSWDA");
        final Stage password = Ui.window(frame, "Password");
        Ui.press(password, "Help");
        assertEquals("Password", page(frame, "password.html"));
        Ui.press(password, "Cancel");
    }

    @Test
    void discountRegisterAndSupportPages() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        assertTrue(shown(item(frame, "HelpHowToRegister")), "not registered: How to Register is offered");
        assertTrue(shown(item(frame, "HelpCustomerSupport")));
        Ui.action(frame, "MA_HLHWTORG");
        assertEquals("How to Register", page(frame, "howtoregister.html"));
        Ui.action(frame, "MA_CSTMRSPRTA");
        assertEquals("Customer Support", page(frame, "customersupport.html"));
        Ui.action(frame, "MA_HLDISCNT");
        assertEquals("Discount", page(frame, "discount.html"));
    }

    @Test
    void aboutSponsorAndBuyNow() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        // not registered: no sponsor, the plain About; no evaluation key: no Buy Now, no discount offer
        assertFalse(shown(item(frame, "ToolBarHelpSponsor")));
        assertTrue(shown(item(frame, "ToolBarHelpAbout")));
        for (final String buy : new String[] {"HelpBuyNow", "ToolBarHelpBuyNow", "HelpDiscount", "ToolBarHelpDiscount"}) {
            assertFalse(shown(item(frame, buy)), buy);
        }
        Ui.action(frame, "MA_HLBYNW");
        Ui.onFx(() -> null);
        Ui.noDialog(frame);

        Ui.action(frame, "MA_HAA");
        final Stage about = Ui.window(frame, "About Home Credit Card Manager Lite");
        final java.util.List<String> buttons = new java.util.ArrayList<>();
        for (final javafx.scene.control.Button b : Ui.all(about.getScene().getRoot(), javafx.scene.control.Button.class)) {
            if (b.isVisible()) {
                buttons.add(b.getText());
            }
        }
        assertEquals(java.util.List.of("Registration Details...", "Close"), buttons);
        Ui.press(about, "Registration Details...");
        final Stage registration = Ui.window(frame, "Licence");
        Ui.press(registration, "Close");
        Ui.press(Ui.window(frame, "Not Registered"), "OK");
        Ui.press(about, "Close");
        Ui.noDialog(frame);
    }
}
