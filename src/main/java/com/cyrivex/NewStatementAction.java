/*
 * Runs as a follow-up once a statement has been added. Unless PromptDialog.shouldShowDialog
 * returns false for this prompt, it shows an introductory prompt dialog. If the user does not
 * cancel, it fetches an action from the main window controller's registry and runs it through the
 * app properties, with this object as the source.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class NewStatementAction implements Runnable {
  private StatementPanelFX panel;
  
  NewStatementAction(StatementPanelFX panel) {
    this.panel = panel;
  }
  
  @Override
  public void run() {
    String bundleKey = "bank.14";
    String promptKey = "new.statement.";
    if (! PromptDialog.shouldShowDialog(
        panel.appProperty, bundleKey, promptKey)) {
      return;
    }
    String text = AppProperty.getPrefixedMessage(bundleKey, 
        promptKey + "prompt.intro.txt");
    PromptDialog dialog = new PromptDialog(panel.appProperty,
        bundleKey, promptKey, text);
    dialog.showDialog();
    if (! dialog.isCancelled()) {
      ActionManager registry = ((MainWindowController) panel.appProperty
          .getRequiredProperty("SP.nwSttmnt.hmpd", 
          "PROP_MS_AMS")).getRegistry();
      
      ActionInitializer actAV = registry.getAction("APA_VTA");
      // The action runs with an empty string as its argument.
      panel.appProperty.runAction(actAV, this, "");
    }
  }
}
