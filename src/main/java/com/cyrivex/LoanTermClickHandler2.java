package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Click handler for the loan term field. A primary-button click on the
 * enabled field shows an introductory prompt dialog; unless the prompt is
 * cancelled, the loan term action is then performed.
 */
final class LoanTermClickHandler2 implements EventHandler<MouseEvent> {

    private LoanSummaryPanel context;
    private PayoffPanel panel;

    /**
     * Creates an instance of the handler.
     *
     * @param panel   the owning {@link PayoffPanel} instance
     * @param context the owning {@link LoanSummaryPanel} instance
     */
    LoanTermClickHandler2(final PayoffPanel panel, final LoanSummaryPanel context) {
        this.panel = panel;
    }
    
    private void showIntroPrompt(final MouseEvent event) {
        if (event.getButton().equals(MouseButton.PRIMARY)) {
            if (panel.loanTermField.isDisabled()) {
                return;
            }
            final String contextID = "lnn.18";
            final String prefPrefix = "original.loan.term.";
            final String message = AppProperty.getPrefixedMessage(contextID, prefPrefix + "prompt.intro.txt");
            final PromptDialog popup = new PromptDialog(panel.context.properties, contextID,
                    prefPrefix, message, true);
            popup.showDialog();
            if (!popup.isCancelled()) {
                final ActionInitializer initializer = panel.context.primaryModel
                        .getAction("LAMS_LAEA");
                panel.context.properties.runAction(initializer, this, "");
            }
        }
    }


    /**
     * Handles the mouse click event on the loan term field. Delegates to
     * {@link #showIntroPrompt(MouseEvent)} for the prompt dialog logic.
     *
     * @param event the mouse click event
     */
    @Override
    public final void handle(final MouseEvent event) {
        showIntroPrompt(event);
    }
}
