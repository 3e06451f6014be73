/*
 * JavaFX panel that lists a loan account's statements and carries out the statement commands: add,
 * edit, split, merge and delete. Each command reads the selection from the embedded
 * StatementsPanel and the account from AccountSelector, asks the user through a dialog, changes
 * the account's statements, notifies the affected monitor so views refresh, restores a selection
 * and calls LoanAccountHelper.reassignPeriods. The title label shows a header plus the selected
 * account's name, kept current through an observer on the account's ACCOUNT_NAME key. The
 * remaining overrides expose the table model and title to ItemSource, AccountView and PeriodView
 * callers.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Observer;

import javafx.application.Platform;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Font;

public final class LspPanel extends BorderPane implements ItemSource, AccountView, PeriodView {
    private static String LSP_PROP_KEY = "PROP_LSP_LSP";
    private static final String RESOURCE_GROUP = "lnn.2";

    /**
     * Shared application context supplying messages, icons, user settings and the framework window
     * stored under "PROP_FRM_AF_GUI"; package-visible, and NewStatementRunnable reads it through
     * the panel.
     */
    AppProperty appProperty = null;

    private Label titleLabel;

    /**
     * Table of statements for the selected account; every command takes its selected rows and
     * items from here.
     */
    StatementsPanel statementsPanel;

    PeriodSelector periodSelector;

    private AccountSelector accountSelector;

    /**
     * Created in getColumnOptional and attached to each selected account's "ACCOUNT_NAME" key.
     */
    private Observer titleObserver;

    private Observer unusedObserver;

    /**
     * While true, onPeriodChanged does not move the table selection to the changed period.
     */
    boolean suppressPeriodUpdate = false;

    /**
     * buildLayout must run first: updateTitle inside it sees a null accountSelector, so the title
     * starts as the header alone, and the selectors created afterwards receive this panel as their
     * view.
     */
    public LspPanel(AppProperty appProperty) {
        this.appProperty = appProperty;

        buildLayout();
        accountSelector = new AccountSelector(appProperty, this);
        accountSelector.init();

        periodSelector = new PeriodSelector(appProperty, this);
        periodSelector.init();
    }

    /**
     * Builds the table and title label, then takes the statement toolbar and context menu from the
     * LoanAccountTabs object stored under "PROP_MSCA_LAMS"; that entry must already be present
     * when the panel is constructed.
     */
    private void buildLayout() {
        statementsPanel = new StatementsPanel(appProperty, null, null);

        titleLabel = new Label();
        titleLabel.setGraphic((ImageView)appProperty.loadIcon("ViewLoanStatement24.gif"));
        Font f = titleLabel.getFont();
        // Title font is scaled by the user's "user.title.size" setting.
        f = HtmlTextUtils.scaleFont(f, appProperty.getUserDouble("user.title.size"));
        titleLabel.setFont(f);

        updateTitle();

        Object panel = appProperty.get("PROP_MSCA_LAMS");
        ToolBar tb = ((LoanAccountTabs)appProperty.get("PROP_MSCA_LAMS")).getStatementToolBar();
        
        ContextMenu cm = ((LoanAccountTabs)appProperty.get("PROP_MSCA_LAMS")).getStatementMenu();
        statementsPanel.setContextMenu(cm);
        cm.setUserData(statementsPanel);

        setTop(new FormPane(titleLabel, tb));
        setCenter(statementsPanel);
    }

    /**
     * Does nothing when no account is selected. The account's last statement is handed to the
     * dialog in add mode; on confirmation the created statement is added, list observers are
     * notified before the statement is selected, periods are reassigned, and the new-statement
     * prompt is queued with Platform.runLater so it opens after this handler returns.
     */
    public final void addStatement() {
        LoanAccount account = getSelectedAccount();

        LoanStatement statement = null;

        if (account == null)
            return;
        statement = account.getLastStatement();

        LoanStatementDialog lsd = new LoanStatementDialog(appProperty, (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                                          AppProperty.getMessage("entry.dlg.add.mode"),
                                                          null,
                                                          statement,
                                                          account,
                                                          1);

        lsd.showDialog();

        if (!lsd.isCancelled()) {
            LoanStatement s = lsd.createStatement();

            account.addStatement(s);

            account.getStatementList().getMonitor().notifyAllObservers();

            statementsPanel.selectItem(s);

            LoanAccountHelper.reassignPeriods(account.getInterestRateList().getList(), account.getStatementList().getList());

            Platform.runLater(new NewStatementRunnable(this));
        }
    }

    /**
     * Edits the statement at the table's current index in place; nothing happens when that index
     * holds no statement. The dialog receives the statement's event date range and is loaded from
     * the statement before showing; on confirmation it writes back into the same object, so only
     * that statement's monitor is notified while the list itself keeps the same entries.
     */
    public final void editStatement() {
        int selectedRow = statementsPanel.getSelectedIndex2();

        LoanAccount account = getSelectedAccount();

        LoanStatement statement = (LoanStatement)statementsPanel.getItem(selectedRow);
        if (statement == null) return;

        LoanStatementDialog dlg =
            new LoanStatementDialog(appProperty, (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                    AppProperty.getMessage("entry.dlg.edit.mode"),
                                    PeriodUtil.getEventDateRange(statement), account,
                                    0);
        dlg.loadStatement(statement);

        dlg.showDialog();

        if (!dlg.isCancelled()) {
            dlg.fillStatement(statement);
            LoanAccountHelper.reassignPeriods(account.getInterestRateList().getList(), account.getStatementList().getList());
            statement.getMonitor().notifyAllObservers();
            statementsPanel.selectItem(statement);
        }
    }

    /**
     * Splits one selected statement into two at a date the user picks. More than one selected row,
     * or a statement spanning one day or less by DateUtil.daysBetween, ends with a message; an
     * empty selection ends silently.
     */
    public final void splitStatement() {
        LoanAccount selectedAccount = getSelectedAccount();

        int nbrSelectedRows = statementsPanel.getSelectedCount();

        if (nbrSelectedRows > 1) {
            UpdateChecker.showMessage(appProperty,
                                   (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.split.too.many"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.split.too.many.title"),
                                   1);
            return;
        }

        int selectedRowIndex = statementsPanel.getSelectedIndex2();

        LoanStatement selectedStatement = (LoanStatement)statementsPanel.getItem(selectedRowIndex);
        if (selectedStatement == null) return;

        int daysBetween = DateUtil.daysBetween(selectedStatement.getStartDateMs(), selectedStatement.getEndDateMs());

        if (daysBetween <= 1) {
            UpdateChecker.showMessage(appProperty,
                                   (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.split.one.day"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.split.one.day.title"),
                                   1);
            return;
        }

        DateRangePane dateRangePane = new DateRangePane(appProperty, (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"), selectedAccount);
        dateRangePane.setPeriod(selectedStatement);
        dateRangePane.showDialog();

        if (!dateRangePane.isCancelled()) {
            // The date pane returns the chosen split date; a null result leaves the account
            // unchanged.
            Date middleDate = dateRangePane.buildLayout();

            if (middleDate != null) {
                long middleDateNew = middleDate.getTime();

                LoanStatement statement1 = new LoanStatement();
                LoanStatement statement2 = new LoanStatement();

                // splitPeriod fills the two new statements from the original; only when it reports
                // success is the original replaced, so a failed split leaves the account as it
                // was.
                boolean splitResult = PeriodUtil.splitPeriod(selectedStatement, middleDateNew, statement1, statement2);

                if (splitResult) {
                    selectedAccount.deleteStatement(selectedStatement);
                    selectedAccount.addStatement(statement1);
                    selectedAccount.addStatement(statement2);
                    
                    selectedAccount.getStatementList().getMonitor().notifyAllObservers();

                    // The row index captured before the change is reselected, keeping the
                    // selection at the same position even though the statements there are new
                    // objects.
                    statementsPanel.selectRowAt(selectedRowIndex);

                    LoanAccountHelper.reassignPeriods(selectedAccount.getInterestRateList().getList(), selectedAccount.getStatementList().getList());
                }
            }
        }
    }

    /**
     * Merges the selected statements into one. At least two rows must be selected and
     * PeriodUtil.isPeriodSequence must accept them as consecutive for the account; otherwise a
     * message is shown and nothing changes.
     */
    public final void mergeStatements() {
        LoanAccount selectedAccount = getSelectedAccount();

        int selectedRowIndex = statementsPanel.getSelectedIndex2();

        int nbrSelectedRows = statementsPanel.getSelectedCount();

        if (nbrSelectedRows <= 1) {
            UpdateChecker.showMessage(appProperty,
                                   (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.merge.too.few"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.merge.too.few.title"),
                                   1);
            return;
        }
        
        int[] selectedRowIndices = statementsPanel.getSelectedIndices2();

        ArrayList items = new ArrayList();

        if (selectedRowIndices.length > 0) {
            for(int i=0; i<selectedRowIndices.length; i++) {
                Object statement = statementsPanel.getItem(selectedRowIndices[i]);
                
                items.add(statement);
            }
        }

        boolean isPeriodSequence = PeriodUtil.isPeriodSequence(items, selectedAccount);

        if (!isPeriodSequence) {
            UpdateChecker.showMessage(appProperty,
                                   (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.merge.consecutive"),
                                   AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.merge.consecutive.title"),
                                   1);
            return;
        }

        // The confirmation text includes the number of selected rows; the merge proceeds only when
        // askChoice returns 30.
        int result = UpdateChecker.askChoice(appProperty,
                                 (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                                 appProperty.formatLocalized(RESOURCE_GROUP, "dlg.confirm.merge",
                                                       new String[] { String.valueOf(nbrSelectedRows) }),
                                 AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.confirm.merge.title"),
                                 21);

        if (result == 30) {
            LoanStatement mergedStatement = new LoanStatement();

            // mergePeriods builds the combined statement; the originals are deleted and the merged
            // one added only when it succeeds, after which the previously focused row index is
            // reselected.
            boolean result1 = PeriodUtil.mergePeriods(selectedAccount, items, mergedStatement);

            if (result1) {
                for(Iterator i = items.iterator(); i.hasNext(); ) {
                    LoanStatement statement = (LoanStatement)i.next();

                    selectedAccount.deleteStatement(statement);
                }

                selectedAccount.addStatement(mergedStatement);
                
                selectedAccount.getStatementList().getMonitor().notifyAllObservers();

                statementsPanel.selectRowAt(selectedRowIndex);

                LoanAccountHelper.reassignPeriods(selectedAccount.getInterestRateList().getList(), selectedAccount.getStatementList().getList());
            }
        }
    }

    /**
     * Deletes every selected statement after one confirmation. Items are collected from each
     * selected index and their event counts summed through Period.getNumOfEventsForBulkDelete, so
     * two statements with 3 and 5 events give 8 for the prompt.
     */
    public final void deleteStatements() {
        int nbrSelectedRows = statementsPanel.getSelectedCount();
        
        if (nbrSelectedRows <= 0) return;
        
        int[] selectedRowIndices = statementsPanel.getSelectedIndices2();

        int count = 0;
        int nbrOfAffectedTransactions = 0;
        
        ArrayList items = new ArrayList();

        if (selectedRowIndices.length > 0) {
            for(int i=0; i<selectedRowIndices.length; i++) {
                Object statement = statementsPanel.getItem(selectedRowIndices[i]);
                
                items.add(statement);
                count++;

                if (statementsPanel.getItem(selectedRowIndices[i]) != null) {
                    Period statement1 = (Period)statementsPanel.getItem(selectedRowIndices[i]);
                    
                    // use superclass method
                    nbrOfAffectedTransactions += statement1.getNumOfEventsForBulkDelete();
                }
                
            }
        }
        
        if (count <= 0) return;
        
        int selectedRowIndex1 = statementsPanel.getSelectedIndex2();
        
        int result = -1;
        
        // A single selection whose item exists gets a prompt naming the statement; otherwise the
        // multi-delete prompt shows the count and, only when events are affected, an extra
        // pluralized phrase such as "8" with "transactions"; with no affected events that phrase
        // is the empty string.
        if (count == 1 && statementsPanel.getItem(selectedRowIndex1) != null) {
            LoanStatement statement = (LoanStatement)statementsPanel.getItem(selectedRowIndex1);
            
            result = UpdateChecker.askChoice(appProperty,
                    (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                    appProperty.formatLocalized(RESOURCE_GROUP, "dlg.confirm.delete.one",
                            new String[] { statement.toString() }),
                    AppProperty.getPrefixedMessage(RESOURCE_GROUP, "dlg.confirm.delete.one.title"),
                            21);
        } else {
            String s1 = "";
            
            if (nbrOfAffectedTransactions > 0) {
                s1 = appProperty.formatLocalized(RESOURCE_GROUP, "dlg.confirm.delete.multiple.transactions",
                        new String[] {
                        String.valueOf(nbrOfAffectedTransactions),
                        PluralFormatter.pluralize("transaction", "transactions", nbrOfAffectedTransactions, 1)
                }
                        );
            }
            
            result = UpdateChecker.askChoice(appProperty,
                    (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI"),
                    appProperty.formatLocalized(RESOURCE_GROUP, "dlg.confirm.delete.multiple", new String[] {
                            String.valueOf(count),
                            s1
                    }),
                    AppProperty.getPrefixedMessage(
                            RESOURCE_GROUP,
                            "dlg.confirm.delete.multiple.title"),
                            21);
        }
        
        // Only a return of 30 deletes; afterwards list observers are notified, the old index is
        // reselected and periods are reassigned, in the same order as split and merge.
        if (result == 30) {
            LoanAccount selectedAccount = getSelectedAccount();
            
            for(Iterator i = items.iterator(); i.hasNext(); ) {
                LoanStatement statement = (LoanStatement)i.next();
                
                selectedAccount.deleteStatement(statement);
            }
            
            selectedAccount.getStatementList().getMonitor().notifyAllObservers();

            statementsPanel.selectRowAt(selectedRowIndex1);
            
            LoanAccountHelper.reassignPeriods(selectedAccount.getInterestRateList().getList(), selectedAccount.getStatementList().getList());
        }
    }

    /**
     * Title is the "header" message followed by the account's display name, or the header alone
     * when no account is selected.
     */
    final void updateTitle() {
        LoanAccount account = getSelectedAccount();

        String accountName = "";

        if (account == null)
            accountName = "";
        else
            accountName = account.getDisplayName();

        titleLabel.setText(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "header") + accountName);
    }

    @Override
    public final String toString() {
        return "LoanStatementPanelFX";
    }

    /**
     * Returns null until the constructor has created accountSelector, which is the case while
     * buildLayout runs.
     */
    private LoanAccount getSelectedAccount() {
        if (accountSelector == null)
            return null;

        return ((LoanAccount)accountSelector.getAccount());
    }

    /**
     * Creates the title observer that onAccountSelected and onAccountRemoved attach to and detach
     * from the account's "ACCOUNT_NAME" key; it must exist before an account is selected for that
     * registration to use a real observer.
     */
    @Override
    public final void getColumnOptional() {
        titleObserver = new TitleObserver(this);
    }

    @Override
    public final void onAccountSelected(Account2 a2) {
        LoanAccount account = (LoanAccount)a2;

        account.getMonitor().addKeyObserver("ACCOUNT_NAME", titleObserver);
    }

    @Override
    public final void onAccountRemoved(Account2 a2) {
        LoanAccount account = (LoanAccount)a2;
        account.getMonitor().removeKeyObserver("ACCOUNT_NAME", titleObserver);
    }

    /**
     * On a change of account the title is refreshed and the table is pointed at the new account.
     */
    @Override
    public final void onAccountChanged(Account2 a2) {
        updateTitle();

        statementsPanel.setValue(a2);
    }

    private LoanStatement getSelectedStatement() {
        if (periodSelector == null)
            return null;

        return (LoanStatement)periodSelector.getPeriod();
    }

    @Override
    public final void onInit() {
        // Selection changes in the table are reported to a SelectionListener that holds this
        // panel.
        statementsPanel.getTable().getSelectionModel().selectedItemProperty().addListener(new SelectionListener(this));
    }

    @Override
    public final void onPeriodSelected(Period period) {
    }

    @Override
    public final void onPeriodRemoved(Period period) {
    }

    /**
     * Moves the table selection to the changed period unless suppressPeriodUpdate is set.
     */
    @Override
    public final void onPeriodChanged(Period period) {
        if (!suppressPeriodUpdate)
            statementsPanel.selectObject(period);
    }

    /**
     * A new ReportRenderer is created on every call.
     */
    @Override
    public final Object getData() {
        return new ReportRenderer();
    }

    /**
     * Reported as always active, while isReady2, getCount, getItems and getDetail give false, zero
     * and null.
     */
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isReady2() {
       return false;
    }

    @Override
    public final int getCount() {
       return 0;
    }

    @Override
    public final Object getOwner2() {
        return (FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI");
    }

    @Override
    public final ReportColumn[] getItems() {
        return null;
    }

    /**
     * Exposes the table's model; throws when the table has not been built.
     */
    @Override
    public final Object getExtra() {
        if (statementsPanel != null)
            return statementsPanel.getModel();
        else
            throw new RuntimeException("LSP.gTM tPnl null");
    }

    @Override
    public final Object getDetail() {
        return null;
    }

    @Override
    public final String getTitle3() {
        // Returns the title as currently shown, header plus account name.
        return titleLabel.getText();
    }

    @Override
    public final String getLabel() {
        return "Statement List";
    }

}
