/*
 * Renders one cell of the interest table. After the base update, it stores the row's
 * LoanDateBalance in the shared InterestCellFactory. It then sets text or a graphic by the
 * factory's column index, appends CSS to the factory's buffer and applies that buffer as the cell
 * style. Because row and buffer live on the factory, every cell from one factory shares them.
 */
package com.cyrivex;

import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;

public final class InterestTableCell extends DragTableCell
{
   private InterestCellFactory cellFactory;

   protected InterestTableCell(final InterestCellFactory f)
   {
      super(f);

      cellFactory = f;
   }

   @Override
   public final void updateItem(final Object item, final boolean empty)
   {
      super.updateItem(item, empty);

      // Empty or null cells return before the style step, so they keep whatever style an earlier
      // update left.
      if (empty || item == null)
         return;

      /**
       *  prefetch data for value/style etc
       */
      if (getTableRow() != null && getTableRow().getItem() != null)
         cellFactory.row = (LoanDateBalance) getTableRow().getItem();
      else
         cellFactory.row = null;

      if  (   (!empty)
      &&      (item != null)
      &&      (cellFactory.row != null))
      {
         // Columns 0 to 6 and 8 get text from format2. Column 9 shows a report icon with a
         // tooltip. Column 7 shows the item as a graphic only when it is an OperatorIcon, and is
         // blank otherwise. Any other index keeps what the base class set.
         switch (cellFactory.columnIndex)
         {
         case 9:
            setGraphic((ImageView) cellFactory.panel.appProperty.loadImage("Report16.gif"));
            setText("");
            setTooltip(new Tooltip("Click to view Daily Interest calculations"));
            break;

         // movement can be a custom icon
         case 7:
            if (item instanceof OperatorIcon)
            {
               setGraphic((OperatorIcon) item);
               setText("");
            }
            else
            {
               setGraphic(null);
               setText("");
            }
            break;

         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 8:
            setText(cellFactory.format2(item, cellFactory.columnIndex, cellFactory.row));
            break;

         default:
            break;
         }
      }

      /**
       *  apply style
       */
      if ((!empty) && cellFactory.row != null)
      {
         // Column 5 gets red text and a red border when the row has an override, and is always
         // bold. Column 8 turns red when the row is outside the panel tolerance; otherwise, if it
         // has non-empty notes, it gets a green border. Example: column 5 with an override gets
         // red text, a red border and bold.
         if  (   (cellFactory.columnIndex == 5) /** yes, 0 based */
         &&      (cellFactory.row.hasOverride()))
         {
            cellFactory.buffer.append("-fx-text-fill: red;");
            cellFactory.buffer.append("-fx-border-color: red;");
            setTooltip(new Tooltip("Click here for details"));
         }

         if (cellFactory.columnIndex == 8)
         {
            if (cellFactory.row.isOutOfTolerance(cellFactory.panel.tolerance))
            {
               cellFactory.buffer.append("-fx-text-fill: red;");
               cellFactory.buffer.append("-fx-border-color: red;");
               setTooltip(new Tooltip("Click here for details"));
            }
            else
            if  (   (cellFactory.row.getNotes() != null)
            &&      (!"".equals(cellFactory.row.getNotes())))
            {
               cellFactory.buffer.append("-fx-text-fill: black;");
               cellFactory.buffer.append("-fx-border-color: green;");
               setTooltip(new Tooltip("Click here for details"));
            }
         }

         if (cellFactory.columnIndex == 5)
            cellFactory.buffer.append("-fx-font-weight: bold;");
      }

      // An empty buffer sets the style to null, removing any inline style from an earlier update.
      if (cellFactory.buffer.length() > 0)
         setStyle(cellFactory.buffer.toString());
      else
         setStyle(null);
   }
}
