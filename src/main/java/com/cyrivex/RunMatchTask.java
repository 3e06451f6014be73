/*
 * Queued by ExecuteHandler to start matching through its panel's matchPanel.
 */
package com.cyrivex;

final class RunMatchTask implements Runnable
{
    private ExecuteHandler handler;

    RunMatchTask (ExecuteHandler hnd) {handler=hnd;} 
    @Override
    public final void run() {handler.owner.matchPanel.runMatching();}
}
