/*
 * Holds grid placement values, read and written field by field; the defaults describe one left-
 * and top-aligned cell at column 0, row 0, with no growth, fill or margin.
 */
package com.cyrivex;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.layout.Priority;

public final class GridConstraints { // mutable grid placement settings used by FormPane
  public int col = 0;
  public int row = 0;
  public int colSpan = 1;
  public int rowSpan = 1;
  public HPos hAlign = HPos.LEFT;
  public VPos vAlign = VPos.TOP;
  public Priority hGrow = Priority.NEVER;
  public Priority vGrow = Priority.NEVER;
  public boolean fillWidth = false;
  public boolean fillHeight = false;
  /**
   * Null means no margin chosen; FormPane.addToGrid substitutes zero insets.
   */
  public Insets margin = null;

  protected GridConstraints() {
  }

  private static void noOp() {
  }

}
