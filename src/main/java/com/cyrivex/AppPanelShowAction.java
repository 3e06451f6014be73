package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Select detail tab 3 of the app panel
*/

public final class AppPanelShowAction extends AbstractAction {
  //
  //    constructors
  //

  public AppPanelShowAction() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  // Skipped when the key holds null; a value that is not a LoanWorkbookPanel makes the cast throw.
  LoanWorkbookPanel panel = (LoanWorkbookPanel) property.get("PROP_APP_PANEL");
    if( panel != null ) {
      // The tab index is fixed at 3.
      panel.selectDetailTab(3);
      }
    }
  } // end of classs
