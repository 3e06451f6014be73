/*
 * Reacts to any Observable notification by re-sorting the category manager's current list and then
 * notifying that list's own data-change observers; nothing happens while the list is null.
 */
package com.cyrivex.bank.category;

import java.util.Observable;
import java.util.Observer;

final class CategoryChangeObserver implements Observer {
	private CategoryManager categoryManager;

	CategoryChangeObserver(CategoryManager manager) {
		this.categoryManager = manager;
	}

	@Override
	public final void update(Observable observable, Object value) {
		CategoryList categoryList = this.categoryManager.getCategoryList();
		if (categoryList != null) {
			categoryList.sort();
			categoryList.notifyDataChangeObservers();
		}

	}
}
