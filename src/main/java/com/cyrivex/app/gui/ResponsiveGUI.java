package com.cyrivex.app.gui;

import com.cyrivex.app.prop.AppProperty;

final public class ResponsiveGUI {
 private static int LARGE_LEVEL = 0;
 private static int MEDIUM_LEVEL = 1;
 private static int SMALL_LEVEL = 2;
 private static int XSMALL_LEVEL = 3;
 
  private static int LARGE_TIER = 0;
  private static int MEDIUM_TIER = 1;
  private static int SMALL_TIER = 2;
  private static int XSMALL_TIER = 3;

  public static final String[] SIZE_NAMES = new String[] {"LARGE","MEDIUM","SMALL","XSMALL"};

  private double[] BASE_WIDTHS = new double[] { 1450d,1250d,1024d,1024d };
  private double[] BASE_HEIGHTS =  new double[] { 1000d,850d,768d,768d };


    private int level;
    private double width;
    private double height;

    public ResponsiveGUI(double width,double height) {
      this.width = width;
      this.height = height;
       // The large layout already applies from the medium height.
       if (width >= BASE_WIDTHS[LARGE_TIER] && height >= BASE_HEIGHTS[MEDIUM_TIER]) {
      level = LARGE_LEVEL;
       return;
      }
       if (width >= BASE_WIDTHS[MEDIUM_TIER] && height >= BASE_HEIGHTS[MEDIUM_TIER]) {
      level = MEDIUM_LEVEL;
      return;
      }
       if (width >= BASE_WIDTHS[SMALL_TIER] && height >= BASE_HEIGHTS[SMALL_TIER]) {
       level = SMALL_LEVEL;
       return;
       }
       level = XSMALL_LEVEL;
  } // end constructor

    /**
      * Compute the (maximum) size the JavaFx Stage should be set to
      * for the current level, limited by the current height and width.
      * @param p AppProperty reference
      * @return double[] size
    */
    final public double[] computeSize(AppProperty p) {
      // Initial assignment.
      double size[] = new double[]{BASE_WIDTHS[level], BASE_HEIGHTS[level]};
      double newHeight  = BASE_HEIGHTS[level];
      double newWidth = BASE_WIDTHS[level];

      // Modify height first
      if (newHeight > height) {
          // Adjust height.
          newHeight = height;
          double factor = p.getUserDoubleAt("app.0",AppProperty.getAppProperty("up6.2"));
          newWidth = newHeight*factor;
          if (newWidth > width) {
            newWidth = width;
          }
          size =   new double[]{newWidth, newHeight};
      }
      if (size[0] > width) {
          size[0] = width;
      }
      return size;
    }


   /**
     * Retrieve the <code>level</code> field.
     * @return int
   */
    private int getLevel() {
      return this.level;
    }

    /**
    * Assign the <code>level</code> field.
    * @param level
    */
    private void setLevel(int level) {
      this.level = level;
    }

    /**
      * Retrieve the <code>width</code> field.
      * @return double
    */
    final public double getWidth() {
      return this.width;
    }

    /**
    * Assign the <code>width</code> field.
    * @param width
    */
    private void setWidth(double width) {
      this.width = width;
    }

    /**
      * Retrieve the <code>height</code> field.
      * @return double
    */
    final public double getHeight() {
      return this.height;
    }

    /**
    * Assign the <code>height</code> field.
    * @param height
    */
    private void setHeight(double height) {
      this.height = height;
    }


    final public double valueFor(double... values) {
        return valueFor(wrapDoubles(values));
    }

    private static ResponsiveDouble wrapDoubles(double... values) {
      return new ResponsiveDouble(values);
    }

    private double valueFor(ResponsiveDouble next) {
            if (next == null) return 0d;
            return next.valueAt(this.level);
    }

    final public boolean flagFor(boolean... flags) {
      return flagFor(wrapFlags(flags));
  } // end flagFor

  private static ResponsiveBoolean wrapFlags(boolean... flags) {
    return new ResponsiveBoolean(flags);
}

  private boolean flagFor(ResponsiveBoolean next) {
      if (next == null) return false;
      return next.isSet(this.level);
} // end flagFor


    @Override
    final public String toString() {
        return "ResponsiveGUI[" + width + "x" + height + "][" + SIZE_NAMES[level] + "]"; 
    }

} // end class ResponsiveGUI
