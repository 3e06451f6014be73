package com.cyrivex;

/**
* <P>
* <B>Description:</B>
* Interface for anything that can be refreshed.
* <P>
*/
public interface Refreshable2
{
   /**
    * Called with no arguments; each implementation decides what refreshing reloads.
    */
   void refresh();
}
