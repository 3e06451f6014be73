/*
 * Runs a report by taking the StatementView that the panel host returns from getValue2, setting it
 * up with the properties and the host, and then reloading it.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.ActionEvent;

public final class RunReportAction extends AbstractAction
{
    private PanelHost provider;

    public RunReportAction (AppProperty ggtProps, PanelHost p)
    {super (ggtProps);provider=p;}
    @Override
    public final void perform (ActionEvent evt)
    {
        StatementView view;
        (view = (StatementView)provider.getValue2()).setup (property, provider);
        view.reload();
    }
}
