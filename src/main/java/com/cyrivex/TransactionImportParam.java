/*
 * Describes four import columns (amount, optional second amount, date, description) and turns each
 * imported row into a Transaction. The constructor creates and initializes an AccountSelector,
 * then clearValues sets the column arrays and loads saved settings through the selected account.
 * Per row, resetRow clears the fields, setCellValue parses each cell by column index into them,
 * and createRecord builds the Transaction. initialize saves the settings through the same account.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.ImportException;
import com.cyrivex.app.gui.wizard.imp.ImportObjectParam;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.UserPropertiesHolder;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.data.account.Account2;

import java.util.List;

public final class TransactionImportParam extends ImportObjectParam implements AccountView {
	private double      amount;    /* Required     */
	private double      amount2;   /* Optional     */
	private long        date;
	private String      description;
	/**
	 * Column indexes; setCellValue uses the matching literals 0 to 3, and createRecord uses
	 * AMOUNT2_COLUMN.
	 */
	private static int AMOUNT_COLUMN = 0;
	private static int AMOUNT2_COLUMN = 1;
	private static int DATE_COLUMN = 2;
	private static int DESCRIPTION_COLUMN = 3;
	private AccountSelector accountSelector;

	public TransactionImportParam(AppProperty appProperty, String propertyGroup,
			String classNamePrefix) {
			/* Create account selection panel.  */
			super(appProperty, propertyGroup, classNamePrefix);

			// Any failure building the selector becomes a RuntimeException that keeps only the
			// original message text.
			try {
				accountSelector = new AccountSelector(appProperty, this);
				accountSelector.init();
			} catch(Exception e) {
				throw new RuntimeException("ITP.cnstr aGO " + e.getMessage());
			}

			// Runs after the selector exists, because clearValues loads settings through
			// getColumnLabels, which returns null without a selector.
			clearValues();
	}

	@Override
	public final void clearValues() {
		defaultCurrency = "Transactions";;

		columnNames = new String[] {
			"Amount",
			"Amount 2",
			"Date",
			"Description",
		};

		columnLabels = new String[] {
			"Transaction Amount",
			"Second Transaction Amount (Optional)",
			"Transaction Date",
			"Transaction Description",
		};

		columnPropertyKeys = new String[] {
			"amount.instr.fx",
			"amount2.instr.fx",
			"date.instr.fx",
			"desc.instr.fx",
		};

        localizeColumnNames();

        /*
         * Amount 2 can be optionally used to handle the case
         * where two amounts depict debit and credit columns.
         */
		columnOptional = new boolean[] {
			false,
			true,
			false,
			false,
		};

		// Matches the three columns marked false in columnOptional.
		requiredCount = 3;

		columnTypes = new int[] {
			0,
			0,
			1,
			2,
		};
		// Both amount columns use a multiplier of 1, so parsed amounts keep their sign.
		columnSigns = new int[] {
			1,
			1,
			0,
			0,
		};

		columnCurrencies = new String[] {
			"",
			"",
			"",
			"",
		};

		// Only the date column has a formatter, reading day, month and year separated by slashes.
		dateFilters = new DatePatternFormatter[] {
			null,
			null,
			new DatePatternFormatter("DMY", "/"),
			null,
		};

		// A position of -1 marks a column as not mapped; createRecord checks this for the second
		// amount.
		columnPositions = new int[] {-1, -1, -1, -1};

		// Settings are read through the account returned by the selector, cast to
		// UserPropertiesHolder.
		loadSettings((UserPropertiesHolder) this.getColumnLabels());
	}

	@Override
	public final void initialize() {
		saveSettings((UserPropertiesHolder) this.getColumnLabels());
	}

	@Override
	public final void resetRow() {
		amount = 0.0;
		amount2 = 0.0;
		date = 0;
		description = "";
	}

	@Override
	public final void setCellValue(int column, String cellText)
		throws ImportException {
		// Column indexes outside 0 to 3 are ignored.
		switch(column) {
		  case 0:
			// Any parse error becomes an ImportException with a tooltip and a details message.
			try {
				amount = parseAmount(columnCurrencies[column], cellText)
						*columnSigns[column];
			} catch (Exception e) {
				throw new ImportException(new String[] {
					AppProperty.getPrefixedMessage(propertyGroup, "error.cell.amount.tooltip"),
					AppProperty.getPrefixedMessage(propertyGroup, "error.cell.amount.details"),
				});
			}
			break;

		  case 1:
			try {
				amount2 = parseAmount(columnCurrencies[column], cellText)
						*columnSigns[column];
			} catch (Exception e) {
				throw new ImportException(new String[] {
					AppProperty.getPrefixedMessage(propertyGroup, "error.cell.amount.tooltip"),
					AppProperty.getPrefixedMessage(propertyGroup, "error.cell.amount.details"),
				});
			}
			break;

		  case 2:
			try {
				// Stored as milliseconds from the parsed date; the error details include the
				// formatter's numeric pattern in upper case.
				date = dateFilters[column].parse(cellText).getTime();
			} catch (Exception e) {
				throw new ImportException(new String[] {
					AppProperty.getPrefixedMessage(propertyGroup, "error.cell.date.tooltip"),
					appProperty.formatLocalized(propertyGroup, "error.cell.date.details",
						new String[] {
							dateFilters[column].getNumericPattern().toUpperCase()
					})
				});
			}
			break;

		  case 3:
			// Stored exactly as given, with no trimming.
			description = cellText;
		}
	}

	@Override
	public final void loadRows(List cellRows) {
	}

	@Override
	public final Object createRecord() {
		double  transactionAmount;

		// For example, amount 0 and amount2 -25.00 with the second column mapped gives -25.00; an
		// amount of 12.50 is used as is and amount2 is ignored.
		transactionAmount = amount;

		/*
		 * Automatically use the second amount field to handle
		 * the case where duplicate amount columns depict a
		 * debit and credit column for each transaction.
		 */
		if (AppProperty.isZero(amount) &&
		    columnPositions[AMOUNT2_COLUMN] != -1 &&
		    !AppProperty.isZero(amount2)) {
			transactionAmount = amount2;
		}

		return new Transaction(date, transactionAmount, description);
	}

	/**
	 * Returns null when there is no selector; otherwise the selector's current account.
	 */
	private Account2 getColumnLabels() {
	    if (accountSelector == null) {
	         return null;
	    }

	    return accountSelector.getAccount();
    }

	@Override
	public final void getColumnOptional() {}
	@Override
	public final void onAccountSelected(Account2 account) {}
	@Override
	public final void onAccountRemoved(Account2 account) {}
	@Override
	public final void onAccountChanged(Account2 account) {}

}
