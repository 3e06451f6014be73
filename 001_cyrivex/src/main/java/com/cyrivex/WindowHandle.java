package com.cyrivex;

/**
 * This is the interface for a GUI frame or dialog.
 * A GUI frame or dialog that implements this interface can be displayed by
 * calling {@link #show()}.
 */
public interface WindowHandle {

   void show();

   boolean isConfirmed();

}
