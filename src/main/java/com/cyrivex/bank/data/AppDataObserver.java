/*
 * Forwards any Observable update to its owner's notifyOutOfSynchObservers, ignoring the update's
 * source and argument.
 */
package com.cyrivex.bank.data;

import java.util.Observable;
import java.util.Observer;

final class AppDataObserver implements Observer {
	
	private HCCdMAppDataVersion owner;
	
    AppDataObserver(HCCdMAppDataVersion owner) {
        this.owner = owner;
    }

    public final void update(Observable o, Object arg) {
    	this.owner.notifyOutOfSynchObservers();
    }
	
}
