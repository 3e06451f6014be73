/*
 * As a change listener for a worker's state, it casts each new value to Worker.State and rewrites
 * resource URLs in the OptionsPage web view's document only when that state is SUCCEEDED.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Once a page has loaded, prefixes the href of every link element and the src
 * of every img element with the directory of the page's location.
 */
final class PageResourceFixer implements ChangeListener {

   private OptionsPage page;

   PageResourceFixer(OptionsPage page) {
      this.page = page;
   }

   private void fixResourceUrls(javafx.concurrent.Worker.State newState) {
      // Any other state, such as RUNNING or FAILED, leaves the document untouched.
      if (newState == Worker.State.SUCCEEDED) {
         Document doc = page.webView.getEngine().getDocument();
         String pageUrl = page.webView.getEngine().getLocation();
         // The base keeps everything up to and including the last '/'. For example,
         // "file:/app/help/opts.html" gives "file:/app/help/". With no '/', lastIndexOf returns -1
         // and the base is empty.
         String baseUrl = pageUrl.substring(0, page.webView.getEngine().getLocation().lastIndexOf('/')+1);
         NodeList nodes = doc.getElementsByTagName("link");
         for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            NamedNodeMap map = node.getAttributes();
            // Attributes are scanned by name, so only href is rewritten and its old value is
            // appended unchanged after the base.
            for (int j = 0;  j < map.getLength(); j++) {
               Node attr = map.item(j);
               if ("href".equals(attr.getNodeName())) {
                  attr.setNodeValue(baseUrl + attr.getNodeValue());
               }
            }
         }
         nodes = doc.getElementsByTagName("img");
         for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            NamedNodeMap map = node.getAttributes();
            for (int j=0; j < map.getLength(); j++) {
               Node attr = map.item(j);
               if ("src".equals(attr.getNodeName())) {
                  attr.setNodeValue(baseUrl + attr.getNodeValue());
               }
            }
         }
      }
   }

   @Override
   public final void changed(ObservableValue value, Object oldState, Object newStateObject) {
      // A value that is not a Worker.State makes this cast throw ClassCastException.
      javafx.concurrent.Worker.State newState = (javafx.concurrent.Worker.State)newStateObject; 
      fixResourceUrls(newState);
   }


}
