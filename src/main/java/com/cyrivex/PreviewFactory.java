package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

/**
 * PreviewFactory is the abstract base for a factory that creates the
 * AbstractAction of a preview button for a report.
 */
public abstract class PreviewFactory {

    private static String KEY = "PROP_PRNTPRVFCD";

    /**
     * Create the action for a preview button
     *
     * @param property The AppProperty instance
     * @param report  The report to preview
     * @return the action assigned to the button
     */
    public abstract AbstractAction createAction(AppProperty property, ItemSource report);

	public boolean isChartOnly() { return false; }
    
    /**
     * @return true if a preview is available
     */
    public abstract boolean isPreviewAvailable();


    /**
     * Create a preview button and add it to the specified parent
     *
     * @param property The AppProperty instance
     * @param report  The report to preview
     * @param parent   The parent Pane to add the button to
     * @return the generated button
     */
    public synchronized static Button createPreviewButton(AppProperty property, ItemSource report,  Pane parent) {

        PreviewFactory factory = (PreviewFactory) property.get(KEY);
        if (factory == null) {
            throw new RuntimeException("PPF.aPPB pPF null");
        }

        AbstractAction action = factory.createAction(property, report);

        Button button = null;
        button = (Button) property.createButtonByIndex(13);

        button.setOnAction(action);
        button.setDisable(action.isDisabled());
        
        parent.getChildren().add(button);

        return button;

    }

}
