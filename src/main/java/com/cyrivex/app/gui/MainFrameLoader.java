/*
 * Runnable that builds the main window's menu layer on the frame in a fixed order: item state,
 * then item factory, then a MainWindowActions that needs both, then the frame's menus. After that
 * comes a MenuBarBuilder using the same factory and state, and finally the property editor prompt.
 * Each product goes into a frame field or a property entry; PROP_MS_AMS holds the controller that
 * ExpiredDialogTask later resets. It reads frame.registration, so LicenseChecker.validate must
 * have assigned it first.
 */
package com.cyrivex.app.gui;

import com.cyrivex.DefaultItemState;
import com.cyrivex.JavaFxItemFactory;
import com.cyrivex.MenuBarBuilder;
import com.cyrivex.OnlineShopPrompt;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.prop.AppProperty;

/**
 * Creates the menu components of the main window and registers them in the properties.
 */
final class MainFrameLoader implements Runnable {
    private AppFrame frame;

    /************************************************************************************************
     * Set parent Frame process
     ***********************************************************************************************/
    MainFrameLoader( AppFrame ourFrame) {
        this.frame = ourFrame;
    }

    @Override
    public final void run() {
        AppProperty.addLogEntry( "I$02$___iMNS_invoked");
        BaseWindowActions va = null;
        AppProperty.addLogEntry( "I$02$___create_mnACT");
        try {
            // Each construction failure is logged and rethrown as FrameRuntimeException with its
            // own tag, so the failing step can be told apart.
            this.frame.actions = new DefaultItemState( this.frame.property);
        } catch (Exception e) {
            AppProperty.addLogEntry( "I$02$____mnACT_exception");
            throw FrameRuntimeException.wrap( "mnACT", e);
        }

        AppProperty.addLogEntry( "I$02$___create_mnITM");
        try {
            this.frame.itemFactory = new JavaFxItemFactory( this.frame.property);
        } catch (Exception e) {
            AppProperty.addLogEntry( "I$02$____mnITM_exception");
            throw FrameRuntimeException.wrap( "mnITM", e);
        }

        AppProperty.addLogEntry( "I$02$___create_fmMNSTR");
        try {
            va = new MainWindowActions( this.frame.property, this.frame.gui, this.frame.itemFactory, this.frame.actions);
        } catch (Exception e) {
            AppProperty.addLogEntry( "I$02$____mnACT_exception");
            throw FrameRuntimeException.wrap( "fmMNSTR", e);
        }

        // initialize precedes refreshState, and both run before the actions are published in the
        // properties.
        va.initialize();
        va.refreshState();
        this.frame.property.put( "PROP_MSCA_FRMEMNSTCTR", va);

        AppProperty.addLogEntry( "I$02$___load_mnCMP");
        frame.loadMenus();
        frame.refreshActions();
        AppProperty.addLogEntry( "I$02$____mnCMP_loaded");

        AppProperty.addLogEntry( "I$02$___create_mnSTR");
        try {
            this.frame.windowController = new MenuBarBuilder( this.frame.property, this.frame.itemFactory, this.frame.actions);
        } catch (Exception e) {
            AppProperty.addLogEntry( "I$02$____mnSTR_exception");
            throw FrameRuntimeException.wrap( "iMnStr", e);
        }

        AppProperty.addLogEntry( "I$02$____mnSTR_created");
        // The builder is built before it is set as the UI factory and stored, so readers of
        // PROP_MS_AMS get a finished instance.
        this.frame.windowController.build();
        AppProperty.addLogEntry( "I$02$____mnSTR_init");
        this.frame.gui.setUiFactory( this.frame.windowController);
        this.frame.property.put( "PROP_MS_AMS", this.frame.windowController);

        AppProperty.addLogEntry( "I$02$___create_onSHPSP");
        // The prompt is stored in the properties before it is activated.
        OnlineShopPrompt dialog = this.frame.gui.createPropertyEditor( this.frame.property);
        this.frame.property.put( "PROP_ONLNSHP", dialog);
        AppProperty.addLogEntry( "I$02$____onSHPSP_visible");
        dialog.setActive( true);

        // Online menu items are disabled when the license is activated or the registration is
        // valid.
        if (this.frame.registration.isActivated() || this.frame.registration.isRegistrationValid()) {
            AppProperty.addLogEntry( "I$02$___mnSTR_hdBYNWOP");
            this.frame.windowController.disableOnlineItems();
        }

        AppProperty.addLogEntry( "I$02$__iMNS_Done");

        // Support items are disabled separately, after the done entry is logged.
        if (this.frame.property.isKeyedNotAffiliate()) {
            this.frame.windowController.disableSupportItems();
        }
    }
}
