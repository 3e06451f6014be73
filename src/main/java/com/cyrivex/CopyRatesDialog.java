/*
 * Lets the user copy every interest rate of one loan account to another. The constructor loads the
 * accounts from the list manager held in the application properties and sorts them. It fills two
 * combo boxes with the same accounts and preselects a source and a target from the offset links of
 * the account the dialog was opened for. The copy itself runs inside isCancelable when the dialog
 * is confirmed: it checks the selection, optionally clears the target's rates, copies the rates
 * whose dates are free in the target, reassigns periods and reports the rates it skipped.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountListManager;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.lnn.data.account.exception.NoInterestRatesException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public final class CopyRatesDialog extends OkCancelDialog {
	/**
	 * Prefix for every message key looked up by this dialog; getTitle5 returns the same value.
	 */
	private static String bundleKey = "lnn.11";

	@Override
	public final String getTitle5() {
		return "lnn.11";
	}

	//------------------------------------
	// GUI objects...

	private ComboBox fromAccountBox;
	private ComboBox toAccountBox;

	private CheckBox deleteExistingCheck = new CheckBox();

	private FormGrid form = new FormGrid();

	//------------------------------------

	private LoanAccount sourceAccount;
	/**
	 * Raw list of accounts in natural order. Each combo box gets its own new list built from an
	 * array copy of its contents, so later changes to this list do not reach the boxes.
	 */
	private List accounts;

	//------------------------------------

	public CopyRatesDialog(AppProperty appProp, FrameworkGUI parent, LoanAccount a) {
		super(appProp, parent, AppProperty.getPrefixedMessage(bundleKey, "title"));

		sourceAccount = a;

		LoanAccountListManager mgr = (LoanAccountListManager)appProp.get("PROP_51_LACCL_DMC_NM");
		accounts = mgr.getAccountList4().getAccountList().getList();

		// Sorts the returned list in place, so the elements must be mutually Comparable or a
		// ClassCastException is thrown.
		Collections.sort(accounts);

		fromAccountBox = new ComboBox(FXCollections.observableArrayList(Arrays.asList(accounts.toArray())));
		toAccountBox = new ComboBox(FXCollections.observableArrayList(Arrays.asList(accounts.toArray())));

		// An account linked to an offset master receives rates from that master. An account with
		// offset accounts of its own sends its rates to the first of them.
		if (sourceAccount.hasOffsetMasterAccount()) {

			fromAccountBox.setValue(sourceAccount.getOffsetMasterAccount());
			toAccountBox.setValue(sourceAccount);

		} else if (sourceAccount.hasOffsetAccount()) {

			fromAccountBox.setValue(sourceAccount);
			toAccountBox.setValue(sourceAccount.getFirstOffsetAccount());

		} else {

			//default fromAccountBox selection to first item
			//that is not the source (if possible)

			if ((fromAccountBox.getItems().size() > 0) && (fromAccountBox.getItems().get(0) != sourceAccount)) {
				fromAccountBox.getSelectionModel().select(0);
			} else if ((fromAccountBox.getItems().size() > 1) && (fromAccountBox.getItems().get(0) == sourceAccount)) {
				fromAccountBox.getSelectionModel().select(1);
			}

			toAccountBox.setValue(sourceAccount);

		} // end else

		deleteExistingCheck.setSelected(false);

		addRow(form, bundleKey, "from.account", fromAccountBox);
		addRow(form, bundleKey, "to.account", toAccountBox);
		addRow(form, bundleKey, "delete.existing.rates", deleteExistingCheck);

		setContent3(form);
	}

	//------------------------------------
	// This creates the dialog.
	private void buildLayout() {

		fromAccountBox = new ComboBox(FXCollections.observableArrayList(Arrays.asList(accounts.toArray())));
		toAccountBox = new ComboBox(FXCollections.observableArrayList(Arrays.asList(accounts.toArray())));

		if (sourceAccount.hasOffsetMasterAccount()) {

			fromAccountBox.setValue(sourceAccount.getOffsetMasterAccount());
			toAccountBox.setValue(sourceAccount);

		} else if (sourceAccount.hasOffsetAccount()) {

			fromAccountBox.setValue(sourceAccount);
			toAccountBox.setValue(sourceAccount.getFirstOffsetAccount());

		} else {

			//default fromAccountBox selection to first item
			//that is not the source (if possible)

			if ((fromAccountBox.getItems().size() > 0) && (fromAccountBox.getItems().get(0) != sourceAccount)) {
				fromAccountBox.getSelectionModel().select(0);
			} else if ((fromAccountBox.getItems().size() > 1) && (fromAccountBox.getItems().get(0) == sourceAccount)) {
				fromAccountBox.getSelectionModel().select(1);
			}

			toAccountBox.setValue(sourceAccount);

		} // end else

		deleteExistingCheck.setSelected(false);

		addRow(form, bundleKey, "from.account", fromAccountBox);
		addRow(form, bundleKey, "to.account", toAccountBox);
		addRow(form, bundleKey, "delete.existing.rates", deleteExistingCheck);

		setContent3(form);
	}

	//------------------------------------

	@Override
	protected final boolean isCancelable() {

		try {

			// This is an identity comparison. Picking the same account on both sides shows a
			// message and returns false before anything is copied.
			if ((LoanAccount) fromAccountBox.getSelectionModel().getSelectedItem()
					== (LoanAccount) toAccountBox.getSelectionModel().getSelectedItem()) {

				UpdateChecker.showMessage(appProperty, this, 0,
						AppProperty.getPrefixedMessage(bundleKey, "same.account.txt"),
						AppProperty.getPrefixedMessage(bundleKey, "same.account.title"));

				return false;
			}

			LoanAccount fromAccount = (LoanAccount) fromAccountBox.getSelectionModel().getSelectedItem();
			LoanAccount toAccount = (LoanAccount) toAccountBox.getSelectionModel().getSelectedItem();

			boolean deleteExisting = deleteExistingCheck.isSelected();

			/* copy rates */

			List failedList = new ArrayList();
			OutOfSynchList intRateFromList = fromAccount.getInterestRateList();

			// A source with no rate list, or an empty one, throws here; the catch below turns that
			// into the nothing-to-copy message.
			if ((intRateFromList == null) || (intRateFromList.size() == 0)) {
				throw new NoInterestRatesException();
			}

			OutOfSynchList intRateToList = toAccount.getInterestRateList();

			// Existing target rates are removed only when the box is ticked and the target already
			// holds rates.
			if (deleteExisting && (intRateToList.size() > 0)) {
				toAccount.deleteAllInterestRates();
			}

			for (Iterator it = intRateFromList.iterator(); it.hasNext();) {
				LoanInterestRate lir = (LoanInterestRate) it.next();

				// Each source rate is tested by date against the target's rate list. If its date
				// is unique, a new LoanInterestRate built from it for toAccount is added;
				// otherwise it is kept in failedList for the report.
				if (LoanAccountHelper.isDateUnique(null, lir.getDateMs(), intRateToList.getList())) {
					toAccount.addInterestRate(new LoanInterestRate(lir, toAccount));
				} else {
					failedList.add(lir);
				}

			} // end for

			/* update the periods of the target account's rates */

			LoanAccountHelper.reassignPeriods(intRateToList.getList(),
					toAccount.getPeriodList());

			// Skipped rates do not undo the copy: the report is shown and the method still returns
			// true.
			if (failedList.size() > 0) {
				StringBuffer message = new StringBuffer();

				message.append(appProperty.formatLocalized(bundleKey, "could.not.copy.start",
						new String[] {
								failedList.size() == 1 ?
										AppProperty.getPrefixedMessage(bundleKey, "could.not.copy.single") :
											AppProperty.getPrefixedMessage(bundleKey, "could.not.copy.plural")
								}));

				//list the first nine failed rates, then a count of the rest
				int count = 0;
				Iterator it = failedList.iterator();

				// Produces at most ten lines: the first nine failed rates with date and percent,
				// then, if a tenth exists, one line counting everything after the ninth. For
				// example, 12 failures list nine rates plus a count of 12 - 9 = 3; exactly ten
				// failures give nine rates plus a count of 1.
				while (it.hasNext() && (count < 10)) {
					LoanInterestRate lir = (LoanInterestRate) it.next();

					if (++count < 10) {
						message.append(appProperty.formatLocalized(bundleKey, "could.not.copy.rate",
								new String[] {
								AppProperty.formatDateMillis(lir.getDateMs()),
								AppProperty.formatPercent(lir.getRate())}));
					} else {
						message.append(appProperty.formatLocalized(bundleKey, "could.not.copy.rate",
								new String[] {appProperty.formatLocalized(bundleKey, "could.not.copy.more",
										new String[] {(failedList.size() - 9) + ""}),
										""}));
					}

				} // end while

				message.append(AppProperty.getPrefixedMessage(bundleKey, "could.not.copy.end"));

				UpdateChecker.showMessage(appProperty, this, 0, message.toString(),
						AppProperty.getPrefixedMessage(bundleKey, "could.not.copy.title"));

			} // end if

		} catch (Exception e) {
			// Any exception from the selection or the copy ends in this same message and a false
			// result. This includes the call on a null fromAccount when the from box has no
			// selection.
			UpdateChecker.showMessage(appProperty, this, 0,
					AppProperty.getPrefixedMessage(bundleKey, "nothing.to.copy.txt"),
					AppProperty.getPrefixedMessage(bundleKey, "nothing.to.copy.title"));
			return false;
		}

		return true;

	} // end method
} // end class
