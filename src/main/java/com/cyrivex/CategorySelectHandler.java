/*
 * Keeps the loan dialog's category in step with its description: each event recomputes the
 * balance, then selects the category that the owner's optionMap gives for the chosen description.
 */
package com.cyrivex;

import com.cyrivex.bank.category.Category;

import javafx.event.Event;
import javafx.event.EventHandler;

final class CategorySelectHandler implements EventHandler<Event> {

	private void refreshSelection() {
		this.owner.refreshBalance();
		if (this.owner.categoryBox.getSelectionModel().getSelectedItem() == null || !this.owner.editing) {
			Category selectedCat;
			if (this.owner.optionMap != null
					&& (selectedCat = (Category) this.owner.optionMap.get((Object) this.owner.descriptionBox.getSelectionModel().getSelectedItem())) != null) {
				this.owner.categoryBox.getSelectionModel().select((Object) selectedCat);
			}
		}
	}

	private LoanTransactionDialog owner;

	CategorySelectHandler(LoanTransactionDialog owner) {
		this.owner = owner;
	}

	/**
	 * The lookup runs only when no category is chosen or the dialog is not editing, so an edited
	 * entry keeps its category; a null map or unmapped description changes nothing.
	 */
	@Override
	public final void handle(Event event) {
		this.owner.refreshBalance();
		if (this.owner.categoryBox.getSelectionModel().getSelectedItem() == null || !this.owner.editing) {
			Category selectedCat;
			if (this.owner.optionMap != null
					&& (selectedCat = (Category) this.owner.optionMap.get((Object) this.owner.descriptionBox.getSelectionModel().getSelectedItem())) != null) {
				this.owner.categoryBox.getSelectionModel().select((Object) selectedCat);
			}
		}
	}
}
