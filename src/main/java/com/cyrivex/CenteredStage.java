/*
 * Positions a stage over the center of its owner window, and centers it on the screen when there
 * is no usable owner. If the stage's own width or height is not known yet, a listener on that
 * property finishes the placement once the size arrives.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

// Stage that positions itself centered over its owner window, or on the
// screen when the owner has no usable position or size.

public class CenteredStage extends Stage {

  public CenteredStage() {
    super();
  }
  
  private CenteredStage(final StageStyle style) {
    super(style);
  }

  protected final void centerOnOwner() {
    final Window owner = getOwner();
    // The negated comparisons also reject NaN, so an owner with no position or width yet sends the
    // stage to centerOnScreen.
    if (owner == null || !(owner.getX() > 0) || !(owner.getY() > 0) || !(owner.getWidth() > 0) || !(owner.getWidth() > 0)) {
      centerOnScreen();
      return;
    }
    final double ownerCtrX = owner.getX() + (owner.getWidth() / 2);
    final double ownerCtrY = owner.getY() + (owner.getHeight() / 2);
    // A width above 1 counts as known; e.g. owner x 100 and width 800 give a center of 500, and a
    // 300-wide stage gets x 350, passed through positiveOnly.
    if (getWidth() > 1) {
      setX(AppProperty.positiveOnly(ownerCtrX - (getWidth() / 2)));
    } else {
      widthProperty().addListener(new HorizontalCenterListener(this, ownerCtrX) );
    }
    if (getHeight() > 1) {
      setY(AppProperty.positiveOnly(ownerCtrY - (getHeight() / 2)));
    } else {
      heightProperty().addListener(new VerticalCenterListener(this, ownerCtrY) );
    }
    return;
  }
  
}
