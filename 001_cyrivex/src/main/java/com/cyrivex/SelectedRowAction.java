package com.cyrivex;

final class SelectedRowAction implements Runnable
{
   private RefreshHandler r;

   SelectedRowAction(final RefreshHandler c) {r = c;}

   @Override
   public final void run()
   {
      r.owner.selectionListener.onItemSelected((Object) r.owner.refreshTable.getSelectionModel().getSelectedItem());
   }
}
