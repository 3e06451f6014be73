/*
 * Selects detail tab 0 of the workbook panel stored under PROP_APP_PANEL, and does nothing when
 * none is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ShowPanelZeroAction extends AbstractAction
	{
	@Override
	public final void perform(final ActionEvent event)
		{
		final LoanWorkbookPanel panel = (LoanWorkbookPanel)property.get("PROP_APP_PANEL");
		if ( panel != null )
			panel.selectDetailTab( 0 );
		}


	}
