/*
 * Renders one statement table cell. On each update it stores the row's statement in its factory,
 * asks the factory for the text, and applies the factory's style buffer.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Statement;

public final class StatementTableCell
  extends DragTableCell {

  private StatementCellFactory factory;

  protected StatementTableCell(StatementCellFactory params) {
    super(params);
    factory = params;
  }

  @Override
  public final void updateItem(Object item, boolean empty) {
    super.updateItem(item, empty);
    // Empty or null items return here, so neither the text nor the style is touched.
    if (empty || item == null) {
      return;
    }
    if (getTableRow() != null) {
      // The statement is written to the shared factory field just before format2 reads it, so the
      // text is built from this row's statement.
      factory.statement = (Statement) getTableRow().getItem();
    } else {
      factory.statement = null;
    }
    if (!isEmpty() && item != null && factory.statement != null) {
      switch (factory.columnIndex) {

      	case 0: 
      	case 1: 
    	case 2: 
      	case 3: 
      	case 4: 
      	case 5: 
      	case 6: 
      	case 7: 
      	case 8: 
          String txt = factory.format2(item, factory.columnIndex, factory.statement);
          setText(txt);
          break;
      }
    }
    isEmpty();
    if (factory.buffer.length() > 0) {
      setStyle(factory.buffer.toString());
    } else {
      setStyle(null);
    }
  }
}
