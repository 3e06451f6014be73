package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Clear categories
*/

public final class LtpEditAction extends AbstractAction {
  //
  //    constructors
  //


  public LtpEditAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  // Runs clearCategories, not an edit; nothing happens when the key holds no panel.
  LoanTransactionPanel2 panel = (LoanTransactionPanel2) property.get("PROP_LTP_LTP");
    if( panel != null ) {
      panel.clearCategories();
      }
    }
  } // end of classs
