/*
 * Passes each notification's argument to its GuiReferenceHolder through setCurrentGui, so the
 * holder's current session follows the observed value.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class GuiHolderObserver implements Observer
{
    private GuiReferenceHolder owner;

    GuiHolderObserver(GuiReferenceHolder holder)
    {
	this.owner = holder;
    }

    @Override
    public final void update(Observable observable, Object objectValue)
    {
	this.owner.setCurrentGui(objectValue);
    }
}
