/*
 * Report panel that shows a LoanTransactionPanel over the loan schedule's period entries between
 * startMillis and endMillis. setItems walks those rows and passes the number of date and balance
 * errors to setErrorCount. After loading, onLoaded lets the content panel reselect the report's
 * transaction. When both the menu and a GenericTable exist, the balance-checker context menu is
 * attached to the content table.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Iterator;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;

public final class BalanceCheckReportPanel extends ReportPanel
	{
	private static String reportPropertyKey = "PROP_BALCHK_RPT";


	public BalanceCheckReportPanel(AppProperty property)
		{
		// The second argument is the same string as LoanTransactionPanel.RESOURCE_PREFIX.
		super( property, "lnn.10" );
		}


	@Override
	protected final Node createContent()
		{
		return new LoanTransactionPanel(appProperty, tolerance, this);
		}


	@Override
	protected final boolean showEffectiveDate()
		{
		return false;
		}


	@Override
	protected final Collection getItems2()
		{
		return loanSchedule.getPeriodEntriesBetween( startMillis, endMillis );
		}


	@Override
	protected final void attachContextMenu()
		{
		ContextMenu menu;
		// The menu is attached only when the reports panel under this property key returns a menu
		// and the content is a GenericTable. The table is also stored as the menu's user data.
		if ( ( menu = ((ReportsPanel)appProperty.get("PROP_MSCA_LNRPTMS"))
						.getBalanceCheckerMenu() ) != null &&
										contentNode instanceof GenericTable )
			{
			((GenericTable)contentNode).getTable().setContextMenu( menu );
			menu.setUserData( (GenericTable)contentNode );
			}
		}


	@Override
	protected final boolean showErrorCount()
		{
		return true;
		}


	@Override
	protected final boolean usesCollectionData()
		{
		return true;
		}


	@Override
	protected final void setItems(Collection items)
		{
		LoanDateBalance		row;
		int						count = 0;

		// a row with both a date and a balance error counts twice
		if ( items != null && items.size() != 0 )
			for ( Iterator i = items.iterator(); i.hasNext(); )
				{
				// Each flag adds one. For example, if one row has only an offset date and another
				// has both an offset date and a fixed amount, the count is 3. A null or empty
				// collection gives 0.
				if ( (row = (LoanDateBalance)i.next()).hasOffsetDate() )
					++count;
				if ( row.hasFixedAmount() )
					++count;
				}
		setErrorCount( count );
		}


	@Override
	protected final void onLoaded()
		{
		// super.onLoaded runs before reset, which reselects the transaction when the summary is
		// "TRN".
		super.onLoaded();
		((LoanTransactionPanel)contentNode).reset();
		}


	}
