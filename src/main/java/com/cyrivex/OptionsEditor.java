/*
 * Edits the user's display preferences through an OptionsView dialog and writes back only the
 * settings that changed; it also offers static account helpers that reset statement totals and
 * derive debt, liability and balance-sign facts from the account type list held in AppProperty.
 * The two-argument constructor must run first, since it builds the dialog and fetches the
 * UserOptions instance that editOptions later notifies. editOptions reads user properties into a
 * fresh OptionsSettings model and hands it to the view. After a dialog that was not cancelled, it
 * compares each group with the stored value, rewrites the groups that changed, and collects change
 * codes that decide whether anything is saved and notified.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.data.account.AccountType;
import com.cyrivex.data.account.AccountTypeList;

import java.util.ArrayList;
import java.util.List;

/**
 * The OptionsEditor class creates the GUI and saves user options / settings.
 */

public class OptionsEditor
{

	private static String GUI_PROPERTY_KEY = "PROP_OED_OD";
	/**
	 * Message-key prefix combined with the "title" suffix to look up the dialog title in the
	 * constructor.
	 */
	private static String TITLE_KEY = "app.3";
	private AppProperty appProperty;
	private OptionsView optionsView;
	private OptionsSettings settingsModel;
	private UserOptions optionsSaver;

	private static String getTitleKey()
	{
		return TITLE_KEY;
	}

	/**
	 * Any exception thrown while building the dialog surfaces as a FrameRuntimeException, so an
	 * editor built by this constructor always has a view.
	 */
	public OptionsEditor(AppProperty property, FrameworkGUI frame)
	{
		this.appProperty = property;
		String title = AppProperty.getPrefixedMessage(getTitleKey(), "title");
	   createView(property,frame,title);
	    optionsSaver=UserOptions.getInstance(appProperty);
	}
	private void createView(AppProperty property, FrameworkGUI frame, String title) {
		try {
			optionsView = new PreferencesDialog(property, frame,title);	
		} catch (Exception e) {
			throw FrameRuntimeException.wrap("OED.gui failed",e);
		}

	}

	
	
	/**
	 * Replaces the cached UserOptions with whatever UserOptions.getInstance now returns for the
	 * same properties.
	 */
	private void reloadSaver(){
		this.optionsSaver = UserOptions.getInstance(appProperty);		
	}
	/**
	 * Edit user options / preferences.
	 */
	public final void editOptions()
	{

	    //
	    // Load up the settings editor controls
	    //
	    this.settingsModel = new OptionsSettings(this);
	    // A new model is built on each call, so values left over from a previous edit do not carry
	    // into this one.
	    this.settingsModel.dateFormat = AppProperty.findCurrencyType((String) this.appProperty
		    .getUserProperty("user.date.format"));
	    this.settingsModel.thousandsSeparator = (String) this.appProperty
		    .getUserProperty("user.number.thousands.sp");
	    this.settingsModel.decimalSeparator = (String) this.appProperty
		    .getUserProperty("user.number.decimal.sp");
	    this.settingsModel.decimals = (String) this.appProperty.getUserProperty("user.number.decimals");
	    this.settingsModel.percentDecimals = (String) this.appProperty
		    .getUserProperty("user.number.percent.decimals");
	    this.settingsModel.alternateRowColour = this.appProperty
		    .isUserTrue("user.alt.table.row.color");
	    this.settingsModel.openFileOnStart = this.appProperty.isUserTrue("user.open.file.on.start.up");
	    // A stored sort order of -1 means descending; any other value, including 1, loads as
	    // ascending.
	    this.settingsModel.statementSortDescending = this.appProperty
		    .getUserInt("user.statement.sort.order") == -1;
	    // Read the profile look / feel
	    int prfilL;
	    // Only a stored 0 clears the lock; for example, a stored 2 loads as locked, which matters
	    // below because the save step only reacts to a stored 0 or 1.
	    if ((prfilL = this.appProperty.getUserInt(AppProperty.getLafPropertyKey())) == 0)
	    {
		this.settingsModel.lockOffSelected = true;
	    }
	    else
	    // any other value selects the lock
	    {
		this.settingsModel.lockOnSelected = true;
	    }

	    // The view is filled from the model before it is shown, and it is read back into the same
	    // model only when the user did not cancel.
	    this.optionsView.loadSettings(this.settingsModel);
	    this.optionsView.showDialog();

		// A cancelled dialog leaves every user property untouched, and nothing is saved or
		// notified.
		if (!this.optionsView.isCancelled()) {	
	        this.optionsView.saveSettings(this.settingsModel);
	        
	    	 // Holds one code per changed group; its size later decides whether anything is
	    	 // persisted.
	    	 List changes = new ArrayList ();
	    	// Compare the saved and new user settings: date format		
	    	if (!this.settingsModel.dateFormat.getValue().equals(
	    			this.appProperty.getUserProperty("user.date.format"))) {			
	    		// The date formatters are rebuilt right after the property changes, so later
	    		// formatting uses the new pattern.
	    		this.appProperty.setUserProperty("user.date.format", this.settingsModel.dateFormat
	    				.getValue());			
	    		this.appProperty.initDateFormats();
	    		changes.add("OPTION_DTEFMT");
	    	}
	    	
	    	// Compare the saved and new user settings: number format		
	    	if (!this.settingsModel.thousandsSeparator.equals(this.appProperty
	    			.getUserProperty("user.number.thousands.sp"))
	    			|| !this.settingsModel.decimalSeparator.equals(this.appProperty
	    					.getUserProperty("user.number.decimal.sp"))
	    					|| !this.settingsModel.decimals.equals(this.appProperty
	    							.getUserProperty("user.number.decimals"))
	    							|| !this.settingsModel.percentDecimals.equals(this.appProperty
	    									.getUserProperty("user.number.percent.decimals"))) {
	    		// If any one of the four number settings differs, all four are rewritten together
	    		// and both the number and percent formats are rebuilt; for example, changing only
	    		// decimals from 2 to 3 still rewrites both separators.
	    		this.appProperty.setUserProperty("user.number.thousands.sp",
	    				this.settingsModel.thousandsSeparator);
	    		this.appProperty
	    		.setUserProperty("user.number.decimal.sp", this.settingsModel.decimalSeparator);
	    		this.appProperty.setUserProperty("user.number.decimals", this.settingsModel.decimals);
	    		this.appProperty.setUserProperty("user.number.percent.decimals",
	    				this.settingsModel.percentDecimals);
	    		this.appProperty.initNumberFormats();
	    		this.appProperty.initPercentFormats();
	    		changes.add("OPTION_NMBFMT");
	    	}

	    	// Booleans are compared as the strings "true" and "false", so a stored value that is
	    	// absent or spelled differently (such as "TRUE") counts as a change and is
	    	// overwritten.
	    	String rwClr=this.settingsModel.alternateRowColour?"true":"false";
	    	// Compare the saved and new user settings: alternate row colour
	    	if (!rwClr.equals(this.appProperty.getUserProperty("user.alt.table.row.color"))) 
	    	{		
	    		this.appProperty.setUserProperty("user.alt.table.row.color",rwClr);
	    		changes.add("OPTION_ALTTBLROWCLR");
	    	}

	    	//open file on start up
	    	String opnOnSrt=this.settingsModel.openFileOnStart?"true":"false";
	    	// Compare the saved and new user settings: open file on start up
	    	if (!opnOnSrt.equals(this.appProperty.getUserProperty("user.open.file.on.start.up"))) 
	    	{		
	    		this.appProperty.setUserProperty("user.open.file.on.start.up",opnOnSrt);
	    		changes.add("OPTION_OPNFLSRT");
	    	}
	    	
	    	//statement sort order
	    	int stmtSrtOrdr=this.settingsModel.statementSortDescending? -1 : 1;
	    	// Compare the saved and new user settings: statement sort order
	    	if (stmtSrtOrdr!=this.appProperty.getUserInt("user.statement.sort.order")) 
	    	{		
	    		// Descending is stored as -1 and ascending as 1; for example, a stored 0 with
	    		// ascending selected gives 1 != 0, so "1" is written and a change is recorded.
	    		this.appProperty.setUserProperty("user.statement.sort.order",
	    				String.valueOf(stmtSrtOrdr));
	    		changes.add("OPTION_STMSRTORD");
	    	}
	    	
	    
			// Compare the saved and new user interface lock state
	    	int saveLnfLock= this.appProperty.getUserInt(AppProperty.getLafPropertyKey());
			// Only the transitions from a stored 0 to lock-on and from a stored 1 to lock-off are
			// recorded; with any other stored value neither branch runs, so the lock choice is not
			// saved.
			if (saveLnfLock== 0 && this.settingsModel.lockOnSelected){
				this.appProperty.setUserProperty(AppProperty.getLafPropertyKey(), "1");
				this.optionsView.setLockState(OptionsView.LOCK_OFF);		
				changes.add("OPTION_LKAFL");
			}
			else if (saveLnfLock== 1 && this.settingsModel.lockOffSelected){
				this.appProperty.setUserProperty(AppProperty.getLafPropertyKey(), "0");
				this.optionsView.setLockState(OptionsView.LOCK_ON);
				changes.add("OPTION_LKAFL");
			}	
	    	
			// User properties are written out, and UserOptions is notified with the change codes,
			// only when at least one group changed.
			if (changes.size()>0)
			{
				this.appProperty.saveUserProperties();
				this.optionsSaver.applyChanges(changes);
				this.appProperty.getAppGuiFactory();
			}
			

		}
	}

	
	/**
	 * Writes the model's date format and rebuilds the date formatters without comparing against
	 * the stored value; settingsModel must already be built.
	 */
	private void saveDateFormat()
	{
		this.appProperty.setUserProperty("user.date.format", this.settingsModel.dateFormat
				.getValue());
		this.appProperty.initDateFormats();
	}

	/**
	 * Writes all four number settings from the model unconditionally, then rebuilds the number and
	 * percent formats; settingsModel must already be set.
	 */
	private void saveNumberFormats()
	{
		this.appProperty.setUserProperty("user.number.thousands.sp", this.settingsModel.thousandsSeparator);
		this.appProperty.setUserProperty("user.number.decimal.sp", this.settingsModel.decimalSeparator);
		this.appProperty.setUserProperty("user.number.decimals", this.settingsModel.decimals);
		this.appProperty.setUserProperty("user.number.percent.decimals",
				this.settingsModel.percentDecimals);
		this.appProperty.initNumberFormats();
		this.appProperty.initPercentFormats();
	}

	/**
	 * Builds the same model as the first half of editOptions, but neither loads it into the view
	 * nor shows the view.
	 */
	private void loadSettings()
	{
	    //
	    // Load up the settings editor controls
	    //
	    this.settingsModel = new OptionsSettings(this);
	    this.settingsModel.dateFormat = AppProperty.findCurrencyType((String) this.appProperty
		    .getUserProperty("user.date.format"));
	    this.settingsModel.thousandsSeparator = (String) this.appProperty
		    .getUserProperty("user.number.thousands.sp");
	    this.settingsModel.decimalSeparator = (String) this.appProperty
		    .getUserProperty("user.number.decimal.sp");
	    this.settingsModel.decimals = (String) this.appProperty.getUserProperty("user.number.decimals");
	    this.settingsModel.percentDecimals = (String) this.appProperty
		    .getUserProperty("user.number.percent.decimals");
	    this.settingsModel.alternateRowColour = this.appProperty
		    .isUserTrue("user.alt.table.row.color");
	    this.settingsModel.openFileOnStart = this.appProperty.isUserTrue("user.open.file.on.start.up");
	    this.settingsModel.statementSortDescending = this.appProperty
		    .getUserInt("user.statement.sort.order") == -1;
	    // Read the profile look / feel
	    int prfilL;
	    if ((prfilL = this.appProperty.getUserInt(AppProperty.getLafPropertyKey())) == 0)
	    {
		this.settingsModel.lockOffSelected = true;
	    }
	    else
	    // any other value selects the lock
	    {
		this.settingsModel.lockOnSelected = true;
	    }

	}

	/**
	 * Leaves every instance field null, so editOptions needs the other constructor; the static
	 * helpers do not depend on instance state.
	 */
	public OptionsEditor()
	{
	}


	/**
	 * Reset all statement totals for all accounts.
	 * 
	 * @param list
	 *            List containing accounts.
	 */
	public static void resetStatementTotals(List list)
	{
	    // Each element must be an Account, because the raw list is cast when iterated; a null list
	    // throws NullPointerException in the for-each, while accounts whose statement list is null
	    // are skipped.
	    List accounts = list;
	    List statements = null;
	    // For each account in the parameter list
	    for (Account account : (List<Account>) (accounts))
	    {
			statements = account.getStatementList();
			// For each statement in the account, reset the category totals
			if (statements != null)
			{
				for (Statement statement : (List<Statement>) statements)
				{
					statement.resetCategoryTotals();
				}
			}
	    }
	}

	/**
	 * Returns null when either argument is null or no account type list is stored under the key;
	 * otherwise it returns whatever the list yields for the account's type id.
	 */
	public static AccountType getAccountType(AppProperty prop, Account account)
	{
		if (prop == null || account == null) { return null; }
		AccountTypeList accountTypes = (AccountTypeList) prop.get("PROP_ACCNT_TYP_LST");
		if (accountTypes == null) { return null; }
		return accountTypes.getAccountType (account.getAccountTypeId () );
	}

	public static boolean isDebitType (AppProperty prop, Account account)
	{
		// An account type that cannot be resolved counts as not debt.
		AccountType accountType = getAccountType(prop, account);
		if (accountType == null) { return false; }
		return accountType.isDebt();
	}
	
	private static boolean isLiabilityType (AppProperty prop, Account account)
	{
		// Reports the type's positive flag, and false when the type cannot be resolved.
		AccountType accountType = getAccountType(prop, account);
		if (accountType == null) { return false; }
		return accountType.isPositive();
	}

	/**
	 * Determines the sign used to display balances of the given account.
	 * 
	 * @param prop The one AppProperty instance.
	 * @param account The account to determine the sign for.
	 * @return -1.0 if we should show as negative value, else 1.0
	 */
	public static double getBalanceSign (AppProperty prop, Account account)
	{
		// Traced cases: a debt type with positive display gives -1.0, and an asset type without
		// positive display gives -1.0; every other combination, and an unresolved type, gives 1.0.
		AccountType accountType = getAccountType(prop, account);
		if (accountType == null) { return 1.0; }
		if (accountType.isDebt ()  &&  account.isDisplayPositiveBalances())
		{
			return -1.0;
		}
		if (accountType.isAsset() && !account.isDisplayPositiveBalances())
		{
			return -1.0;
		}

		return 1.0;
	}
	

}
