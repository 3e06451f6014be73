/*
 * A follow-up task queued after the interest-days prompt is accepted. It asks the application
 * properties for a button tied to the dialog and fires that button programmatically.
 */
package com.cyrivex;

import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;

final class DaysPriorPromptRunnable implements Runnable {
    private DaysPriorChangeListener listener;

    DaysPriorPromptRunnable(DaysPriorChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        BorderPane root = new BorderPane();
        // The BorderPane is created only to be passed to addButton. A null result means no button
        // is available, and the run then does nothing.
        Button btn = (Button)this.listener.panel.appProperty.addButton(this.listener.panel, root);
        if(btn != null) {
            // fire() runs the button's action handler as if the user had clicked it.
            btn.fire();
        }

    }
}
