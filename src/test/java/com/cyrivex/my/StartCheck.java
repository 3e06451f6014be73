package com.cyrivex.my;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Starts a program as its users do (its launcher class, run by the failsafe tests from the built jar) and waits for
 * the licence check's refusal: no licence key is shipped, so the start must end in the "licence key missing" dialog,
 * with no other error on the way.
 */
final class StartCheck {

    private StartCheck() {
    }

    static void assertRefusedByLicenceCheck(final Class<? extends Application> launcher) throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("cyrivex-home").toString());
        final ByteArrayOutputStream errors = new ByteArrayOutputStream();
        final PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        final Thread start = new Thread(() -> Application.launch(launcher));
        start.setDaemon(true);
        start.start();
        try {
            final long end = System.currentTimeMillis() + 90_000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(500);
                final List<String> texts = windowTexts();
                if (texts.stream().anyMatch(t -> t != null && t.contains("cannot find its licence key"))) {
                    assertFalse(errors.toString().contains("Exception"), "no other error on the way:\n" + errors);
                    return;
                }
                assertFalse(errors.toString().contains("Exception"), "no error on the way:\n" + errors);
            }
            fail("no licence refusal shown; windows: " + windowTexts() + "\n" + errors);
        } finally {
            System.setErr(err);
        }
    }

    /** The texts of the windows shown, or none while JavaFX is not yet running. */
    private static List<String> windowTexts() throws Exception {
        final CompletableFuture<List<String>> texts = new CompletableFuture<>();
        try {
            Platform.runLater(() -> {
                final List<String> found = new ArrayList<>();
                for (final Window window : Window.getWindows()) {
                    if (window.isShowing() && window.getScene() != null) {
                        if (window instanceof Stage) {
                            found.add(((Stage) window).getTitle());
                        }
                        collect(window.getScene().getRoot(), found);
                    }
                }
                texts.complete(found);
            });
        } catch (final IllegalStateException notStarted) {
            return List.of();
        }
        return texts.get(30, TimeUnit.SECONDS);
    }

    private static void collect(final Node node, final List<String> found) {
        if (node instanceof Labeled && ((Labeled) node).getText() != null) {
            found.add(((Labeled) node).getText());
        } else if (node instanceof TextInputControl) {
            found.add(((TextInputControl) node).getText());
        } else if (node instanceof WebView && ((WebView) node).getEngine().getDocument() != null) {
            found.add(((WebView) node).getEngine().getDocument().getDocumentElement().getTextContent());
        }
        if (node instanceof Parent) {
            for (final Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, found);
            }
        }
    }
}
