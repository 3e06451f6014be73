/*
 * Selects the cell under the pointer when a full mouse drag enters it, so each cell a drag passes
 * over is selected in turn.
 */
package com.cyrivex;

import javafx.event.EventHandler;
import javafx.scene.input.MouseDragEvent;

final class DragEnterHandler implements EventHandler<MouseDragEvent> {
   private ColumnCellFactory factory;
   private DragTableCell cell=null;
   DragEnterHandler(final DragTableCell cell, final ColumnCellFactory factory) {
      this.cell=cell;      
   }

   
   private void selectCell() {
      cell.getTableColumn().getTableView().getSelectionModel().select(cell.getIndex(), cell.getTableColumn());
   }
   @Override
   public final void handle(final MouseDragEvent event) {
      selectCell();
   }
}
