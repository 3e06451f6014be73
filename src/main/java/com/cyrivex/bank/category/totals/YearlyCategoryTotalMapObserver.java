/*
 * Account-change observer that rebuilds its map's years, resets every year's totals, then notifies
 * that map's own monitor, in that order.
 */
package com.cyrivex.bank.category.totals;

import java.util.Observable;
import java.util.Observer;

final class YearlyCategoryTotalMapObserver implements Observer {
	
	private YearlyCategoryTotalMap map = null;
	
	YearlyCategoryTotalMapObserver(YearlyCategoryTotalMap map) {
		this.map = map;
	}

    public final void update(Observable o, Object obj) {
      map.buildYearMap();
      map.calculateYearlyTotals();
      map.monitor.notifySelf();
    }
  }
