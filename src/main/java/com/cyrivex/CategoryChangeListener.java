package com.cyrivex;

import com.cyrivex.bank.category.Category;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Listens for category changes in the transaction dialog and enables or
 * disables the interest-adjustment fields accordingly.
 *
 * <p>When the selected category is an interest category (as determined by
 * {@link InterestCalculator#isInterestCategory(Category)}), the interest-date,
 * amount-adjusted, estimate-adjusted, and adjustment-comment fields as well
 * as their corresponding labels are enabled. Otherwise they are disabled and
 * three of the fields are cleared.</p>
 */
final class CategoryChangeListener implements ChangeListener {

    private LoanTransactionDialog popup;

    /**
     * Creates an instance bound to the specified transaction dialog.
     *
     * @param popup the dialog whose category fields are managed
     */
    CategoryChangeListener(final LoanTransactionDialog popup) {
        this.popup = popup;
    }

    /**
     * Called when the selected category changes. Enables or disables the
     * interest-adjustment fields based on whether the selected category is
     * an interest category.
     *
     * @param obs the observable value that changed
     * @param oldValue the previous category, ignored
     * @param newValue the new category, ignored
     */
    @Override
    public final void changed(ObservableValue obs, Object oldValue, Object newValue) {
        boolean interestCategory = InterestCalculator.isInterestCategory((Category) popup.categoryBox
                .getSelectionModel().getSelectedItem());
        if (interestCategory) {
            popup.interestDateField.setDisable(false);
            popup.amountAdjField.setDisable(false);
            popup.estimateAdjField.setDisable(false);
            popup.adjCommentsField.setDisable(false);
            popup.interestDateLabel.setDisable(false);
            popup.amountAdjLabel.setDisable(false);
            popup.estimateAdjLabel.setDisable(false);
            popup.adjCommentsLabel.setDisable(false);
        } else {
            popup.interestDateField.setDisable(true);
            popup.amountAdjField.setDisable(true);
            popup.estimateAdjField.setDisable(true);
            popup.adjCommentsField.setDisable(true);
            popup.interestDateLabel.setDisable(true);
            popup.amountAdjLabel.setDisable(true);
            popup.estimateAdjLabel.setDisable(true);
            popup.adjCommentsLabel.setDisable(true);
            popup.amountAdjField.setText("");
            popup.estimateAdjField.setText("");
            popup.adjCommentsField.setText("");
        }
    }
}
