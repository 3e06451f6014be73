/*
 * Shows a dialog telling the user that a statement's opening balance does not match the previous
 * statement's closing balance. StatementsPanel creates it with both balances and an already
 * rounded, formatted difference, then hands it to Platform.runLater, so run formats the numbers
 * and opens the message on the JavaFX application thread.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class BalanceErrorRunnable implements Runnable {
    private double openingBal;
    private double prevClosing;
    private String formattedDiff;
    private StatementsPanel panel;
    
    BalanceErrorRunnable(StatementsPanel panel, double openingBal, double prevClosing, String formattedDiff) {
        this.panel = panel;

        this.openingBal = openingBal;
        this.prevClosing = prevClosing;
        this.formattedDiff = formattedDiff;
    }
    
    @Override
    public final void run() {
        String title = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "balance.error.title");

        String s = AppProperty.formatNumber(openingBal);
        String s1 = AppProperty.formatNumber(prevClosing);

        // The three values fill the "balance.error.txt" template in order: opening balance,
        // previous closing balance, difference. The panel is needed only for its appProperty,
        // which supplies the localized formatter and is also passed to MessageDialog.
        String message = panel.appProperty.formatLocalized(RESOURCE_GROUP, "balance.error.txt",
                                             new String[] { s,
                                                            s1,
                                                            formattedDiff });

        MessageDialog.showMessage(panel.appProperty, title, message);
    }
    
    private static final String RESOURCE_GROUP = "lnn.2";
}
