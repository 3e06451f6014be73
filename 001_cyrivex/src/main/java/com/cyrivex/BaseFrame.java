package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.GuiPanel;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountListHolder;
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
	public final AppDataVersion createDataVersion(int n, String version) {
		return new HCCdMAppDataVersion(n, version);
	}

	@Override
	public final DataConverter createDataConverter() {
		return new DataVersionUpgrader();
	}
	
	@Override
	public final boolean acceptWorkbook(Workbook pl) {
		return super.acceptWorkbook(pl);
	}

	@Override
	protected final void initProperties() {
		appProperty.put("PROP_ACCNT_TYP_LST", new AccountTypeList(appProperty));
		super.initProperties();
		appProperty.put("PROP_CTOPCCH_NM", new CategoryTotalPropertyListener());
	}
	
	@Override
	public final void initExtraProperties() {
		super.initExtraProperties();
		appProperty.put("PROP_AM_AM", new AutoMatching(appProperty));
	}
	
	/**
	 * Creates the dialog registered under the given property name.
	 * 
	 * @param name
	 */
	@Override
	public final synchronized void loadProperty(String name) {
		if ("PROP_AMD_AMD".equals(name)) {
			appProperty.put("PROP_AMD_AMD", new AutoMatchPanel(appProperty, owner));
		} else if ("PROP_TL_TL".equals(name)) {
			appProperty.put("PROP_TL_TL", new BankImportPage(appProperty, owner, true, settings.getValue("APA_ANA"), settings.getValue("APA_SNA"), settings.getValue("APA_VSA"), settings.getValue("APA_VTA")));
		} else if ("PROP_CM_CM".equals(name)) {
			try {
				appProperty.put("PROP_CM_CM", new CategoryMaintainDialog(appProperty, owner));
			} catch (Exception x) {
				throw FrameRuntimeException.wrap(
				  			  "ldMCD",  //category maintenance
				  			   x);
			}
		} else if ("PROP_PARENT_CATEGORY_MAINTENANCE".equals(name)) {
			try {
				appProperty.put("PROP_PARENT_CATEGORY_MAINTENANCE", new ParentCategoryDialog(appProperty, owner));
			} catch (Exception x) {
				throw FrameRuntimeException.wrap(
				    "ldMPCD",  //parent category
				    x);
			}
		} else super.loadProperty(name); //use default loader
	}

	@Override
	protected final void initDataManagers() {
		super.initDataManagers();
		dataManagers.register("PROP_20_PCTGL_DMC_NM", new ParentCategoryManager(appProperty, dataManagers));
		dataManagers.register("PROP_21_CTGL_DMC_NM", new CategoryManager(appProperty, dataManagers));
		AccountListHolder accounts = new AccountListHolder(appProperty, dataManagers);
		dataManagers.register("PROP_50_ACCL_DMC_NM", accounts);
		appProperty.put("PROP_ACCLST_HLD", accounts);
	}

	@Override
	protected final void initMenus() {
		try {
			CategoryToolbarActions pms =
				new CategoryToolbarActions(appProperty, owner, menuBar, settings);
			appProperty.put("PROP_MSCA_CMS", pms);
			ImportTransactionsPanel bms =
				new ImportTransactionsPanel(appProperty, owner, menuBar, settings);
			appProperty.put("PROP_MSCA_TRLDMS", bms);
			AutoMatchAction aams =
				new AutoMatchAction(appProperty, owner, menuBar, settings);
				appProperty.put("PROP_MSCA_ATMCHMS", aams);
			ReportToolbarAction rms =
				new ReportToolbarAction(appProperty, owner, menuBar, settings);
				appProperty.put("PROP_MSCA_RPTMS", rms);
			AccountActions ams =
				new AccountActions(appProperty, owner, menuBar, settings);
				appProperty.put("PROP_MSCA_AMS", ams);
			pms.build();
			bms.build();
			aams.build();
			rms.build();
			ams.build();
			pms.install();
			bms.install();
			aams.install();
			rms.install();
			ams.install();
		} catch (Exception x) {
			throw FrameRuntimeException.wrap(
			    "ldMnCmp",  //menus
			    x);
		}
	}

	@Override
	public final String getTitleSuffix() {
		return "";
	}

	/**
	 * This returns a MainPanel instance
	 */
	@Override
	public final GuiPanel createMainPanel(AppProperty prop) {
		try {
			return new MainPanel(prop);
		} catch (Exception x) {
			throw FrameRuntimeException.wrap(
  			    "gtApPnlInst",  //get application panel instance
  			    x);
		}
	}
}
