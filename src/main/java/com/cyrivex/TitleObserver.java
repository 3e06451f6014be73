/*
 * Observer that refreshes the panel's title whenever the watched Observable notifies, ignoring the
 * passed argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class TitleObserver implements Observer {
    private LspPanel panel;

    TitleObserver(LspPanel mlsp) {
        this.panel = mlsp;
    }

    @Override
    public final void update(Observable o, Object arg) {
        panel.updateTitle();
    }
}
