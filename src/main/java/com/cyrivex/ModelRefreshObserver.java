/*
 * Observer that makes its TableModel refresh on every notification, whatever the source or
 * argument. TableModel creates one lazily through getObserver.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

public final class ModelRefreshObserver implements Observer {

  private TableModel owner;

  protected ModelRefreshObserver(TableModel mdl) {
    owner = mdl;
  }

  @Override
  public final void update(Observable o, Object sender) {
    owner.refresh();
  }

}
