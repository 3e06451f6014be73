package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Edit selected panel row
*/

public final class LspEditAction extends AbstractAction {
  //
  //    constructors
  //


  public LspEditAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  LspPanel panel = (LspPanel) property.get("PROP_LSP_LSP");
    if( panel != null ) {
      panel.deleteStatements();
      }
    }
  } // end of classs
