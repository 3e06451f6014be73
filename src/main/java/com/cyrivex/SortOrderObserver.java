/*
 * Reapplies the statement table's sorting whenever the shared user options notify it. With the
 * statement sort option present, it sorts by the first two columns in the stored direction;
 * otherwise it only asks the panel to refresh its columns.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

import javafx.scene.control.TableColumn.SortType;

final class SortOrderObserver
  implements Observer {

  private StatementTableData data;
  
  SortOrderObserver(StatementTableData tg) {
    data = tg;
    }

  @Override
  public final void update(Observable obs, Object obj) {
    SortType sortType;

    if (data.options.containsOption("OPTION_STMSRTORD")) {
      // A stored value of 1 gives ascending; any other value, such as 0 or 2, gives descending.
      if (data.panel.appProperty.getUserInt("user.statement.sort.order") == 1)
        sortType = SortType.ASCENDING;
      else
        sortType = SortType.DESCENDING;
      // Sort by year, then start date, in the configured direction
      data.panel.columns[0].setSortType(sortType);
      data.panel.columns[1].setSortType(sortType);
      data.panel.sortList.clear();
      data.panel.sortList.add(data.panel.columns[0]);
      data.panel.sortList.add(data.panel.columns[1]);
      data.panel.setSortOrder(data.panel.sortList);
      
      return;
      
    }
    data.panel.refreshColumns();
  }
}
