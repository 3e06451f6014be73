/*
 * Keeps a category HTML panel tied to the table selection: on each change it moves the panel's
 * "BEAN_CTG_COOS" listener from the old category to the new one, then re-renders.
 */
package com.cyrivex;

import com.cyrivex.bank.category.Category;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Moves the HTML panel's bean listener to the newly selected category.<p>
 * 
 */
final class CategorySelectionHandler implements ChangeListener
{
private GenericTable table;
private CategoryHtmlPanel panel;

	
	CategorySelectionHandler(CategoryHtmlPanel panel, GenericTable table)
		{
		this.panel = panel;
		this.table = table;
		}
	

	@Override
	public final void changed(ObservableValue obsVal, Object arg1, Object arg2)
		{
		// Detaching first stops the previous category from notifying the panel; a null selection
		// leaves it with no category and no listener.
		if (this.panel.category != null)
			{
			this.panel.category.getBean().removePropertyChangeListener("BEAN_CTG_COOS", this.panel);
			}
		this.panel.category = (Category)this.table.getSelectedItem();
		if (this.panel.category != null)
			{
			this.panel.category.getBean().addPropertyChangeListener("BEAN_CTG_COOS", this.panel);
			}
		this.panel.renderHtml();
		}

} // class CategorySelectionHandler
