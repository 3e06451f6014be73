/*
 * Shows an HTML summary of one category's wildcard status in an embedded WebView inside a white,
 * gray-bordered pane. The constructor sizes the view, hooks a CategorySelectionHandler to the
 * table's selected-item property, renders once and then places the view. renderHtml puts a fixed
 * stylesheet in front of the category's own status HTML, or blanks the view when no category is
 * held. A property change named BEAN_CTG_COOS makes the panel render again, so it can show new
 * status without a change of selection.
 */
package com.cyrivex;

import com.cyrivex.bank.category.Category;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.geometry.Insets;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebView;

/**
 * This panel shows the wildcard status of the selected category as HTML.<p>
 *
 */
public final class CategoryHtmlPanel extends BorderPane implements PropertyChangeListener
{
private GenericTable table;
/**
 * Category that renderHtml shows, where null blanks the view; it is package-visible and not
 * assigned in this class, so other code in the package sets it before calling renderHtml.
 */
Category category;
private WebView webView;

	
public CategoryHtmlPanel(GenericTable table)
	{
	this.webView = new WebView();
	this.table = table;
	webView.setPrefWidth(400);
	webView.setPrefHeight(200);
	// Category is still null at this point, so the renderHtml call just below loads empty content.
	this.table.getTable().getSelectionModel().selectedItemProperty().
			addListener(new CategorySelectionHandler(this, table));
	this.renderHtml();
    this.setCenter(webView);
    // setMargin is a static BorderPane method, so this sets the view's margin: 5 px on the top,
    // right and left and none at the bottom.
    this.setMargin(webView, new Insets(5, 5, 0, 5));
	this.setStyle("-fx-background-color: white; -fx-border-color:lightgray; -fx-border-width:2;");
	}


    @Override
	public final void propertyChange(PropertyChangeEvent event)
		{
		if (event.getPropertyName() == "BEAN_CTG_COOS")
			{
			this.renderHtml();
			}
		}
	
	
	
	//---------------------------------------------------------------------------------------
	/**
	 * Renders the wildcard status HTML for currently selected category.
	 */
	//---------------------------------------------------------------------------------------
	void renderHtml()
		{
		if (this.category != null)
			{
			// These style rules color classes such as expired, grace_period, red, green and blue
			// for the status markup appended at the end.
			StringBuilder htmlBuff = new StringBuilder()
				.append("<HTML><HEAD>")
	            .append("    <STYLE type=\"text/css\">")
	            .append("         body, p, td  { COLOR: black; font-family: Arial, ")
	             .append("Verdana, Helvetica, Geneva, sans-serif;}")
	             .append("          h1           { font-weight: bold; margin-bottom: 12px; ")
                 .append("font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }")
                 .append("         h2           { font-weight: bold; margin-top: 17px; ")
                 .append("margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, ")
                 .append("Geneva, sans-serif; }")
                 .append("         h3           { font-weigth: bold; margin-top: 15px; ")
                 .append("margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, ")
                 .append("Geneva, sans-serif; }")
                 .append("         h3.hmmheader { font-weight: bold; margin-top: 15px;  ")
                  .append("margin-bottom: 6px; COLOR: black; font-family: Arial, ")
                   .append("Verdana, Helvetica, Geneva, sans-serif;}")
                  .append("          p            { margin-top: 12px; }")
                  .append("         pre          { COLOR: black; ")
                  .append("font-family: font-family: \"Courier New\", Courier, monospace;}")
                  .append("         b.menu       { COLOR: green;   FONT-WEIGHT: bold; }")
                  .append("         .expired     { COLOR: red; }")
                  .append("         .grace_period { COLOR: green; }")
                  .append("         .product     { COLOR: black;   FONT-WEIGHT: bold; }")
                  .append("         .product_color { COLOR: green;   FONT-WEIGHT: bold; }")
                  .append("         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }")
                  .append("         .green { COLOR: green;}")
                  .append("         .red { COLOR: red;}")
                  .append("         .blue { COLOR: blue;}")
                  .append("    </STYLE></HEAD><BODY>")
                  .append(category.calculateAndGetWildcardStatusHTML());
			// loadContent replaces the whole page, so each call shows only the latest render.
			this.webView.getEngine().loadContent(htmlBuff.toString());
			}
		else
			{
			this.webView.getEngine().loadContent("");
			}
		}
	
} // class CategoryHtmlPanel
