/*
 * Deferred task that asks the model held by its CopyKeyHandler to copy the selected rows to the
 * clipboard.
 */
package com.cyrivex;

final class CopyRunner implements Runnable {

  private CopyKeyHandler handler;
  
  CopyRunner(CopyKeyHandler h) {
    handler = h;
  }
  
  @Override
  public final void run() {
    handler.model.copySelectedToClipboard();
    
  }

}
