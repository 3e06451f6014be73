/*
 * Builds a parent-category list from numbered message entries and keeps it in the workbook under
 * one key. The list is built by reading "parent.category0.name", then "parent.category1.name", and
 * so on, passing each name to findCategory with true. getParentCategoryList and
 * setParentCategoryList read and write the workbook entry under the key that getKey returns.
 */
package com.cyrivex.bank.category;

import com.cyrivex.AbstractDataItem;
import com.cyrivex.Workbook;
import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.prop.AppProperty;

public final class ParentCategoryManager extends AbstractDataItem {
	private static String parentCategoryKey = "PROP_20_PCTGL_DMC_NM";

	public ParentCategoryManager(AppProperty appProperty, Workbook workbook) {
		super(appProperty, workbook);
	}

	/**
	 * The cast throws a ClassCastException if the workbook holds something other than a
	 * ParentCategoryList under this key.
	 */
	public final ParentCategoryList getParentCategoryList() {
		Workbook workbook = this.workbook;
		ParentCategoryManager manager = this;
		return (ParentCategoryList) workbook.getDataObject("PROP_PCTGL_KNM");
	}

	private void setParentCategoryList(ParentCategoryList parentCategoryList) {
		Workbook workbook = this.workbook;
		ParentCategoryManager manager = this;
		workbook.setDataObject("PROP_PCTGL_KNM", parentCategoryList);
	}

	@Override
	public final AppDataObject getDataObject() {
		AppProperty appProperty = this.properties;
		ParentCategoryList parentCategoryList = new ParentCategoryList();
		int index = 0;

		// Numbering starts at 0 and the scan stops at the first name that is null or empty, so if
		// entries 0, 1 and 3 exist, only 0 and 1 are read because the gap at 2 ends the loop.
		while (true) {
			String prefix = "parent.category" + index + ".";
			String name = AppProperty.getMessage(prefix + "name");
			if (name == null || name.length() == 0) {
				AppDataObject dataObject = parentCategoryList;
				return dataObject;
			}

			Category parentCategory = parentCategoryList.findCategory(name, true);
			++index;
		}

	}

	/**
	 * Runs the same numbered scan as getDataObject as a static helper and returns the list
	 * directly.
	 */
	private static ParentCategoryList buildParentCategoryList (
			AppProperty appProperty) {
		ParentCategoryList parentCategoryList = new ParentCategoryList();
		int index = 0;

		while (true) {
			String prefix = "parent.category" + index + ".";
			String name = AppProperty.getMessage(prefix + "name");
			if (name == null || name.length() == 0) {
				return parentCategoryList;
			}

			Category category = parentCategoryList.findCategory(name, true);
			++index;
		}
	}

	private void traceParentCategories() {
		ParentCategoryList parentCategoryList = this
				.getParentCategoryList();

		for (int i = 0; i < parentCategoryList.size(); ++i) {
			parentCategoryList.get(i);
			new StringBuilder("parent.category").append(i).append(".");
		}
	}

	/**
	 * This key must match the one used by getParentCategoryList and setParentCategoryList, or the
	 * workbook entry will not be found.
	 */
	@Override
	public final String getKey() {
		String key = "PROP_PCTGL_KNM";
		return key;
	}
}
