/*
 * Base for the main window's menu and toolbar controller, holding the property store, item factory
 * and action manager. setStage applies default enabled and visible flags to named groups of
 * actions, and stage 0 first applies stage 1. The registration and online methods look up items by
 * key and show or hide them through the abstract setVisible. Each lookup sits in its own try
 * block, so a failure on one item does not stop the later updates. Subclasses supply the menu bar,
 * the toolbar and how items are built.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

public abstract class MainWindowController {

	private static String menuKey = "PROP_MS_AMS";
	private static int stageZero = 0, stageOne = 1;
	private static String bundleName = "app.12";

	protected AppProperty property;
	private ActionManager actions;
	protected ItemFactory items;
	protected FrameworkGUI gui;

	public abstract void build();

	public abstract Object getMenuBar();

	public abstract Object getToolBar();

	public MainWindowController(final AppProperty PROPERTY, final ItemFactory FACTORY,
			final ActionManager MGR) {
		property = PROPERTY;
		items = FACTORY;
		actions = MGR;
		// The GUI is read from the property store during construction, so it must be stored there
		// before any controller is created; the cast fails if another type sits under that key.
		gui = (FrameworkGUI) property.get("PROP_FRM_AF_GUI");
	}

	public final ActionManager getRegistry() {
		return actions;
	}

	public final ItemFactory getItems() {
		return items;
	}

	/**
	 * After the manager's disableAll, stage 0 reapplies the default flags to both stage groups.
	 */
	public final void reset() {
		actions.disableAll();
		setStage(0);
	}

	public final void updateHelpItems(final RegistrationManager REG_MGR_REG) {
		// The Sponsor entry is shown only for a registered, perpetual licence and takes the about
		// title as its text, while About is shown in exactly the opposite case. Example:
		// registered but not perpetual gives abt false, so Sponsor is hidden and About is shown.
		boolean abt = REG_MGR_REG.isRegistered() && REG_MGR_REG.isPerpetual();
		try {
			setVisible(items.getItem("ToolBarHelpSponsor"), abt);
			setText2(items.getItem("ToolBarHelpSponsor"), REG_MGR_REG.getAboutTitle());
		} catch (Exception HX) {
		}
		try {
			setVisible(items.getItem("ToolBarHelpAbout"), !abt);
		} catch (Exception HX) {
		}
	}

	public final void updateRegistrationItems(final RegistrationManager REGISTRATION_MGR) {
		// Help items are updated first, and the update-key entry is visible once the licence is
		// activated or a key has been filled in.
		updateHelpItems(REGISTRATION_MGR);
		try {
			setVisible(items.getItem("HelpRegistrationUpdateKey"),
					REGISTRATION_MGR.isActivated() || REGISTRATION_MGR.isKeyFilled());
		} catch (Exception UX) {
		}
	}

	/**
	 * Order: refresh all actions, then hide the online items, then update the help and
	 * registration items.
	 */
	public final void applyLicenseState(final RegistrationManager REGISTRATION_MGR) {
		actions.refreshAll();
		disableOnlineItems();
		updateRegistrationItems(REGISTRATION_MGR);
	}

	public final void lock() {
		actions.refreshAll();
	}

	public final void disableOnlineItems() {

		OnlineShopPrompt OLINE_SHP_PROMPT = null;
		// The prompt is optional in the property store; when present, it is deactivated before the
		// discount and how-to-register items are hidden.
		if ((OLINE_SHP_PROMPT = (OnlineShopPrompt) property.get("PROP_ONLNSHP")) != null) {
			OLINE_SHP_PROMPT.setActive(false);
		}

		try {
			setVisible(items.getItem("ToolBarHelpDiscount"), false);
		} catch (Exception DX) {
		}
		try {
			setVisible(items.getItem("HelpDiscount"), false);
		} catch (Exception H2X) {
		}
		try {
			setVisible(items.getItem("HelpHowToRegister"), false);
		} catch (Exception H3X) {
		}
	}

	public final void disableSupportItems() {
		try {
			setVisible(items.getItem("HelpTutorialsOnTheWeb"), false);
		} catch (Exception HTX) {
		}

		try {
			setVisible(items.getItem("HelpCustomerSupport"), false);
		} catch (Exception HSX) {
		}
	}

	public final void setStage(final int STAGE) {
		switch (STAGE) {
		case 0:

			// Stage 0 includes stage 1: it applies that group first and then the group below.
			setStage(stageOne);

			actions.updateAction("MA_VOA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HTOTDA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_CSTMRSPRTA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HAA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HCA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HCSHA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HGTTSTRDAC", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HTTRLNTHWB", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_WTCHGTTNGSTRTDVD", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			// The update check is enabled only when UpdateChecker allows it for this property
			// store; otherwise it is forced off but keeps its default visibility.
			actions.updateAction("MA_CHKFRNWRLS",
					(UpdateChecker.isCheckAllowed(property) ? ActionManager.enabledByDefault : false),
					ActionManager.visibleByDefault);

			actions.updateAction("MA_HLRGSDTLS", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HLRGSUPDS", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HSPNSRGSDTLS", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HLBYNW", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_HLDISCNT", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);

			actions.updateAction("MA_HLHWTORG", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);

			actions.updateAction("MA_FEA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);

			break;
		// Stage 1 covers only this group, and any other stage value matches no case and changes
		// nothing.
		case 1:

			actions.updateAction("MA_FOA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_OPNSMPLA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_FSAA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_FPSSWDA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_FIMA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_FEXA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_FETA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			actions.updateAction("MA_FECA", ActionManager.enabledByDefault,
					ActionManager.visibleByDefault);
			break;
		}
	}

	public abstract void setVisible(final Object ROW, final boolean VIS);

	public abstract void setText2(final Object ROW, final String VIS);

	public abstract Object getItem(final String STR);

	protected abstract void addToolBarItems();

	protected abstract void addMenus();

	protected abstract void addMenuItems(final String STR, Object PAR);
}
