/*
 * Shows the category maintenance dialog stored under PROP_CM_CM. If none is stored yet, it asks
 * the application frame to open that view first, then shows the dialog if one now exists.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class CategoryMaintenanceAction extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      CategoryMaintainDialog dialog;
      if((dialog = (CategoryMaintainDialog)this.property.get("PROP_CM_CM")) == null) {
         ((AppFrame)this.property.get("PROP_FRM_AF")).openView("PROP_CM_CM");
         dialog = (CategoryMaintainDialog)this.property.get("PROP_CM_CM");
      }

      if(dialog != null) {
         dialog.showDialog();
      }

   }
}
