/*
 * A Runnable whose run method performs no action.
 */
package com.cyrivex;

final class NoOpRunnable implements Runnable {
    private LoanAccountPanel panel;

    NoOpRunnable(LoanAccountPanel panel1) {
    }

    public final void run() {
    }
}
