/*
 * Balance check chart built on ToleranceColorChart. It supplies a LoanTableModel, a
 * LoanTableColumn per column, the visible column list and a ChartKeyConverter key mapper, and it
 * handles clicks. Both click handlers return at once while the workbook is waiting. An open
 * balance row clicked in the date or statement balance column, with an offset date or a fixed
 * amount, queues a DateErrorAlert or BalanceErrorAlert on the FX thread. A double click that
 * raises no alert queues a refresh if the advanced filter is visible.
 * BalanceCheckReportPanel.onLoaded calls reset.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.loan.data.account.LoanBalanceOpenTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.paint.Color;
import javafx.util.Callback;

public final class LoanTransactionPanel extends ToleranceColorChart
	{
	/**
	 * These indices match the spec order in LoanTableModel and the cases in
	 * LoanTableColumn.format2. checkDataErrors compares the clicked cell's column against them.
	 */
	private static int	COL_DATE = 0;
	private static int	COL_ORDER = 1;
	private static int	COL_DESC = 2;
	private static int	COL_AMOUNT_NEG = 3;
	private static int	COL_AMOUNT_POS = 4;
	private static int	COL_STATEMENT_BALANCE = 5;
	private static int	COL_BALANCE = 6;
	private static int	COL_MOVEMENT = 7;
	private static int	COL_ERROR = 8;

	/**
	 * The sort order and movement columns are left out of this list.
	 */
	private int[] visibleColumns = {	COL_DATE,
												COL_DESC,
												COL_AMOUNT_NEG,
												COL_AMOUNT_POS,
												COL_STATEMENT_BALANCE,
												COL_BALANCE,
												COL_ERROR
												};


	private static String DRAFT_CODE = "DFT";
	private static String TRANSACTION_CODE = "TRN";

	/**
	 * LoanTableModel, LoanTableColumn, LoanTableCell and both alert classes read this prefix for
	 * messages and width keys.
	 */
	static String RESOURCE_PREFIX = "lnn.10";

	BalanceCheckReportPanel balanceCheckPanel;

	private AdvancedLoanReportHelper											advancedFilter;


//------------------------------------------------------------------------------------------------


	@Override
	protected final int[] createColumnDefs()
		{
		return visibleColumns;
		}




	public LoanTransactionPanel(AppProperty property,
								double tolerance,
								BalanceCheckReportPanel balanceCheckPanel)
		{
		super( property, tolerance );
		this.balanceCheckPanel = balanceCheckPanel;

		// The helper must already be registered under this property key, or construction throws a
		// RuntimeException. onDoubleClick dereferences it without a null check.
		if ( ( advancedFilter = (AdvancedLoanReportHelper)
									property.get( "PROP_ADVLNRPTFCD" ) ) == null )
			throw new RuntimeException( "CBTP.cnstr aLRF null" );
		}


//------------------------------------------------------------------------------------------------


	public final void reset()
		{
		Object selection;

		// Selection happens only when the summary is "TRN" and the value is a LoanTransaction. The
		// value is wrapped by keyMapper before selectObject is called.
		if ( "TRN".equals( balanceCheckPanel.getSummary() ) &&
											( selection = balanceCheckPanel.getValue() ) instanceof LoanTransaction )
			selectObject( keyMapper.wrap( selection ) );
		}


//------------------------------------------------------------------------------------------------


	@Override
	protected final TransactionOrder createKeyMapper()
		{
		return new ChartKeyConverter(this);
		}


	@Override
	protected final void registerWidthList()
		{
		// The undercharge, overcharge and error states share errorIcon and errorText. Only the
		// equal state uses the no-error icon and text.
		currentUnderchargeIcon = errorIcon;
		currentUnderchargeText = errorText;
		currentOverchargeIcon = errorIcon;
		currentOverchargeText = errorText;
		currentEqualIcon = noErrorIcon;
		currentEqualText = noErrorText;
		currentErrorIcon = errorIcon;
		currentErrorText = errorText;
		}


	private static Color defaultTextColor()
		{
		return Color.BLACK;
		}


	@Override
	public final TableModel createModel(Object current, TableView parent)
		{
		return new LoanTableModel(this, current, parent);
		}


	@Override
	public final boolean isPersistent()
		{
		return true;
		}


	private ColumnCellFactory newCellFactory(int index, TableColumn column, ColumnSpec spec)
		{
		return new LoanTableColumn(this, index, column, spec);
		}


	@Override
	protected final boolean isDoubleClickEnabled()
		{
		return true;
		}


	@Override
	protected final void onSingleClick()
		{
		LoanWorkbook workbook;

		// While the workbook is waiting nothing happens. Otherwise checkDataErrors may queue an
		// alert.
		if ( ( workbook = (LoanWorkbook)appProperty.get( "PROP_FRM_AF" ) ).isWaiting() )
			return;
		else if ( checkDataErrors() )
			return;
		}


	@Override
	protected final void onDoubleClick()
		{
		LoanWorkbook workbook;

		if ( ( workbook = (LoanWorkbook)appProperty.get( "PROP_FRM_AF" ) ).isWaiting() )
			return;
		else if ( checkDataErrors() )
			return;

		// The refresh is queued only when checkDataErrors reported nothing and the advanced filter
		// is visible.
		if ( advancedFilter.isVisible() )
			Platform.runLater( new RefreshTransactionRunnable(this) );
		}


//------------------------------------------------------------------------------------------------


	private boolean checkDataErrors()
		{
		LoanDateBalance	row;
		LoanTransaction	item;

		// Only open balance rows are checked. The first selected cell decides which column was
		// clicked, and with no selected cell nothing is reported.
		if ( ( item = (row=(LoanDateBalance)getSelectedItem()).getTransaction() )
												instanceof LoanBalanceOpenTransaction )
			{
			ObservableList			list;
			TablePosition			cell;
			int						column;

			if ( ( list = table.getSelectionModel().getSelectedCells() ).size() == 0 )
				return false;

			if ( ( column = ( cell = (TablePosition)list.get( 0 ) ).getColumn() ) == COL_DATE &&
																row.hasOffsetDate() )
				{
				String	message;
				String	day;
				String	days;
				String	detail;
				long	date;
				long	offsetDate;
				int		difference;

				date = item.getDate();
				// Customized rows keep the daysBetween result and use the first-statement message.
				// Other rows subtract one, so a result of 5 reports 4 days.
				difference = DateUtil.daysBetween( offsetDate = row.getOffsetDate(), date );
				if ( row.isCustomized() )
					{
					message = "date.error.first.st.txt";
					}
				else
					{
					message = "date.error.txt";
					difference = difference - 1;
					}
				day = AppProperty.getPrefixedMessage( RESOURCE_PREFIX, "date.error.single" );
				days = appProperty.formatLocalized(RESOURCE_PREFIX,
											"date.error.plural",
											new String[]{
														String.valueOf(difference)} );

				// The detail is either the single-day text or the plural text built above,
				// depending on difference.
				detail = PluralFormatter.pluralize( day, days, difference, 1 );
				Platform.runLater( new DateErrorAlert(this, message, date, offsetDate, detail) );
				return true;
				}
			else if ( column == COL_STATEMENT_BALANCE && row.hasFixedAmount() )
				{
				String	message;

				double balance;
				double balanceOverride;
				double difference;
				String detail;

				// difference is the display balance minus the fixed amount, for example 1000.00 -
				// 1012.50 = -12.50. It is rounded before formatAbsNumber formats it.
				balance = row.getDisplayBalance();
				balanceOverride = row.getFixedAmount();
				difference = balance - balanceOverride;
				detail = AppProperty.formatAbsNumber( AppProperty.roundNumber(difference) );
				if ( row.isCustomized() )
					message = "balance.error.first.st.txt";
				else
					message = "balance.error.txt";

				Platform.runLater( new BalanceErrorAlert(this, message, balance, balanceOverride, detail) );
				return true;
				}
			}
		// Rows that are not open balances, and clicks in other columns, return false so the
		// callers carry on.
		return false;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final String toString()
		{
		return "BCTPnl";
		}


	@Override
	protected final Callback createCellFactory(int index, TableColumn column, ColumnSpec spec)
		{
		// Each column index gets its own LoanTableColumn, which holds the row state shared by that
		// column's cells.
		return new LoanTableColumn(this, index, column, spec);
		}


	}
