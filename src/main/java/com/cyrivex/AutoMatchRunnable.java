/*
 * Runs on the JavaFX thread after TransactionPanel.runAutoMatching finds matches. It asks the user
 * to confirm, then runs the cross-period auto-match action through the panel's shared properties
 * and refreshes the panel's transaction table.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class AutoMatchRunnable implements Runnable {
	private TransactionPanel panel;
	private int matchCount;

	AutoMatchRunnable(TransactionPanel panel, int matchCount) {
		this.panel = panel;
		this.matchCount = matchCount;
	}


	@Override
	public final void run() {
		String match;
		// A count of exactly 1 takes the single wording; any other count takes the plural wording.
		if (this.matchCount == 1) {
			match = AppProperty.getPrefixedMessage("bank.5", "prompt.match.single");
		} else {
			match = AppProperty.getPrefixedMessage("bank.5", "prompt.match.plural");
		}
		String text = this.panel.properties.formatLocalized("bank.5", "prompt.intro.txt", new String[]{String.valueOf(this.matchCount) + " " + match});


		PromptDialog prompt = new PromptDialog(this.panel.properties, "bank.5", text);
		prompt.showDialog();
		if (!prompt.isCancelled()) {
			ActionManager reg = ((MainWindowController) this.panel.properties.getRequiredProperty("HMPD.atmtch.dfOk", "PROP_MS_AMS")).getRegistry();

			ActionInitializer actionCrossAutoMatch = reg.getAction("APA_CAMA");

			AppProperty properties = this.panel.properties;
			hashCode();
			properties.runAction(actionCrossAutoMatch, this, "");

			this.panel.transactionTable.refreshColumns();
		}
	}
}
