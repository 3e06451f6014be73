package com.cyrivex;

/**
 * Runs on the GUI thread once a SyncThread has ended: reports the worker's result.
 */

final class SyncReportTask implements Runnable {

    private SyncWorker worker;
    private Thread thread;

    SyncReportTask(SyncWorker worker, Thread thread) {
        this.worker = worker;
        this.thread = thread;
    }

    @Override
    public final void run() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        worker.reportResult();
    }

}
