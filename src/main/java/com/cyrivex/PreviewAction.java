/*
 * Opens a preview for a report looked up by key in the shared application properties. The first
 * perform fetches the preview factory and report, then builds and caches the factory's action.
 * Each perform sets the page index, then runs the cached action.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * Action which opens the preview for a report stored in the application properties
 */
public final class PreviewAction extends AbstractAction {

    private String 			propertyKey;
    private int 			pageIndex;
    private ItemSource 		report;
    private AbstractAction 	action;

    public PreviewAction(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public PreviewAction(String propertyKey, int pageIndex) {
        this.propertyKey = propertyKey;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void perform(ActionEvent ev) {

        // Built once, so later calls reuse the cached action and report.
        if (action == null) {

            PreviewFactory factory;

            factory = (PreviewFactory) property.get("PROP_PRNTPRVFCD");
            if (factory == null) {
                throw new RuntimeException("GPPA.aP pPF null");
            }

			report = (ItemSource)property.get(propertyKey);

            if (report == null) {
                throw new RuntimeException("GPPA.aP aPt null");
            }

            action = factory.createAction(property, report);
            
        }

        if (action != null) {

        	// pageIndex stays 0 when the one-argument constructor was used.
        	if (report instanceof PageIndexed) {
        		((PageIndexed)report).setPageIndex(pageIndex);
        	}
        	
            property.runAction(action, this, "");

        }

    }
    
}
