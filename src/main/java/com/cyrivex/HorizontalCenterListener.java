package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class HorizontalCenterListener implements ChangeListener {

  // Centers the stage horizontally once its width is known, then
  // removes itself from the width property.
  
  private CenteredStage stage;
  private double centerX;
  
  HorizontalCenterListener(CenteredStage stage, double centerX) {
   this.stage = stage;
   this.centerX = centerX;
  }
  
  private void onWidthKnown(final Number newVal) {
    // A width of 1 or less counts as not yet sized, so the listener stays attached. Example:
    // center 500 and width 301 give 301/2 = 150 by integer division, so x is 350.
    if (newVal.intValue() > 1) {
      stage.setX(AppProperty.positiveOnly(centerX - (newVal.intValue() / 2)));
      stage.widthProperty().removeListener(this);
    }
  }

  @Override
  public void changed(ObservableValue arg0, Object arg1, Object arg2) {
    onWidthKnown((Number)arg2);
  }
  
}
