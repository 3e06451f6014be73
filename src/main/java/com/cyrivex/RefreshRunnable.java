/*
 * Wraps a statements panel so its column refresh can run as a Runnable task.
 */
package com.cyrivex;

final class RefreshRunnable implements Runnable {
    private StatementsPanel panel;
    
    RefreshRunnable(StatementsPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void run() {
        panel.refreshColumns();
    }
}
