/*
 * A wizard page with a single WebView that shows either a class-path HTML resource or an HTML
 * string. It records the file name of any resource it loads and clears that name for raw content.
 * A WelcomeLinkFixer is registered on the engine's load state in the constructor, before any
 * content is loaded.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.net.URL;

import javafx.geometry.Insets;
import javafx.scene.web.WebView;

/**
 * A wizard page that shows an HTML resource or HTML content in a web view.
 */
public final class HtmlPage extends WizardPage {

   private static boolean scrollable = true;
   private static boolean transparent = false;
   private AppProperty property;
   WebView webView;
   private ClassLoader classLoader = getClass().getClassLoader();
   private String currentPage;

   public HtmlPage(AppProperty prop,
                   WizardDialog parent,
                   boolean wide) {

      // The public constructor always passes true for wide; the byte argument exists only to
      // select the private overload.
      this(prop,
           parent,
           true,
           (byte)0);
   }

   private HtmlPage(AppProperty prop,
                    WizardDialog parent,
                    boolean wide,
                    byte ignore) {
      super(parent);
      property = prop;
      this.growFill(0);
      super.setInsets(new Insets(0,0,0,0));

      webView = new WebView();
      webView.getEngine().getLoadWorker().stateProperty().addListener(new WelcomeLinkFixer(this));
      setPageWidth(700);
      setPageHeight(350);
      this.setStyle("-fx-background-color: WHITE;");
      webView.setStyle("-fx-background-color: WHITE");
      super.addNode(webView);
      super.setMargin(webView, new Insets(5));
   }

   public final void setPageWidth(double w) {
      webView.setPrefWidth(700.0);
   }

   public final void setPageHeight(double h) {
      webView.setPrefHeight(h);
   }

   @Override
   public final void refresh() {
      // nothing to refresh
   }

   public final void loadPage(String fileName) {
      // The resource name is the "ap16" app property followed by fileName. If the resource is
      // missing, url is null and getPath throws, which callers such as UpgradePage catch to fall
      // back to fixed content.
      URL url = classLoader.getResource(AppProperty.getAppProperty("ap16") + fileName);
      // Remember only the file name of the loaded page
      String path = url.getPath();
      // Keeps only the text after the last slash; a path ending in /html/upgrade.html gives
      // "upgrade.html".
      currentPage = path.substring(path.lastIndexOf('/') + 1);
      webView.getEngine().load(url.toExternalForm());
   }

   private String getCurrentPage() {
      return currentPage;
   }


   private void loadUrl(URL url) {
      String path = url.getPath();
      currentPage = path.substring(path.lastIndexOf('/') + 1);
      webView.getEngine().load(url.toExternalForm());
   }

   /**
    * Raw content has no file name, so currentPage becomes null.
    */
   public final void loadContent3(String htmlContent) {
      webView.getEngine().loadContent(htmlContent);
      currentPage = null;
   }
}
