package com.cyrivex;

import javafx.beans.property.BooleanProperty;
import javafx.event.EventHandler;

/**
 * An action that may be shared by several controls.  It holds its event
 *  handler, named property values (name, icon, descriptions, keys) and
 *  its enabled/disabled state.
 */

public interface Action {

    /**
     * performs the action.
     *
     * @param event_ ActionEvent
     */
    void performAction(Object event_);

    /**
     * Returns the EventHandler interface.
     *
     * @return EventHandler
     */
    EventHandler getHandler();

    /**
     * Constant fo the key value for loading, caching and retrieving this
     *  entity's name (a text representation of the class' logical name).
     */
    static final String NAME = "FX_NAME";

    /**
     * Constant fo the key value for loading, caching and retrieving this entity's
     *  icon (16x16 size image).
     */
    static final String SMALL_ICON = "FX_SMALL_ICON";

    /**
     * Constant fo the key value for loading, caching and retrieving this
     *  entity's short description (a text representation of this class' description).
     */
    static final String SHORT_DESCRIPTION = "FX_SHORT_DESCRIPTION";

    /**
     * Constant fo the key value for loading, caching and retrieving this
     *  entity's long description (a text representation of this class' long description).
     */
    static final String LONG_DESCRIPTION = "FX_LONG_DESCRIPTION";

    /**
     * Constant fo the key value for loading, caching and retrieving an action's
     *  command key.
     */
    static final String ACTION_COMMAND_KEY = "FX_ACTION_COMMAND_KEY";

    /**
     * Constant fo the key value for loading, caching and retrieving a keyboard accelerator, that
     *  will trigger this action's choice or command.
     */
    static final String ACCELERATOR_KEY = "FX_ACCELERATOR_KEY";

    /**
     * Sets an action property value, for example:
     *
     * <ul>
     *  <li> NAME - a text representation of this class' logical name.
     *  <li> SMALL_ICON - a 16x16 image icon.
     *  <li> SHORT_DESCRIPTION - a text representation of this class' description.
     * </ul>
     *
     * @param key_ value to key from.
     * @param value_ new value to set.
     */
    void putValue(Object key_, Object value_);

    /**
     * Retrieves an action property value.
     *
     * @param key_ value to key from.
     */
    Object getValue(Object key_);

    /**
     * Enables or disables the action.
     *
     * @param b true to enable
     */
    void setEnabled(boolean b);

    /**
     * Queries the object to see if it is enabled.
     *
     */
    boolean isEnabled();

    /**
     * Sets the disabled property.
     */
    void setDisabled(boolean value);

    /**
     * Queries whether the action is disabled.
     */
    boolean isDisabled();

    /**
     * Returns the boolean property associated with this action's
     * disabled state.
     */
    BooleanProperty disabledProperty();

}
