/*
 * Shows the help system as a non-modal window with a topic list on the left, a web content pane in
 * the center and a button toolbar at the bottom. HelpNavigator creates it and drives it through
 * the HelpView methods, while this window calls back into the navigator to map between topic
 * titles and help file names. Locations may carry a "#anchor" suffix, which is split off so that
 * the file selects the topic and the full resource URL plus the anchor is loaded.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.stage.Window;

/**
 * HelpWindow is the JFX (FormDialog) implementation of the HelpView interface. It displays a
 * topic list on the left, an embedded WebBrowserPane for content in the center, and a toolbar
 * with navigation buttons at the bottom.
 */
public final class HelpWindow extends FormDialog implements HelpView {

    private static String HOME_KEY = "PROP_HD_HD";
    private static String CONTEXT_KEY = "PROP_HD_CNTXHP";
    private static String CONTEXT_MODEL_KEY = "PROP_HD_CNTXHP_MDL";
    private static Boolean TRUE;
    private static Boolean FALSE;
    private static String bundleName = "app.1";

    private HelpNavigator navigator;
    private AppProperty properties;
    private TopicListPane topicList;
    private WebBrowserPane webView;
    private FlowPane toolbar;
    private OnlineShopPrompt onlineInfo;
    private MessageNotifier browser = null;
    private EventHandler navHandler;
    private static boolean enabledFlag2 = true;
    private static boolean disabledFlag = false;
    private ClassLoader loader = getClass().getClassLoader();

    /**
     * Returns the bundle name that the constructor also uses to localize the window title.
     */
    @Override
    public final String getTitle5() {
        return bundleName;
    }

    @Override
    protected final void loadIcon() {
        // The icon path comes from an application property and is resolved through the class
        // loader.
        String imageFileName = AppProperty.getAppProperty("ap6.0");
        ClassLoader cl = getClass().getClassLoader();
        Image icon = new Image(
                cl.getResource(imageFileName).toExternalForm());
        getIcons().add(icon);
    }

    public HelpWindow(HelpNavigator navigator, AppProperty properties) {
        // There is no owner window; the title is the bundle's "title" message formatted with the
        // "ap5" application property.
        super(properties, (Window) null, properties.formatLocalized(
                bundleName, "title",
                new String[]{AppProperty.getAppProperty("ap5")}));
        this.properties = properties;
        this.navigator = navigator;
        modal = false;

        // The online shop prompt must be fetched before buildLayout, because its content supplies
        // the first toolbar button.
        this.onlineInfo = (OnlineShopPrompt) properties.getRequiredProperty(
                "AbtD.cnstr", (Object) "PROP_ONLNSHP");

        buildLayout();
    }

    private void buildLayout() {
        // Build topic list (left panel)
        topicList = new TopicListPane(this, navigator.getTitles());

        // Build web view (center)
        webView = new WebBrowserPane(properties, this);

        // Build toolbar (bottom)
        Button homeBtn = (Button) properties.createButtonByIndex(4); // HOME
        Button closeBtn = (Button) properties.createButtonByIndex(13); // CLOSE

        toolbar = new FlowPane(10, 10);
        toolbar.setAlignment(Pos.CENTER);
        toolbar.setPadding(new Insets(10, 10, 0, 10));
        // Toolbar order is online shop, back, forward, then home.
        Button onlineBtn = (Button) onlineInfo.buildContent();
        toolbar.getChildren().addAll(onlineBtn);

        // The back and forward buttons come from the web pane, which owns their history behaviour.
        Button backBtn = webView.getBackButton();
        toolbar.getChildren().addAll(backBtn);
        Button forwardBtn = webView.getForwardButton();
        toolbar.getChildren().addAll(forwardBtn);
        toolbar.getChildren().addAll(homeBtn);

        // Handler for the home button
        navHandler = new NavButtonHandler(this);
        homeBtn.setOnAction(navHandler);
        closeBtn.setOnAction(new PlaceholderHandler(this));

        // Layout in content pane
        BorderPane contentPane = (BorderPane) getContentPane();
        // The center region takes the space left over by the topic list and the toolbar.
        contentPane.setCenter(webView);
        webView.setStyle(
                "-fx-background-color: white; -fx-border-color: lightgrey;");
        BorderPane.setMargin(webView, new Insets(2, 2, 2, 5));

        contentPane.setLeft(topicList);
        BorderPane.setMargin(topicList, new Insets(2, 0, 2, 2));

        contentPane.setBottom(toolbar);

        contentPane.setStyle("-fx-border-width:0;");
    }

    @Override
    public void selectTopic(String topic) {
        topicList.selectTopic(topic);
    }

    @Override
    public void selectIndex(int index) {
        topicList.selectIndex(index);
    }

    @Override
    public String getSelectedTopic() {
        return topicList.getSelectedTopic();
    }

    /**
     * Loads a complete URL, anchor included, whereas showPage loads by help file name.
     */
    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showPage(String page) {
        webView.loadHelpPage(page);
    }

    @Override
    public void navigateTo(String location) {
        // With no '#', the location is a bare file name: its topic is selected and the page is
        // shown, and any exception is ignored.
        if (location.indexOf("#") == -1) {
            String file = location;
            String topic = navigator.getTitleForFile(file);
            selectTopic(topic);
            try {
                showPage(file);
            } catch (Exception e) {
                // ignored
            }
        } else {
            // For "intro.html#setup" the file is "intro.html" and the anchor is "#setup", with the
            // '#' kept.
            String file = location.substring(0, location.indexOf("#"));
            String anchor = location.substring(location.indexOf("#"));
            // Listening is off while the topic changes, so a loadSelected triggered by the
            // selection skips reloading the page without its anchor.
            navigator.setListening(false);
            String topic = navigator.getTitleForFile(file);
            selectTopic(topic);
            navigator.setListening(true);

            if (anchor == null) {
                anchor = "";
            }

            try {
                String directory = AppProperty.getAppProperty("ap16");
                // The URL is the resource URL for directory plus file, followed by the anchor; a
                // failed lookup is ignored.
                String pageUrl = loader.getResource(directory + file)
                        .toExternalForm() + anchor;
                loadUrl(pageUrl);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public final void display() {
        // The window is raised first so that an already open help window comes to the front when
        // it is shown again.
        toFront();
        super.show();
    }

    public String getTopicForFile(String file) {
        return navigator.getTitleForFile(file);
    }

    /**
     * Returns false only for URLs beginning with '#', which are in-page jumps; every other URL,
     * including null, is handled here and returns true.
     */
    public boolean navigate(String url) {
        if (url == null) {
            return true;
        }

        if (url.startsWith("#")) {
            return false;
        }

        // Web URLs go to MessageNotifier, which is created on first use and reused afterwards.
        if (url.startsWith("http")) {
            if (browser == null) {
                browser = MessageNotifier.create(properties);
            }
            if (browser != null) {
                MessageNotifier.isSupported();
                browser.showDefault(url);
            }
        } else {
            String file;
            // The check is > 0, so a leading '#' never reaches this point; for "faq.html#q2" the
            // file is "faq.html".
            if (url.indexOf("#") > 0) {
                file = url.substring(0, url.indexOf("#"));
            } else {
                file = url;
            }
            // selectFile selects the matching topic with listening turned off, so the list change
            // does not load the page a second time.
            navigator.selectFile(file);

            if (url.indexOf("#") > 0) {
                String topic = url.substring(url.indexOf("#"));
                if (topic == null) {
                    topic = "";
                }
                try {
                    String directory = AppProperty.getAppProperty("ap16");
                    String pageUrl = loader.getResource(directory + file)
                            .toExternalForm() + topic;
                    loadUrl(pageUrl);
                } catch (Exception e) {
                    // If the resource lookup fails, the page is shown without its anchor.
                    showPage(file);
                }
            } else {
                showPage(url);
            }
        }

        return true;
    }

    /**
     * Called when the user picks a topic; the navigator maps the selected title to its file and
     * shows it.
     */
    public void onTopicSelected() {
        navigator.loadSelected();
    }
}
