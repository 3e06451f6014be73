/*
 * Refreshes the owning panel's period options on every notification, whatever the source or passed
 * object.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class PanelRefreshObserver implements Observer
{
    private MatchOptionsPanel owner;

    PanelRefreshObserver (MatchOptionsPanel src) {owner = src;}
    @Override
    public final void update (Observable observable, Object obj) {owner.refreshPeriodOptions();}
}
