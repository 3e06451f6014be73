/*
 * Interface for actions that are first initialized from application properties, then performed
 * with an event.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public interface ActionInitializer {
    void initialize(AppProperty property_);

    void performAction(Object event_);

}
