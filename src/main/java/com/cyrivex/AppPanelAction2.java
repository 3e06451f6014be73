package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Toggle the divider of the app panel
*/

public final class AppPanelAction2 extends AbstractAction {
  //
  //    constructors
  //

  public AppPanelAction2() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  // Does nothing when the key holds null; a value of any other type makes the cast throw
  // ClassCastException.
  LoanWorkbookPanel panel = (LoanWorkbookPanel) property.get("PROP_APP_PANEL");
    if( panel != null ) {
      panel.toggleDivider();
      }
    }
  } // end of classs
