/*
 * Runs on the JavaFX thread, queued by the loan transaction panel with a count of existing
 * matches, to ask the user whether to auto-match and, on confirmation, fire the registered
 * auto-match action with this task as its source.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class AutoMatchPromptTask implements Runnable {
    private int matchCount;
    private LoanTransactionPanel2 panel;

    AutoMatchPromptTask(LoanTransactionPanel2 panel2, int matchCount2) {
      panel = panel2;
      matchCount = matchCount2;
    }

    /**
     * Asks the user whether to run a cross-period match and, if
     * confirmed, launches the auto-match action.
     */
    @Override
    public final void run() {

      // Construct the message.
      String count = matchCount + " ";
      // Only a count of exactly 1 uses the singular wording; 0 or more than 1 use the plural, so 3
      // yields "3 " plus the plural text.
      if (matchCount == 1) {
        count += AppProperty.getPrefixedMessage("bank.5", "prompt.match.single");
      } else {
        count += AppProperty.getPrefixedMessage("bank.5", "prompt.match.plural");
      }
      String message = panel.property.formatLocalized("bank.5", "prompt.intro.txt", new String[]{count});

      PromptDialog prompt = new PromptDialog(panel.property, "bank.5", message);
      prompt.showDialog();
      // A cancelled prompt ends the task and runs no action.
      if (prompt.isCancelled()) return;

      // Launch an auto-match.
      MainWindowController manager = (MainWindowController) panel.property.getRequiredProperty("HMPD.atmtch.dfOk", (Object) "PROP_MS_AMS");
      ActionInitializer ai = manager.getRegistry().getAction("APA_CAMA");
      hashCode();
      panel.property.runAction(ai, this, "");
    }
}
