package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Window;

/**
 * Progress window of a SyncWorker: shows the name of the request while it runs
 * and lets the user cancel it.
 */

final class SyncTaskView extends CenteredStage implements SyncTask, EventHandler {

    private SyncWorker worker;

    private Button cancelButton;

    private boolean finished = false;

    private boolean closed = false;

    SyncTaskView(SyncWorker worker, AppProperty appProperty, Object owner, String name) {
        this.worker = worker;
        Window parent = null;
        if (owner instanceof FrameworkGUI) {
            parent = (Window) ((FrameworkGUI) owner).getStage();
        } else if (owner instanceof Window) {
            parent = (Window) owner;
        }
        if (parent != null) {
            initOwner(parent);
        }
        initModality(Modality.APPLICATION_MODAL);
        setTitle(name);
        setResizable(false);

        Label nameLabel = new Label(name);
        ProgressBar progressBar = new ProgressBar();
        progressBar.setPrefWidth(280.0);
        cancelButton = (Button) appProperty.createButtonByIndex(1);
        cancelButton.setOnAction(this);

        VBox pane = new VBox(12.0, nameLabel, progressBar, cancelButton);
        pane.setAlignment(Pos.CENTER);
        pane.setPadding(new Insets(15.0, 20.0, 12.0, 20.0));
        setScene(new Scene(pane));
        setOnCloseRequest(this);
    }

    @Override
    public final void stop() {
        if (closed) {
            return;
        }
        sizeToScene();
        centerOnOwner();
        showAndWait();
    }

    @Override
    public final void finish() {
        finished = true;
        cancelButton.setDisable(true);
    }

    @Override
    public final void close() {
        closed = true;
        super.close();
    }

    // Cancel button or window close: stop the request and remove the window
    @Override
    public final void handle(Event event) {
        if (!finished) {
            worker.cancelWorker();
        }
        close();
    }

}
