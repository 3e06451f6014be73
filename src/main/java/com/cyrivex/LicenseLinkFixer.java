/*
 * Change listener that acts when the new value is the SUCCEEDED worker state. It reads the
 * document and location from the license page's WebView and cuts the location after its last slash
 * to form a base. It then prefixes that base to every link href and every img src. It reads the
 * page's webView field directly, so the page must have built its WebView before a load completes.
 * Anchor and other elements are left as they are.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker.State;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/** This handler is executed when the WebView finishes loading;
      replaces all relative urls shown with absolute urls
*/
final class LicenseLinkFixer implements ChangeListener
{
	private LicensePage page;
	
	LicenseLinkFixer(LicensePage page)
	{
		this.page = page;
	}
	
	private void fixUrls(State newValue)
	{
	   if (newValue == State.SUCCEEDED) 
	   {
	     org.w3c.dom.Document doc = this.page.webView.getEngine().getDocument();
	     String base = this.page.webView.getEngine().getLocation().substring(
	     0,this.page.webView.getEngine().getLocation().lastIndexOf('/') + 1);
	     // we link url and src
	     NodeList list = doc.getElementsByTagName("link");
	     for (int i = 0; i < list.getLength(); i++) 
	     {
	       NamedNodeMap mp = list.item(i).getAttributes();
	       for (int j = 0; j < mp.getLength(); j++) 
	         if ("href".equals(mp.item(j).getNodeName()))
	             mp.item(j).setNodeValue(base + mp.item(j).getNodeValue());
	     }
	      // we link url and src
	     list = doc.getElementsByTagName("img");
	     for (int i = 0; i < list.getLength(); i++) 
	     {
	       NamedNodeMap mp = list.item(i).getAttributes();
	       for (int j = 0; j < mp.getLength(); j++) 
	         if ("src".equals(mp.item(j).getNodeName()))
	             mp.item(j).setNodeValue(base + mp.item(j).getNodeValue());
	     }
	     
	   }        
	}

	@Override
	public void changed(ObservableValue ov, Object oldValue, Object newValue) 
	{
	   // Other states are ignored, because the loaded document is only fully in place once the
	   // load has succeeded.
	   if (newValue == State.SUCCEEDED) 
	   {
	     org.w3c.dom.Document doc = this.page.webView.getEngine().getDocument();
	     String base = this.page.webView.getEngine().getLocation().substring(
	     0,this.page.webView.getEngine().getLocation().lastIndexOf('/') + 1);
	     // we link url and src
	     NodeList list = doc.getElementsByTagName("link");
	     for (int i = 0; i < list.getLength(); i++) 
	     {
	       NamedNodeMap mp = list.item(i).getAttributes();
	       // Each attribute is checked by name as the map is walked, and the base is prepended to
	       // the value whatever it already holds.
	       for (int j = 0; j < mp.getLength(); j++) 
	         if ("href".equals(mp.item(j).getNodeName()))
	             mp.item(j).setNodeValue(base + mp.item(j).getNodeValue());
	     }
	      // we link url and src
	     list = doc.getElementsByTagName("img");
	     // The same rewrite for images, applied to their src attribute.
	     for (int i = 0; i < list.getLength(); i++) 
	     {
	       NamedNodeMap mp = list.item(i).getAttributes();
	       for (int j = 0; j < mp.getLength(); j++) 
	         if ("src".equals(mp.item(j).getNodeName()))
	             mp.item(j).setNodeValue(base + mp.item(j).getNodeValue());
	     }
	     
	   }        		
	}
	
}
