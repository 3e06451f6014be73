/*
 * Handles an action event by fetching the panel stored under PROP_LSP_LSP and asking it to add a
 * statement.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Refresh
*/

public final class LspRefreshAction extends AbstractAction {
  //
  //    constructors
  //


  public LspRefreshAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  LspPanel panel = (LspPanel) property.get("PROP_LSP_LSP");
    // When no panel is stored under that key, the event is ignored.
    if( panel != null ) {
      panel.addStatement();
      }
    }
  } // end of classs
