package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class ActionDescriptor {
    //Private attributes.
    private ActionInitializer action;
    private String key;
    private Object label;
    private Object smallIcon;
    private Object mnemonicKey;
    private Object tooltip;
    private Object actionCommandKey;
    private Object acceleratorKey;
    private Object longDescription;
    private boolean enabled;
    private boolean toggle;

    /**
     * Constructs an action descriptor, loading the label and tooltip from
     *  the properties under the given root.
     *
     * @param action_ subject.
     * @param key_ key of the action.
     * @param propertyRoot_ root of the property keys.
     * @param arguments_ given as a replacement parameters
     * @param smallIcon_ small icon for button/menu item (16x16).
     * @param actionCommandKey_ action command key.
     * @param acceleratorKey_ keyboard character (null if not needed).
     * @param longDescription_ long description.
     * @param enabled_ enabled flag.
     * @param toggle_ toggle flag.
     */
    public ActionDescriptor(ActionInitializer action_
                            ,  String key_
                            ,  String propertyRoot_
                            ,  String[] arguments_
                            ,  Object smallIcon_
                            ,  Object actionCommandKey_
                            ,  Object acceleratorKey_
                            ,  Object longDescription_
                            ,  boolean enabled_
                            ,  boolean toggle_) {
        action = action_;
        key = key_;
        smallIcon = smallIcon_;
        actionCommandKey = actionCommandKey_;
        acceleratorKey = acceleratorKey_;
        longDescription = longDescription_;
        enabled = enabled_;
        toggle = toggle_;

        mnemonicKey = propertyRoot_ + ".name.mnc";

        if(arguments_ != null) {
            label = AppProperty.formatMessage(propertyRoot_ + ".name", arguments_);
            tooltip = AppProperty.formatMessage(propertyRoot_ + ".tooltip", arguments_);
        }
        else {
            label = AppProperty.getMessage(propertyRoot_ + ".name");
            tooltip = AppProperty.getMessage(propertyRoot_ + ".tooltip");
        }
    }

    /**
     * Constructs an action descriptor without replacement parameters.  The
     *  action command key and enabled flag passed here are not used: the
     *  descriptor has no action command key and is not enabled.
     *
     * @param action_ subject.
     * @param key_ key of the action.
     * @param propertyRoot_ root of the property keys.
     * @param smallIcon_ small icon for button/menu item (16x16).
     * @param actionCommandKey_ not used.
     * @param longDescription_ long description.
     * @param acceleratorKey_ keyboard character (null if not needed).
     * @param enabled_ not used.
     * @param toggle_ toggle flag.
     */
    public ActionDescriptor(ActionInitializer action_
                            ,  String key_
                            ,  String propertyRoot_
                            ,  Object smallIcon_
                            ,  Object actionCommandKey_
                            ,  Object longDescription_
                            ,  Object acceleratorKey_
                            ,  boolean enabled_
                            ,  boolean toggle_) {
        this(action_, key_, propertyRoot_, null, smallIcon_, null, acceleratorKey_, longDescription_, false, toggle_);
    }

    /**
     * Returns the action of this descriptor.
     *
     * @return the action of this descriptor.
     */
    public final ActionInitializer getAction() {
        return action;
    }

    /**
     * Returns the key of this descriptor.
     *
     * @return the key of this descriptor.
     */
    public final String getKey() {
        return key;
    }

    /**
     * Returns the label of this descriptor.
     *
     * @return the label of this descriptor.
     */
    public final Object getLabel() {
        return label;
    }

    /**
     * Returns the smallIcon of this descriptor.
     *
     * @return the smallIcon of this descriptor.
     */
    public final Object getSmallIcon() {
        return smallIcon;
    }

    /**
     * Returns the mnemonicKey of this descriptor.
     *
     * @return the mnemonicKey of this descriptor.
     */
    public final Object getMnemonicKey() {
        return mnemonicKey;
    }

    /**
     * Returns the tooltip of this descriptor.
     *
     * @return the tooltip of this descriptor.
     */
    public final Object getTooltip() {
        return tooltip;
    }

    /**
     * Returns the actionCommand key of this descriptor.
     *
     * @return the actionCommand Key of this descriptor.
     */
    public final Object getActionCommandKey() {
        return actionCommandKey;
    }

    /**
     * Returns the acceleratorKey of this descriptor.
     *
     * @return the acceleratorKey of this descriptor.
     */
    public final Object getAcceleratorKey() {
        return acceleratorKey;
    }

    /**
     * Returns the longDescription of this descriptor.
     *
     * @return the longDescription of this descriptor.
     */
    public final Object getLongDescription() {
        return longDescription;
    }

    /**
     * Returns the enabled flag of this descriptor.
     *
     * @return the enabled flag of this descriptor.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the toggle flag of this descriptor.
     *
     * @return the toggle flag of this descriptor.
     */
    public final boolean isToggle() {
        return toggle;
    }
}
