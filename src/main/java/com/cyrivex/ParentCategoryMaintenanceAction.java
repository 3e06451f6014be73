/*
 * Shows the parent category dialog stored under PROP_PARENT_CATEGORY_MAINTENANCE. If none is
 * stored yet, it asks the application frame to open that view, then shows the dialog if one now
 * exists.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class ParentCategoryMaintenanceAction extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      ParentCategoryDialog dialog;
      if((dialog = (ParentCategoryDialog)this.property.get("PROP_PARENT_CATEGORY_MAINTENANCE")) == null) {
         ((AppFrame)this.property.get("PROP_FRM_AF")).openView("PROP_PARENT_CATEGORY_MAINTENANCE");
         dialog = (ParentCategoryDialog)this.property.get("PROP_PARENT_CATEGORY_MAINTENANCE");
      }

      if(dialog != null) {
         dialog.showDialog();
      }

   }
}
