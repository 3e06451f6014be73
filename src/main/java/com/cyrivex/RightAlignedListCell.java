/*
 * Drop-down list cell, created by RightAlignedCellFactory, that shows each String item
 * right-aligned.
 */
package com.cyrivex;

import javafx.geometry.Pos;
import javafx.scene.control.ListCell;

final class RightAlignedListCell extends ListCell {
	private RightAlignedCellFactory owner;

	RightAlignedListCell(RightAlignedCellFactory factory) {
		super();
	}

	@Override
	public final void updateItem(Object obj, boolean flag) {
		String text = (String)obj;
		boolean flag2 = flag;
		String string = text;
		super.updateItem(string, flag2);
		// Items are cast to String; an empty or null cell gets null text so a recycled cell drops
		// its earlier label.
		if (!flag2 && string != null) {
			setText(string);
			setAlignment(Pos.CENTER_RIGHT);
		} else {
			setText(null);
		}
	}
}
