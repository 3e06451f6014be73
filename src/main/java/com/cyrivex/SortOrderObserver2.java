/*
 * Refreshes the panel's period options on notification, but only when the settings contain
 * OPTION_STMSRTORD; otherwise the notification is ignored.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class SortOrderObserver2 implements Observer
{
    private MatchOptionsPanel owner;

    SortOrderObserver2 (MatchOptionsPanel src) {owner = src;}

    @Override
    public final void update (Observable observable, Object obj)
    {if (owner.settings.containsOption ("OPTION_STMSRTORD")) owner.refreshPeriodOptions();}
}
