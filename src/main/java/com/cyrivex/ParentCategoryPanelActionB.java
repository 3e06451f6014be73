/*
 * Fetches the parent category panel under "PROP_PARENT_CATEGORY_PANEL" and asks it to edit a
 * category; skips when absent.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ParentCategoryPanelActionB extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      ParentCategoryPanel panel;
      // A stored value of another type throws ClassCastException here.
      if((panel = (ParentCategoryPanel)this.property.get("PROP_PARENT_CATEGORY_PANEL")) != null) {
         panel.editCategory();
      }

   }
}
