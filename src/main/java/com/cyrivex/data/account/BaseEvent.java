/*
 * Contract for a dated account event with an amount, a description and a category. Events can be
 * ordered, tracked for out-of-sync state and matched by a description text, and categories can be
 * assigned one at a time or in batches.
 */
package com.cyrivex.data.account;

import com.cyrivex.bank.category.Category;
import com.cyrivex.data.outofsynch.OutOfSynchItem;

public interface BaseEvent extends OutOfSynchItem, Comparable {
	
	public String getDescToMatch();
	public boolean isMatched();
	
	public void setCategoryInBatch(Category category);
	public void setCategory(Category category);
	
	public Category getCategory();
	public double getAmount();
	public long getDate();
	public String getDesc();
}
