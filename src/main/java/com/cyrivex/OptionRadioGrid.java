/*
 * Row control that lays out a text field, then one radio button per preset value, then an "other"
 * radio, left to right in a GridPane and all in one ToggleGroup. Choosing a preset writes its
 * formatted value into the field through RadioValueHandler, while choosing "other" only notifies
 * the panel and focuses the field. Text and focus listeners are attached to the field, and
 * syncSelection parses the field according to mode and selects the radio whose value matches,
 * falling back to "other".
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;
import java.util.Map;

import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;

final class OptionRadioGrid extends GridPane {
	private static int MODE_DATE = 0;
	
	private static int MODE_AMOUNT = 2;

	private static int MODE_PERCENT = 4;

	final LoanReportPanel owner;
	
	int mode;
	
	LimitedTextField input;
	
	/**
	 * Preset values, one per label; they are all null until setValues is called, and getValues
	 * exposes this same array.
	 */
	Object[] values;
	
	private String[] labels;
	
	/**
	 * Maps each preset value to its radio button. Lookups use equals, so a Long key never matches
	 * a Double value, and Double 0.0 and -0.0 count as different keys.
	 */
	private Map valueButtons;
	
	private RadioButton otherButton;
	
	private RadioButton[] buttons;
	
	private ToggleGroup group = new ToggleGroup();
	
	public OptionRadioGrid(LoanReportPanel panel, LimitedTextField input, String[] labels, int mode) {
		super();
		this.otherButton = new RadioButton(AppProperty.getPrefixedMessage("lnn.16", "other.value"));
		this.valueButtons = new HashMap();
		this.owner = panel;
		this.input = input;
		this.labels = labels;
		this.mode = mode;
		this.values = new Object[labels.length];
		this.buttons = new RadioButton[labels.length];
		buildButtons();
		bindInput();
	}

	public final Object[] getValues() {
		return values;
	}

	public final void setValues(Object[] values) {
		this.values = values;
		if (values.length != buttons.length) {
			throw new RuntimeException("values avail (" + values.length + ") != buttons avail (" + buttons.length + ") => " + this);
		}
		// The map is rebuilt on every call; when two presets are equal, the later index wins the
		// lookup.
		valueButtons = new HashMap();
		for(int i=0; i<values.length; i++) {
			valueButtons.put(values[i], buttons[i]);
		}
	}

	/**
	 * Column 0 holds the input field, each preset radio takes the next column with a left margin
	 * of 10, and the "other" radio comes last.
	 */
	private void buildButtons() {
		GridCellConstraints gbc = new GridCellConstraints();
		gbc.gridX = 0;
		gbc.gridY = 0;
		gbc.margin = null;
		gbc.vAlignment = VPos.CENTER;
		owner.addToGrid(this, gbc, input);
		for(int i=0; i<values.length; i++) {
			gbc.gridX++;
			gbc.margin = new Insets(0, 0, 0, 10);
			RadioButton button = new RadioButton(labels[i]);
			button.setOnAction(new RadioValueHandler(this, i));
			button.setToggleGroup(group);
			buttons[i] = button;
			owner.addToGrid(this, gbc, button);
		}
		otherButton.setToggleGroup(group);
		otherButton.setOnAction(new CommitHandler(this));
		gbc.gridX++;
		gbc.margin = new Insets(0, 0, 0, 10);
		owner.addToGrid(this, gbc, otherButton);
	}

	private void bindInput() {
		input.textProperty().addListener(new TextChangeListener(this));
		input.focusedProperty().addListener(new FocusChangeListener(this));	
	}
	
	/**
	 * Mode 0 parses the text as a date and uses its milliseconds as a Long key, mode 2 parses a
	 * percent and mode 4 a number, both as Double keys; a parse failure, an unmatched value or any
	 * other mode selects "other".
	 */
	public final void syncSelection() {
		Number key = null;
		try {
			switch(mode) {
			case 0:
				key = new Long(owner.appProperty.parseDate(input.getText()).getTime());
				break;
			case 2:
				key = new Double(AppProperty.parsePercent(input.getText()));
				break;
			case 4:
				key = new Double(AppProperty.parseNumber(input.getText()));
				break;
			default:
			}
		} catch (Exception e) {
			key = null;
		}
		RadioButton button;
		if (key == null || (button = (RadioButton)valueButtons.get(key)) == null) {
			otherButton.setSelected(true);
			return;
		}
		button.setSelected(true);
	}

}
