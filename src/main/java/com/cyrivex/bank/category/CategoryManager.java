/*
 * Keeps the category list in the workbook and builds the default list from numbered message
 * properties, linking each category to a parent looked up in the parent category list. It also
 * counts or rewrites references to a category, both in account events and in other categories'
 * parent links. The constructor takes the ParentCategoryManager from the property map and
 * registers a CategoryChangeObserver on it. getDataObject builds a new list, and writeTo prepares
 * an XMLEncoder for the total classes.
 */
package com.cyrivex.bank.category;

import com.cyrivex.AbstractDataItem;
import com.cyrivex.Workbook;
import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.CategoryTotalImpl;
import com.cyrivex.bank.category.totals.CategoryTotalMap;
import com.cyrivex.bank.category.totals.YearlyCategoryTotalMap;
import com.cyrivex.bank.category.totals.YearlyTotalMap;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.AccountListHolder;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.util.Iterator;
import java.util.List;

public final class CategoryManager extends AbstractDataItem {
	private ParentCategoryManager parentCategoryManager;
	private static String categoryPropertyKey = "PROP_21_CTGL_DMC_NM";

	public CategoryManager(AppProperty appProperty, Workbook workbook) {
		super(appProperty, workbook);
		// The property map must hold a ParentCategoryManager under this key, because the next
		// statement calls it straight away and throws NullPointerException if the entry is null.
		this.parentCategoryManager = (ParentCategoryManager) appProperty
				.get("PROP_20_PCTGL_DMC_NM");
		this.parentCategoryManager
				.addListener(new CategoryChangeObserver(this));
	}

	/**
	 * Uses the same workbook key that getKey returns; replaceParentCategory and traceCategories
	 * both allow for a null result.
	 */
	public final CategoryList getCategoryList() {
		Workbook workbook = this.workbook;
		CategoryManager manager = this;
		return (CategoryList) workbook.getDataObject("PROP_CTGL_KNM");
	}

	private void setCategoryList(CategoryList categoryList) {
		Workbook workbook = this.workbook;
		CategoryManager manager = this;
		workbook.setDataObject("PROP_CTGL_KNM", categoryList);
	}

	/**
	 * Walks every account, then its periods, then their events, skipping any null list at each
	 * level. Categories are compared by identity, so a distinct Category with the same name is not
	 * counted. With countOnly set nothing changes and only the count is returned; for example,
	 * three matching events spread over two periods give 3.
	 */
	private int replaceEventCategory(Category srcCategory,
			Category targetCategory, boolean countOnly) {
		int count = 0;
		AccountListHolder accountListHolder = (AccountListHolder) this.properties
				.get("PROP_ACCLST_HLD");
		List<?> accountList = accountListHolder.getAccountList3();
		if (accountList != null) {
			Iterator<?> accountItr = accountList.iterator();
			while (accountItr.hasNext()) {
				Account2 account = (Account2) accountItr.next();
				List<?> periodList = account.getPeriodList();
				if (periodList != null) {
					Iterator<?> periodItr = periodList.iterator();
					while (periodItr.hasNext()) {
						Period period = (Period) periodItr.next();
						List<?> eventList = period.getEventList();
						if (eventList != null) {
							Iterator<?> eventItr = eventList.iterator();
							while (eventItr.hasNext()) {
								BaseEvent event = (BaseEvent) eventItr.next();
								if (event.getCategory() == srcCategory) {
									++count;
									if (!countOnly) {
										event.setCategory(targetCategory);
									}
								}
							}
						}
					}
				}
			}
		}

		return count;
	}

	/**
	 * Passes null as the replacement, so every event in the src category is left with no category,
	 * and the number of events changed is returned.
	 */
	public final int clearEventCategory(Category srcCategory,
			Category targetCategory) {
		int count = this.replaceEventCategory(srcCategory, (Category) null,
				false);
		return count;
	}

	/**
	 * Runs in counting mode, so events keep their categories.
	 */
	public final int countEventsWithCategory(Category category) {
		int count = this.replaceEventCategory(category, (Category) null, true);
		return count;
	}

	/**
	 * Uses the same identity test on parent links across the category list; a null srcCategory
	 * therefore counts or changes the categories that have no parent.
	 */
	private int replaceParentCategory(Category srcCategory,
			Category targetCategory, boolean countOnly) {
		int count = 0;
		List<?> categoryList = this.getCategoryList();
		if (categoryList != null) {
			Iterator<?> categoryItr = categoryList.iterator();
			while (categoryItr.hasNext()) {
				Category category = (Category) categoryItr.next();
				if (category.getParentCategory() == srcCategory) {
					++count;
					if (!countOnly) {
						category.setParentCategory(targetCategory);
					}
				}
			}
		}

		return count;
	}

	/**
	 * Hands targetCategory through, so child categories are moved to it, or lose their parent if
	 * it is null.
	 */
	private int clearParentCategory(Category srcCategory,
			Category targetCategory) {
		int count = this.replaceParentCategory(srcCategory, targetCategory,
				false);
		return count;
	}

	public final int countChildCategories(Category targetCategory) {
		int count = this.replaceParentCategory(targetCategory, (Category) null,
				true);
		return count;
	}

	/**
	 * Returns a newly built list each time rather than the one stored in the workbook.
	 */
	@Override
	public final AppDataObject getDataObject() {
		ParentCategoryList parentCategory = this.parentCategoryManager
				.getParentCategoryList();
		AppProperty appProperty = this.properties;
		CategoryList categoryList = buildCategoryList(appProperty,
				parentCategory);
		AppDataObject dataObject = categoryList;
		return dataObject;
	}

	/**
	 * Reads messages category0.name, category0.parent.category and category0.include.in.total,
	 * then category1 and so on, and stops at the first index where any of the three is null or
	 * empty. A gap ends the scan: if category1 is missing, category2 is never read.
	 */
	private static CategoryList buildCategoryList(AppProperty appProperty,
			ParentCategoryList parentCategory) {
		CategoryList categoryList = new CategoryList();
		int index = 0;

		while (true) {
			String prefix = "category" + index + ".";
			String name = AppProperty.getMessage(prefix + "name");
			String parentName = AppProperty.getMessage(prefix + "parent.category");
			String include = AppProperty.getMessage(prefix + "include.in.total");
			if (name == null || parentName == null || include == null
					|| name.length() == 0 || parentName.length() == 0
					|| include.length() == 0) {
				// Sorts once, after all the batch additions.
				categoryList.sort();
				break;
			}

			Category parent = parentCategory.findCategory(parentName, true);
			// Accepts "true" in any case; any other value turns the flag off.
			boolean parentCategoryBool = "true".compareToIgnoreCase(include) == 0;
			Category category = new Category(name, parent,
					parentCategoryBool);
			// Wildcards for a category are read under its own prefix, for example
			// category0.wildcard0.criteriaId, category0.wildcard0.pattern and
			// category0.wildcard0.match.case.
			int index2 = 0;

			while (true) {
				String prefix3 = "wildcard" + index2 + ".";
				String criteriaList = AppProperty.getMessage(prefix + prefix3
						+ "criteriaId");
				String pattern = AppProperty.getMessage(prefix + prefix3
						+ "pattern");
				String match = AppProperty.getMessage(prefix + prefix3
						+ "match.case");
				if (criteriaList == null || pattern == null || match == null
						|| criteriaList.length() == 0 || pattern.length() == 0
						|| match.length() == 0) {
					// The category is added only after all its wildcards are attached. Moving to
					// the next category index happens only here, so the outer loop ends only at
					// the check above.
					categoryList.addInBatchMode(category);
					++index;
					break;
				}

				try {
					// A criteria id such as "abc" throws here and only that wildcard is dropped,
					// because index2 still advances and the later wildcards are still read.
					Integer wsize = new Integer(criteriaList);
					boolean matchCase = "true".compareToIgnoreCase(match) == 0;
					Wildcard wildcard = new Wildcard(wsize, pattern, matchCase);
					category.addWildcard(wildcard);
				} catch (Exception e) {
					// a non-numeric criteria id skips this wildcard
				}

				++index2;
			}
		}

		return categoryList;
	}

	private void traceCategories() {
		CategoryList categoryList = this.getCategoryList();
		if (categoryList != null) {
			Iterator<?> counter = categoryList.iterator();

			while (counter.hasNext()) {
				Category category = (Category) counter.next();
				new StringBuilder("category").append(counter).append(".");
				WildcardList wildcardList = category.getWildcardList();
				Iterator<?> iterator = wildcardList.iterator();

				while (iterator.hasNext()) {
					iterator.next();
					new StringBuilder("wildcard").append(iterator).append(
							".");
				}
			}
		}
	}

	/**
	 * Must match the key used by getCategoryList and setCategoryList so the stored list and this
	 * item refer to the same workbook slot.
	 */
	@Override
	public final String getKey() {
		String key = "PROP_CTGL_KNM";
		return key;
	}

	@Override
	public final void writeTo(XMLEncoder encoder) {
		encoder.setPersistenceDelegate(CategoryTotalImpl.class,
				new DefaultPersistenceDelegate(new String[] { "category",
						"total" }));
		DefaultPersistenceDelegate categoryTotalMap = new DefaultPersistenceDelegate(
				new String[] { "parent" });
		encoder.setPersistenceDelegate(CategoryTotalMap.class,
				categoryTotalMap);
		encoder.setPersistenceDelegate(YearlyTotalMap.class,
				new DefaultPersistenceDelegate(new String[] { "parent", "year" }));
		DefaultPersistenceDelegate yearlyCategoryTotalMap = new DefaultPersistenceDelegate(
				new String[] { "parent" });
		encoder.setPersistenceDelegate(YearlyCategoryTotalMap.class,
				yearlyCategoryTotalMap);
	}

}
