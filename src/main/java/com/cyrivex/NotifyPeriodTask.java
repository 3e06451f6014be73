/*
 * Queued by the period handler, it passes periodCombo's current selection to the owner's
 * periodChanges observers.
 */
package com.cyrivex;

final class NotifyPeriodTask implements Runnable
{
    private PeriodChangeHandler handler;

    NotifyPeriodTask (PeriodChangeHandler hnd) {handler=hnd;}
    @Override
    public final void run()
    {handler.owner.periodChanges.notifyObservers (handler.owner.periodCombo.getSelectionModel().
        getSelectedItem()); }
}
