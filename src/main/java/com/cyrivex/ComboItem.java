/*
 * Pairs a display description with a string value, both set once in the constructor; getComboDesc
 * and toString return the description, while getValue carries the underlying string.
 */
package com.cyrivex;

public final class ComboItem implements ComboDescribable
{
    // String description shown on combo box.
    private String description;
    private String value;

    public ComboItem(String desc, String obj)
    {
	this.setDescription(desc);
	this.setValue(obj);
    }

    private void setDescription(String desc)
    {
	this.description = desc;
    }

    public final String getDescription()
    {
	return this.description;
    }

    private void setValue(String val)
    {
	this.value = val;
    }

    public final String getValue()
    {
	return this.value;
    }

    @Override
    public final String getComboDesc()
    {
	return this.description;
    }

    /**
     * Default list rendering calls toString, so the description is what gets displayed.
     */
    @Override
    public final String toString()
    {
	return this.description;
    }
}
