/*
 * Supplies a preview factory whose action does nothing and is marked disabled, and which reports
 * that no preview is available.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * PreviewFactory for disabling a preview button
 */
public final class DisabledPreviewType extends PreviewFactory {

    @Override
    public final AbstractAction createAction(AppProperty property, ItemSource report) {

        AbstractAction action = new NoOpAction(this);
        // Property and report are ignored; the action is disabled before being returned.
        action.setEnabled(false);

        return action;

    }

    @Override
    public boolean isPreviewAvailable() { return false; }

	@Override
	public boolean isChartOnly() { return false; }

}
