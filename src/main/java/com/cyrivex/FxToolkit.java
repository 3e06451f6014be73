package com.cyrivex;

import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

import lombok.SneakyThrows;

public final class FxToolkit extends UiToolkit {
   
    /**
     * @return the name
     */
    @Override
    public final String getName() {
        return "JVFX";
    }

    @Override
    public final void startup() {
       
    }

    /**
     * @return boolean, true if current thread is the JavaFX Thread
     */
    private static boolean isFxThread() {
        return Platform.isFxApplicationThread();
    }
    
    @Override
    public final boolean isOnUiThread() {
        return isFxThread();
    }
    
    /**
     * @param p to run on FX thread when convenient
     */
    public static void runOnFxThread(Runnable p) {
        Platform.runLater(p);
    }

    @Override
    public final void runLater(final Runnable p) {
        runOnFxThread(p);
    }
    
    /**
     * @param p the task to wait for
     */
    @SneakyThrows
    private static void runBlocking(final Runnable p) {
      if (isFxThread()) {
          p.run();
          return;
      }
      final CountDownLatch l = new CountDownLatch(1);
      runOnFxThread(new LatchedTask(p,l));
      try {
          l.await();
      } catch (InterruptedException e) {
          throw e;
      }
    }
    
    @Override
    public final void runAndWait(Runnable p) {
        runBlocking(p);
    }

    @Override
    public final void dispose() {        
      
    }    
    
}
