/*
 * When run, sets the owner source's end key to the item currently selected in toCombo.
 */
package com.cyrivex;

final class SelectedRowAction implements Runnable
{
   private RefreshHandler r;

   SelectedRowAction(final RefreshHandler c) {r = c;}

   @Override
   public final void run()
   {
      r.owner.source.setEndKey((Object) r.owner.toCombo.getSelectionModel().getSelectedItem());
   }
}
