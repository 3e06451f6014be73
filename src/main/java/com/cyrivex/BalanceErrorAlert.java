/*
 * Runnable that checkDataErrors queues with Platform.runLater to show a balance mismatch dialog.
 * run formats both balances and the detail text into the message named by messageKey, under the
 * balance error title.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class BalanceErrorAlert implements Runnable
	{
	private String messageKey;
	private double firstBalance;
	private double secondBalance;
	private String detail;

	private LoanTransactionPanel panel;


	BalanceErrorAlert(LoanTransactionPanel panel,
						String		messageKey,
						double		firstBalance,
						double		secondBalance,
						String detail)
		{
		this.panel = panel;

		this.messageKey = messageKey;
		this.firstBalance = firstBalance;
		this.secondBalance = secondBalance;
		this.detail = detail;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final void run()
		{
		// checkDataErrors passes the display balance first, the fixed amount second and the
		// formatted difference third, so the message's placeholders take them in that order.
		MessageDialog.showMessage(panel.appProperty,
									AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "balance.error.title" ),
										panel.appProperty.formatLocalized(
															panel.RESOURCE_PREFIX,
															messageKey,
															new String[]
														{
																	AppProperty.formatNumber( firstBalance ),
																	AppProperty.formatNumber( secondBalance ),
																	detail
														} ) );
		}


	}
