package com.cyrivex.app.gui;

import com.cyrivex.ActionInitializer;
import com.cyrivex.MainWindowController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Drives the programs in tests as a user does: runs the menu actions, finds the windows and dialogs they open,
 * fills their fields and presses their buttons, all on the JavaFX thread.
 */
public final class Ui {

    private Ui() {
    }

    /** Runs the call on the JavaFX thread and returns its result (the call must not open a modal dialog). */
    public static <T> T onFx(final Callable<T> call) throws Exception {
        final CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (final Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    /** Runs the code on the JavaFX thread and waits for it (it must not open a modal dialog). */
    public static void onFx(final Runnable code) throws Exception {
        onFx(() -> {
            code.run();
            return null;
        });
    }

    /** Starts the code on the JavaFX thread without waiting: for code that opens a modal dialog. */
    public static void later(final Runnable code) {
        Platform.runLater(code);
    }

    /** Runs a registered action (menu item, toolbar button) by its id, as the menu does, without waiting. */
    public static void action(final AppFrame frame, final String actionId) {
        later(() -> {
            final ActionInitializer action =
                    ((MainWindowController) frame.property.get("PROP_MS_AMS")).getRegistry().getAction(actionId);
            frame.property.runAction(action, frame.gui, "");
        });
    }

    /** Waits until a shown window other than the main window matches, and returns it. */
    public static Stage window(final AppFrame frame, final Predicate<Stage> match) throws Exception {
        final long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            final Stage found = onFx(() -> {
                for (final Window w : Window.getWindows()) {
                    if (w instanceof Stage && w.isShowing() && w != frame.gui.getStage() && match.test((Stage) w)) {
                        return (Stage) w;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such window; shown: " + titles());
    }

    /** Waits until a window with this title text is shown. */
    public static Stage window(final AppFrame frame, final String titlePart) throws Exception {
        return window(frame, s -> s.getTitle() != null && s.getTitle().contains(titlePart));
    }

    /** The titles of the windows shown. */
    public static List<String> titles() throws Exception {
        return onFx(() -> {
            final List<String> t = new ArrayList<>();
            for (final Window w : Window.getWindows()) {
                if (w instanceof Stage && w.isShowing()) {
                    t.add(((Stage) w).getTitle());
                }
            }
            return t;
        });
    }

    /** Waits until no window but the main window is shown. */
    public static void noDialog(final AppFrame frame) throws Exception {
        final long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            if (titles().size() <= 1) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("dialogs still shown: " + titles());
    }

    /** All nodes of a type under a root, in layout order. */
    public static <T extends Node> List<T> all(final Node root, final Class<T> type) throws Exception {
        return onFx(() -> {
            final List<T> found = new ArrayList<>();
            collect(root, type, found);
            return found;
        });
    }

    private static <T extends Node> void collect(final Node node, final Class<T> type, final List<T> found) {
        if (type.isInstance(node)) {
            found.add(type.cast(node));
        }
        if (node instanceof Parent) {
            for (final Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, type, found);
            }
        }
    }

    /** The first button (or other labelled control) in a window whose text is the given text. */
    public static <T extends Labeled> T labelled(final Stage window, final Class<T> type, final String text)
            throws Exception {
        for (final T node : all(window.getScene().getRoot(), type)) {
            if (text.equals(node.getText())) {
                return node;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " '" + text + "' in " + window.getTitle());
    }

    /** Presses a button without waiting (the press may open a modal dialog or close this one). */
    public static void press(final Stage window, final String buttonText) throws Exception {
        final ButtonBase button = labelled(window, ButtonBase.class, buttonText);
        later(button::fire);
    }

    /** Replaces the text of the n-th text field (0-based, layout order) of a window. */
    public static void type(final Stage window, final int index, final String text) throws Exception {
        final TextInputControl field = all(window.getScene().getRoot(), TextInputControl.class).get(index);
        onFx(() -> {
            field.requestFocus();
            field.setText(text);
        });
    }

    /** All texts shown in a window: labels, buttons, fields. */
    public static List<String> texts(final Stage window) throws Exception {
        final List<String> texts = new ArrayList<>();
        for (final Labeled l : all(window.getScene().getRoot(), Labeled.class)) {
            texts.add(l.getText());
        }
        for (final TextInputControl t : all(window.getScene().getRoot(), TextInputControl.class)) {
            texts.add(t.getText());
        }
        return texts;
    }
}
