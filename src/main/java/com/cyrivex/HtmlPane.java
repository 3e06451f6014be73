/*
 * BorderPane holding a WebView that shows HTML fragments inside a fixed page with a style sheet
 * and grows to fit them. loadHtml wraps the fragment between htmlHeader and htmlFooter and loads
 * it; the HtmlLoadListener registered in the constructor then runs HtmlResizeTask, which measures
 * the wrapper div, caps the height at maxHeight and resizes the pane and its owner window. The
 * owner, webView and maxHeight fields are package-visible because that task reads them directly.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Window;

public final class HtmlPane
          extends BorderPane {

  private static double defaultWidth = 500.0;
  private static double defaultHeight = 100.0;

  /**
   * Opens the page and a div with id hmmHDiv; HtmlResizeTask measures that div's offsetHeight by
   * id, so the two must stay in step.
   */
  private final static String htmlHeader
           = "<HTML><HEAD>" +
             "    <STYLE type=\"text/css\">" +
             "         body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
             "         h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }" +
             "         h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }" +
             "         h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }" +
             "         h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
             "         p            { margin-top: 12px; }" +
             "         pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;}" +
             "         b.menu       { COLOR: green;   FONT-WEIGHT: bold; }" +
             "         .expired     { COLOR: red; }" +
             "         .grace_period { COLOR: green; }" +
             "         .product     { COLOR: black;   FONT-WEIGHT: bold; }" +
             "         .product_color { COLOR: green;   FONT-WEIGHT: bold; }" +
             "         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }" +
             "         .green { COLOR: green;}" +
             "         .red { COLOR: red;}" +
             "         .blue { COLOR: blue;}" +
             "    </STYLE>" +
             "</HEAD>" +
             "<BODY>" +
             "<div id=\"hmmHDiv\">"
             ;

  /**
   * Closes the div and page that htmlHeader opens.
   */
  private final static String htmlFooter =
             "</div></body></html>"
             ;

  private String content = "";

  /**
   * Window resized after each load; when null, only the pane itself is resized.
   */
  Window owner;

  WebView webView;

  private double unusedHeight;
  private double unusedMinHeight;

  private double unusedWidth;

  private String unusedTitle;

  private AppProperty property;

  /**
   * Upper bound for the height HtmlResizeTask applies after a load.
   */
  double maxHeight;

  private HtmlPane(AppProperty props) {
    this(props, null, defaultWidth, defaultHeight);
  }

  private HtmlPane(AppProperty props, Window win) {
    this(props, win, defaultWidth, defaultHeight);
  }

  private HtmlPane(AppProperty props, 
                   Window owner, 
                   double width, 
                   double height) {
    // Without explicit maximums, the preferred width and height also serve as the maximum size.
    this(props,owner, width, height, width, height);
  }

  public HtmlPane(AppProperty props, 
                   Window owner, 
                   double width, 
                   double height, 
                   double maxWidth, 
                   double maxHeight) {


    this.owner = owner;

    this.maxHeight = maxHeight;

    webView = new WebView();

    webView.setMaxWidth(maxWidth);
    webView.setMaxHeight(maxHeight);
    this.setMaxWidth(maxWidth);
    this.setMaxHeight(maxHeight);

    webView.setPrefWidth(width);
    webView.setPrefHeight(height);
    this.setPrefWidth(width);
    this.setPrefHeight(height);

    this.setCenter(webView);

    // Resize to the content once loading has succeeded

    webView.getEngine()
           .getLoadWorker()
           .stateProperty()
           .addListener(new HtmlLoadListener(this));

  }

  public final void loadHtml(String html) {
    // Each call loads a whole new page, replacing earlier content, and its successful load
    // triggers a fresh resize.
    String finalHtml = htmlHeader + html + htmlFooter;
    webView.getEngine().loadContent(finalHtml);
  }

  private String getContent() {
    return content;
  }

  private WebView getWebView() {
      return webView;
  }

  private WebEngine getWebEngine() {
      return webView.getEngine();
  }


}
