package com.cyrivex;

public final class OffsetTableCell extends DragTableCell
{
   private OffsetCellFactory cellFactory;

   protected OffsetTableCell(final OffsetCellFactory f)
   {
      super(f);

      cellFactory = f;
   }

   @Override
   public final void updateItem(final Object item, final boolean empty)
   {
      super.updateItem(item, empty);

      if (empty || item == null)
         return;

      /**
       *  prefetch data for value/style etc
       */
      if (getTableRow() != null && getTableRow().getItem() != null)
         cellFactory.row = (LoanDateBalance) getTableRow().getItem();
      else
         cellFactory.row = null;

      if (cellFactory.row != null)
         setText(cellFactory.format2(item, cellFactory.columnIndex, cellFactory.row));

      /**
       *  apply style: the offset columns in the offset account colour, the result in bold
       */
      if (cellFactory.row != null)
      {
         if  (   (cellFactory.columnIndex == 6)
         ||      (cellFactory.columnIndex == 7))
            cellFactory.buffer.append("-fx-text-fill: " + cellFactory.panel.offsetColor + ";");

         if (cellFactory.columnIndex == 8)
            cellFactory.buffer.append("-fx-font-weight: bold;");
      }

      if (cellFactory.buffer.length() > 0)
         setStyle(cellFactory.buffer.toString());
      else
         setStyle(null);
   }
}
