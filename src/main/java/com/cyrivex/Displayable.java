package com.cyrivex;

/**
* <P>
* <B>Description:</B><BR>
* Interface to display the various parts of the cyrivex.
* </P>
*/
public interface Displayable
{
   //==============================================================================================
   // Public Methods
   //==============================================================================================

   void showDialog ();

} // end class
