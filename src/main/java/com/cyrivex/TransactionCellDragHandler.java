/*
 * Drag-detected handler that starts a full press-drag-release gesture on its TransactionMatchCell
 * and selects that cell's row and column.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class TransactionCellDragHandler implements EventHandler
{
    private TransactionMatchColumnFactory factory;
    private TransactionMatchCell cell;

    TransactionCellDragHandler(TransactionMatchCell cell, TransactionMatchColumnFactory cellFactory)
    {
        this.cell = cell;
    }
    
    private void startDrag() {
        // A full drag lets other cells receive mouse-drag-entered events while the button is held.
        cell.startFullDrag();
        // Now select the row which begins the drag...
        cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());
    }


    @Override
    public final void handle(final Event event)
    {
        startDrag();
    }

}
