package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker.State;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.EventTarget;

/**
 * Change listener for the load state in the web view panel.
 */

final class LoadStateListener implements ChangeListener {

	final WebBrowserPane owner;

	LoadStateListener(WebBrowserPane wbp) {

		this.owner = wbp;

	}

	/**
	 * Adds link listeners and prefixes link and image paths once a page has loaded.
	 */
	private void onLoadSucceeded(State newValue) {
	
		// Any state other than SUCCEEDED returns without touching the document.
		if (newValue == State.SUCCEEDED) {

		// Add listener to each link
		LinkClickListener linkListener = new LinkClickListener(this);
		Document doc = owner.webView.getEngine().getDocument();
		NodeList links = doc.getElementsByTagName("a");
	    
	    // Only anchors present at load time get the listener; anchors added later get none.
	    for (int i=0; i<links.getLength(); i++) {
	        ((EventTarget)links.item(i)).addEventListener("click", linkListener, false);
	    }	 

	    String uRl = owner.webView.getEngine().getLocation();
	    // Keeps the location up to and including its last slash.
	    String hackPath = uRl.substring(0, uRl.lastIndexOf('/') + 1);
			
		// prefix the href of <link> tags with the page location
		NodeList tags  = doc.getElementsByTagName("link");
	    
	    for (int i=0; i<tags.getLength(); i++) {

	    	Node n = tags.item(i);
	        NamedNodeMap map = n.getAttributes();
	        
			for (int j=0; j<map.getLength(); j++) {
				Node attr = map.item(j);
				String key = attr.getNodeName();
				if ("href".equals(key)) {
					attr.setNodeValue(hackPath + attr.getNodeValue());
				}
				
			}
				
		}
		
		// prefix the src of <img> tags with the page location
		tags  = doc.getElementsByTagName("img");
	    
	    for (int i=0; i<tags.getLength(); i++) {

	    	Node n = tags.item(i);
	        NamedNodeMap map = n.getAttributes();
	        
			for (int j=0; j<map.getLength(); j++) {
				Node attr = map.item(j);
				String key = attr.getNodeName();
				if ("src".equals(key)) {
					attr.setNodeValue(hackPath + attr.getNodeValue());
				}
				
			}
				
		}

		}

	}
	
	/**
	 * Adds link listeners and prefixes link and image paths once a page has loaded.
	 */
	@Override
	public final void changed(ObservableValue value, Object old, Object cur) {

		// The load state arrives as a Worker.State; only SUCCEEDED leads to any work.
		State newValue = (State) cur;

		if (newValue == State.SUCCEEDED) {

		// Add listener to each link
		LinkClickListener linkListener = new LinkClickListener(this);
		// Read only after SUCCEEDED, when the new page's document is in place.
		Document doc = owner.webView.getEngine().getDocument();
		NodeList links = doc.getElementsByTagName("a");
	    
	    // One shared listener serves every anchor; each page load adds it to that page's anchors.
	    for (int i=0; i<links.getLength(); i++) {
	        ((EventTarget)links.item(i)).addEventListener("click", linkListener, false);
	    }	 

	    String uRl = owner.webView.getEngine().getLocation();
	    // Keeps the location up to its last slash, e.g. file:/docs/help/index.html gives
	    // file:/docs/help/.
	    String hackPath = uRl.substring(0, uRl.lastIndexOf('/') + 1);
			
		// prefix the href of <link> tags with the page location
		NodeList tags  = doc.getElementsByTagName("link");
	    
	    for (int i=0; i<tags.getLength(); i++) {

	    	Node n = tags.item(i);
	        NamedNodeMap map = n.getAttributes();
	        
			for (int j=0; j<map.getLength(); j++) {
				Node attr = map.item(j);
				String key = attr.getNodeName();
				if ("href".equals(key)) {
					// The value is rewritten in place, and each load does this once for its own
					// document.
					attr.setNodeValue(hackPath + attr.getNodeValue());
				}
				
			}
				
		}
		
		// prefix the src of <img> tags with the page location
		tags  = doc.getElementsByTagName("img");
	    
	    for (int i=0; i<tags.getLength(); i++) {

	    	Node n = tags.item(i);
	        NamedNodeMap map = n.getAttributes();
	        
			for (int j=0; j<map.getLength(); j++) {
				Node attr = map.item(j);
				String key = attr.getNodeName();
				if ("src".equals(key)) {
					attr.setNodeValue(hackPath + attr.getNodeValue());
				}
				
			}
				
		}

		}

	}

}
