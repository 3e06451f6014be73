/*
 * Runnable that checkDataErrors queues with Platform.runLater to show a date mismatch dialog. run
 * formats both dates and the day-count detail into the message named by messageKey, under the date
 * error title.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class DateErrorAlert implements Runnable
	{
	private String messageKey;
	private long firstDate;
	private long lastDate;
	private String detail;

	private LoanTransactionPanel panel;


	DateErrorAlert(LoanTransactionPanel panel,
								String messageKey,
								long m1,
								long m2,
								String detail)
		{
		this.panel = panel;
		this.messageKey = messageKey;
		firstDate = m1;
		lastDate = m2;
		this.detail = detail;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final void run()
		{
		// checkDataErrors passes the transaction date as firstDate and the offset date as
		// lastDate, both as milliseconds for formatDateMillis.
		MessageDialog.showMessage(panel.appProperty,
							AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "date.error.title" ),
								panel.appProperty.formatLocalized(
														panel.RESOURCE_PREFIX,
															messageKey,
																new String[]
															{
																		AppProperty.formatDateMillis( firstDate ),
																		AppProperty.formatDateMillis( lastDate ),
																		detail
															} ) );
		}


	}
