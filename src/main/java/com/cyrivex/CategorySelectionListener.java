package com.cyrivex;

import com.cyrivex.bank.category.Category;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Watches the category table and updates the panel title based on selection.<p>
 * 
 */
final class CategorySelectionListener implements ChangeListener
{
private WildcardPanel panel;

	
	CategorySelectionListener(WildcardPanel panel)
		{
		this.panel = panel;
		}
	

    @Override
	public final void changed(ObservableValue obsVal, Object oldVal, Object newVal)
		{
		// Reads the selection from the table instead of using newVal. A single space stands in for
		// the title when nothing is selected.
		Category category = (Category)this.panel.categoryTable.getSelectedItem(); 
		this.panel.setTitle(category == null ? " " : category.getDisplayName());
		}

} // class CategorySelectionListener
