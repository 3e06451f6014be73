/*
 * Shows a dialog for a first statement whose start date does not match the account's start date.
 * It mirrors DateErrorRunnable but compares against the account start rather than a previous
 * statement and uses the "date.error.first.st.txt" template; StatementsPanel posts it with
 * Platform.runLater.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class FirstStatementDateErrorRunnable implements Runnable {
    private long startDate;
    private long firstDate;
    private String errorText;
    private StatementsPanel panel;
    
    FirstStatementDateErrorRunnable(StatementsPanel panel, long startDate, long firstDate, String errorText) {
        this.panel = panel;
        this.startDate = startDate;
        this.firstDate = firstDate;
        this.errorText = errorText;
    }

    @Override
    public final void run() {
        String title = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "date.error.title");

        String s = AppProperty.formatDateMillis(startDate);
        String s1 = AppProperty.formatDateMillis(firstDate);

        // Argument order matters for the template: the statement start, then the account's first
        // date, then the pluralized day-count text built by the caller.
        String message = panel.appProperty.formatLocalized(RESOURCE_GROUP, "date.error.first.st.txt",
                                                     new String[] { s,
                                                                    s1,
                                                                    errorText });

        MessageDialog.showMessage(panel.appProperty, title, message);
    }
    
    private static final String RESOURCE_GROUP = "lnn.2";
}
