/*
 * Declares a dialog contract for title lookup, showing, cancel state and modality, plus shared
 * flag and mode constants.
 */
package com.cyrivex;

public interface Dialog {
    boolean ENABLED = true;
    boolean DISABLED = false;
    int MODE_NONE = 0;
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
    String SHOW_PROMPT_KEY = "prompt.show.dialog";

    String getTitle5();

    void showDialog();

    boolean isCancelled();

    boolean isModal();

    void setModal2(boolean modal);
}
