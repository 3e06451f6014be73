package com.cyrivex.app.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Labeled;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToolBar;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/** What the main-window tests of the three programs check, on a main window built behind the licence check. */
final class MainWindowCheck {

    private MainWindowCheck() {
    }

    /** Checks menus, toolbar and main panel and their texts, and saves a screenshot as target/screenshots/name.png. */
    static void check(final AppFrame frame, final String name) throws Exception {
        final CompletableFuture<List<String>> texts = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                final Stage stage = (Stage) frame.gui.getStage();
                assertTrue(stage.isShowing(), "main window shown");
                final BorderPane root = (BorderPane) stage.getScene().getRoot();
                final MenuBar menuBar = (MenuBar) root.getTop();
                assertFalse(menuBar.getMenus().isEmpty(), "menus");
                for (final Menu menu : menuBar.getMenus()) {
                    assertFalse(menu.getText().isBlank(), "menu text");
                    assertFalse(menu.getItems().isEmpty(), "items of " + menu.getText());
                    for (final MenuItem item : menu.getItems()) {
                        assertTrue(item.getText() == null || item instanceof javafx.scene.control.SeparatorMenuItem
                                || !item.getText().isBlank(), "item text in " + menu.getText());
                    }
                }
                final BorderPane content = (BorderPane) root.getCenter();
                final ToolBar toolBar = (ToolBar) content.getTop();
                assertFalse(toolBar.getItems().isEmpty(), "toolbar");
                final Node panel = content.getCenter();
                assertNotNull(panel, "main panel");
                final List<String> found = new ArrayList<>();
                collect(panel, found);
                assertFalse(found.isEmpty(), "texts in the main panel");
                save(stage.getScene(), name);
                texts.complete(found);
            } catch (final Throwable t) {
                texts.completeExceptionally(t);
            }
        });
        texts.get(60, TimeUnit.SECONDS);
    }

    private static void collect(final Node node, final List<String> found) {
        if (node instanceof Labeled && ((Labeled) node).getText() != null && !((Labeled) node).getText().isBlank()) {
            found.add(((Labeled) node).getText());
        }
        if (node instanceof Parent) {
            for (final Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, found);
            }
        }
    }

    private static void save(final Scene scene, final String name) throws Exception {
        final WritableImage shot = scene.snapshot(null);
        final int w = (int) shot.getWidth();
        final int h = (int) shot.getHeight();
        final BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        final PixelReader pixels = shot.getPixelReader();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, pixels.getArgb(x, y));
            }
        }
        final File dir = new File("target/screenshots");
        dir.mkdirs();
        ImageIO.write(out, "png", new File(dir, name + ".png"));
    }
}
