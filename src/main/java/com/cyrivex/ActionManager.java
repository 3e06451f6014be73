package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ActionManager  {
    /**
     * Action keys for the edit actions.
     */
    private static String EDIT_CUT = "MA_ECUTA";
    private static String EDIT_COPY = "MA_ECOPYA";
    private static String EDIT_PASTE = "MA_EPASTEA";

    /**
     * Action property key for menu name.
     */
    private static String MENU_NAME = "MA_MNCNAME";

    /**
     * Action property key for list enabled status.
     */
    private static String LIST_ENABLED_STATUS = "MA_LSTENBSTS";

    /**
     * Default state flags.
     */
    public static boolean enabledByDefault = true;
    public static boolean hiddenByDefault = false;
    public static boolean visibleByDefault = true;

    private static boolean initialized = false;

    private static String activeAction;

    private static String activeKey;

    //application property storage.
    protected AppProperty property;

    //Frame used to check whether the application is busy.
    private AppFrame frame;

    private Map actions = new HashMap<>();

    private Map groups;

    /**
     * Constructs a simple action manager for the given properties.
     */
    public ActionManager(AppProperty property_) {
        property = property_;
        frame = (AppFrame)property_.get("PROP_FRM_AF");
        AppProperty.getAppProperty("ap18");
        AppProperty.getAppProperty("ap19");
    }

    public final ActionInitializer getAction(String key_) {
        return (ActionInitializer)actions.get(key_);
    }

    /**
     * Returns the number of registered actions.
     */
    public abstract int getActionCount();

    public final void disableAll() {
        for(Iterator commands_ = actions.values().iterator();
            commands_.hasNext();) {
            applyEnabled(commands_.next(), false);
        }
    }

    /**
     * Applies the enabled state to an action or item.
     *
     * @param action_ action or menu item being processed
     * @param value_ true to enable, false to disable.
     */
    protected abstract void applyEnabled(Object action_, boolean value_);

    protected abstract boolean computeEnabled(Object action_);
    protected abstract void applyState(Object action_, boolean value_);

    /**
     * Sets the state (enabled/disabled) of the subject action/item; the
     *  enabled property is only applied when forced or the frame is not busy.
     *
     * @param action_ subject.
     * @param value_ true to enable.
     */
    private void updateItem(Object action_, boolean value_, boolean force_) {
        if (action_ == null) return;

        applyState(action_, value_);

        if(force_ || !frame.isWaiting())
            applyEnabled(action_, value_);
    }

    /**
     * Sets the state (enabled/disabled) of the subject action/item.
     *
     * @param actionKey_ key of the subject.
     * @param value_ true to enable.
     */
    public final void updateAction(String actionKey_, boolean value_, boolean force_) {
        updateItem(getAction(actionKey_), value_, force_);
    }

    /**
     * Sets the state (enabled/disabled) of the subject action/item.
     *
     * @param item_ menu item, button, etc.
     * @param value_ true to enable.
     */
    protected final void refreshItem(Object item_, boolean value_) {
        updateItem(item_, value_, false);
    }

    /**
     * Sets the state (enabled/disabled) of the subject action.
     *
     * @param actionKey_ key of the subject.
     * @param value_ true to enable.
     */
    public final void setActionEnabled(String actionKey_, boolean value_) {
        updateAction(actionKey_, value_, false);
    }

    public final void refreshAll() {
        for(Iterator actions_ = actions.values().iterator();
            actions_.hasNext();) {
            Object action_ = actions_.next();
            applyEnabled(action_, computeEnabled(action_));
        }
    }

    private void onCreate() {
    }

    protected abstract void addItem(Object container_, String key_, Object item_);
    public final void register(ActionDescriptor descriptor_) {
        try {
            actions.put(descriptor_.getKey(),
                createItem(descriptor_));
        }
        catch(Exception e_) {
            System.err.println("Exception building action " +
                descriptor_ + " -> " + e_);
        }
    }

    /**
     * JavaFX Implementation
     *  Builds the top level menu object for attaching to the application.
     *
     * @return value of this class menu.
     */
    protected abstract Object createMenu();

    /**
     * Constructs the items.
     */
    protected abstract void buildItems();

    /**
     * JavaFX Implementation
     *  Builds a menu item from the action instance passed in.
     *
     * @param descriptor_ item descriptor.
     *
     * @return value of this class menu's item.
     */
    protected abstract Object createItem(ActionDescriptor descriptor_);
}
