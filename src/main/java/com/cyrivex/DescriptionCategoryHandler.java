/*
 * Selects a category in the transaction dialog from the chosen description: on each event, the
 * description combo's selected item is looked up in the dialog's category map, and any match is
 * selected in the category combo.
 */
package com.cyrivex;

import com.cyrivex.bank.category.Category;

import javafx.event.Event;
import javafx.event.EventHandler;

final class DescriptionCategoryHandler implements EventHandler
{
    private TransactionDialog dialog;

    DescriptionCategoryHandler(TransactionDialog dialog)
    {
        this.dialog = dialog;
    }

    private void applyCategory()
    {
        Category category;

        if(dialog.categoryCombo.getSelectionModel().getSelectedItem() == null || dialog.editing == false)
        {
            if(dialog.categoryMap != null)
            {
                if((category = (Category)(dialog.categoryMap.get(dialog.descCombo.getSelectionModel().getSelectedItem()))) != null)
                {
                    dialog.categoryCombo.getSelectionModel().select(category);
                }
            }
        }
    }

    @Override
    public final void handle(Event ev)
    {
        Category category;

        // Acts only if no category is chosen yet or the dialog is not editing, so a category
        // already set while editing is kept.
        if(dialog.categoryCombo.getSelectionModel().getSelectedItem() == null || dialog.editing == false)
        {
            if(dialog.categoryMap != null)
            {
                // A description with no map entry gives null and leaves the category unchanged.
                if((category = (Category)(dialog.categoryMap.get(dialog.descCombo.getSelectionModel().getSelectedItem()))) != null)
                {
                    dialog.categoryCombo.getSelectionModel().select(category);
                }
            }
        }
    }
}
