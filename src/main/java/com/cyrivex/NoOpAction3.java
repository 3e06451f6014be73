package com.cyrivex;

import javafx.event.ActionEvent;

/** Action that does nothing.
*/

public final class NoOpAction3 extends AbstractAction {
  //
  //    constructors
  //

  public NoOpAction3() {
  }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {

    }
  } // end of classs
