/*
 * Action for one preset radio of an OptionRadioGrid: writes the preset at its index into the
 * grid's input field as text, then notifies the panel and focuses the field.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

final class RadioValueHandler implements EventHandler {
	private OptionRadioGrid owner;

	private int index;

	RadioValueHandler(OptionRadioGrid grid, int idx) {
		super();
		owner = grid;
		index = idx;
	}

	private void applyValue() {
		// Formatting follows the grid's mode: 0 formats Long milliseconds as a date, 2 as a
		// percent and 4 as a number; any other mode leaves the text unchanged.
		switch (owner.mode) {
		case 0:
			owner.input.setText(owner.owner.appProperty.formatDateMillis(((Long) owner.values[index]).longValue()));
			break;
		case 2:
			owner.input.setText(owner.owner.appProperty
					.formatPercent(((Double) owner.values[index]).doubleValue()));
			break;
		case 4:
			owner.input.setText(owner.owner.appProperty.formatNumber(((Double) owner.values[index]).doubleValue()));
			break;
		}
		owner.owner.onFieldFocusChanged(owner.input);
		owner.input.requestFocus();
	}

	@Override
	public final void handle(Event event) {
		applyValue();
	}

}
