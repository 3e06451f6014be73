/*
 * Defines a loading step that takes the application properties, plus a shared property-key
 * constant.
 */
package com.cyrivex.bank.category;

import com.cyrivex.app.prop.AppProperty;

public interface CategoryLoader {
    String categoryChangeKey = "PROP_CTOPCCH_NM";

    void load(AppProperty appProperty);
}
