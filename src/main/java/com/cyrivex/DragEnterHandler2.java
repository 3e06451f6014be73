/*
 * Event handler, installed on a combo cell as its mouse-drag-entered handler, that extends a drag
 * selection across transaction table cells.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class DragEnterHandler2 implements EventHandler {

    private TransactionColumnFormatter table;
    private TransactionComboCell cell;

    DragEnterHandler2(TransactionComboCell cell, TransactionColumnFormatter table) {

        this.cell = cell;

    }  //END constructor

    private void selectCell() {

        cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());

    }  //END selectCell()

    @Override
    public final void handle(Event e) {

        // Selects this cell's row and column in the table's selection model, so cells crossed
        // during a drag become selected.
        cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());

    }  //END handle()
}
