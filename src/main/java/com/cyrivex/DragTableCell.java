/*
 * Table cell that shows its item's text, is aligned by the factory's column spec, and carries
 * handlers that select cells as a mouse drag passes over them.
 */
package com.cyrivex;

import javafx.geometry.Pos;
import javafx.scene.control.TableCell;

public class DragTableCell extends TableCell {

    private ColumnCellFactory factory;
    
   public DragTableCell(final ColumnCellFactory factory) {
      super();
      this.factory=factory;
      // select cells while dragging across them
      setOnDragDetected(new DragStartHandler(this, factory));
      setOnMouseDragEntered(new DragEnterHandler(this, factory));
   }

   @Override
   public void updateItem(final Object item, boolean empty) {
      super.updateItem(item, empty);
      // Cells are reused for different rows, so text, graphic and style are cleared before the
      // empty check; without this an emptied row would still show its earlier content.
      setText(null);
      setGraphic(null);
      setStyle(null);
      if(empty||item==null)
      {
         return;
      }
      if (null!=item)
      {
         setText(item.toString());
      }
      factory.buffer=new StringBuffer();
      setStyle(null);
      setTooltip(null);
      if (factory.spec!=null) {
         // Codes 20, 21 and 22 give left, right and centre alignment; any other code leaves the
         // alignment the cell already had.
         switch (factory.spec.getAlignment()) {
            case 20: {
               this.setAlignment(Pos.CENTER_LEFT);
               break;
            }
            case 21: {
               this.setAlignment(Pos.CENTER_RIGHT);
               break;
            }
            case 22: {
               this.setAlignment(Pos.CENTER);
               break;
            }
            default: {
               break;
            }
         }
      }
   }
}
