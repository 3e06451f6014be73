/*
 * Observer that forwards any notification to the owning GenericTable's onModelChanged, ignoring
 * both the source and the argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

// Observer pattern for handling model changes
final class ModelObserver implements Observer {

  private GenericTable owner;
  
  ModelObserver(GenericTable table) {
    owner = table;
  }

  @Override
  public final void update(Observable o,Object ob) {
    owner.onModelChanged();
  }
}
