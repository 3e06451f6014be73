package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Statement;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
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

    /** The texts the Transactions grid shows (date, description, amounts), row by row. */
    private static String shown(final AppFrame frame) throws Exception {
        final TableView<?> grid = ((TransactionPanel) frame.property.get("PROP_TP_TP")).transactionTable.getTable();
        Ui.onFx(() -> grid.getScene().getRoot().layout());
        return Ui.all(grid, TransactionCell.class).stream().map(TransactionCell::getText)
                .filter(t -> t != null && !t.isEmpty()).collect(Collectors.joining(" "));
    }

    /** In both credit-card editions, a first start: "newest statements first" ticked as the statement grid shows;
     *  a new date format and number format show at once in the shown Transactions grid, the order kept. */
    @Test
    void changedOptionsAreSavedAndApplied() throws Exception {
        for (int edition = 0; edition < 2; edition++) {
            final BankSteps s = edition == 0 ? BankSteps.lite() : BankSteps.pro();
            final AppFrame frame = s.frame;
            s.addAccount("Visa");
            final Statement jan = s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31), "0");
            final Statement feb = s.addStatement(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29), "0");
            final TableView<?> statements = ((StatementPanelFX) frame.property.get("PROP_SP_SP")).statementTable
                    .getTable();
            assertEquals(List.of(feb, jan), Ui.onFx(() -> List.copyOf(statements.getItems())), "newest first");
            Ui.action(frame, "APA_VTA");
            s.idle();
            s.addTransaction(LocalDate.of(2024, 2, 10), "Shop", "1234.50", "");
            assertEquals("10/02/2024 Shop 1,234.50", shown(frame));
            assertEquals("1,234.50", AppProperty.getNumberFormat().format(1234.5));
            final Stage options = options(frame);
            final List<CheckBox> boxes = Ui.all(options.getScene().getRoot(), CheckBox.class);
            assertTrue(boxes.get(1).isSelected(), "newest statements first");
            final ComboBox<Object> dates = Ui.all(options.getScene().getRoot(), ComboBox.class).get(0);
            Ui.onFx(() -> dates.setValue(AppProperty.findCurrencyType("yyyy/MM/dd")));
            Ui.type(options, 0, ".");
            Ui.type(options, 1, ",");
            Ui.type(options, 2, "3");
            Ui.onFx(boxes.get(0)::fire);
            Ui.press(options, "OK");
            s.idle();

            assertEquals("3", frame.property.getUserProperty("user.number.decimals"));
            assertEquals("true", frame.property.getUserProperty("user.open.file.on.start.up"));
            assertEquals("1.234,500", AppProperty.getNumberFormat().format(1234.5), "applied");
            final File saved = new File(AppProperty.getAppProperty("user.app.prop.dir"), "user.props");
            final String text = Files.readString(saved.toPath());
            assertTrue(text.contains("user.number.decimals=3"), text);
            assertTrue(text.contains("user.open.file.on.start.up=true"), text);
            assertEquals("2024/02/10 Shop 1.234,500", shown(frame), "shown without switching views");
            assertEquals(List.of(feb, jan), Ui.onFx(() -> List.copyOf(statements.getItems())), "still newest first");
        }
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
