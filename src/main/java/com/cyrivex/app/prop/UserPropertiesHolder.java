package com.cyrivex.app.prop;

/**
 * This interface represents a user properties holder. Classes which implement
 * this interface can provide access to their saved properties file.
 *
 */
public interface UserPropertiesHolder {

    /**
     * Returns the user properties.
     *
     * @return an object containing the user properties
     */
    public abstract java.util.Properties getUserProperties();

    /**
     * Sets the user properties.
     *
     * @param properties
     *            object containing the new user properties.
     */
    public abstract void setUserProperties(
            final java.util.Properties properties);

}
