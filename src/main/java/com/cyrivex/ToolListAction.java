/*
 * Opens the bank import page stored under PROP_TL_TL. If the page is not stored yet, it asks the
 * application frame to open that view first, then shows the page if present.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class ToolListAction extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      BankImportPage page;
      if((page = (BankImportPage)this.property.get("PROP_TL_TL")) == null) {
         ((AppFrame)this.property.get("PROP_FRM_AF")).openView("PROP_TL_TL");
         page = (BankImportPage)this.property.get("PROP_TL_TL");
      }

      if(page != null) {
         page.showDialog();
      }

   }
}
