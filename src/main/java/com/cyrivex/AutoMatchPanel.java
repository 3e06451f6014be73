/*
 * Builds the auto-match dialog, with a MatchOptionsPanel in the center of the dialog's BorderPane
 * and a centered row of an execute button and an OK button at the bottom. The execute button's
 * handler is given this dialog, while OK reuses the inherited acceptHandler. Each time the dialog
 * is shown, the options panel is refreshed first so its lists follow the current account and
 * period.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

public final class AutoMatchPanel extends NamedDialog
{
    private static String matchKey="PROP_AMD_AMD";
    private static final String sectionKey="bank.5";   
    private FlowPane buttonPane;
    MatchOptionsPanel matchPanel;
    private Button executeButton;

    @Override
    public final String getTitle5 () {return sectionKey;}
    public AutoMatchPanel (AppProperty props, FrameworkGUI guiprops)
    {
        super (props, guiprops, AppProperty.getPrefixedMessage (sectionKey, "title"));
        useButtonBar = true;
        createMatchPanel();
        AutoMatchPanel autoMatchPanel = this;
        autoMatchPanel.executeButton = (Button)autoMatchPanel.appProperty.createButtonByIndex(12);
        autoMatchPanel.executeButton.setText (AppProperty.getPrefixedMessage (sectionKey, "execute"));
        autoMatchPanel.executeButton.setOnAction (new ExecuteHandler (autoMatchPanel));
        javafx.scene.control.Button okButton = (Button)autoMatchPanel.appProperty.createButtonByIndex(1);
        okButton.setOnAction (autoMatchPanel.acceptHandler);
        autoMatchPanel.buttonPane = new FlowPane (10, 10);
        autoMatchPanel.buttonPane.setAlignment (Pos.CENTER);
        autoMatchPanel.buttonPane.setPadding (new Insets (10));
        autoMatchPanel.buttonPane.getChildren().addAll (
            new Node [] {autoMatchPanel.executeButton, okButton}
        );
        autoMatchPanel.appProperty.addButton(autoMatchPanel, autoMatchPanel.buttonPane);
        javafx.scene.layout.BorderPane centerPane;
        (centerPane = (BorderPane)getCenterNode()).setCenter (matchPanel);
        centerPane.setBottom (buttonPane);
    }
    private void createMatchPanel() {matchPanel=new MatchOptionsPanel (appProperty);}
    @Override
    public final void showDialog()
    {
        // Refreshing before super.showDialog makes the period and statement lists reflect the
        // account selected now, not the one selected when the dialog was built.
        matchPanel.refresh();
        super.showDialog();
    }
    @Override
    protected final void refresh()
    {
        super.refresh();
        // After the inherited refresh work the dialog is hidden, so a refresh also closes it.
        hide();
    }
    /**
     * Repeats the constructor's button setup: a fresh execute button (index 12) and OK button
     * (index 1) in a new FlowPane, which replaces buttonPane and is passed to
     * appProperty.addButton again.
     */
    private void createButtons()
    {
        executeButton = (Button)appProperty.createButtonByIndex(12);
        executeButton.setText (AppProperty.getPrefixedMessage (sectionKey, "execute"));
        executeButton.setOnAction (new ExecuteHandler (this));
        javafx.scene.control.Button okButton = (Button)appProperty.createButtonByIndex(1);
        okButton.setOnAction (acceptHandler);
        buttonPane = new FlowPane (10, 10);
        buttonPane.setAlignment (Pos.CENTER);
        buttonPane.setPadding (new Insets (10));
        buttonPane.getChildren().addAll (
            new Node [] {executeButton, okButton}
        );
        appProperty.addButton(this, buttonPane);
    }
}
