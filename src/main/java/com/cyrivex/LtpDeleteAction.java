package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Delete transactions
*/

public final class LtpDeleteAction extends AbstractAction {
  //
  //    constructors
  //


  public LtpDeleteAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  // The Ltp actions all read this key; null means no panel is stored and nothing happens.
  LoanTransactionPanel2 panel = (LoanTransactionPanel2) property.get("PROP_LTP_LTP");
    if( panel != null ) {
      panel.deleteTransactions();
      }
    }
  } // end of classs
