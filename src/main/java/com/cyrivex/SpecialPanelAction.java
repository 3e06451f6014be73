/*
 * Fetches the statement panel stored under "PROP_SP_SP" and asks it to delete statements; skips
 * when none is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class SpecialPanelAction extends AbstractAction {
   @Override
   public final void perform(ActionEvent event) {
      StatementPanelFX panel;
      // The cast assumes the stored value is a StatementPanelFX.
      if((panel = (StatementPanelFX)this.property.get("PROP_SP_SP")) != null) {
         panel.deleteStatements();
      }

   }
}
