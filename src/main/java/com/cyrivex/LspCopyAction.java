package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Copy selected row
*/

public final class LspCopyAction extends AbstractAction {
  //
  //    constructors
  //


  public LspCopyAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  LspPanel panel = (LspPanel) property.get("PROP_LSP_LSP");
    if( panel != null ) {
      panel.editStatement();
      }
    }
  } // end of classs
