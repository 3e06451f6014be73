/*
 * Builds a JavaFX dialog for entering or editing one interest-rate entry on a loan account, and
 * copies the form back into a LoanInterestRate. The constructor attaches focus listeners, works
 * out a suggested date from the account's latest rate, fills the fields through loadRate in edit
 * mode, and lays out one to three FormGrid panels depending on whether the account is an offset
 * account. isCancelable validates the fields in a fixed order and stops at the first problem with
 * a message and focus on that field. populateRate copies values only when that validation passes,
 * and buildLayout wraps it around a new object. currentRate (set by loadRate) feeds the
 * duplicate-date check, and startDate is handed to the date picker through toDate.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

/**
 * This is the dialog box for editing the details of an existing interest
 * rate, or for inputting a new interest rate into the program.
 */
public final class InterestRateDialog extends OkCancelDialog implements DateEditCallback {
	/**
	 * Prefix passed to AppProperty.getPrefixedMessage, formatLocalized and addRow for every label
	 * and message key in this dialog.
	 */
	private static String bundleKey = "lnn.7";

	/**
	 * Returns the same literal that bundleKey is initialised with.
	 */
	@Override
	public final String getTitle5() {
		return "lnn.7";
	}

	//------------------------------------
	// Static...

	private static int MODE_NEW = 0;
	/**
	 * The constructor compares its mode argument only with MODE_NEW, so MODE_EDIT and any other
	 * value both select edit mode.
	 */
	private static int MODE_EDIT = 1;

	//------------------------------------
	//GUI objects...

	private DatePickerField dateField;

	/**
	 * Gross rate and discount are the two inputs that drive the read-only rate field; each shares
	 * one FocusLossListener built with this dialog.
	 */
	LimitedTextField grossRateField = new LimitedTextField(11);
	LimitedTextField discountField = new LimitedTextField(11);
	/**
	 * Shows the combined rate; it is written only by updatePreviewRate and loadRate, never by the
	 * user.
	 */
	LimitedTextField rateField = new LimitedTextField(11);
	/**
	 * Penalty fields are optional, but isCancelable requires both to be set together, and rejects
	 * both on an account that has an offset account.
	 */
	private LimitedTextField penaltyRateField = new LimitedTextField(11);
	private LimitedTextField penaltyBalanceField = new LimitedTextField(11);

	/**
	 * Required by isCancelable for accounts that are not offset accounts; for offset accounts it
	 * is neither shown nor validated.
	 */
	private LimitedTextField positiveBalRateField = new LimitedTextField(11);

	//------------------------------------

	//Date offered to the date field: one day after the latest
	//interest rate, or the account's start date.
	private Date startDate;

	/**
	 * Left holds the rate form; centre and right are filled only for accounts that are not offset
	 * accounts.
	 */
	private BorderPane layout = new BorderPane();

	/**
	 * Supplies the start date, the interest rate list used for the duplicate-date check, and the
	 * offset flags that decide layout and validation.
	 */
	private LoanAccount account;

	//------------------------------------
	//when in 'modify' mode, we have the current rate

	private LoanInterestRate currentRate;

	/**
	 * Scratch object reused by updatePreviewRate so the displayed rate can be computed without
	 * touching currentRate or the account's list.
	 */
	LoanInterestRate previewRate = new LoanInterestRate();

	/**
	 * Read in the constructor to decide whether the fields are pre-filled through loadRate.
	 */
	private boolean isNew;

	//------------------------------------

	public InterestRateDialog(AppProperty appProp, FrameworkGUI parent, String title, LoanAccount commitment, int mode) {
		// The caller's title is prefixed to the localized title text.
		super(appProp, parent, title + AppProperty.getPrefixedMessage(bundleKey, "title"));

		account = commitment;

		FormGrid form = null;
		FormGrid form2 = null;
		FormGrid form3 = null;

		if (mode == MODE_NEW) {
			isNew = true;
		} else {
			isNew = false;
		}

		form = new FormGrid();
		form2 = new FormGrid();
		form3 = new FormGrid();

		// A later assignment replaces this picker, so only the second instance is bound, loaded
		// and placed in the form.
		dateField = new DatePickerField(appProperty, this);

		// The rate field is derived, so it is locked and skipped by tab traversal; the grey base
		// marks it as read-only.
		rateField.setEditable(false);
		rateField.setFocusTraversable(false);
		rateField.setStyle("-fx-base:LIGHTGRAY");

		// One listener instance serves both input fields of the rate calculation.
		FocusLossListener focusLossListener = new FocusLossListener(this);

		grossRateField.focusedProperty().addListener(focusLossListener);
		discountField.focusedProperty().addListener(focusLossListener);

		//validate the remaining fields on lost focus

		positiveBalRateField.focusedProperty().addListener(createDateOnBlurListener());
		// Each of these fields gets its own listener instance from the factory method.
		penaltyRateField.focusedProperty().addListener(createDateOnBlurListener());

		// The penalty balance is an amount, not a percentage, so it gets a different blur listener
		// than the rate fields.
		penaltyBalanceField.focusedProperty().addListener(createPositiveNumberOnBlurListener());

		startDate = null;

		// The latest rate decides which date the picker is offered through toDate.
		LoanInterestRate last = LoanAccountHelper.latestInterestRate(account);

		// Adds one day in milliseconds; for example, a latest rate at 1,000,000,000 ms gives a
		// startDate of 1,086,400,000 ms.
		if (last != null) {
			//start one day after the last interest rate
			startDate = new Date(last.getDateMs() + 86400000L);
		} else {
			//otherwise start at the account's start date
			startDate = new Date(account.getStartDateMs());
		}

		dateField = new DatePickerField(appProperty, this);
		// Keeps the date picker the same width as the text fields beneath it.
		dateField.prefWidthProperty().bind(grossRateField.widthProperty());

		// In edit mode the form is filled from a new LoanInterestRate carrying only startDate, and
		// loadRate makes that object currentRate, which is the value isCancelable later passes to
		// LoanAccountHelper.isDateUnique.
		if (!isNew) {
			LoanInterestRate lir = new LoanInterestRate();
			lir.setDateMs(startDate.getTime());

			loadRate(lir);
		}

		Label title3 = new Label("Interest Rates");

		title3.setFont(HtmlTextUtils.scaleFont(title3.getFont(), 1.1));

		form.addFullRow(title3);
		addRow(form, bundleKey, "date", dateField);
		addRow(form, bundleKey, "gross.rate", grossRateField);
		addRow(form, bundleKey, "discount", discountField);
		addRow(form, bundleKey, "rate", rateField);

		layout.setLeft(form);

		// Offset accounts get only the left-hand rate form; the positive-balance and penalty
		// panels are left out.
		if (!account.isOffsetAccount()) {
			Label title2 = new Label("Rate on Positive Balances");

			title2.setFont(HtmlTextUtils.scaleFont(title2.getFont(), 1.1));

			form2.addFullRow(title2);
			form2.addFullRow(new Label(AppProperty.getPrefixedMessage(bundleKey, "pos.bal.rate.intro.txt.fx")));
			addRow(form2, bundleKey, "pos.bal.rate", positiveBalRateField);

			layout.setCenter(form2);
		}

		if (!account.isOffsetAccount()) {
			Label title3a = new Label("Penalty Rates (Optional)");

			title3a.setFont(HtmlTextUtils.scaleFont(title3a.getFont(), 1.1));

			form3.addFullRow(title3a);
			form3.addFullRow(new Label(AppProperty.getPrefixedMessage(bundleKey, "penalty.rate.intro.txt.fx")));
			addRow(form3, bundleKey, "penalty.rate", penaltyRateField);
			addRow(form3, bundleKey, "penalty.balance", penaltyBalanceField);

			layout.setRight(form3);
		}

		// Installs the finished BorderPane as the dialog content once all panels are placed.
		setContent3(layout);

	} // end constructor

	//------------------------------------
	// This creates the dialog.
	private void layoutComponents() {
		// Repeats the constructor's setup, but finds the latest interest rate by scanning the
		// account's list directly instead of asking LoanAccountHelper.
		FormGrid form = new FormGrid();
		FormGrid form2 = new FormGrid();
		FormGrid form3 = new FormGrid();

		dateField = new DatePickerField(appProperty, this);

		rateField.setEditable(false);
		rateField.setFocusTraversable(false);
		rateField.setStyle("-fx-base:LIGHTGRAY");

		FocusLossListener focusLossListener = new FocusLossListener(this);

		grossRateField.focusedProperty().addListener(focusLossListener);
		discountField.focusedProperty().addListener(focusLossListener);

		positiveBalRateField.focusedProperty().addListener(createDateOnBlurListener());
		penaltyRateField.focusedProperty().addListener(createDateOnBlurListener());

		penaltyBalanceField.focusedProperty().addListener(createPositiveNumberOnBlurListener());

		startDate = null;

		//find the latest interest rate
		LoanInterestRate last = null;
		OutOfSynchList intRateList = account.getInterestRateList();

		// Keeps the entry with the greatest date; because the test is >=, a tie goes to the entry
		// met later, e.g. two entries both at 5,000 ms leave the second as last.
		for (Iterator it = intRateList.iterator(); it.hasNext();) {
			LoanInterestRate lir = (LoanInterestRate) it.next();

			if (last == null) {
				last = lir;
				continue;
			}

			if (lir.getDateMs() >= last.getDateMs()) {
				last = lir;
			}
		} // end for

		// An empty rate list leaves last null, so the account's own start date is used instead.
		if (last != null) {
			startDate = new Date(last.getDateMs() + 86400000L);
		} else {
			startDate = new Date(account.getStartDateMs());
		}

		// Replaces the picker created above; this is the one that is bound and added to the form.
		dateField = new DatePickerField(appProperty, this);
		dateField.prefWidthProperty().bind(grossRateField.widthProperty());

		// Same edit-mode pre-fill as the constructor: a blank rate dated at startDate becomes
		// currentRate.
		if (!isNew) {
			LoanInterestRate lir = new LoanInterestRate();
			lir.setDateMs(startDate.getTime());

			loadRate(lir);
		}

		Label title1 = new Label("Interest Rates");

		title1.setFont(HtmlTextUtils.scaleFont(title1.getFont(), 1.1));

		form.addFullRow(title1);
		addRow(form, bundleKey, "date", dateField);
		addRow(form, bundleKey, "gross.rate", grossRateField);
		addRow(form, bundleKey, "discount", discountField);
		addRow(form, bundleKey, "rate", rateField);

		layout.setLeft(form);

		if (!account.isOffsetAccount()) {
			Label title2 = new Label("Rate on Positive Balances");

			title2.setFont(HtmlTextUtils.scaleFont(title2.getFont(), 1.1));

			form2.addFullRow(title2);
			form2.addFullRow(new Label(AppProperty.getPrefixedMessage(bundleKey, "pos.bal.rate.intro.txt.fx")));
			addRow(form2, bundleKey, "pos.bal.rate", positiveBalRateField);

			layout.setCenter(form2);
		}

		if (!account.isOffsetAccount()) {
			Label title3 = new Label("Penalty Rates (Optional)");

			title3.setFont(HtmlTextUtils.scaleFont(title3.getFont(), 1.1));

			form3.addFullRow(title3);
			form3.addFullRow(new Label(AppProperty.getPrefixedMessage(bundleKey, "penalty.rate.intro.txt.fx")));
			addRow(form3, bundleKey, "penalty.rate", penaltyRateField);
			addRow(form3, bundleKey, "penalty.balance", penaltyBalanceField);

			layout.setRight(form3);
		}

		// Replaces the dialog content with the rebuilt layout, as at the end of the constructor.
		setContent3(layout);
	}

	//------------------------------------

	@Override
	public final Date toDate(Object source) {

		// Answers the DateEditCallback only for this dialog's own date picker, giving it
		// startDate; a null or any other source gets null.
		if (source == null) {
			return null;
		}

		if (source == dateField) {
			return startDate;
		}

		return null;
	}

	//------------------------------------

	void updatePreviewRate() {
		// An empty gross rate or discount counts as zero, so the preview still shows a value while
		// the user fills in only one of them.
		double gr = 0.0;
		double disc = 0.0;

		try {
			if (grossRateField.getText().equals("")) {
				gr = 0.0;
			} else {
				gr = AppProperty.getPercentFormat().parse(grossRateField.getText()).doubleValue();
			}
		} catch (ParseException t) {
			// On a parse error the preview is blanked and previewRate keeps its previous values.
			rateField.setText("");
			return;
		}

		try {
			if (discountField.getText().equals("")) {
				disc = 0.0;
			} else {
				disc = AppProperty.getPercentFormat().parse(discountField.getText()).doubleValue();
			}
		} catch (ParseException t) {
			rateField.setText("");
			return;
		}

		// Both setters run only after both fields parsed, so previewRate never holds one new value
		// beside one stale value.
		previewRate.setGrossRate(gr);
		previewRate.setDiscount(disc);

		// previewRate.getRate decides how gross rate and discount combine; any exception from it
		// or from formatting blanks the field.
		try {

			rateField.setText(
					AppProperty.getPercentFormat().format(previewRate.getRate()));

		} catch (Exception t) {
			rateField.setText("");
			return;
		}

	} // end method

	//------------------------------------

	/**
	 * Returns a new LoanInterestRate filled from this dialog box.
	 */
	public final LoanInterestRate buildLayout() {
		// If validation fails in populateRate, the returned object is left as the no-argument
		// constructor made it.
		LoanInterestRate rate = new LoanInterestRate();
		populateRate(rate);

		return rate;
	}

	//------------------------------------

	/**
	 * Fills the given LoanInterestRate from this dialog box
	 * when its fields are valid.
	 */
	public final void populateRate(LoanInterestRate rate) {

		// isCancelable doubles as validation and shows its own message on failure, so nothing is
		// copied unless every check passes. The gross rate is parsed without an empty check
		// because validation already rejected an empty one, while other empty fields become 0.0.
		if (isCancelable()) {
			try {
				//----------------------------
				//Save the date
				//----------------------------

				rate.setDateMs(dateField.getDate().getTime());

				//----------------------------
				//Save the gross rate
				//----------------------------

				rate.setGrossRate(AppProperty.getPercentFormat().parse(grossRateField.getText()).doubleValue());

				//----------------------------
				//Save the discount
				//----------------------------

				rate.setDiscount(
						"".equals(discountField.getText()) ?
								0.0 : AppProperty.getPercentFormat().parse(discountField.getText()).doubleValue());

				//----------------------------
				//Save the pos bal rate.
				//----------------------------

				rate.setPositiveBalRate(
						"".equals(positiveBalRateField.getText()) ?
								0.0 : AppProperty.getPercentFormat().parse(positiveBalRateField.getText()).doubleValue());

				//----------------------------
				//Save the penalty rate and balance.
				//----------------------------

				rate.setPenaltyRate(
						"".equals(penaltyRateField.getText()) ?
								0.0 : AppProperty.getPercentFormat().parse(penaltyRateField.getText()).doubleValue());

				// Unlike the other values, the penalty balance is parsed with the number format,
				// since it is an amount rather than a percentage.
				rate.setPenaltyRateStartAmount(
						"".equals(penaltyBalanceField.getText()) ?
								0.0 : AppProperty.getNumberFormat().parse(penaltyBalanceField.getText()).doubleValue());

			} catch (ParseException t) {
				// run the validation again
				this.isCancelable();
			}
		} // end if

	} // end method

	//------------------------------------

	public final void loadRate(LoanInterestRate rate) {

		// Set even when rate is null, so a null argument clears currentRate while leaving the
		// fields untouched.
		currentRate = rate;

		if (rate != null) {

			// A date of 0 ms is treated as no date, leaving the picker empty.
			if (rate.getDateMs() == 0) {
				dateField.setDate(null);
			}

			if (rate.getDateMs() != 0) {
				try {
					dateField.setDate(new Date(rate.getDateMs()));

				} catch (Exception t) {
					dateField.setDate(null);
				}
			}

			// Each field is formatted in its own try block, so a failure blanks only that field
			// and the rest are still filled.
			try {
				grossRateField.setText(AppProperty.getPercentFormat().format(rate.getGrossRate()));
			} catch (Exception t) {
				grossRateField.setText("");
			}

			try {
				discountField.setText(AppProperty.getPercentFormat().format(rate.getDiscount()));
			} catch (Exception t) {
				discountField.setText("");
			}

			try {
				rateField.setText(AppProperty.getPercentFormat().format(rate.getRate()));
			} catch (Exception t) {
				rateField.setText("");
			}

			try {
				positiveBalRateField.setText(AppProperty.getPercentFormat().format(rate.getPositiveBalRate()));
			} catch (Exception t) {
				positiveBalRateField.setText("");
			}

			try {
				penaltyRateField.setText(AppProperty.getPercentFormat().format(rate.getPenaltyRate()));
			} catch (Exception t) {
				penaltyRateField.setText("");
			}

			try {
				penaltyBalanceField.setText(AppProperty.getNumberFormat().format(rate.getPenaltyRateStartAmount()));
			} catch (Exception t) {
				penaltyBalanceField.setText("");
			}

		} // end if

		return;

	} // end method

	//------------------------------------

	@Override
	protected final boolean isCancelable() {

		// Checks run in a fixed order: date present, date unique, gross rate, discount,
		// positive-balance rate, then penalties. The first failure shows a message, focuses the
		// field and returns false. The penalty values start at 0.0 so that an empty field counts
		// as zero in the cross-checks below.
		double penaltyRate = 0.0;
		double penaltyBalance = 0.0;
		Date date = null;

		/////////////////////////////////////

		if (dateField.getDate() == null) {
			UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.date"),
					AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.date.title"),
					1);

			dateField.requestFocus();
			return false;

		} else {
			try {
				date = dateField.getDate();
				// currentRate is passed alongside the account's rate list so the uniqueness check
				// can tell the entry being edited apart from the others.
				if (!LoanAccountHelper.isDateUnique(currentRate, date.getTime(), account.getInterestRateList().getList())) {

					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.duplicate.date"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.duplicate.date.title"),
							1);
					dateField.requestFocus();

					return false;
				}
			} catch (Exception t) {
				// Any exception while reading or checking the date gives the invalid-date message,
				// with the format pattern in parentheses, e.g. "(dd/MM/yyyy)", or nothing when no
				// pattern is set.
				UpdateChecker.showMessage(appProperty, this,
						appProperty.formatLocalized(bundleKey, "dlg.invalid.date",
								new String[] {
								AppProperty.getDateFormatPattern() == null ? "" : "(" + AppProperty.getDateFormatPattern() + ")"
								}),
								AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.date.title"),
								1);

				dateField.requestFocus();

				return false;
			}

		} // end else

		/////////////////////////////////////

		if (grossRateField.getText().equals("")) {
			UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.gross.rate"),
					AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.gross.rate.title"),
					1);

			grossRateField.requestFocus();
			return false;
		} else {
			try {
				// The parsed value is discarded; the parse only tests that the text is a valid
				// percentage.
				AppProperty.getPercentFormat().parse(grossRateField.getText()).doubleValue();
			} catch (ParseException t) {
				UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.gross.rate"),
						AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.gross.rate.title"),
						1);
				grossRateField.requestFocus();

				return false;
			}

		} // end else

		/////////////////////////////////////

		if (!discountField.getText().equals("")) {
			// The discount is optional; only non-empty text is parsed and checked.
			try {
				AppProperty.getPercentFormat().parse(discountField.getText()).doubleValue();
			} catch (ParseException t) {
				UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.discount"),
						AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.discount.title"),
						1);
				discountField.requestFocus();

				return false;
			}

		} // end if

		/////////////////////////////////////
		// Accounts that are not offset accounts
		// need a positive balance rate...

		if (!account.isOffsetAccount()) {
			// An empty positive-balance rate is an error here, even though populateRate would
			// store it as 0.0.
			if (positiveBalRateField.getText().equals("")) {
				UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.pos.bal.rate"),
						AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.pos.bal.rate.title"),
						1);
				positiveBalRateField.requestFocus();

				return false;
			} else {
				try {
					AppProperty.getPercentFormat().parse(positiveBalRateField.getText()).doubleValue();
				} catch (ParseException t) {
					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.pos.bal.rate"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.pos.bal.rate.title"),
							1);
					positiveBalRateField.requestFocus();

					return false;
				}

			} // end else
		} // end if

		/////////////////////////////////////
		// A penalty rate needs a penalty balance
		// and vice versa; neither is allowed on
		// an account that has an offset account

		if (!account.isOffsetAccount()) {

			// An empty penalty rate is allowed and leaves penaltyRate at zero.
			if (!"".equals(penaltyRateField.getText())) {

				try {
					penaltyRate = AppProperty.getPercentFormat().parse(penaltyRateField.getText()).doubleValue();
				} catch (ParseException t) {

					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.penalty.rate"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.penalty.rate.title"),
							1);
					penaltyRateField.requestFocus();

					return false;
				}

			} // end if

			if (!"".equals(penaltyBalanceField.getText())) {

				try {
					penaltyBalance = AppProperty.getNumberFormat().parse(penaltyBalanceField.getText()).doubleValue();
					// A negative balance is turned into a ParseException so it reaches the same
					// invalid-balance message as unparseable text.
					if (AppProperty.isNegative(penaltyBalance)) {
						throw new ParseException("negative", 0); //must not be negative
					}
				} catch (ParseException t) {

					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.penalty.balance"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.penalty.balance.title"),
							1);
					penaltyBalanceField.requestFocus();

					return false;
				}

			} // end if

			//----------------------------------

			if ((penaltyBalance > 0.0) || (!AppProperty.isZero(penaltyRate))) {

				// Reached when either penalty value is set; an account linked to an offset account
				// may not carry any penalty.
				if (!account.isOffsetAccount() && account.hasOffsetAccount()) {
					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.penalty.with.offset"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.penalty.with.offset.title"),
							1);
					penaltyRateField.requestFocus();

					return false;
				}

				//----------------------------------

				if ((!AppProperty.isZero(penaltyRate)) && (AppProperty.isZero(penaltyBalance))) {

					// A penalty rate without a balance is rejected; for example, a rate of 2% with
					// an empty balance leaves penaltyBalance at zero and ends here.
					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.penalty.balance"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.penalty.balance.title"),
							1);

					penaltyBalanceField.requestFocus();
					return false;
				}

				//----------------------------------

				if ((penaltyBalance > 0.0) && (AppProperty.isZero(penaltyRate))) {

					// The reverse case: a balance of 1000 with an empty or zero rate asks for the
					// rate. The balance uses a plain greater-than test while the rate uses isZero.
					UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.penalty.rate"),
							AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.penalty.rate.title"),
							1);

					penaltyRateField.requestFocus();
					return false;
				}

			} // end if

		} // end if

		/////////////////////////////////////
		/////////////////////////////////////

		return true;

	} // end method

} // end class
