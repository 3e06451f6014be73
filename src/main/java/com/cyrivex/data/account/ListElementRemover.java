/*
 * Utility that builds a copy of a list with one given element left out.
 */
package com.cyrivex.data.account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListElementRemover {
	
	/**
	 * Matches by identity, not equals, and skips every occurrence of that same object. It only
	 * iterates the old list and never changes it; a null element to remove yields a full copy.
	 */
	private static List withoutElement(List oldList, Object elementToRemove) {
		
		List newList = new ArrayList();
		
		Iterator iter = oldList.iterator();
		while (iter.hasNext()) {
			Object elementCurrent = iter.next();
			if (((elementToRemove != null) && (elementCurrent == elementToRemove))) {
				// skip elementToRemove
			}
			else {
				newList.add(elementCurrent);
			}
		}
		
		return newList;
	}
}
