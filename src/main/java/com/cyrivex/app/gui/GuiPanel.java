/*
 * Interface for a panel whose content can be fetched and which can be shown or hidden.
 */
package com.cyrivex.app.gui;

public interface GuiPanel {
    static String panelKey = "PROP_APP_PANEL";
    Object getContent2();
    void show();
    void hide();
}
