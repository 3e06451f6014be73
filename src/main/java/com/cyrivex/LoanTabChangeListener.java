package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Helper listener that notifies the loan account views of the newly selected detail Tab
 * of the <code>TabPane</code>.
 */
final class LoanTabChangeListener
implements ChangeListener
{
   private LoanWorkbookPanel owner;
   
   LoanTabChangeListener(LoanWorkbookPanel lwbp)
   {
      super();
      owner = lwbp;
   }
   
   private void notifyTabSelected()
   {  // pass the selected tab on to the loan account views
      // Until PROP_MSCA_LAMS is set in the owner's property, tab changes do nothing, and the
      // Summary refresh is skipped too.
      if ( owner.property.get("PROP_MSCA_LAMS") != null )
      {
         ((LoanAccountTabs)owner.property.get("PROP_MSCA_LAMS")).selectView(owner.detailTabPane.getSelectionModel().getSelectedIndex());
         if ( owner.detailTabPane.getSelectionModel().getSelectedIndex() == 0 )
         {  // refresh the Summary
            owner.summaryPane.refreshSections();
         }
      }
   }
   
   public void changed(ObservableValue observable, Object oldValue, Object newValue)
   {
      // The old and new values are ignored; the selected index is read from the tab pane itself.
      notifyTabSelected();     
   }
}
