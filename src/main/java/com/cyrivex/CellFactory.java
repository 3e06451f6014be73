/*
 * A JavaFX Callback that ignores its argument and, on every call, returns a new ComboCell built
 * with this factory.
 */
package com.cyrivex;

import javafx.scene.control.ListCell;
import javafx.util.Callback;

/**
 * CellFactory.java - Creates list cells.
 *
 */
public final class CellFactory implements Callback {

  public final ListCell createCell() {
    ListCell cell;

    cell = new ComboCell(this);

    return cell;
  }

  @Override
  public final Object call(Object arg0) {
    return createCell();
  }

}
