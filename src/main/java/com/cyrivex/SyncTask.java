package com.cyrivex;

/**
 * The visible side of an online request run by a SyncWorker.
 */

public interface SyncTask {

    /**
     * Waits, showing the task, until the request has stopped.
     */
    void stop();

    /**
     * The request is over: nothing more can be cancelled.
     */
    void finish();

    /**
     * Removes the task from the screen.
     */
    void close();

}
