/*
 * Runs the wrapped task, then counts the latch down in a finally block, so a waiting caller is
 * released even on failure.
 */
package com.cyrivex;

import java.util.concurrent.CountDownLatch;

final class LatchedTaskRunner implements Runnable {
    private  Runnable p;
    private  CountDownLatch l;

    LatchedTaskRunner(Runnable p, CountDownLatch l) {
        super();
        this.p = p;
        this.l = l;
    }

    @Override
    public final void run() {
        
        try {
            p.run();
        } finally {
            l.countDown();
        }
    }
}
