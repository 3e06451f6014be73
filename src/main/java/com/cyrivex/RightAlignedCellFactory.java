/*
 * Cell factory for a list-based control whose call method returns a new RightAlignedListCell,
 * built with this factory, on every request.
 */
package com.cyrivex;

import javafx.scene.control.ListCell;
import javafx.util.Callback;

final class RightAlignedCellFactory implements Callback {
	private RateTermSelector owner;

	RightAlignedCellFactory(RateTermSelector selector) {
		super();
	}

	private ListCell createCell() {
		return new RightAlignedListCell(this);
	}

	public final Object call(Object obj) {
		return createCell();
	}
}
