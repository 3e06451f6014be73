/*
 * Holds the set-up shared by StandardFrame and AlternateFrame on top of AppFrame. It names the
 * data-version and converter types, registers the category, parent-category and account-list items
 * with the workbook, and builds the banking dialogs, menu groups and main panel on request. Most
 * members store what they build in the shared property map under fixed keys, for example the
 * account list under PROP_ACCLST_HLD. Each override calls its superclass at a set point, so
 * entries put before that call are already present while the inherited step runs, and entries put
 * after it are not.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.GuiPanel;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.ParentCategoryManager;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.bank.category.totals.CategoryTotalPropertyListener;
import com.cyrivex.bank.data.HCCdMAppDataVersion;
import com.cyrivex.data.account.AccountTypeList;

/**
 * This class provides methods which change the JavaFX UI objects.
 */
public abstract class BaseFrame extends AppFrame {

	public BaseFrame(String n, UiToolkit gui, FrameworkGUI fxgui) {
		super(n, gui, fxgui);
	}

	@Override
	public final AppDataVersion resolveVersion(int n, String version) {
		return new HCCdMAppDataVersion(n, version);
	}

	@Override
	public final DataConverter createConverter() {
		return new DataVersionUpgrader();
	}
	
	@Override
	public final boolean checkWorkbook(Workbook pl) {
		return super.checkWorkbook(pl);
	}

	@Override
	protected final void onPrepare() {
		// The account type list is stored before super.onPrepare so it is present during the
		// inherited preparation; the totals listener is added only after it.
		property.put("PROP_ACCNT_TYP_LST", new AccountTypeList(property));
		super.onPrepare();
		property.put("PROP_CTOPCCH_NM", new CategoryTotalPropertyListener());
	}
	
	@Override
	public final void refreshActions() {
		super.refreshActions();
		// Stored after super.refreshActions, so this object replaces any entry already held under
		// the key.
		property.put("PROP_AM_AM", new AutoMatching(property));
	}
	
	/**
	 * Creates the dialog registered under the given property name.
	 * 
	 * @param name
	 */
	@Override
	public final synchronized void openView(String name) {
		// Synchronized, so two calls cannot build dialogs on this frame at the same time; each new
		// dialog replaces the earlier one under its key, and unmatched names go to the superclass
		// loader.
		if ("PROP_AMD_AMD".equals(name)) {
			property.put("PROP_AMD_AMD", new AutoMatchPanel(property, gui));
		} else if ("PROP_TL_TL".equals(name)) {
			property.put("PROP_TL_TL", new BankImportPage(property, gui, true, actions.getAction("APA_ANA"), actions.getAction("APA_SNA"), actions.getAction("APA_VSA"), actions.getAction("APA_VTA")));
		} else if ("PROP_CM_CM".equals(name)) {
			try {
				property.put("PROP_CM_CM", new CategoryMaintainDialog(property, gui));
			} catch (Exception x) {
				// openView declares no checked exceptions, so construction failures are wrapped in
				// the unchecked FrameRuntimeException with a short code.
				throw FrameRuntimeException.wrap(
				  			  "ldMCD",  //category maintenance
				  			   x);
			}
		} else if ("PROP_PARENT_CATEGORY_MAINTENANCE".equals(name)) {
			try {
				property.put("PROP_PARENT_CATEGORY_MAINTENANCE", new ParentCategoryDialog(property, gui));
			} catch (Exception x) {
				throw FrameRuntimeException.wrap(
				    "ldMPCD",  //parent category
				    x);
			}
		} else super.openView(name); //use default loader
	}

	@Override
	protected final void registerVersionHolder() {
		super.registerVersionHolder();
		// Registered in this order: parent categories, then categories, then the account list.
		workbook.registerItem("PROP_20_PCTGL_DMC_NM", new ParentCategoryManager(property, workbook));
		workbook.registerItem("PROP_21_CTGL_DMC_NM", new CategoryManager(property, workbook));
		AccountListDataItem accounts = new AccountListDataItem(property, workbook);
		workbook.registerItem("PROP_50_ACCL_DMC_NM", accounts);
		// The same account list object is also stored in the property map, so it can be reached
		// without going through the workbook.
		property.put("PROP_ACCLST_HLD", accounts);
	}

	@Override
	protected final void loadMenus() {
		try {
			// All five groups are created and stored before any is initialized, and all are
			// initialized before any refreshState, so each step finds every other group already in
			// the property map.
			CategoryToolbarActions pms =
				new CategoryToolbarActions(property, gui, itemFactory, actions);
			property.put("PROP_MSCA_CMS", pms);
			ImportTransactionsPanel bms =
				new ImportTransactionsPanel(property, gui, itemFactory, actions);
			property.put("PROP_MSCA_TRLDMS", bms);
			AutoMatchAction aams =
				new AutoMatchAction(property, gui, itemFactory, actions);
				property.put("PROP_MSCA_ATMCHMS", aams);
			ReportToolbarAction rms =
				new ReportToolbarAction(property, gui, itemFactory, actions);
				property.put("PROP_MSCA_RPTMS", rms);
			AccountActions ams =
				new AccountActions(property, gui, itemFactory, actions);
				property.put("PROP_MSCA_AMS", ams);
			pms.initialize();
			bms.initialize();
			aams.initialize();
			rms.initialize();
			ams.initialize();
			pms.refreshState();
			bms.refreshState();
			aams.refreshState();
			rms.refreshState();
			ams.refreshState();
		} catch (Exception x) {
			// Any failure is wrapped with code ldMnCmp; groups stored before the failure stay in
			// the property map.
			throw FrameRuntimeException.wrap(
			    "ldMnCmp",  //menus
			    x);
		}
	}

	@Override
	public final String getTitle() {
		return "";
	}

	/**
	 * This returns a MainPanel instance
	 */
	@Override
	public final GuiPanel createPanel(AppProperty prop) {
		try {
			// A failure while building the panel is rethrown unchecked with code gtApPnlInst
			// instead of returning null.
			return new MainPanel(prop);
		} catch (Exception x) {
			throw FrameRuntimeException.wrap(
  			    "gtApPnlInst",  //get application panel instance
  			    x);
		}
	}
}
