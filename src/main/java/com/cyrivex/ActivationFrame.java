/*
 * Runs a two-step wizard in which the user picks a way to activate the license, then carries out
 * that choice. The first page lists three or four options, depending on whether the registration
 * manager has an activation request pending. When the user advances, applyModality reads the
 * selected option and does one of four things: it sends an online request through SyncWorker,
 * builds offline request text for the second HTML page, reports the remaining evaluation days, or
 * runs the registration-details action. Only the offline branch calls the superclass applyModality
 * and fills htmlText, which finish later copies to the system clipboard as plain text.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationKeyIncompleteException;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;

public final class ActivationFrame extends WizardDialog {

    private static String awdPropKey = "PROP_AWD_AWD";
    /**
     * Prefix for every localized message lookup in this class, and also the value returned by
     * getTitle5.
     */
    private static final String bundleName = "app.24";
    /**
     * Compared with the inherited currentStep in applyModality to choose the option handling and
     * the button visibility.
     */
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private HtmlPage htmlPanel;
    private OptionsPage optionsPanel;
    /**
     * Option position (3 or 4) whose selection shows the remaining evaluation days; set in
     * createSteps.
     */
    private int primaryIndex;
    /**
     * Option position that runs the registration-details action, or -1 when the page has no such
     * option; set in createSteps.
     */
    private int secondaryIndex;
    private AccountDefaults defaultCode;
    private RegistrationManager licenseManager;
    /**
     * Offline request text. It stays empty until the offline branch of applyModality runs, and
     * finish copies whatever it holds at that moment.
     */
    private String htmlText = "";

    @Override
    public final String getTitle5() {
        return bundleName;
    }

    /**
     * Builds the dialog with the GUI frame stored under "PROP_FRM_AF_GUI" and shows it;
     * construction throws when no account defaults are registered.
     */
    public static final void initialize(AppProperty appProperty) {
        ActivationFrame activationFrame = new ActivationFrame(appProperty, (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"));
        activationFrame.showDialog();
    }

    private ActivationFrame(AppProperty appProperty, FrameworkGUI guiFrame) {
        super(appProperty, guiFrame);
        // The wizard has exactly two pages: the options page and the HTML page filled in
        // createSteps.
        stepCount = STEP_TWO;
        defaultCode = (AccountDefaults) appProperty.get("PROP_AOMDEFCD");
        if (defaultCode == null) {                                                      // validate existance
            throw new RuntimeException("wd.cnstr aMF null");
        }
        licenseManager = (RegistrationManager) appProperty.get("PROP_LK_LK");
        // These display flags are assigned before buildLayout is called at the end of the
        // constructor, so the layout is built with them already in place.
        showTopPane = true;
        showStepCount = false;
        showBottomPane = false;
        hasSummaryStep = false;
        closeOnEscape = false;
        showFirstLastButtons = false;
        showCancelButton = false;
        buildLayout();
    }

    @Override
    public final void buildLayout() {
        super.buildLayout();
        // Gives the button bar and page stack a white background, matching the commonPane style
        // set in createSteps.
        buttonBar4.setStyle("-fx-background-color: WHITE;");
        pageStack.setStyle("-fx-background-color: WHITE;");
        applyButtonStyles();
    }

    @Override
    protected final void createButtonBar() {
        super.createButtonBar();

        finishButton.setText(appProperty.getButtonText(16));
        finishButton.setGraphic((ImageView) appProperty.getButtonIcon(16));
        cancelButton.setText(appProperty.getButtonText(4));
        cancelButton.setGraphic((ImageView) appProperty.getButtonIcon(4));

        // All three buttons start hidden; applyModality later shows the next button on step one,
        // and cancel plus finish on step two.
        cancelButton.setVisible(false);
        finishButton.setVisible(false);
        previousButton.setVisible(false);
    }

    @Override
    protected final void createSteps() {

        // The window title is the localized "title" text, formatted with the application property
        // "ap5" as its single argument.
        wizardTitle = appProperty.formatLocalized(bundleName, "title", new String[]{AppProperty.getAppProperty("ap5")});

        commonPane.setStyle("-fx-background-color: WHITE;");

        // With a pending request the page shows four options (ab, ac, ad, ae). Selecting ad at
        // position 3 runs registration details, and ae at position 4 shows days left. Without a
        // request only ab, ac and ae are shown, so ae sits at position 3 and registration details
        // is unavailable (secondaryIndex -1).
        if (licenseManager.isActivationRequested()) {
            primaryIndex = 4;
            secondaryIndex = 3;
            optionsPanel = new OptionsPage(appProperty, this, 180, AppProperty.getPrefixedMessage(bundleName, "ab"), (ImageView) appProperty.loadImage("Blank16.gif"),
                    AppProperty.getPrefixedMessage(bundleName, "ac"), (ImageView) appProperty.loadImage("Blank16.gif"),
                    AppProperty.getPrefixedMessage(bundleName, "ad"), (ImageView) appProperty.loadImage("Blank16.gif"),
                    AppProperty.getPrefixedMessage(bundleName, "ae"), (ImageView) appProperty.loadImage("Blank16.gif"));
        } else {
            primaryIndex = 3;
            secondaryIndex = -1;
            optionsPanel = new OptionsPage(appProperty, this, 180, AppProperty.getPrefixedMessage(bundleName, "ab"), (ImageView) appProperty.loadImage("Blank16.gif"),
                    AppProperty.getPrefixedMessage(bundleName, "ac"), (ImageView) appProperty.loadImage("Blank16.gif"),
                    AppProperty.getPrefixedMessage(bundleName, "ae"), (ImageView) appProperty.loadImage("Blank16.gif"), null, null);     // no fourth option
        }
        // Builds an HTML head with a fixed style sheet and opens the body with the localized "bc"
        // text; the options page receives this as its introductory content.
        StringBuilder sbr = new StringBuilder();
        sbr.append("<HTML><HEAD>");
        sbr.append("    <STYLE type=\"text/css\">");
        sbr.append("         body, p, td  { ");
        sbr.append("COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;");
        sbr.append("} ");
        sbr.append("         h1           { ");
        sbr.append("font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; ");
        sbr.append(" }");
        sbr.append("         h2           { ");
        sbr.append("font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;");
        sbr.append(" }");
        sbr.append("         h3           { ");
        sbr.append("font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;");
        sbr.append(" }");
        sbr.append("         h3.hmmheader { ");
        sbr.append("font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;");
        sbr.append("} ");
        sbr.append("         p            { ");
        sbr.append("margin-top: 12px; ");
        sbr.append("}");
        sbr.append("         pre          { ");
        sbr.append("COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;");
        sbr.append("}");
        sbr.append("         b.menu       { ");
        sbr.append("COLOR: green;   FONT-WEIGHT: bold; ");
        sbr.append("}");
        sbr.append("         .expired     { ");
        sbr.append("COLOR: red; ");
        sbr.append("}");
        sbr.append("         .grace_period { ");
        sbr.append("COLOR: green; ");
        sbr.append("}");
        sbr.append("         .product     { ");
        sbr.append("COLOR: black;   FONT-WEIGHT: bold; ");
        sbr.append("}");
        sbr.append("         .product_color { ");
        sbr.append("COLOR: green;   FONT-WEIGHT: bold; ");
        sbr.append("}");
        sbr.append("         .product_pro_color { ");
        sbr.append("COLOR: blue;     FONT-WEIGHT: bold; ");
        sbr.append("}");
        sbr.append("         .green { ");
        sbr.append("COLOR: green;");
        sbr.append("}");
        sbr.append("         .red { ");
        sbr.append("COLOR: red;");
        sbr.append("}");
        sbr.append("         .blue { ");
        sbr.append("COLOR: blue;");
        sbr.append("}");
        sbr.append("    </STYLE>");
        sbr.append("</HEAD>");
        sbr.append("<BODY>");
        sbr.append(AppProperty.getPrefixedMessage(bundleName, "bc"));
        optionsPanel.loadContent2(sbr.toString());
        // The pages array order defines the steps: index 0 is step one (options), and index 1 is
        // step two (offline request text).
        pages[0] = optionsPanel;
        optionsPanel.setPrefHeight(350);

        // The HTML page is created empty here; only the offline branch of applyModality loads
        // content into it.
        htmlPanel = new HtmlPage(appProperty, this, true);
        pages[1] = htmlPanel;
        htmlPanel.setPrefHeight(350);
    }

    /**
     * Cancelling closes at once, without a confirmation prompt.
     */
    @Override
    protected final void promptCancel() {
        closeDialog();
    }

    @Override
    protected final void closeDialog() {
        // Every close in this class, including cancel and the closes inside applyModality, passes
        // through this reset before the superclass closes the dialog.
        resetCancelled(false);
        super.closeDialog();
    }

    @Override
    protected final boolean hasNextStep(int currentStep) {
        // The answer ignores the step number and depends only on whether any option on the first
        // page is selected.
        if (optionsPanel.isFirstSelected() ||
                optionsPanel.isSecondSelected() ||
                optionsPanel.isThirdSelected() ||
                optionsPanel.isFourthSelected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the completion message "5", formatted with the user key parts 2 and 3 and the
     * activation flag from the registration manager.
     */
    private void showCompletionMessage() {
        appProperty.handleResult(this, 0,
                appProperty.formatLocalized(bundleName, "5", new String[]{licenseManager.getUserKeyPart2(),
                        licenseManager.getUserKeyPart3(),
                        licenseManager.getActivationFlag()}),
                AppProperty.getPrefixedMessage(bundleName, "4"), 1);
    }

    @Override
    protected final void applyModality() {

        // Runs when the user leaves step one. Each selected option is handled here, and only the
        // offline branch defers to the superclass.
        if (currentStep == STEP_ONE) {
            if (optionsPanel.isFirstSelected()) {                                        // online activation request
                String activationRequest;
                try {
                    // Any failure while creating the request is rethrown wrapped as a runtime
                    // exception, so no network call is made.
                    activationRequest = licenseManager.requestActivation();
                } catch (Exception e) {
                    throw FrameRuntimeException.wrap("aW.aRq", e);
                }
                // The request body is the property "ap26.2", then the owner (if the key is filled)
                // or key part 3, then "ap26.3", then the Base64 form of the request bytes in the
                // platform default charset.
                String url = AppProperty.getAppProperty("ap26.1");
                StringBuilder dataSbr = new StringBuilder();
                dataSbr.append(AppProperty.getAppProperty("ap26.2"));
                dataSbr.append(licenseManager.isKeyFilled() ? licenseManager.getUserOwner() :
                        licenseManager.getUserKeyPart3());
                dataSbr.append(AppProperty.getAppProperty("ap26.3"));
                dataSbr.append(Base64Codec.encode(activationRequest.getBytes()));
                String reqMsg = AppProperty.getPrefixedMessage(bundleName, "ht");
                SyncWorker sync = new SyncWorker(appProperty, this, reqMsg, url, dataSbr.toString());
                sync.stopTask();
                if (sync.isActive()) {
                    int res = sync.getResultIndex();
                    // Results 1 to 3 only show a message and leave the dialog open. The "fca" text
                    // is used when the key is filled and the result is 1, and "fa" otherwise.
                    // Results 4 and 5 show their message and then close the dialog.
                    if (res == 1 || res == 2 || res == 3) {
                        if (licenseManager.isKeyFilled() && res == 1) {
                            appProperty.handleResult(this, 0,
                                    AppProperty.getPrefixedMessage(bundleName, "fca"),
                                    AppProperty.getPrefixedMessage(bundleName, "fcb"), 2);
                        } else {
                            appProperty.handleResult(this, 0,
                                    AppProperty.getPrefixedMessage(bundleName, "fa"),
                                    AppProperty.getPrefixedMessage(bundleName, "fb"), 2);
                        }
                    } else if (res == 4) {
                        appProperty.handleResult(this, 0,
                                AppProperty.getPrefixedMessage(bundleName, "fc"),
                                AppProperty.getPrefixedMessage(bundleName, "fd"), 2);
                        closeDialog();
                    } else if (res == 5) {
                        appProperty.handleResult(this, 0,
                                AppProperty.getPrefixedMessage(bundleName, "fe"),
                                AppProperty.getPrefixedMessage(bundleName, "ff"), 1);
                        closeDialog();
                    } else if (res == 0) {                                             // activation received
                        Properties props = sync.getProperties();
                        try {
                            // When a key is filled, the response must carry both key parts under
                            // the names from "af1" and "af2". The license is registered before the
                            // activation is applied. If decoding fails, registration still
                            // proceeds, with null extra properties.
                            if (licenseManager.isKeyFilled()) {
                                String keyPart1 = props.getProperty(AppProperty.getAppProperty("af1"));
                                String keyPart2 = props.getProperty(AppProperty.getAppProperty("af2"));
                                if (keyPart1 == null || keyPart2 == null) {
                                    throw new RegistrationKeyIncompleteException();
                                }
                                Properties propCon;
                                try {
                                    propCon = PropertyCodec.decode(props);
                                } catch (Exception e) {
                                    propCon = null;
                                }
                                licenseManager.registerLicense(keyPart1.trim(),
                                        keyPart2.trim(),
                                        propCon,
                                        1);
                            }
                            licenseManager.applyActivation(props);
                        } catch (Exception e) {
                            // On any failure the registration and activation data are cleared when
                            // a key is filled, so a partial registration does not persist, and the
                            // "fg" message is shown.
                            if (licenseManager.isKeyFilled()) {
                                licenseManager.clearRegistrationData();
                                licenseManager.clearActivationData();
                            }
                            appProperty.handleResult(this, 0,
                                    AppProperty.getPrefixedMessage(bundleName, "fg"),
                                    AppProperty.getPrefixedMessage(bundleName, "fh"), 1);
                        }
                    }
                }
                // This check runs after every online outcome, including when the worker is not
                // active. The dialog ends with the completion message only if the manager now
                // reports full registration.
                if (licenseManager.isFullyRegistered()) {
                    showCompletionMessage();
                    closeDialog();
                }
            } else if (optionsPanel.isSecondSelected()) {                             // offline activation request
                // Offline path: the request is Base64-encoded and formatted into the "eg" text
                // with "ap26". The same text is stored in htmlText for the clipboard and shown
                // inside the "ef" text on the second page.
                String activationMsg = licenseManager.requestActivation();
                String encodedActivationMsg = Base64Codec.encode(activationMsg.getBytes());
                String actionKey = AppProperty.getAppProperty("ap26");
                htmlText = appProperty.formatLocalized(bundleName, "eg",
                        new String[]{actionKey, encodedActivationMsg});
                htmlPanel.loadContent3(
                        new StringBuilder()
                                .append("<HTML><HEAD>")
                                .append("    <STYLE type=\"text/css\">")
                                .append("         body, p, td  { ")
                                .append("COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;")
                                .append("} ")
                                .append("         h1           { ")
                                .append("font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; ")
                                .append(" }")
                                .append("         h2           { ")
                                .append("font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;")
                                .append(" }")
                                .append("         h3           { ")
                                .append("font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;")
                                .append(" }")
                                .append("         h3.hmmheader { ")
                                .append("font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;")
                                .append("} ")
                                .append("         p            { ")
                                .append("margin-top: 12px; ")
                                .append("}")
                                .append("         pre          { ")
                                .append("COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;")
                                .append("}")
                                .append("         b.menu       { ")
                                .append("COLOR: green;   FONT-WEIGHT: bold; ")
                                .append("}")
                                .append("         .expired     { ")
                                .append("COLOR: red; ")
                                .append("}")
                                .append("         .grace_period { ")
                                .append("COLOR: green; ")
                                .append("}")
                                .append("         .product     { ")
                                .append("COLOR: black;   FONT-WEIGHT: bold; ")
                                .append("}")
                                .append("         .product_color { ")
                                .append("COLOR: green;   FONT-WEIGHT: bold; ")
                                .append("}")
                                .append("         .product_pro_color { ")
                                .append("COLOR: blue;     FONT-WEIGHT: bold; ")
                                .append("}")
                                .append("         .green { ")
                                .append("COLOR: green;")
                                .append("}")
                                .append("         .red { ")
                                .append("COLOR: red;")
                                .append("}")
                                .append("         .blue { ")
                                .append("COLOR: blue;")
                                .append("}")
                                .append("    </STYLE>")
                                .append("</HEAD>")
                                .append("<BODY>")
                                .append(appProperty.formatLocalized(bundleName, "ef", new String[]{htmlText }))
                                .toString());
                // Only this branch hands control back to the wizard base class; every other branch
                // finishes its work in place.
                super.applyModality();
            } else if ((optionsPanel.isThirdSelected()
                    && primaryIndex == 3) ||
                    (optionsPanel.isFourthSelected()
                            && primaryIndex == 4)) {
                // This branch maps the days-left option to its position. For example, with a
                // pending request, choosing the fourth option matches primaryIndex 4, but with no
                // request the third option matches primaryIndex 3.
                showDaysLeft();
                closeDialog();
            } else if ((optionsPanel.isThirdSelected()
                    && secondaryIndex == 3) ||
                    (optionsPanel.isFourthSelected()
                            && secondaryIndex == 4)) {
                // Looks up the action "MA_HLRGSDTLS" in the main window's registry and runs it
                // with "aA". The result message is then chosen from the registration state after
                // that action returns.
                MainWindowController handler = (MainWindowController) appProperty.get("PROP_MS_AMS");
                ActionInitializer listener = handler.getRegistry().getAction("MA_HLRGSDTLS");
                appProperty.runAction(listener, this, "aA");
                if (licenseManager.isFullyRegistered()) {
                    showCompletionMessage();
                } else {
                    showDaysLeft();
                }
                closeDialog();
            }
        }
        // Step one shows only the next button; step two hides it and shows cancel and finish.
        if (currentStep == STEP_ONE) {
            cancelButton.setVisible(false);
            finishButton.setVisible(false);
            nextButton.setVisible(true);
        }
        else if (currentStep == STEP_TWO) {
            cancelButton.setVisible(true);
            finishButton.setVisible(true);
            nextButton.setVisible(false);
        }
    }

    /**
     * With a key filled, shows the fixed "ea1" message. Otherwise a non-negative day count is
     * formatted as the number, a space and a word picked by PluralFormatter from "day" or "days";
     * a negative count shows the "ec" message instead.
     */
    private void showDaysLeft() {
        if (licenseManager.isKeyFilled()) {
            appProperty.handleResult(this, 0,
                    AppProperty.getPrefixedMessage(bundleName, "ea1"),
                    AppProperty.getPrefixedMessage(bundleName, "eb1"), 1);
        } else {
            int days = licenseManager.getEvaluationDaysLeft();
            if (days >= 0) {
                appProperty.handleResult(this, 0,
                        appProperty.formatLocalized(bundleName, "ea", new String[]{
                                new StringBuilder().append(days)
                                        .append(" ")
                                        .append(PluralFormatter.pluralize("day", "days", days, 1))
                                        .toString()}),
                        AppProperty.getPrefixedMessage(bundleName, "eb"), 1);
            } else {
                appProperty.handleResult(this, 0,
                        AppProperty.getPrefixedMessage(bundleName, "ec"),
                        AppProperty.getPrefixedMessage(bundleName, "ed"), 1);
            }
        }
    }

    @Override
    protected final void finish() {
        // Converts htmlText to plain text and puts it on the system clipboard as its only content,
        // then shows the "cb"/"ct" message. If the offline branch never ran, the text copied is
        // empty.
        Map<DataFormat, Object> content = new HashMap<>();
        content.put(DataFormat.PLAIN_TEXT,
                PluralFormatter.toPlainText(htmlText, true));
        Clipboard cb = Clipboard.getSystemClipboard();
        cb.setContent(content);
        String title = AppProperty.getPrefixedMessage(bundleName, "cb");
        String msg = AppProperty.getPrefixedMessage(bundleName, "ct");
        appProperty.handleResult(this, 1, title, msg,
                1);
    }
}
