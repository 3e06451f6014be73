package com.cyrivex;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.layout.Priority;

/**
 * Handle constraints applicable to a cell in a grid pane.
 */
public final class GridCellConstraints
{
  /**
   * Inner grid x-position.
   */
  public int gridX = 0;

  /**
   * Inner grid y-position.
   */
  public int gridY = 0;

  /**
   * Column span.
   */
  public int colSpan = 1;

  /**
   * Row span.
   */
  public int rowSpan = 1;

  /**
   * The horizontal position of the component in the cell.
   */
  public HPos hAlignment = HPos.LEFT;

  /**
   * The vertical position of the component in the cell.
   */
  public VPos vAlignment = VPos.TOP;

  /**
   * Whether the component is to increase it's width when additional space becomes
   * available i.e. if pane resized larger.
   */
  public Priority hGrow = Priority.NEVER;

  /**
   * Whether the component is to increase it's height when additional space becomes
   * available i.e. if pane resized larger.
   */
  public Priority vGrow = Priority.NEVER;

  /**
   * Whether the component is should fill its grid cell full width if is width is less
   * than the width of the cell.
   */
  public boolean fillWidth = false;

  /**
   * Whether the component is should fill its grid cell full height if is height is less
   * than the height of the cell.
   */
  public boolean fillHeight = false;

  /**
   * The margin of the component.
   */
  public Insets margin = null;

  /**
   * Does nothing.
   */
  private static void reset()
  {
  }

  /**
   * Constructor.
   */
  protected GridCellConstraints()
  {
  }

}
