package com.cyrivex;

/**
 * This is the interface for a GUI frame or dialog.
 * A GUI frame or dialog that implements this interface can be displayed by
 * calling {@link #showDialog()}.
 */
public interface WindowHandle {

   void showDialog();

   boolean isConfirmed();

}
