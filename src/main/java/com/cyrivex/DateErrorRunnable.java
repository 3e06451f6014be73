/*
 * Shows a dialog reporting a gap between a statement's start date and the previous statement's end
 * date. StatementsPanel builds it with both dates as epoch milliseconds plus a pluralized gap text
 * and posts it through Platform.runLater; run turns the dates into display strings only when the
 * dialog is about to appear.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class DateErrorRunnable implements Runnable {
    private long startDate;
    private long prevEndDate;
    private String errorText;
    private StatementsPanel panel;
    
    DateErrorRunnable(StatementsPanel panel, long startDate, long prevEndDate, String errorText) {
        this.panel = panel;
        
        this.startDate = startDate;
        this.prevEndDate = prevEndDate;
        this.errorText = errorText;
    }

    @Override
    public final void run() {
        String title = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "date.error.title");

        String s = AppProperty.formatDateMillis(startDate);
        String s1 = AppProperty.formatDateMillis(prevEndDate);

        // Placeholders of "date.error.txt" are filled in order: this statement's start, the
        // previous statement's end, then the gap text, which the caller has already worded for
        // singular or plural.
        String message = panel.appProperty.formatLocalized(RESOURCE_GROUP, "date.error.txt",
                                                     new String[] { s,
                                                                    s1,
                                                                    errorText });

        MessageDialog.showMessage(panel.appProperty, title, message);
    }
    
    private static final String RESOURCE_GROUP = "lnn.2";
}
