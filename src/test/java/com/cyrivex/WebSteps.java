package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.Ui;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.HostServices;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import com.sun.javafx.application.HostServicesDelegate;

/** Steps of the jobs that reach the web (update check, licence server, browser pages), shared by their tests. */
final class WebSteps {

    private WebSteps() {
    }

    /**
     * The addresses the program hands to the browser from now on: the program's HostServices (BrowserNotifier's
     * showDocument) is kept, only the platform's browser launch behind it is replaced by a list.
     */
    static List<String> browser(final AppFrame frame) throws Exception {
        final List<String> shown = new CopyOnWriteArrayList<>();
        final HostServices services = (HostServices) ((FrameworkGUI) frame.property.get("PROP_FRM_AF_GUI")).getServices();
        final Field delegate = HostServices.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        delegate.set(services, new HostServicesDelegate() {
            @Override
            public String getCodeBase() {
                return "";
            }

            @Override
            public String getDocumentBase() {
                return "";
            }

            @Override
            public void showDocument(final String uri) {
                shown.add(uri);
            }
        });
        return shown;
    }

    /** The message text a dialog shows (its text flow), as one string. */
    static String message(final Stage dialog) throws Exception {
        final StringBuilder text = new StringBuilder();
        for (final Text t : Ui.all(dialog.getScene().getRoot(), Text.class)) {
            if (t.getParent() instanceof TextFlow) {
                text.append(t.getText());
            }
        }
        return text.toString();
    }
}
