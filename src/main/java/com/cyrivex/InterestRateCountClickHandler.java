/*
 * On a primary-button click on the interest-rate-changes count, shows a prompt and runs LAMS_VLIRA
 * unless it is cancelled. Unlike the balance handlers, the intro text comes from
 * AppProperty.getPrefixedMessage with no arguments instead of the screen's formatLocalized.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

final class InterestRateCountClickHandler implements EventHandler {

    private LoanSummaryPanel screen;
    private LoanAccountPanel2    panel;

    InterestRateCountClickHandler( LoanAccountPanel2 panel, LoanSummaryPanel screen ) {
        this.panel = panel;
    }

    @Override
    public final void handle( Event e ) {

        final MouseEvent me = (MouseEvent)e;

        if( me.getButton().equals( MouseButton.PRIMARY ) ) {

            final PromptDialog promptDialog;

            final String
            sectionTag   = "lnn.18",
            propertyRoot = "interest.rate.count.",
            prompt       = AppProperty.getPrefixedMessage(sectionTag, propertyRoot + "prompt.intro.txt");

            promptDialog = new PromptDialog( panel.screen.properties, sectionTag, propertyRoot, prompt, true );
            promptDialog.showDialog();
            // The action receives this handler as its source and an empty string.
            if ( !promptDialog.isCancelled() ) { panel.screen.properties.runAction(panel.screen.primaryModel.getAction("LAMS_VLIRA"), this, "");
            }
        }
    }
}
