package com.cyrivex;

import com.cyrivex.app.gui.ResponsiveGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;

import org.w3c.dom.Document;

/**
 * Creates a web view region with back and forward buttons for use by the
 * help pages.
 */
public final class WebBrowserPane extends BorderPane {

	private static final String pageId = "app.1";
	
	private AppProperty property;		// owner properties
	private boolean pendingLoad = false;
	@SuppressWarnings("unused")
	private boolean busy;
	@SuppressWarnings("unused")
	private static String clickEvent = "click";

    
	Button backButton;
	Button forwardButton;
    WebView webView;

    /**
     * Reference to HelpWindow invoking the WebBrowserPane
     */
    HelpWindow navigator;
    @SuppressWarnings("unused")
    private ClassLoader classLoader;

    /**
     * The URL of the current page; not set.
     */
    private String currentUrl;
    
	/**
     * Constructs a web view pane.
     * 
     * @param mp		Reference to AppProperty object
     * @param hw		Reference to HelpWindow object
     */
    public WebBrowserPane(AppProperty mp, HelpWindow hw) {

    	ClassLoader cl = getClass().getClassLoader();
        this.property = mp;
        this.navigator = hw;

        // Get handles for navigation buttons
	    backButton = (Button)property.createButtonByIndex(6);
	    forwardButton = (Button)property.createButtonByIndex(8);
	
	    // Define behavior for button events
	    backButton.setOnAction(new BackHandler(this));
	    forwardButton.setOnAction(new ForwardHandler(this));
		
        // Get size information to size the pane
		ResponsiveGUI rg = property.getResponsiveGui();
		
		double wide = rg.getWidth();
		double hiht = rg.getHeight();
		
		// Decide how much of screen is needed for this window
		if(hiht > 840) {
			hiht = 740;
		}
		
		// Keep a little bit of space around the browser
		if(wide > 935) {
			wide = 735;
		}

        this.webView = new WebView();
        webView.setPrefWidth(wide);
        webView.setMaxWidth(rg.getWidth() - 200);
        webView.setPrefHeight(hiht);
        webView.setMaxHeight(rg.getHeight() - 100);

		webView.setContextMenuEnabled(false);
		  	
        WebHistory history = webView.getEngine().getHistory();
        // Initialize if we are at the start of the index
        if(history.getCurrentIndex() == 0) {
        	backButton.setDisable(true);
        }
        if(history.getEntries().size() == 0 || history.getCurrentIndex() == history.getEntries().size() - 1){
        	forwardButton.setDisable(true);
        }

		// Keep the buttons enabled or disabled based on the location in the WebHistory object
        history.currentIndexProperty().addListener(new HistoryIndexListener(this, history));
	    		
        // Fix up links and resource paths once a page has loaded
        webView.getEngine().getLoadWorker().stateProperty().addListener(
            new LoadStateListener(this));

        setCenter(webView);
		
    }

    /**
     * Placeholder for the current location; always returns null.
     */
    private String currentLocation() {
    	return null;
    }
      
    /**
     * Get the current Html document represented in the web view.
     * 
     * @return Document		The Java Document object (W3C)
     */
    private Document getDocument2() {
    	return webView.getEngine().getDocument();
    }
    
    /**
     * Get the "Back" button in the web view.
     * 
     * @return Button	The "Back" button
     */
    public final Button getBackButton() {
    	return backButton;
    }
    
    /**
     * Get the "Forward" button in the web view.
     * 
     * @return Button	The "Forward" button
     */
    public final Button getForwardButton() {
    	return forwardButton;
    }
	
    /**
     * Selects the help topic that belongs to the file of the given URL.
     */
    private void openLinkedPage(String line) {
    	
    	if(line == null) {
    		return;
    	}
		String line1 = "";
		// Keep only the part after the last slash
		line = line.substring(line.lastIndexOf('/') + 1);
		// Skip pure anchor references
		if(!line.startsWith("#")) {
			// Normalize to find simple file name
			if(line.indexOf("#") > 0) {
				line1 = line.substring(0, line.indexOf("#"));
			} else {
				line1 = line;
			}
			String topic = navigator.getTopicForFile(line1);
			if(topic != null) {
				navigator.selectTopic(topic);
			}
		}

    }
    
    /**
     * Causes the web view to move forward to the next page in the web view's history.
     * If current page is the end of the history, ignore.
     */
    public final void goForward() {

        WebHistory history = webView.getEngine().getHistory();
        
		int cur = history.getCurrentIndex();
		if (cur == history.getEntries().size() - 1) {
			return;
		}
		
		// Get URL information from the entry list
		String line = history.getEntries().get(cur+1).getUrl();
		
		openLinkedPage(line);
		
        history.go(1);

    }

    /**
     * Causes the web view to move back to the previous page in the web view's history.
     * If current page is the start of the history, ignore.
     */
    public final void goBack() {
    	
    	// Get history data from web view
        WebHistory history = webView.getEngine().getHistory();
        
		int cur = history.getCurrentIndex();
		if (cur == 0) {
			return;
		}
		
		// Get URL information from the entry list
		String line = history.getEntries().get(cur-1).getUrl();
		
		openLinkedPage(line);
		
        history.go(-1);

    }

    /**
     * Causes the web view to load the given URL.
     *
     * @param url	The fully-qualified URL to load
     */
    public final void loadUrl(String url) {
        webView.getEngine().load(url);

    }

    /**
     * Loads the given help page, prefixed with the configured help location.
     *
     * @param rsrc	The page to load
     */
    public final void loadHelpPage(String rsrc) {
        loadUrl(property.getResourceUrl(AppProperty.getAppProperty("ap16") + rsrc));
    }

    /**
     * Loads the given page name, prefixed with the configured help location.
     *
     * @param page    The unqualified name of the resource to load
     */
    @SuppressWarnings("unused")
    private void loadPrefixedPage(String page) {

    	loadUrl(property.getResourceUrl(AppProperty.getAppProperty("ap16") + page));
    }

}
