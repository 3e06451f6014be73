package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Export data
*/

public final class LspExportAction extends AbstractAction {
  //
  //    constructors
  //


  public LspExportAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  LspPanel panel = (LspPanel) property.get("PROP_LSP_LSP");
    if( panel != null ) {
      panel.splitStatement();
      }
    }
  } // end of classs
