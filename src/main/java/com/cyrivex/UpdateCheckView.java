/*
 * Declares the dialog operations that UpdateChecker calls on its view.
 */
package com.cyrivex;

public interface UpdateCheckView {
    
     void showDialog();
     
     void refresh2();
     
     int compareVersion( String latest, String expr );
     
      boolean isRemindersOff();
}
