/*
 * Runnable that, when run, tells the panel passed to its constructor to edit its currently
 * selected rate.
 */
package com.cyrivex;

final class PanelRefreshTask4
implements Runnable
{
    private LoanInterestRatePanel panel;
    private InterestRateTable table;

    PanelRefreshTask4(
        InterestRateTable rateTable,
        LoanInterestRatePanel rateDataPanel)
    {
        panel = rateDataPanel;
    }

    @Override
    public final void run()
    {
        panel.editSelectedRate();
    }
}
