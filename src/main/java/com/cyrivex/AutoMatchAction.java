/*
 * Registers the auto-match command as a toolbar button, a menu item and the Ctrl+Shift+U shortcut,
 * and keeps it enabled only while the selected account has at least one statement. loadData
 * registers the action, and loadView builds the two widgets from the registered action by key.
 * bindView starts an AccountSelector, which reports account selection, removal and change back
 * through the AccountView methods. Those methods move the period-list observer between accounts
 * and recompute the enabled state.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

import java.util.Observer;

import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCombination;

public final class AutoMatchAction extends BaseController implements AccountView
{
    private static String propKey="PROP_MSCA_ATMCHMS";
    private static String actionKey="APA_CAMA";
    private AccountSelector statementSource;
    private Observer statementObserver;

    public AutoMatchAction (AppProperty ggtProps, FrameworkGUI fxProps, ItemFactory ifc,
        ActionManager am)
    {super (ggtProps, fxProps, ifc, am);}
    @Override
    protected final void loadData()
    {
        // The key given here must equal actionKey, because loadView looks the action up and
        // setEnabled toggles it by that same string.
        actionManager.register (new ActionDescriptor (
            new OpenAutoMatchAction(),
            "APA_CAMA", "action.auto.match", property.loadIcon ("AutoMatching16.gif"),
            null, null, new KeyCharacterCombination ("U",
            new KeyCombination.Modifier [] {
                KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN}),
            false, false));
    }        
    @Override
    protected final void loadView()
    {
        itemFactory.putItem ("ToolBarAutoMatch", itemFactory.createButton (actionManager.getAction ("APA_CAMA")));
        itemFactory.putItem ("ActionAutoMatch", itemFactory.createMenuItem (actionManager.getAction ("APA_CAMA")));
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
        Account2 account = currentAccount(); 
        int count = (account != null) ? account.getNumOfStatements() : 0;
        // A missing account counts as zero statements, so the action stays disabled while nothing
        // is selected; an account with 2 statements enables it.
        if (count == 0) {setEnabled (false); return;}
        setEnabled (true);
    }
    private void setEnabled (boolean isEnabled) {actionManager.setActionEnabled (actionKey, isEnabled);}
    private Account2 currentAccount()
    {return (statementSource == null) ? null : statementSource.getAccount(); }
    @Override
    public final void getColumnOptional() {statementObserver = new AutoMatchObserver (this);}
    /**
     * statementObserver stays null until getColumnOptional has run, so that call has to come
     * before any account is selected.
     */
    @Override
    public final void onAccountSelected (Account2 selectedAccount)
    {selectedAccount.addPeriodListObserver (statementObserver);}
    @Override
    public final void onAccountRemoved (Account2 selectedAccount)
    {selectedAccount.deletePeriodListObserver (statementObserver);}
    @Override
    public final void onAccountChanged (Account2 updatedAccount) {updateEnabled();}
}
