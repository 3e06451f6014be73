/*
 * Fetches the category panel under "PROP_CMP_CP" and asks it to edit a category; skips when none
 * is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ComparePanelActionC extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      CategoryPanel panel;
      // A stored value of another type throws ClassCastException here.
      if((panel = (CategoryPanel)this.property.get("PROP_CMP_CP")) != null) {
         panel.editCategory();
      }

   }
}
