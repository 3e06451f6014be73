package com.cyrivex;

import org.w3c.dom.Element;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

/** 
 * Passes clicked links in the web view to the help window.
 */

final class LinkClickListener implements EventListener {
	
	private LoadStateListener owner;
	
    LinkClickListener(LoadStateListener owner) {
        
    	this.owner = owner;
    }

    @Override
    public final void handleEvent(Event evt) {
        String type = evt.getType();
        // Only clicks are acted on; any other event type passes through untouched.
        if (type.equals("click")) {
        	String line = ((Element)evt.getTarget()).getAttribute("href");

        	// Let the help window handle the link; stop the default action if it did
        	boolean action = owner.owner.navigator.navigate(line);
        	// The default action is stopped only when the help window took the link, so otherwise
        	// the web view follows it.
        	if(action) {
	    		evt.preventDefault();
			}
        }
        
    }
}
