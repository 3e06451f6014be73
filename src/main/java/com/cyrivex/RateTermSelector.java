/*
 * Lets one text field show the same quantity in three forms picked by a combo box: index 0 a plain
 * number, 1 a date counted from a start time, and 2 an amount below a current rate. computeValue
 * reads the field under the current mode into a year-like number, and applyMode writes that number
 * back in the form of a new mode. refresh therefore converts the field whenever the combo
 * selection changes. Only one blur-formatting listener is attached to the field at a time.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Date;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

public final class RateTermSelector {
	
	private static int MODE_RATE = 0;
			
	private static int MODE_DATE = 1;
			
	private static int MODE_AMOUNT = 2;

	private static boolean ENABLED = true;

	private static boolean DISABLED = false;

	private static String ERROR_RATE_LOW = "1";

	private static String ERROR_DATE_BEFORE_START = "2";

	private static String ERROR_AMOUNT_HIGH = "3";
	
	private final ChangeListener rateFocusListener = PersistentWindow.createNumberOnBlurListener(); 

	private final ChangeListener dateFocusListener = PersistentWindow.createFormatOnBlurListener();

	private ComboBox combo;

	private TextField field;

	private int mode = 0;

	private int selectedIndex = 0;

	private boolean flag;

	public RateTermSelector(ComboBox combo, TextField field, boolean flag) {
		super();
		this.combo = combo;
		this.field = field;
		combo.setButtonCell(new RightAlignedButtonCell(this));
		combo.setCellFactory(new RightAlignedCellFactory(this));
		combo.setFocusTraversable(false);
	}

	/**
	 * mode still holds the previous selection here, so computeValue parses the text in its old
	 * form before applyMode switches to the new index; a parse failure clears the field.
	 */
	public final void refresh(double currentRate, long startMs) {
		if (combo.isFocused())
			field.requestFocus();
		selectedIndex = combo.getSelectionModel().getSelectedIndex();
		boolean valid = true;
		double computed;
		try {
			computed = computeValue(currentRate, startMs);
		} catch (Exception e) {
			computed = 0.0;
			valid = false;
		}
		applyMode(selectedIndex, computed, currentRate, startMs, valid);
	}

	public final void select2(int index, double value, double currentRate, long startMs, boolean valid) {
		applyMode(index, value, currentRate, startMs, valid);
		combo.getSelectionModel().select(index);
	}

	private void applyMode(int index, double value, double currentRate, long startMs, boolean valid) {
		mode = index;
		// Both listeners are removed before the matching one is added, so switching modes never
		// stacks them; date mode gets the date formatter and the other modes get the number
		// formatter.
		field.focusedProperty().removeListener(rateFocusListener);
		field.focusedProperty().removeListener(dateFocusListener);
		if (!valid)
			field.setText("");
		try {
			if (index == MODE_RATE) {
				field.focusedProperty().addListener(rateFocusListener);
				if (!valid)
					return;
				field.setText(AppProperty.formatNumber(value));
			} else if (index == MODE_DATE) {
				field.focusedProperty().addListener(dateFocusListener);
				if (!valid)
					return;
				// A value of 2.0 adds 2 × 365 days in milliseconds to startMs, and the product is
				// truncated to whole milliseconds.
				field.setText(AppProperty.formatDateMillis(startMs
								+ (long) (value * 365.0 * (24 * 3600 * 1000))));
			} else if (index == MODE_AMOUNT) {
				field.focusedProperty().addListener(rateFocusListener);
				if (!valid)
					return;
				field.setText(AppProperty.formatNumber(currentRate - value));
			}
		} catch (Exception e) {
			field.setText("");
		}
	}

	/**
	 * The exception messages "1", "2" and "3" mark a number under 0.00001, a date not after
	 * startMs, and an amount not below currentRate.
	 */
	public final double computeValue(double currentRate, long startMs) throws Exception {
		double yearDiff = 0.0;
		if (mode == MODE_RATE) {
			double inputRate = AppProperty.roundNumber(AppProperty.parseNumber(field.getText()));
			if (inputRate < 0.00001) {
				throw new Exception(ERROR_RATE_LOW);
			}
			yearDiff = inputRate;
		} else if (mode == MODE_DATE) {
			Date inputDate = AppProperty.parseDate(field.getText());
			if (inputDate.getTime() <= startMs) {
				throw new Exception(ERROR_DATE_BEFORE_START);
			}
			// Integer division drops partial days first: 730.5 days becomes 730, and 730 / 365.0
			// gives 2.0.
			long diff = inputDate.getTime() - startMs;
			// whole days elapsed, expressed in years
			yearDiff = (double) ((diff / (24 * 3600 * 1000)) / 365.0);
		} else if (mode == MODE_AMOUNT) {
			double inputAmount = AppProperty.roundNumber(AppProperty.parseNumber(field.getText()));
			if (inputAmount >= currentRate) {
				throw new Exception(ERROR_AMOUNT_HIGH);
			}
			// With currentRate 6.5 and an entered 5.0 the result is 1.5, and applyMode turns 1.5
			// back into 5.0.
			yearDiff = currentRate - inputAmount;
		}
		return yearDiff;
	}
}
