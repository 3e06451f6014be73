package com.cyrivex;

import javafx.event.ActionEvent;

/** Purpose: Invoke the panel stored under the given property key
*/

public final class NamedPanelAction extends AbstractAction {
  //
  //    private fields
  //
  private String key = null;

  //
  //    constructors
  //

  public NamedPanelAction(String namedPanel) {
    key = namedPanel;
    }

  //
  //    public methods
  //

  @Override
  public final void perform(ActionEvent e) {
  // The stored value must implement Invokable or the cast throws; a null value is silently
  // ignored.
  Invokable panel = (Invokable) property.get(key);
    if( panel != null ) {
      panel.execute();
      }
    }
  } // end of classs
