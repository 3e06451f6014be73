/*
 * Shows a license document in an embedded web view above a centered row of two radio buttons. The
 * buttons share one toggle group, so at most one of them is selected. The constructor builds the
 * whole layout. It passes the page to a LicenseLinkFixer that listens to the web engine's load
 * state, and to a single AgreeHandler attached to both buttons. loadPage resolves a classpath
 * resource and starts loading it, and isAgreed then reports whether the agree button is selected.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.net.URL;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.web.WebView;

public final class LicensePage extends WizardPage
{

   	/**
   	 * Message-key prefix for the button labels; StartWizard uses the same value.
   	 */
   	private static final String appId = "app.7";
   	    
	private AppProperty property;

    /** The web view. */
    WebView webView;

    /** The classloader */
    private ClassLoader classLoader;
    
    /** the name of the current page **/
    private String currentPageName;   
    
	/**
	 * Its selection alone decides what isAgreed returns.
	 */
	private RadioButton agreeButton;
	
	private RadioButton disagreeButton;	
	
	public LicensePage(AppProperty property,WizardDialog wd)
	{
		super(wd);
		this.classLoader = this.getClass().getClassLoader();
		this.property = property;
	  	BorderPane bp = new BorderPane();
	  	growFill(0);  	
	  	setInsets(new Insets(0.0,0.0,0.0,0.0));
	  	setStyle("-fx-background-color: WHITE;");
	  	
        this.webView = new WebView();
        this.webView.setStyle("-fx-background-color: WHITE;");
        this.webView.getEngine().getLoadWorker().stateProperty().addListener(
            new LicenseLinkFixer(this));        
        this.webView.setPrefWidth(700.0);
        this.webView.setPrefHeight(300.0);
	  	BorderPane bp1 = new BorderPane();
	  	bp1.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");
	  	bp1.setCenter(this.webView);
	  	// Leaves 8 pixels between the web view and the button row below it.
	  	BorderPane.setMargin(this.webView,new Insets(0,0,8,0));
	  	bp.setCenter(bp1);
	  	
	  	FlowPane fp1 = new FlowPane();
	  	fp1.setVgap(5);
	  	fp1.setHgap(5);
	  	fp1.setAlignment(Pos.CENTER);
	  	fp1.setStyle("-fx-background-color: WHITE;");
	  	this.agreeButton = new RadioButton(AppProperty.getPrefixedMessage(appId, "agree.txt"));
	  	this.disagreeButton = new RadioButton(AppProperty.getPrefixedMessage(appId, "do.not.agree.txt"));
	  	ToggleGroup tg = new ToggleGroup();
	  	this.agreeButton.setToggleGroup(tg);
	  	this.disagreeButton.setToggleGroup(tg);
	  	// Both buttons start unselected, so isAgreed returns false until the user picks agree;
	  	// picking disagree afterwards clears agree through the toggle group.
	  	this.agreeButton.setSelected(false);
       	this.agreeButton.setStyle("-fx-base:WHITE;");
	  	this.disagreeButton.setSelected(false);
       	this.disagreeButton.setStyle("-fx-base:WHITE;");
       	fp1.getChildren().add(this.agreeButton);
       	fp1.getChildren().add(this.disagreeButton);
       	AgreeHandler handler = new AgreeHandler(this);
       	this.agreeButton.setOnAction(handler);
       	this.disagreeButton.setOnAction(handler);
	  	
	  	bp.setBottom(fp1);
	  	BorderPane.setMargin(fp1,new Insets(10,0,10,0));
	  	
        addNode(bp);
    }
	
    @Override
    public final void refresh()
    {
    }
    
    public final void loadPage(String pagename)
    {
		// The page name is appended to the path prefix held in application property ap16 and
		// looked up through this class's loader; the resource must exist, because a null URL makes
		// the next line throw.
		URL url = this.classLoader.getResource(AppProperty.getAppProperty("ap16")+ pagename);
		// Keeps only the file name: a path ending in /license.html stores license.html, and a path
		// with no slash keeps the whole path because lastIndexOf returns -1.
		this.currentPageName = url.getPath().substring(url.getPath().lastIndexOf('/')+ 1);
		this.webView.getEngine().load(url.toExternalForm());        
    }
 
   
    /**
     * Loads an already resolved URL and records its file name the same way loadPage does.
     */
    private void loadUrl(URL url)
    {
    	this.currentPageName = url.getPath().substring(url.getPath().lastIndexOf('/')+ 1);
        this.webView.getEngine().load(url.toExternalForm());       
    }
    
    private String getCurrentPageName()
    {
    	return this.currentPageName;
    }
  
    
    private void applyWidth(double width)
    {  
        this.webView.setPrefWidth(700.0);
    }

    private void applyHeight(double height)
    {
        this.webView.setPrefHeight(300.0);
    }
    
    public final boolean isAgreed()
    {
    	return this.agreeButton.isSelected();
    }
    
}
