/*
 * Responds to a JavaFX action by calling addEdit on the LinkedOffsetPanel stored under
 * "PROP_LKFST_PNL", if one is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class LkfstPanelThirdAction extends AbstractAction {
    @Override
    public void perform(ActionEvent event) {
        LinkedOffsetPanel p;
        
        if ((p = (LinkedOffsetPanel)property.get("PROP_LKFST_PNL")) != null) {
            p.addEdit();
        }
    }
}
