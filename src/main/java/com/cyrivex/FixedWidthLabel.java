/*
 * Label held at one width by binding its minimum, maximum and preferred widths to a single
 * property, 100 by default.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.Label;

public final class FixedWidthLabel extends Label {
  
  private SimpleDoubleProperty widthValue = new SimpleDoubleProperty();
  
  public FixedWidthLabel() {
    this(100);
  }
  public FixedWidthLabel(double width) {
    super();
    widthValue.setValue(width);
    // Once bound, these widths cannot be set directly; change widthValue instead, which moves all
    // three together.
    this.minWidthProperty().bind(widthValue);
    this.maxWidthProperty().bind(widthValue);
    this.prefWidthProperty().bind(widthValue);
  }

  private void setWidthValue(final double newValue) {
    widthValue.setValue(newValue);
  }

  private double getWidthValue() {
   return widthValue.getValue();
  }

}
