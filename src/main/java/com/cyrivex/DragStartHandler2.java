/*
 * Drag-detected handler for a transaction combo cell, starting a drag that other cells can follow.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class DragStartHandler2 implements EventHandler {

    private TransactionColumnFormatter table;
    private TransactionComboCell cell;

    DragStartHandler2(TransactionComboCell cell, TransactionColumnFormatter table) {

        this.cell = cell;

    }  //END constructor

    private void startDrag() {

        cell.startFullDrag();
        cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());

    }  //END startDrag()

    @Override
    public final void handle(Event e) {

        // startFullDrag begins a full press-drag-release gesture, so other cells receive
        // mouse-drag-entered events. The selection then marks the starting cell.
        cell.startFullDrag();
        cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());

    }  //END handle()
}
