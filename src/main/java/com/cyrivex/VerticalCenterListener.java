package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class VerticalCenterListener implements ChangeListener {

  // Centers the stage vertically once its height is known, then
  // removes itself from the height property.
  
  private CenteredStage stage;
  private double centerY;
  
  VerticalCenterListener(CenteredStage stage, double centerY) {
    this.stage = stage;
    this.centerY = centerY;
  }

  private void onHeightKnown(final Number newVal) {
    // A height of 1 or less counts as not yet sized, so the listener stays attached. Example:
    // center 400 and height 201 give 201/2 = 100 by integer division, so y is 300.
    if (newVal.intValue() > 1) {
      stage.setY(AppProperty.positiveOnly(centerY - (newVal.intValue() / 2)));
      stage.heightProperty().removeListener(this);
    }    
  }

  @Override
  public void changed(ObservableValue arg0, Object arg1, Object arg2) {
    onHeightKnown((Number)arg2); 
  }
  
}
