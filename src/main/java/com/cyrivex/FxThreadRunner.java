package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

public final class FxThreadRunner {
       private AppProperty property;   

    private FxThreadRunner(AppProperty property) {
    }

    /**
     * Runs the task on the FX thread and waits for it to finish.
     * @param p the task to be run on the Graphical Thread regardless of its current state
     */
    private static void runOnFxThreadOrWait(Runnable p) {
        // Keeps the FX runtime alive after the last window closes, so later tasks can still be
        // queued.
        Platform.setImplicitExit(false);
        // Runs inline on the FX thread, because waiting there would block the thread that must
        // count down the latch.
        if (Platform.isFxApplicationThread()) {
            p.run();
            return;
        }
        CountDownLatch l = new CountDownLatch(1);
        Platform.runLater(new LatchedTaskRunner(p,l));
        try {
            l.await();
        } catch (InterruptedException e) {            
            
        }
    }
}
