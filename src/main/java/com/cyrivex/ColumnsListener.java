/*
 * Watches a column list and, when a change reports a replacement, resets the table's columns to
 * the owner's stored column list. The updating flag keeps the setAll call from starting another
 * reset while one is under way.
 */
package com.cyrivex;

import javafx.collections.ListChangeListener;

final class ColumnsListener implements ListChangeListener {

  private boolean updating;
  private GenericTable owner;
  
  ColumnsListener(GenericTable table) {
    owner = table;
  }
  
  public final void onChanged(Change c) {
    
    // Only the first change in the batch is examined.
    c.next();
    // restore the original column order when columns are replaced
    if (c.wasReplaced() && !updating) {
      updating = true;
      owner.table.getColumns().setAll(owner.columns);
      updating = false;
    }
   
  }

}
