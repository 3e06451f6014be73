/*
 * Registers the report actions, turns them into menu items and context menus, and enables or
 * disables them to suit the selected account. The constructor reads the report filter and two
 * helpers from the property store. loadData registers ActionDescriptors under string keys;
 * loadView and bindData look the actions up by the same keys, so loadData must run first. bindView
 * creates an AccountSelector over this panel. The AccountView callbacks attach and detach a period
 * observer and rerun refreshMenus when an account changes.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.BaseWindowActions;
import com.cyrivex.data.account.Account2;

import java.util.Observer;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

public final class ReportsPanel extends BaseController implements AccountView {
	private ClassLoader classLoader;
	private ReportFilter reportFcd;
	private ContextMenu balanceCheckerMenu;
	private ContextMenu interestCheckerMenu;
	private ContextMenu interestMenu;
	private ContextMenu refundCalculatorMenu;

	private AdvancedLoanReportHelper advanceLoanFcd;
	private LoanTypeHandler planningFcd;

	private static String loanReportsKey = "PROP_MSCA_LNRPTMS";
	/**
	 * Each key names one action and is used to register, look it up and enable it. The balance
	 * checker, interest checker and refund calculator also have a second key for an edit action.
	 */
	private static String interestCheckerKey = "APA_INTCHKA";
	private static String interestCheckerEditKey = "APA_INTCHKEDTR";
	private static String balanceCheckerKey = "APA_BALCHKA";
	private static String balanceCheckerEditKey = "APA_BALCHKEDTR";
	private static String refundCalcKey = "APA_RFNDCLACTA";
	private static String refundCalcEditKey = "APA_RFNDCLEDTR";
	private static String dailyInterestKey = "APA_DLYINTRSTA";
	private static String payoutPlanKey = "APA_PYTPLNA";
	private static String interestTerseKey = "APA_INTRTERSEA";
	private static String incRepaymentKey = "APA_INCRRPYTRPTA";
	/**
	 * Set in bindView; refreshMenus and getStatementAccount treat null as no account selected.
	 */
	private AccountSelector statementLoader;
	/**
	 * Created in getColumnOptional; selection and removal pass this same instance, so removal
	 * detaches what selection attached.
	 */
	private Observer periodObserver;

	public ReportsPanel(AppProperty p, FrameworkGUI f, ItemFactory i, ActionManager g) {
		super(p, f, i, g);
		this.getClass().getClassLoader();

		// The filter and both helpers are read once here. refreshMenus and setReportsEnabled later
		// call them without null checks.
		this.reportFcd = (ReportFilter) p.get("PROP_RPTFCD");

		this.advanceLoanFcd = (AdvancedLoanReportHelper) p.get("PROP_ADVLNRPTFCD");
		this.planningFcd = (LoanTypeHandler) p.get("PROP_PLNNGRPTFCD");
	}

	public final ContextMenu getBalanceCheckerMenu() {
		return this.balanceCheckerMenu;
	}
	public final ContextMenu getInterestCheckerMenu() {
		return this.interestCheckerMenu;
	}

	public final ContextMenu getInterestMenu() {
		return this.interestMenu;
	}

	public final ContextMenu getRefundCalculatorMenu() {
		return this.refundCalculatorMenu;
	}

	@Override
	protected final void loadData() {
		// Each report action is registered with the Report16 icon. Each edit action wraps a
		// NamedPanelAction whose panel property key is passed again as the sixth descriptor
		// argument.
		ActionDescriptor action = new ActionDescriptor(new BalanceCheckReportAction(),
				balanceCheckerKey,
				"action.report.balance.checker", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new NamedPanelAction("PROP_BALCHK_RPT"),
				balanceCheckerEditKey,
				"action.loan.transaction.edit.long", this.property.loadIcon("Edit16.gif"), null,
				"PROP_BALCHK_RPT", null, false, false);
		this.actionManager.register(action);
		action = new ActionDescriptor(new InterestCheckReportAction(),
				interestCheckerKey,
				"action.report.interest.checker", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new NamedPanelAction("PROP_INTCHK_RPT"),
				interestCheckerEditKey,
				"action.loan.transaction.edit.long", this.property.loadIcon("Edit16.gif"), null,
				"PROP_INTCHK_RPT", null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new RefundCollectorReportAction(),
				refundCalcKey,
				"action.report.refund.calculator", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new NamedPanelAction("PROP_RFNDCLCTR_RPT"),
				refundCalcEditKey,
				"action.loan.transaction.edit.long", this.property.loadIcon("Edit16.gif"), null,
				"PROP_RFNDCLCTR_RPT", null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new DelayedInterestReportAction(),
				dailyInterestKey,
				"action.report.daily.interest", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new PaymentPlanReportAction(),
				payoutPlanKey,
				"action.report.payout.plan", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new InterestTerseReportAction(),
				interestTerseKey,
				"action.report.int.rate.rise", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);

		action = new ActionDescriptor(new IncreasePaymentReportAction(),
				incRepaymentKey,
				"action.report.inc.repayment", this.property.loadIcon("Report16.gif"), null, null,
				null, false, false);
		this.actionManager.register(action);
	}

	@Override
	protected final void loadView() {
		// Only the main report actions get named menu items here; the edit actions are only
		// reached through the context menus built in bindData.
		this.itemFactory.putItem("ReportInterestChecker", this.itemFactory.createMenuItem(
				this.actionManager.getAction(interestCheckerKey)));
		this.itemFactory.putItem("ReportBalanceChecker", this.itemFactory.createMenuItem(
				this.actionManager.getAction(balanceCheckerKey)));
		this.itemFactory.putItem("ReportRefundCalculator", this.itemFactory.createMenuItem(
				this.actionManager.getAction(refundCalcKey)));
		this.itemFactory.putItem("ReportDailyInterest", this.itemFactory.createMenuItem(
				this.actionManager.getAction(dailyInterestKey)));
		this.itemFactory.putItem("ReportPayoutPlan", this.itemFactory.createMenuItem(
				this.actionManager.getAction(payoutPlanKey)));
		this.itemFactory.putItem("ReportInterestRateRise", this.itemFactory.createMenuItem(
				this.actionManager.getAction(interestTerseKey)));
		this.itemFactory.putItem("ReportIncreaseRepayments", this.itemFactory.createMenuItem(
				this.actionManager.getAction(incRepaymentKey)));
	}

	@SuppressWarnings("javadoc")
	@Override
	protected final void bindData() {
		// Each menu starts from a context menu built by the shared window actions object. A
		// separator is added only when that menu already has items, so an empty base menu does not
		// begin with one.
		this.balanceCheckerMenu = ((BaseWindowActions)
				this.property.get("PROP_MSCA_FRMEMNSTCTR")).buildContextMenu();
		if (this.balanceCheckerMenu.getItems().size() > 0) {
			this.balanceCheckerMenu.getItems().add(new SeparatorMenuItem());
		}
		this.balanceCheckerMenu.getItems().add((MenuItem) this.itemFactory.createMenuItem(
				this.actionManager.getAction(balanceCheckerEditKey)));

		this.interestCheckerMenu = ((BaseWindowActions)
				this.property.get("PROP_MSCA_FRMEMNSTCTR")).buildContextMenu();
		if (this.interestCheckerMenu.getItems().size() > 0) {
			this.interestCheckerMenu.getItems().add(new SeparatorMenuItem());
		}
		this.interestCheckerMenu.getItems().add((MenuItem) this.itemFactory.createMenuItem(
				this.actionManager.getAction(interestCheckerEditKey)));

		// interestMenu ends with the same interest checker edit action as interestCheckerMenu.
		this.interestMenu = ((BaseWindowActions)
				this.property.get("PROP_MSCA_FRMEMNSTCTR")).buildContextMenu();
		if (this.interestMenu.getItems().size() > 0) {
			this.interestMenu.getItems().add(new SeparatorMenuItem());
		}
		this.interestMenu.getItems().add((MenuItem) this.itemFactory.createMenuItem(
				this.actionManager.getAction(interestCheckerEditKey)));

		this.refundCalculatorMenu = ((BaseWindowActions)
				this.property.get("PROP_MSCA_FRMEMNSTCTR")).buildContextMenu();
		if (this.refundCalculatorMenu.getItems().size() > 0) {
			this.refundCalculatorMenu.getItems().add(new SeparatorMenuItem());
		}
		this.refundCalculatorMenu.getItems().add((MenuItem) this.itemFactory.createMenuItem(
				this.actionManager.getAction(refundCalcEditKey)));
	}

	@Override
	protected final void bindView() {
		// The selector receives this panel as its AccountView, so its callbacks reach the
		// on-account methods below. init is called right after construction.
		this.statementLoader = new AccountSelector(this.property, this);
		this.statementLoader.init();
	}

	/**
	 * Enables the report actions that suit the selected account.
	 */
	final void refreshMenus() {
		int noOfStatements = 0;
		// No selector or no account counts as zero statements, which disables the reports.
		final Account2 account = this.statementLoader == null ? null : this.statementLoader.getAccount();
		noOfStatements = account == null ? 0 : account.getNumOfStatements();
		/* Reports need at least one statement */
		if (noOfStatements == 0) {
			this.setReportsEnabled(false);
		} else {
			// With at least one statement, the report filter decides whether this account suits
			// the reports.
			this.setReportsEnabled(this.reportFcd.accepts(account));
		}
	}

	/**
	 * Enables or disables the Reports actions, depending on the supplied
	 * value.
	 * @param required
	 * - <code>true</code> if the action should be enabled.
	 */
	private void setReportsEnabled(boolean required) {
		// The two checker reports are always switched. The edit, refund and daily-interest actions
		// are switched only while the advanced helper is visible. The three planning reports are
		// switched only while the planning helper is available. Actions in a skipped group keep
		// their last state.
		this.actionManager.setActionEnabled(interestCheckerKey, required);
		this.actionManager.setActionEnabled(balanceCheckerKey, required);
		if (this.advanceLoanFcd.isVisible()) {
			this.actionManager.setActionEnabled(balanceCheckerEditKey, required);
			this.actionManager.setActionEnabled(interestCheckerEditKey, required);
			this.actionManager.setActionEnabled(refundCalcEditKey, required);
			this.actionManager.setActionEnabled(refundCalcKey, required);
			this.actionManager.setActionEnabled(dailyInterestKey, required);
		}
		if (this.planningFcd.isAvailable()) {
			this.actionManager.setActionEnabled(payoutPlanKey, required);
			this.actionManager.setActionEnabled(interestTerseKey, required);
			this.actionManager.setActionEnabled(incRepaymentKey, required);
		}
	}

	private Account2 getStatementAccount() {
		if (this.statementLoader == null) {
			return null;
		}
		return this.statementLoader.getAccount();
	}

	@Override
	public final void getColumnOptional() {
		// onAccountSelected attaches this observer, so it must be created before any account is
		// selected.
		this.periodObserver = new PeriodListObserver(this);
	}

	@Override
	public final void onAccountSelected(Account2 account) {
		// Menus are not refreshed here; onAccountChanged does that.
		account.addPeriodListObserver(this.periodObserver);
	}

	@Override
	public final void onAccountRemoved(Account2 account) {
		// Detaches the same observer instance that selection attached.
		account.deletePeriodListObserver(this.periodObserver);
	}

	@Override
	public final void onAccountChanged(Account2 account) {
		// Any account change rechecks the statement count and the filter.
		this.refreshMenus();
	}
}
