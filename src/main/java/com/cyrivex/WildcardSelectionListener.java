package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Passes the category selected in the owning table on to the wildcard table.<p>
 * 
 */
final class WildcardSelectionListener implements ChangeListener
{
private WildcardTablePanel panel;

	
	WildcardSelectionListener(WildcardTablePanel panel)
		{
		this.panel = panel;
		}
	

    @Override
	public final void changed(ObservableValue obsVal, Object oldVal, Object newVal)
		{
		this.panel.setValue(((GenericTable)this.panel.owner).getSelectedItem());
		}

} // class WildcardSelectionListener
