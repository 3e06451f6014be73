package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class TransactionCellDragEnterHandler implements EventHandler
{
    private TransactionMatchColumnFactory factory;
    private TransactionMatchCell cell;

    TransactionCellDragEnterHandler(TransactionMatchCell cell, TransactionMatchColumnFactory cellFactory)
    {
        this.cell = cell;
    }

    private void selectRow() {
            // Now select the row which currently contains the mouse...
            cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());
    }

    /**
     * This only fires during a full press-drag-release gesture, which the drag-detected handler
     * starts, so dragging across cells keeps moving the selection.
     */
    @Override
    public final void handle(Event event)
    {
        // Move the selection to the current enter cell's row
        selectRow();
    }

}
