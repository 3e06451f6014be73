/*
 * Registers three report actions (yearly totals, yearly comparison, period comparison) as menu
 * items that share one icon and have no shortcut, and enables or disables them together. loadData
 * registers the actions, and loadView builds menu items from them by key. bindView starts an
 * AccountSelector whose callbacks move the observer between accounts and re-evaluate enablement.
 * The reports are enabled only when the current account has statements and the ReportFilter read
 * in the constructor accepts it.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

import java.util.Observer;

public final class ReportToolbarAction extends BaseController implements AccountView
{
    private ClassLoader classLoader;
    private ReportFilter reportFormat;
    private static String menuKey="PROP_MSCA_RPTMS";
    private static String yearlyTotalKey="APA_RYTDA";
    private static String yearlyComparisonKey="APA_RYCA";
    private static String periodComparisonKey="APA_RPRDCA";
    private AccountSelector statementSource;
    private Observer observer;

    public ReportToolbarAction (AppProperty ggtProps, FrameworkGUI fxProps, ItemFactory ifc,
        ActionManager am)
    {
        super (ggtProps, fxProps, ifc, am);
        getClass().getClassLoader ();
        // reportFormat is read once here; updateEnabled calls it for any account with statements,
        // so the property must be set before the first account change.
        reportFormat = (ReportFilter)ggtProps.get ("PROP_RPTFCD");
    }
    @Override
    protected final void loadData()
    {
        actionManager.register (new ActionDescriptor (new YearToDateAction()
            , this.yearlyTotalKey, "action.report.yearly.total", property.loadIcon ("Report16.gif"), 
            null, null, null, false, false));
        actionManager.register (new ActionDescriptor (new YearlyComparisonAction()
            , this.yearlyComparisonKey, "action.report.yearly.comparison", property.loadIcon ("Report16.gif"), 
            null, null, null, false, false));
        actionManager.register (new ActionDescriptor (new PeriodComparisonAction()
            , this.periodComparisonKey, "action.report.period.comparison", property.loadIcon ("Report16.gif"), 
            null, null, null, false, false));
    }
    @Override
    protected final void loadView()
    {
        itemFactory.putItem ("ReportYearlyTotals", itemFactory.createMenuItem (actionManager.getAction (yearlyTotalKey)));
        itemFactory.putItem ("ReportYearlyComparison", itemFactory.createMenuItem (actionManager.getAction (yearlyComparisonKey)));
        itemFactory.putItem ("ReportPeriodComparison", itemFactory.createMenuItem (actionManager.getAction (periodComparisonKey)));
        
    }
    @Override
    protected final void bindData() {}
    @Override
    protected final void bindView()
    {
        statementSource = new AccountSelector (property, this);
        statementSource.init();
    }
    final void updateEnabled() 
    {
        {
            Account2 account; 
            // An account with statements still needs the filter's approval: one with 3 statements
            // that the filter rejects leaves all three reports disabled, and a missing account
            // counts as zero statements.
            int statementCount = (account = currentAccount()) != null ? 
                account.getNumOfStatements(): 0;
            if (statementCount != 0) 
                setEnabled (reportFormat.accepts (account));
            else setEnabled (false);
        }
    }
    /**
     * All three keys switch together; no report is enabled on its own.
     */
    private void setEnabled (boolean isEnabled)
    { 
        actionManager.setActionEnabled (yearlyTotalKey, isEnabled);
        actionManager.setActionEnabled (yearlyComparisonKey, isEnabled);
        actionManager.setActionEnabled (periodComparisonKey, isEnabled);
    }
    private Account2 currentAccount()
    {
        return statementSource == null ? null : statementSource.getAccount();
    }
    @Override
    public final void getColumnOptional() {observer = new RefreshObserver (this);}
    @Override
    public final void onAccountSelected (Account2 selectedAccount)
    {selectedAccount.addPeriodListObserver (observer);}
    @Override
    public final void onAccountRemoved (Account2 selectedAccount)
    {selectedAccount.deletePeriodListObserver (observer);}
    @Override
    public final void onAccountChanged (Account2 updatedAccount) {updateEnabled();}
}
