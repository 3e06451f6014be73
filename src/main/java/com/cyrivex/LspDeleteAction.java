package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Delete selected row
*/

public final class LspDeleteAction extends AbstractAction {
  //
  //    constructors
  //


  public LspDeleteAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  LspPanel panel = (LspPanel) property.get("PROP_LSP_LSP");
    if( panel != null ) {
      panel.mergeStatements();
      }
    }
  } // end of classs
