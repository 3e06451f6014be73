/*
 * Opens URLs through the JavaFX host services; the show and dismiss hooks do nothing.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.application.HostServices;

public final class BrowserNotifier extends MessageNotifier {
   public BrowserNotifier(AppProperty gp) {
      super(gp);
   }
   
   @Override
   public final void onShow() {
   }
   
   @Override
   public final void openUrl(String url) {
      // Assumes gui.getServices() returns a JavaFX HostServices; any other object throws
      // ClassCastException here.
      HostServices h = (HostServices) gui.getServices();
      h.showDocument(url);
   }
   
   @Override
   protected final void dismiss() {
   }
   
}
