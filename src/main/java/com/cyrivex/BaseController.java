/*
 * Fixes the call order for controllers: initialize always runs loadData before loadView, and
 * refreshState always runs bindData before bindView, with each step supplied by a subclass. The
 * constructor stores the shared property, GUI, item factory and action manager for subclasses, and
 * getItem hands key lookups to the action manager.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

public abstract class BaseController implements Controller {

	protected AppProperty property;
	protected ItemFactory itemFactory;
	protected ActionManager actionManager;
	protected FrameworkGUI gui;

	private AppFrame frame;

	public BaseController(final AppProperty PROPERTY, final FrameworkGUI GUI,
			final ItemFactory FACTORY, final ActionManager MGR) {
		property = PROPERTY;
		gui = GUI;
		itemFactory = FACTORY;
		actionManager = MGR;
		property.get("PROP_FRM_AF");
	}

	@Override
	public final void initialize() {
		loadData();
		loadView();
	}

	@Override
	public final void refreshState() {
		bindData();
		bindView();
	}

	protected abstract void loadData();

	protected abstract void loadView();

	protected abstract void bindData();

	protected abstract void bindView();

	@Override
	public final ActionInitializer getItem(final String KEY) {
		return actionManager.getAction(KEY);
	}
}
