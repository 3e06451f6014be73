package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Labeled;

/**
 * A minimal implementation of an <code>Action</code> for the JavaFX platform.
 */
public abstract class AbstractAction implements Action, ActionInitializer, EventHandler {

    protected AppProperty property;

    protected Workbook workbook;

    /**
     * A key that was never put returns null from getValue.
     */
    private HashMap values = new HashMap<>();

    /**
     * Whether or not this action is disabled.
     */
    private SimpleBooleanProperty disabled = new SimpleBooleanProperty();

    /**
     * Creates an Action.  Call <code>initialize</code> before using it.
     */
    public AbstractAction() {

    }

    /**
     * Returns the EventHandler interface (for JavaFX BUTTON actions).
     *
     * @return EventHandler
     */
    @Override
    public final EventHandler getHandler() {
        // The action is its own handler, so every control given this handler runs the same
        // perform.
        return this;
    }

    /**
     * Creates an Action and initializes it with the given properties.
     */
    public AbstractAction(AppProperty property_) {
        // initialize is final, so this constructor call cannot run subclass code before the
        // subclass's own fields are set.
        initialize(property_);
    }

    /**
     * Returns the text of the labeled control that fired the event, or an
     *  empty string.
     *
     * @param e action event.
     */
    protected static String getLabel(ActionEvent e) {
        if(e.getTarget() != null && e.getTarget() instanceof Labeled)
            return ((Labeled)(e.getTarget())).getText();

        // A target that is not a Labeled control gives the empty string here rather than null.
        return "";
    }

    // ---------------------------------------------------------------------------
    //   Subclass methods (to be enhanced for action specific behaviors.
    // ---------------------------------------------------------------------------

    /**
     * Stores the application properties and the workbook for this action.
     */
    @Override
    public final void initialize(AppProperty property_) {
        property = property_;
        // The cast throws ClassCastException if the stored value is not a Workbook. A missing key
        // leaves workbook null.
        workbook = (Workbook)property_.get("PROP_ADM_ADM");
    }

    /**
     * performs the action.
     *
     * @param event_ ActionEvent
     */
    @Override
    public final void performAction(Object event_) {
        // The argument must be an ActionEvent, or the cast throws ClassCastException.
        perform((ActionEvent)event_);
    }

    /**
     * Default method that calls perform.
     *
     * @param event ActionEvent
     */
    private void onAction(ActionEvent event) {
        perform(event);
    }

    /**
     * Performs the action; implemented by subclasses.
     *
     * @param event ActionEvent
     */
    public abstract void perform(ActionEvent event);

    /**
     * Sets an action property value (for example <code>NAME</code>,
     *  <code>SHORT_DESCRIPTION</code>, <code>LONG_DESCRIPTION</code>,
     *  <code>SMALL_ICON</code>, <code>ACCELERATOR_KEY</code>, <code>ACTION_COMMAND_KEY</code>).
     *
     * @param key_ value to key from.
     * @param value_ new value to set.
     */
    @Override
    public final void putValue(Object key_, Object value_) {
        values.put(key_, value_);
    }

    /**
     * Retrieves an action property value.
     *
     * @param key_ key name.
     */
    @Override
    public final Object getValue(Object key_) {
        return values.get(key_);
    }

    /**
     * Enables or disables the action, based on the setting of the value passed in.
     *
     * @param value_ true enables the action, false disables it.
     */
    @Override
    public final void setEnabled(boolean value_) {
        // Enabled is stored as the inverse of disabled, so both setters and listeners of
        // disabledProperty see one state.
        disabled.setValue(!value_);
    }

    /**
     * Queries the object to see if it is enabled.
     *
     */
    @Override
    public final boolean isEnabled() {
        return !isDisabled();
    }

    /**
     * Sets the disabled property.
     */
    @Override
    public final void setDisabled(boolean value_) {
        disabled.setValue(value_);
    }

    /**
     * Queries whether the action is disabled.
     */
    @Override
    public final boolean isDisabled() {
        return disabled.getValue().booleanValue();
    }

    /**
     * Returns the boolean property associated with this action's
     * disabled state.
     */
    @Override
    public final BooleanProperty disabledProperty() {
        // The live property is returned, so a control bound to it follows later setEnabled or
        // setDisabled calls.
        return disabled;
    }

    @Override
    public void handle(Event e) {
        // Only ActionEvents may reach this handler. Registering it for any other event type makes
        // this cast throw ClassCastException.
        onAction((ActionEvent)e);
    }
}
