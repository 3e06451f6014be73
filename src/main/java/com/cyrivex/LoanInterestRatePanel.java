/*
 * A BorderPane that shows the selected loan account's interest-rate table under a title bar and
 * toolbar, and carries the add, edit, delete and copy actions for rates. Each action opens a
 * dialog and, unless the user cancels, changes the account and fires a monitor notification so the
 * table model reloads. After an add, edit or delete it reselects a row and may show the offset
 * reminder. An AccountSelector supplies the current account. onAccountChanged refreshes the title
 * and table, while onAccountSelected and onAccountRemoved attach and detach the name observer that
 * getColumnOptional creates. The remaining overrides answer the item-source interface with fixed
 * values or the table's model.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observer;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

final public class LoanInterestRatePanel
extends BorderPane
implements ItemSource, AccountView
{
    /**
     * The same key InterestRateTable.onDoubleClick uses to find this panel.
     */
    private static String propertyKey = "PROP_LIRP_LIRP";
    private static final String bundleName = "lnn.6";

    private Observer accountObserver;
    private Label titleLabel;
    private InterestRateTable rateTable;
    private AppProperty property;
    private AccountSelector accountController;

    public LoanInterestRatePanel(AppProperty appProperty)
    {
        super();
        property = appProperty;
        // The layout is built before accountController exists, so the updateTitle call inside it
        // sees getAccount return null and the title shows only the header.
        buildLayout();
        this.accountController = new AccountSelector(appProperty, this);
        accountController.init();
    }

    private void buildLayout()
    {
        this.rateTable = new InterestRateTable(property, null, null);
    	titleLabel = new Label();
    	titleLabel.setGraphic(
            	(ImageView)property.loadIcon("ViewLoanInterestRate24.gif"));
    	titleLabel.setFont(HtmlTextUtils.scaleFont(
    		titleLabel.getFont(), property.getUserDouble("user.title.size")));
        updateTitle();
        // The toolbar and context menu come from the LoanAccountTabs object registered under
        // "PROP_MSCA_LAMS"; the menu also stores the table as its user data.
        ToolBar toolBar = ((LoanAccountTabs)property.get("PROP_MSCA_LAMS")).getInterestRateToolBar();
        ContextMenu menu = ((LoanAccountTabs)property.get("PROP_MSCA_LAMS")).getInterestRateMenu();
        rateTable.setContextMenu(menu);
        menu.setUserData(rateTable);
        setTop(new FormPane(titleLabel, toolBar));
        setCenter(rateTable);
    }

    public final void showAccountDialog()
    {
    	LoanAccount account = getAccount();
        CopyRatesDialog copyRatesDialog =
            new CopyRatesDialog(
                property,
                (FrameworkGUI)property.get("PROP_FRM_AF_GUI"),
                account);
        copyRatesDialog.showDialog();
        // A cancelled copy leaves the account untouched and sends no notification.
        if (!copyRatesDialog.isCancelled())
        {
            // Triggers the model update..
            account
                .getInterestRateList()
                .getMonitor()
                .notifyAllObservers();
        }
    }    

    public final void addInterestRate()
    {
    	LoanAccount account = getAccount();
    	InterestRateDialog rateDialog =
            new InterestRateDialog(
            	property,
                (FrameworkGUI)property.get("PROP_FRM_AF_GUI"),
                AppProperty.getMessage("entry.dlg.add.mode"),
                account, 1);
    	rateDialog.showDialog();
        if (!rateDialog.isCancelled())
        {
            // The dialog builds the new rate object from its fields.
            LoanInterestRate newRate = rateDialog.buildLayout();
            account.addInterestRate(newRate);
            // The rate list and statement list are both passed to reassignPeriods after the list
            // changes and before observers are notified.
            LoanAccountHelper.reassignPeriods(
            		account.getInterestRateList().getList(), account.getStatementList().getList());

            // The rate list monitor's observers include the model observer attached in
            // InterestRateTableData.setCurrent.
            account.getInterestRateList().getMonitor().notifyAllObservers();

            rateTable.selectItem(newRate);

            showOffsetReminder(account);
        }
    }
    
    public final void editSelectedRate()
    {
        // Only the single selected index is edited, even when several rows are selected.
        int selectedIndex = rateTable.getSelectedIndex2();
        LoanInterestRate rate = (LoanInterestRate)rateTable.getItem(selectedIndex);
        editInterestRate(rate);
    }

    public final void editInterestRate(LoanInterestRate rate)
    {
        LoanAccount account = getAccount();
    	InterestRateDialog rateDialog =
            new InterestRateDialog(
            	property,
                (FrameworkGUI)property.get("PROP_FRM_AF_GUI"),
                AppProperty.getMessage("entry.dlg.edit.mode"),
                account, 0);

        // Nothing to edit without a rate.
        if (rate == null)
        {
            return;
        }

        // The dialog is filled from the existing rate, and populateRate later writes back into
        // that same object, so selectItem can find it again.
        rateDialog.loadRate(rate);
        rateDialog.showDialog();

        if (!rateDialog.isCancelled())
        {
            rateDialog.populateRate(rate);
            LoanAccountHelper.reassignPeriods(
            		account.getInterestRateList().getList(), account.getStatementList().getList());
            // The edited rate's own monitor is notified here, not the list monitor used by add and
            // delete.
            rate.getMonitor().notifyAllObservers();

            rateTable.selectItem(rate);

            showOffsetReminder(account);
        }
    }

    public final void deleteSelectedRates()
    {
        // Determine how many rows are selected...
        int selectedCount =
            rateTable
        	    .getSelectedCount();
        // With nothing selected the method returns before any dialog.
        if (selectedCount <= 0) return;

        // Build list of rates to delete...
        int[] rows =
            rateTable
                .getSelectedIndices2();
        int count = 0;
        ArrayList selected = new ArrayList<LoanInterestRate>();
        // The selected rates are gathered from the table before anything is deleted, so the delete
        // loop works on objects, not row positions.
        if (rows.length > 0)
        {
            for (int i=0; i<rows.length; i++)
            {
                selected.add(rateTable.getItem(rows[i]));
            	count++;
            }
        }

        String question, title;
        if (count > 0)
        {
            // Confirm deletion...
            int selectedIndex =
                rateTable
                	.getSelectedIndex2();
            int answer;

            // The one-rate message naming the rate is used only when exactly one row is selected
            // and an item sits at the selected index. Otherwise the count is shown; for example,
            // three rows give "3".
            if (count == 1 && rateTable.getItem(selectedIndex) != null)  // Only one selected.
            {
                LoanInterestRate rate =
                    (LoanInterestRate)rateTable.getItem(selectedIndex);
                question =
                    property.formatLocalized(
                    		bundleName, 
                            "dlg.confirm.delete.one",
                            new String[]{rate.toString()});
                title =
                    AppProperty.getPrefixedMessage(
                    		bundleName, 
                            "dlg.confirm.delete.one.title");
                answer =
                	UpdateChecker.askChoice(
                		property,
                        (FrameworkGUI)property.get("PROP_FRM_AF_GUI"),
                        question,
                        title,
                        21);
            }
            else   // More than one selected.
            {
                question =
                    property.formatLocalized(
                    		bundleName, 
                            "dlg.confirm.delete.multiple",
                            new String[]{String.valueOf(count)});
                title =
                    AppProperty.getPrefixedMessage(
                    		bundleName, 
                            "dlg.confirm.delete.multiple.title");
                answer =
                	UpdateChecker.askChoice(
                		property,
                        (FrameworkGUI)property.get("PROP_FRM_AF_GUI"),
                        question,
                        title,
                        21);
            }
            // Deletion goes ahead only when askChoice returns 30; any other answer leaves the
            // rates in place.
            if (answer == 30)
            {
            	LoanAccount account = getAccount();
                LoanInterestRate rate;

                // Proceed with deletion...
                for (Iterator it = selected.iterator(); it.hasNext();)
                {
                    rate = (LoanInterestRate)it.next();
                    account.deleteInterestRate(rate);
                }

                // Triggers the model update..
                account.getInterestRateList().getMonitor().notifyAllObservers();

                // The row at the old selected index is reselected after deletion, so the selection
                // stays near where it was.
                rateTable.selectRowAt(selectedIndex);
                showOffsetReminder(account);
            }
        }
    }

    private void showOffsetReminder(LoanAccount account)
    {
        // The reminder appears only for an ordinary account that has an offset account linked, not
        // for the offset account itself.
        if (!account.isOffsetAccount() &&
            account.hasOffsetAccount())
        {
            property.showTrue(
                property.get("PROP_FRM_AF_GUI"),
                0,
                AppProperty.getPrefixedMessage(
                	"lnn.6",
                    "dlg.offset.reminder"),
                AppProperty.getPrefixedMessage(
                    "lnn.6",
                    "dlg.offset.reminder.title"),
                1);
        }
    }

    final void updateTitle()
    {
    	// With no account the title is the header text alone.
    	String accountName = "";
    	LoanAccount account = getAccount();
    	if (account == null)
    	{
    		accountName = "";
    	}
    	else
    	{
    		accountName = account.getDisplayName();
    	}
    	titleLabel.setText(
        	AppProperty.getPrefixedMessage(
        		"lnn.6",
        		"header") +
                accountName);
    }	

    @Override
    public final String toString()
    {
        return(
            "LoanInterestRatePanelFX");
    }
    
    private LoanAccount getAccount()
    {
        if (accountController == null)
        {
            return null;
        }
        return (LoanAccount)accountController.getAccount();
    }
    
    @Override
    public final void getColumnOptional()
    {
    	// accountObserver stays null until this runs, and onAccountSelected registers whatever it
    	// holds, so this must run before any account is selected.
    	accountObserver = new RatePanelTitleObserver(this);
    }

    @Override
    public final void onAccountSelected(Account2 account)
    {
        (((LoanAccount)account).getMonitor())
            .addKeyObserver("ACCOUNT_NAME", accountObserver);
    }
    
    @Override
    public final void onAccountRemoved(Account2 account)
    {
        ((LoanAccount)account)
            .getMonitor()
            .removeKeyObserver("ACCOUNT_NAME", accountObserver);
    }
    
    @Override
    public final void onAccountChanged(Account2 account)
    {
        updateTitle();
        // The account is handed to the table, which passes it on to its model.
        rateTable.setValue(account);
    }   
    
    @Override
    public final Object getData()
    {
        // Each call returns a new ReportRenderer.
        return new ReportRenderer();
    }
    
    @Override
    public final boolean isActive()
    {
        return true;
    }

    @Override
    public final boolean isReady2()
    {
        return false;
    }

    @Override
    public final int getCount()
    {
        return 0;
    }

    @Override
    public final Object getOwner2()
    {
        return (FrameworkGUI)property.get("PROP_FRM_AF_GUI");
    }
    
    @Override
    public final ReportColumn[] getItems()
    {
        return null;
    }

    @Override
    public final Object getExtra()
    {
        // Returns the table's model, and throws if the table has not been built.
        if (rateTable != null)
        {
            return rateTable.getModel();
        }
        throw new RuntimeException("LIRP.gTM tPnl null");
    }
    
    @Override
    public final Object getDetail()
    {
        return null;
    }

    @Override
    public final String getTitle3()
    {
        // Returns the title as shown, header plus account name.
        return titleLabel.getText();
    }

    @Override
    public final String getLabel()
    {
        return "Interest Rate List";
    }
}
