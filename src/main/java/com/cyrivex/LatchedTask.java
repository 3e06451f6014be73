/*
 * Wraps a task so the latch counts down after it runs, even when it throws, which releases any
 * thread awaiting completion.
 */
package com.cyrivex;

import java.util.concurrent.CountDownLatch;

final class LatchedTask implements Runnable {
    private  Runnable p;
    private  CountDownLatch l;

    LatchedTask(Runnable p, CountDownLatch l) {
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
