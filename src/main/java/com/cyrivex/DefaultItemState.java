/*
 * Keeps each action's enabled flag as a Boolean stored on the action itself under a fixed key, and
 * builds actions from descriptors by copying label, icons, descriptions, command and key values
 * into them. applyState writes the flag, computeEnabled reads it back, and applyEnabled passes a
 * value to the action's own enabled property. Menu creation and bulk item building do nothing
 * here.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class DefaultItemState extends ActionManager {

	public DefaultItemState(final AppProperty PROPERTY) {
		super(PROPERTY);
	}

	@Override
	protected final boolean computeEnabled(final Object ITEM) {
		// A null item counts as disabled. A non-null item must already carry the Boolean flag
		// written by applyState, because the cast and unboxing need a value there.
		return (ITEM == null) ? false : ((Boolean) ((Action) ITEM).getValue("MA_LSTENBSTS"))
				.booleanValue();
	}

	@Override
	protected final void applyEnabled(final Object ITEM, final boolean ENABLED) {
		if (ITEM != null) {
			((Action) ITEM).setEnabled(ENABLED);
		}
	}

	@Override
	protected final void applyState(final Object ITEM, final boolean STATE) {
		addItem(ITEM, "MA_LSTENBSTS", new Boolean(STATE));
	}

	@Override
	public final int getActionCount() {
		return -1;
	}

	@Override
	protected final Object createMenu() {
		return null;
	}

	@Override
	protected final void addItem(final Object ITEM, final String KEY, final Object VALUE) {
		// Null values are skipped, so a descriptor with no icon, for example, leaves any existing
		// entry under that key untouched.
		if (VALUE != null) {
			((Action) ITEM).putValue(KEY, VALUE);
		}
	}

	@Override
	protected final Object createItem(final ActionDescriptor ACT_DESC) {
		Action item = null;

		if (!ACT_DESC.isEnabled()) {
			item = (Action) ACT_DESC.getAction();
			// Only AbstractAction instances receive the shared property store, which actions such
			// as AdRefreshAction read in perform.
			if (item instanceof AbstractAction) {
				((AbstractAction) item).initialize(property);
			}
		}

		addItem(item, "FX_NAME", ACT_DESC.getLabel());
		addItem(item, "FX_SMALL_ICON", ACT_DESC.getSmallIcon());
		addItem(item, "FX_SHORT_DESCRIPTION", ACT_DESC.getTooltip());
		addItem(item, "FX_LONG_DESCRIPTION", ACT_DESC.getLongDescription());
		addItem(item, "FX_ACTION_COMMAND_KEY", ACT_DESC.getActionCommandKey());
		addItem(item, "FX_ACCELERATOR_KEY", ACT_DESC.getAcceleratorKey());
		addItem(item, "MA_MNCNAME", ACT_DESC.getMnemonicKey());

		refreshItem(item, ACT_DESC.isToggle());

		return item;
	}

	@Override
	protected final void buildItems() {
	}
}
