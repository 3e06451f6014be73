package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F14 View > Toolbar, F15 View > Options (a change is saved to the user settings and applied). */
class ViewJobsTest {

    private static Stage options(final AppFrame frame) throws Exception {
        Ui.action(frame, "MA_VOA");
        return Ui.window(frame, "Options");
    }

    @Test
    void changedOptionsAreSavedAndApplied() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        assertEquals("1,234.50", AppProperty.getNumberFormat().format(1234.5));
        final Stage options = options(frame);
        Ui.type(options, 0, ".");
        Ui.type(options, 1, ",");
        Ui.type(options, 2, "3");
        final CheckBox openLast = (CheckBox) Ui.onFx(() -> options.getScene().getRoot().lookupAll(".check-box")
                .iterator().next());
        Ui.onFx(openLast::fire);
        Ui.press(options, "OK");
        Ui.noDialog(frame);

        assertEquals("3", frame.property.getUserProperty("user.number.decimals"));
        assertEquals("true", frame.property.getUserProperty("user.open.file.on.start.up"));
        assertEquals("1.234,500", AppProperty.getNumberFormat().format(1234.5), "applied");
        final File saved = new File(AppProperty.getAppProperty("user.app.prop.dir"), "user.props");
        final String text = Files.readString(saved.toPath());
        assertTrue(text.contains("user.number.decimals=3"), text);
        assertTrue(text.contains("user.open.file.on.start.up=true"), text);
    }

    @Test
    void invalidOrMissingValuesAreRefused() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final Stage options = options(frame);
        Ui.type(options, 2, "x");
        Ui.press(options, "OK");
        Ui.press(Ui.window(frame, "Invalid Decimals"), "OK");
        Ui.type(options, 2, "2");
        Ui.type(options, 0, "");
        Ui.press(options, "OK");
        Ui.press(Ui.window(frame, "Missing Thousands Separator"), "OK");
        assertTrue(Ui.onFx(options::isShowing), "the options stay open");
        Ui.press(options, "Cancel");
        Ui.press(Ui.window(frame, "Cancel Confirmation"), "Yes");
        Ui.noDialog(frame);
        assertEquals("2", frame.property.getUserProperty("user.number.decimals"));
        assertEquals(",", frame.property.getUserProperty("user.number.thousands.sp"));
    }

    /** A click on a check menu item: the menu toggles its mark, then runs its action. */
    private static void click(final CheckMenuItem item) throws Exception {
        Ui.onFx(() -> {
            item.setSelected(!item.isSelected());
            item.fire();
        });
    }

    @Test
    void toolbarIsHiddenAndShown() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final BorderPane root = (BorderPane) Ui.onFx(() -> frame.property.get("PROP_APP_PANEL") == null ? null
                : ((javafx.scene.Node) frame.property.get("PROP_APP_PANEL")).getScene().getRoot());
        final ToolBar toolBar = (ToolBar) ((BorderPane) root.getCenter()).getTop();
        assertSame(toolBar, ((MainWindowController) frame.property.get("PROP_MS_AMS")).getToolBar());
        final CheckMenuItem item = Ui.onFx(() -> {
            for (final Menu menu : ((MenuBar) root.getTop()).getMenus()) {
                for (final MenuItem i : menu.getItems()) {
                    if (i instanceof CheckMenuItem && "Toolbar".equals(i.getText())) {
                        return (CheckMenuItem) i;
                    }
                }
            }
            throw new AssertionError("no View > Toolbar");
        });
        assertTrue(item.isSelected() && toolBar.isVisible());
        click(item);
        assertFalse(item.isSelected());
        assertFalse(toolBar.isVisible());
        assertFalse(toolBar.isManaged(), "and takes no room");
        click(item);
        assertTrue(item.isSelected() && toolBar.isVisible());
    }
}
