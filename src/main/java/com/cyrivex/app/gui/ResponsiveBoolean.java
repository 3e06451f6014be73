/*
 * Holds one boolean per size level, listed in ResponsiveGUI.SIZE_NAMES order, and reads them by
 * level index.
 */
package com.cyrivex.app.gui;

final public class ResponsiveBoolean {
  boolean[] flags;
    public ResponsiveBoolean(boolean... flags) {
      this.flags = flags;
  } // end constructor

      /**
        * Retrieve the <code>flags</code> field.
        * @return boolean[]
      */
      private boolean[] getFlags() {
        return this.flags;
      }

      /**
      * Assign the <code>flags</code> field.
      * @param flags
      */
      private void setFlags(boolean[] flags) {
        this.flags = flags;
      }

    final public boolean isSet(int level) {
        if (flags.length==0) return false;
        // Levels past the end reuse the last flag. With flags {true,false}, level 3 becomes 1 and
        // returns false, while a negative level throws.
        if (level >= flags.length) level=flags.length-1;
        return flags[level];
    } // end isSet


    @Override
    final public String toString() {
        String tmp = "";
        for (int i = 0; i<flags.length;i++) {
            // Each flag is labelled with the SIZE_NAMES entry at the same index, so this expects
            // no more flags than that array has.
            tmp = tmp + "[" + ResponsiveGUI.SIZE_NAMES[i] + ":" + flags[i] + "]";
        }
        return "ResponsiveBoolean" + tmp;
    }
}
