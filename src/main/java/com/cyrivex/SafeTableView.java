/*
 * TableView subclass built through the plain TableView constructor, with fields for options and an
 * owning table.
 */
package com.cyrivex;

import javafx.scene.control.TableView;

public final class SafeTableView extends TableView {

  private UserOptions options;
  private GenericTable owner;
  
  public SafeTableView(GenericTable table) {
    super();
  }
}
