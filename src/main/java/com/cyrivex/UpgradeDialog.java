package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

/**
 * Upgrade wizard: an upgrade page and the license agreement page, optionally
 * followed by a feature comparison page and a license key page.
 */
public final class UpgradeDialog extends WizardDialog implements WindowHandle {

    private static String propertyKey =
            "PROP_UD_UD";
    private static final String appId = "app.8";
    private static final int BASE_PAGES = 1;
    private static final int LICENSE_PAGE_INDEX = 2;
    private int featureIndex = LICENSE_PAGE_INDEX + 1;
    private int comparisonIndex = LICENSE_PAGE_INDEX + 1;
    private boolean showLicenseCopy;
    private boolean showComparison;

    @Override
    public final String getTitle5() {
        return appId;
    }

    public UpgradeDialog(AppProperty prop,
            FrameworkGUI parent,
            boolean showLicenseCopy,
            boolean showComparison) {
        super(prop, parent);

        // Upgrade page and license agreement page
        stepCount = BASE_PAGES + 1;
        this.showLicenseCopy = showLicenseCopy;
        if (this.showLicenseCopy) {
            stepCount = stepCount + 1;
        }

        this.showComparison = showComparison;

        if (this.showComparison) {
            stepCount = stepCount + 1;
            // The license key page follows the comparison page
            featureIndex = comparisonIndex + 1;
        }
        showTopPane = true;
        showPrevNextButtons = true;
        showStepCount = false;
        showBottomPane = false;
        hasSummaryStep = false;
        closeOnEscape = false;
        showFirstLastButtons = false;
        finishLabel = "Start";
        buildLayout();
    }

    @Override
    public final void showDialog() {
        super.showDialog();
    }

    @Override
    public final void buildLayout() {
        super.buildLayout();
        buttonBar4.setStyle("-fx-background-color: WHITE;");
        pageStack.setStyle("-fx-background-color: WHITE;");
        applyButtonStyles();
    }

    @Override
    protected final void createSteps() {
        wizardTitle = appProperty.formatLocalized(appId, "title", new String[]{AppProperty.getAppProperty("ap5")});

        // Give the top panel a white background
        commonPane.setStyle("-fx-background-color: WHITE;");

        // Add page header
        HtmlPage hb1 = new HtmlPage(appProperty, this, false);
        hb1.loadPage("welcomeheader.html");
        hb1.setPageWidth(700);
        hb1.setPageHeight(60);
        commonPane.getChildren().add(hb1);

        /**
         * HOMEPAGE
         */
        HtmlPage page1 = new HtmlPage(appProperty, this, true);
        page1.loadPage("upgrade.html");
        pages[0] = page1;
        page1.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");
        /**
         * LICENSE PAGE
         */
        LicensePage lp = new LicensePage(appProperty, this);
        lp.loadPage("license.html");
        pages[1] = lp;
        lp.setStyle("-fx-background-color: WHITE;");

        /**
         * FEATURE COMPARISON PAGE
         */
        if (this.showComparison) {

            HtmlPage page2 = new HtmlPage(appProperty, this, true);
            page2.loadPage("feature-comparison.html");
            pages[comparisonIndex - 1] = page2;
            page2.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");

        }

        /**
         * LICENSE KEY COPY PAGE
         */
        if (this.showLicenseCopy) {
            HtmlPage page3 = new HtmlPage(appProperty, this, true);
            page3.loadContent3(UpgradePage.htmlHeader + HtmlTextUtils.buildLicenseInfo(appProperty));
            pages[featureIndex - 1] = page3;
            page3.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");
        }

    }

    @Override
    protected final void promptCancel() {
        confirmCancel("Cancel " + AppProperty.getAppProperty("ap5") + "?");
    }

    /**
     * Determine whether Finish is currently relevant: the base dialog's
     * <code>checkReadyToFinish</code> must succeed and the license agreement
     * page must have been agreed to.
     *
     */
    @Override
    protected final boolean checkReadyToFinish() {
        boolean ready = super.checkReadyToFinish();
        if (ready) {
            try {
                ready = ((LicensePage)pages[LICENSE_PAGE_INDEX-1]).isAgreed();
            } catch (Exception e) {
                throw new RuntimeException("UD.oTF " + e.getMessage());
            }
        }
        return ready;
    }

    /**
     * Decide whether there is a next step to be displayed. In most cases we
     * invoke the base dialog's <code>hasNextStep</code> method. However if
     * the current step is the license agreement step, then the Next button
     * should be disabled unless the user has agreed to the license.
     * 
     * @param cs the current step number
     * @return <code>true</code> if navigation can proceed
     */
    @Override
    protected final boolean hasNextStep(int cs) {
        boolean hasNext = super.hasNextStep(cs);
        if (hasNext) {
            try {
                switch (cs) {
                    case LICENSE_PAGE_INDEX:
                        hasNext = ((LicensePage)pages[1]).isAgreed();
                        break;
                    default:
                        hasNext = true;
                }
            } catch (Exception e) {
                throw new RuntimeException("UD.oTN " + e.getMessage());
            }
        }
        return hasNext;
    }


}
