/*
 * Saves a window's width and height as user properties keyed by the window's title, and restores
 * them later. It falls back to sizeToScene when no usable saved size exists. Both saving and
 * restoring run only for windows that use the button bar and have a non-empty title. Both build
 * the key prefix lazily on first use, so the title is read only when a size is saved or restored.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.List;

public class WindowSizeManager {

  private static final String WIDTH_KEY = "dlg.sz.fx.w", HEIGHT_KEY = "dlg.sz.fx.h";
  
  private PersistentWindow window;
  private AppProperty props;
  private double minWidth = 0, minHeight = 0;
  private String keyPrefix;
  
  public WindowSizeManager(final PersistentWindow window, final AppProperty props) {
    this.window = window;
    this.props = props;
  }

  private void initKeyPrefix() {
    // If AppProperty supplies no prefix for the title, the title plus a dot is used; e.g. the
    // title "Accounts" gives the keys "Accounts.dlg.sz.fx.w" and "Accounts.dlg.sz.fx.h".
    this.keyPrefix = AppProperty.getIdPrefixed(window.getTitle5());
    if (keyPrefix == null || "".equals(keyPrefix)) {
      this.keyPrefix = window.getTitle5() + ".";
    }    
  }

  // Records the current window size plus a small margin
  public final void captureMinSize() {
    this.minWidth = window.getWidth() + 5.0;
    this.minHeight = window.getHeight() + 5.0;
  }

  private double getMinWidth() {
    return this.minWidth;
  }

  private double getMinHeight() {
    return this.minHeight;
  }

  public final void restoreSize() {
    // Stays true unless a saved size was applied and the window then reports real dimensions, so
    // sizeToScene runs for windows with no saved size and whenever the size is still unknown.
    boolean callSizeToScene = true;
    if (window.isUsingButtonBar() && window.getTitle5() != null && !"".equals(window.getTitle5())) {
      if (keyPrefix == null) {
        initKeyPrefix();
      }
      final double prvWidth = props.getUserDouble(keyPrefix + WIDTH_KEY), prvHeight = props.getUserDouble(keyPrefix + HEIGHT_KEY);
      // Both saved values must be positive; otherwise the saved size is ignored and the window is
      // sized to its scene.
      if (prvWidth > 0 && prvHeight > 0) {
        final double currWidth = window.getWidth(), currHeight = window.getHeight();
        // NaN means the window has no size yet; otherwise the size is set only when
        // AppProperty.isZero does not treat the difference as zero.
        if (Double.isNaN(currWidth) || Double.isNaN(currHeight) 
            || !AppProperty.isZero(currWidth - prvWidth) || !AppProperty.isZero(currHeight - prvHeight)) {
          window.setWidth(prvWidth);
          window.setHeight(prvHeight);
        }
        // The window dims needed for following line may
        // not be set right away:
        if (!Double.isNaN(window.getWidth()) && !Double.isNaN(window.getHeight())) {
          callSizeToScene = false;          
        }
      }
    }
    if (callSizeToScene) {
      window.sizeToScene();
    }
  }

  // Saves the current window size under the title-based keys
  protected final void saveSize() {
    if (window.isUsingButtonBar()) {
      if (window.getTitle5() != null && !"".equals(window.getTitle5())) {
        if (keyPrefix == null) {
          initKeyPrefix();
        }
        // String.valueOf writes the double form, e.g. "640.0", which restoreSize reads back
        // through getUserDouble.
        props.setUserProperty(keyPrefix + WIDTH_KEY, String.valueOf(window.getWidth()));
        props.setUserProperty(keyPrefix + HEIGHT_KEY, String.valueOf(window.getHeight()));
      }
    } 
  }

  /**
   * Leaves window and props unset, while saving, restoring and capturing all read the window.
   */
  public WindowSizeManager() {
  }

  // Returns a copy of the list without the given item (compared by identity)
  private static List withoutItem(List list, Object item) {
    ArrayList result = new ArrayList<>();
    for (Object element : list) {
      // A null item removes nothing, and every element identical to item is dropped, not only the
      // first.
      if (item != null && element == item) {
        continue;
      }
      result.add(element);
    }
    return result;
  }

}
