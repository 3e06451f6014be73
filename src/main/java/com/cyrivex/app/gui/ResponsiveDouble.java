/*
 * Holds one double per size level, listed in ResponsiveGUI.SIZE_NAMES order, and reads them by
 * level index.
 */
package com.cyrivex.app.gui;

final public class ResponsiveDouble {
  double[] values;
    public ResponsiveDouble(double... values) {
      this.values = values;
  } // end constructor

      /**
        * Retrieve the <code>values</code> field.
        * @return double[]
      */
      private double[] getValues() {
        return this.values;
      }

      /**
      * Assign the <code>values</code> field.
      * @param values
      */
      private void setValues(double[] values) {
        this.values = values;
      }


    final public double valueAt(int i)  {
        if (values.length==0) return 0d;
        // Indexes past the end reuse the last value. With values {10,20}, index 3 becomes 1 and
        // returns 20, while a negative index throws.
        if (i >= values.length) i = values.length - 1;
        return values[i];
    } // end valueAt

    @Override
    final public String toString() {
        String tmp = "";
        for (int i = 0; i < values.length; i++) {
            // Each value is labelled with the SIZE_NAMES entry at the same index, so this expects
            // no more values than that array has.
            tmp = tmp + "[" + ResponsiveGUI.SIZE_NAMES[i] + ":" + values[i] + "]";
        }
        return "ResponsiveDouble" + tmp;
    }
}
