/*
 * Runs after a statement is added and first asks PromptDialog whether the "new.statement." prompt
 * should appear at all. If so it shows the prompt with its intro text, and on confirmation looks
 * up the "LAMS_VLTA" action in the main window controller's registry and runs it through
 * appProperty.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class NewStatementRunnable implements Runnable {
    private LspPanel panel;
    
    NewStatementRunnable(LspPanel mlsp) {
        this.panel = mlsp;
    }
    
    @Override
    public final void run() {
        String resourceGroup = "lnn.2";

        // The prefix keys all prompt data; for example the intro message is read from
        // "new.statement.prompt.intro.txt".
        String key0 = "new.statement.";

        // check if the prompt should be shown
        boolean appInitialAnswer = PromptDialog.shouldShowDialog(panel.appProperty, resourceGroup, key0);

        if (appInitialAnswer) {
            String intro = AppProperty.getPrefixedMessage(resourceGroup, key0 + "prompt.intro.txt");
            
            PromptDialog dialog = new PromptDialog(panel.appProperty, resourceGroup, key0, intro);

            dialog.showDialog();

            if (!dialog.isCancelled()) {
                // getRequiredProperty is given a context string with the "PROP_MS_AMS" key, and
                // the result is cast to MainWindowController to reach its action registry.
                MainWindowController workbook = (MainWindowController)panel.appProperty.getRequiredProperty("LSP.nwSttmnt.hmpd", (Object)"PROP_MS_AMS");

                ActionManager registry = workbook.getRegistry();
                ActionInitializer action = registry.getAction("LAMS_VLTA");

                panel.appProperty.runAction(action, this, "");
            }
        }
    }
}
