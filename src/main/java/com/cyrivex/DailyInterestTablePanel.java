/*
 * Configures the daily interest report as a table panel built on ToleranceColorChart. The
 * constructor reads the user's interest transaction colour into userIntTranColor, which
 * DailyInterestCell reads through its factory's owner. The overridden hooks supply ten column
 * indexes, an IncreaseRepaymentsColumns model, a ChartKeyConverter key mapper and a
 * DailyInterestCellFactory for each column, and they mark the report as persistent.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 ***********************************************************************************************
 * DAILY INTEREST TYPE REPORT
 ***********************************************************************************************
 */

public final class DailyInterestTablePanel extends ToleranceColorChart
{
	/**
	 * Names for the column positions 0 to 9, the same indexes that DailyInterestCell formats and
	 * styles.
	 */
	private static int dateColumn = 0;
	private static int amountColumn = 1;
	private static int columnBalance = 2;
	private static int columnDays = 3;
	private static int columnInterest = 4;
	private static int columnRate = 5;
	private static int columnAdjust = 6;
	private static int columnOffset = 7;
	private static int columnTotal = 8;
	private static int columnNet = 9;
	
	/**
	 * createColumnDefs returns this array itself, so any caller that changes an entry changes the
	 * panel's column list.
	 */
	private int[] columnIndexes = new int[] {0,1,2,3,4,5,6,7,8,9};
	static String reportId = "lnn.12";
	
	private String label;
	String userIntTranColor;
	
	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	public DailyInterestTablePanel(AppProperty theConfig, double theTolerance)
	{
		super(theConfig, theTolerance);
		// The converted colour text is appended after -fx-text-fill in the styles of columns 2 and
		// 6.
		this.userIntTranColor = HtmlTextUtils.toRgbString(theConfig.getUserProperty("user.int.tran.color"));
		HtmlTextUtils.toRgbString(theConfig.getUserProperty("user.offset.account.color"));
	}
		
	//	------------------------------------------------------------------------------
	//	Methods - implementation
	//	------------------------------------------------------------------------------
	
	@Override
	protected final int[] createColumnDefs()
	{
		return this.columnIndexes;
	}

	@Override
	public final TableModel createModel (Object theChart, TableView theTable)
	{
		return new IncreaseRepaymentsColumns(this, theChart, theTable);
	}

	@Override
	protected final TransactionOrder createKeyMapper()
	{
		return new ChartKeyConverter(this);
	}
	
	@Override
	protected final Callback createCellFactory(int theColumnNo, TableColumn theColumn , ColumnSpec theCD)
	{
		// A new factory is made for each column, given this panel as owner together with the
		// column number, the column and its spec.
		return new DailyInterestCellFactory(this, theColumnNo, theColumn, theCD);
	}
	
	private ColumnCellFactory createCellFactory2(int theColumnNo, TableColumn theColumn, ColumnSpec theCD)
	{
		return new DailyInterestCellFactory(this, theColumnNo, theColumn, theCD);
	}
	
	@Override
	public final boolean isPersistent()
	{
		return true;
	}

	//	------------------------------------------------------------------------------
	//	Methods - implementation
	//	------------------------------------------------------------------------------

    @Override
    public final String toString()
    {
    	return "DITPnlFX";
    }


}
