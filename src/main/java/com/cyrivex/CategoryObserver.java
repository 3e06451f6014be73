/*
 * Forwards category-manager notifications to the JavaFX application thread, where a
 * PanelRefreshTask re-sorts and redraws the panel held here.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

import javafx.application.Platform;

final class CategoryObserver implements Observer {
	final CategoryTotalTablePanel panel;

	CategoryObserver(CategoryTotalTablePanel p) {
		this.panel = p;
	}

	@Override
	public final void update(Observable o, Object arg) {
		Platform.runLater(new PanelRefreshTask(this));
	}
}
