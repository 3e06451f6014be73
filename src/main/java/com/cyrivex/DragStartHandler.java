/*
 * When a drag is detected on a cell, starts a full press-drag-release gesture and selects the
 * starting cell.
 */
package com.cyrivex;

import javafx.event.EventHandler;

final class DragStartHandler implements EventHandler<javafx.scene.input.MouseEvent> {
   private ColumnCellFactory factory;
   private DragTableCell cell=null;
   DragStartHandler(final DragTableCell cell, final ColumnCellFactory factory) {
      this.cell=cell;      
   }

   private void startDrag() {
      // This call is only allowed inside a drag-detected handler; it lets the other cells receive
      // the drag-entered events that DragEnterHandler handles.
      cell.startFullDrag();
      cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());
   }
   
   @Override
   public final void handle(final javafx.scene.input.MouseEvent event) {
      startDrag();
   }
}
