package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Add transactions
*/

public final class LtpRefreshAction extends AbstractAction {
  //
  //    constructors
  //


  public LtpRefreshAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  // Calls addTransaction rather than a refresh; skipped when the key holds no panel.
  LoanTransactionPanel2 panel = (LoanTransactionPanel2) property.get("PROP_LTP_LTP");
    if( panel != null ) {
      panel.addTransaction();
      }
    }
  } // end of classs
