/*
 * Forwards each Observable notification to the owning action's updateEnabled, ignoring both the
 * source and the passed object.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class AutoMatchObserver implements Observer
{
    private AutoMatchAction owner;

    AutoMatchObserver (AutoMatchAction src) {owner = src;}
    @Override
    public final void update (Observable observable, Object obj) {owner.updateEnabled();}
}
