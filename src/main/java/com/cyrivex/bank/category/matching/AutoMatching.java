/*
 * Assigns categories to unmatched events of one period, in up to three steps whose counts are
 * added together. The first step applies the wildcards of the given categories. The second
 * compares the period with its own already matched events, but only when automatic adjustment is
 * requested and the MatchingMode from the property map is cross-period. The third compares it with
 * matched events in other periods, starting from the end of the list. In counting mode each step
 * tallies the hits without setting any category. Descriptions are compared only up to a partial
 * match length kept in user properties.
 */
package com.cyrivex.bank.category.matching;

import com.cyrivex.AppPropertyBinding;
import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoMatching {
	private static int defaultLength = -1;
	private static String automatchKey = "PROP_AM_AM";
	private static String partialMatchKey = "default.partial.match";
	private static boolean caseSensitive = true;
	private static boolean exactMatch = false;
	private static boolean wildcardEnabled = true;
	private static boolean fuzzyEnabled = false;
	private String accountKey = "bank.5";
	private AppProperty property;
	private MatchingMode matchingMode;
	private static int unsetMaxLength = -1;

	public AutoMatching(AppProperty appProperty) {
		this.property = appProperty;
		this.matchingMode = (MatchingMode) appProperty.get("PROP_ATMTCHNGXTRFCD");
	}

	/**
	 * Passes no wildcard categories and no other periods, so only the same-period step can count,
	 * and only when the matching mode is cross-period.
	 */
	public final int countMatchesInPeriod(Period period) {
		int count = this.matchPeriodWithOptions(period, true, (List<?>) null,
				(List<?>) null, 0, true);
		return count;
	}

	public final int matchPeriod(Period period, boolean autoAdjustMatch,
				List<?> wildcardCategories, List<?> availablePeriods, int maxCrossPeriods) {
		int count = this.matchPeriodWithOptions(period, autoAdjustMatch,
				wildcardCategories, availablePeriods, maxCrossPeriods, false);
		return count;
	}

	/**
	 * Returns the category of the first already matched event whose description equals words under
	 * the equals criteria type. It returns null if words is null or nothing matches, and it skips
	 * events that are AppPropertyBinding instances.
	 */
	private static Category findCategoryByDescription(String words,
				Period period) {
		Category result = null;
		if (words != null) {
			CriteriaType ctype = AppProperty.getCriteriaTypes().getCriteriaType(
					CriteriaType.EQUALS_ID);
			List<?> events = period.getEventList();
			Iterator<?> eventsItr = events.iterator();
			BaseEvent event;

			while (eventsItr.hasNext()) {
				event = (BaseEvent) eventsItr.next();
				if (!(event instanceof AppPropertyBinding)
						&& event.isMatched()
						&& ctype.matchesCase(words, event.getDescToMatch(),
								false)) {
					result = event.getCategory();
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Each tempCount step amounts to count += step result; for example 3 wildcard hits, 2
	 * same-period hits and 1 cross-period hit return 6.
	 */
	private int matchPeriodWithOptions(Period period,
			boolean autoAdjustMatch, List<?> wildcardCategories,
			List<?> availablePeriods, int maxCrossPeriods, boolean isCounting) {
		int count = 0;
		int tempCount;

		if (wildcardCategories != null) {
			tempCount = count;
			count = applyWildcardsInPeriod(period, wildcardCategories,
					isCounting);

			count += tempCount;
		}

		if (autoAdjustMatch && this.matchingMode != null
				&& this.matchingMode.isCrossPeriod()) {
			tempCount = count;
			// Passing the same period twice lets an unmatched event take the category of a matched
			// event in its own period.
			count = this.matchEventsBetweenPeriods(period, period, isCounting);
			count += tempCount;
		}

		// -1 means: look at every available period
		if (maxCrossPeriods == -1) {
			maxCrossPeriods = availablePeriods == null ? 0 : availablePeriods
					.size();
		}

		if (maxCrossPeriods > 0) {
			tempCount = count;
			count = matchAcrossPeriods(period, availablePeriods,
					maxCrossPeriods, isCounting);
			count += tempCount;
		}

		return count;
	}

	/**
	 * The inner do-while skips categories without wildcards, and the method returns once the
	 * categories run out. Every remaining category scans all events, and only unmatched events
	 * that are not property bindings are tested.
	 */
	private static int applyWildcardsInPeriod(Period period,
			List<?> wildcardCategories, boolean isCounting) {
		int matchCount = 0;
		Iterator<?> categoriesItr = wildcardCategories.iterator();

		while (true) {
			Category category;
			do {
				if (!categoriesItr.hasNext()) {
					return matchCount;
				}

				category = (Category) categoriesItr.next();
			} while (!category.hasWildcards());

			List<?> match = period.getEventList();
			Iterator<?> eventsItr = match.iterator();

			while (eventsItr.hasNext()) {
				BaseEvent event = (BaseEvent) eventsItr.next();
				if (!(event instanceof AppPropertyBinding) && !event.isMatched()
						&& category.matchWildcards(event.getDescToMatch())) {
					if (!isCounting) {
						event.setCategoryInBatch(category);
					}

					++matchCount;
				}
			}
		}
	}

	/**
	 * Works on a copy of the list and walks back from the last index, skipping the period being
	 * matched by identity. Each other period compared uses up one of max. The walk also ends when
	 * the index passes the start. With four periods, the matched one at index 3 and max 2, indexes
	 * 2 and 1 are compared. A list of one period or none gives 0.
	 */
	private int matchAcrossPeriods(Period period, List<?> availablePeriods,
			int maxCrossPeriods, boolean isCounting) {
		int count = 0;
		int max = maxCrossPeriods;

		if (availablePeriods != null && availablePeriods.size() > 1) {
			int periodCount = availablePeriods.size();
			if (max > periodCount) {
				max = periodCount;
			}

			// walk back from the last period, skipping the one being matched
			int nextPeriodIdx = periodCount - 1;
			ArrayList<?> futurePeriods = new ArrayList<Object>(availablePeriods);

			while (max > 0) {
				if (period != futurePeriods.get(nextPeriodIdx)) {
					Period otherPeriod = (Period) futurePeriods.get(nextPeriodIdx);
					int matchCount = this.matchEventsBetweenPeriods(period,
							otherPeriod, isCounting);
					count += matchCount;
					--max;
				}

				--nextPeriodIdx;
				if (nextPeriodIdx == -1 && max > 0) {
					max = 0;
				}
			}
		}

		return count;
	}

	/**
	 * A stored 0 becomes 10. A stored -1 is returned unchanged and turns truncation off when
	 * descriptions are compared.
	 */
	public final int getPartialMatchLength() {
		AppProperty prop = this.property;
		int length = prop.getUserIntAt(this.accountKey, "default.partial.match");
		if (length == 0) {
			length = 10;
		}

		return length;
	}

	public final void setPartialMatchLength(int length) {
		this.property.setPrefixedProperty(this.accountKey, "default.partial.match", length);
	}

	/**
	 * Each unmatched event in period takes the category of the first matched event in futurePeriod
	 * whose description prefix is equal. The break means one event adds at most one to the count.
	 * With a length of 10, "GROCERY STORE 123" and "GROCERY STORE 456" both reduce to "GROCERY ST"
	 * and match.
	 */
	private int matchEventsBetweenPeriods(Period period, Period futurePeriod,
			boolean isCounting) {
		int matchCount = 0;

		int wordLength = getPartialMatchLength();

		CriteriaType crtype = AppProperty.getCriteriaTypes().getCriteriaType(
				CriteriaType.EQUALS_ID);
		List<?> history = period.getEventList();
		Iterator<?> historyItr = history.iterator();

		Iterator<?> eventsItr;
		BaseEvent event;

		while (historyItr.hasNext()) {
			event = (BaseEvent) historyItr.next();
			if (!(event instanceof AppPropertyBinding) && !event.isMatched()) {
				List<?> eventList = futurePeriod.getEventList();
				eventsItr = eventList.iterator();

				while (eventsItr.hasNext()) {
					BaseEvent futureEvent = (BaseEvent) eventsItr.next();
					if (!(futureEvent instanceof AppPropertyBinding)) {
						String historyDesc = event.getDescToMatch();
						String futureDesc = futureEvent.getDescToMatch();
						// compare only the first wordLength characters
						if (wordLength != -1) {
							if (historyDesc != null
									&& historyDesc.length() > wordLength) {
								historyDesc = historyDesc
										.substring(0, wordLength);
							}

							if (futureDesc != null
									&& futureDesc.length() > wordLength) {
								futureDesc = futureDesc
										.substring(0, wordLength);
							}
						}

						if (futureEvent.isMatched()
								&& crtype.matchesCase(historyDesc, futureDesc,
										false)) {
							if (!isCounting) {
								event.setCategoryInBatch(futureEvent
										.getCategory());
							}
							++matchCount;
							break;
						}
					}
				}
			}
		}

		return matchCount;

	}

}
