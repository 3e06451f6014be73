/*
 * Runs on the JavaFX thread after an HtmlPane finishes loading and sizes the pane to its content.
 * It asks the page for the wrapper div's offsetHeight and acts only if the script returns an
 * Integer. It adds 40 pixels, caps the result at maxHeight, applies it to the WebView and the
 * pane, then resizes the owner window.
 */
package com.cyrivex;

final class HtmlResizeTask
         implements Runnable {

    private HtmlLoadListener listener;

    HtmlResizeTask(HtmlLoadListener l) {
        listener = l;
    }

    @Override
    public final void run() {
        Object result
           = listener.htmlPane
                     .webView
                     .getEngine()
                     .executeScript("document.getElementById('hmmHDiv').offsetHeight");

        if (result instanceof Integer) {
            Integer i = (Integer)result;
            double v = new Double(i.intValue());

            // For example, a 300-pixel div gives 340, but with maxHeight 200 the height becomes
            // 200.
            if (v+40.0 > listener.htmlPane.maxHeight) {
                v = listener.htmlPane.maxHeight;
            }
            else
                v = v+40.0;

            listener.htmlPane.webView.setMinHeight(v);
            listener.htmlPane.setMinHeight(v);

            listener.htmlPane.webView.setPrefHeight(v);
            listener.htmlPane.setPrefHeight(v);

            if (listener.htmlPane.owner != null) {
                listener.htmlPane.owner.sizeToScene();
            }


            // Only a PersistentWindow owner is shown via showAfterLayout, after sizeToScene.
            if (listener.htmlPane.owner != null)
            if (listener.htmlPane.owner instanceof PersistentWindow) {
                ((PersistentWindow)listener.htmlPane.owner)
                    .showAfterLayout();
            }


        }
    }

}
