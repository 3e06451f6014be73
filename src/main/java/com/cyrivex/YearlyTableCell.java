/*
 * Cell of the yearly totals table: DragTableCell does the base update first, then the cell sets
 * its text from the owning callback's format2.
 */
package com.cyrivex;

/**
 * Cell of the yearly totals table.
 */
public final class YearlyTableCell extends DragTableCell {
   private YearlyColumnCallback column;

   protected YearlyTableCell(YearlyColumnCallback column) {
     super(column);
     this.column=column;
   }


   @Override
   public final void updateItem(Object itemTP, boolean emptyTP) {
     super.updateItem(itemTP, emptyTP);

     // Empty rows and null items return early, leaving the text to the superclass update.
     if (emptyTP || itemTP == null ) { return; }

     if (!emptyTP && itemTP != null ) {

       // Only columns 0 and 1 set text; other indices leave it unchanged.
       switch ( column.columnIndex ) {
         case 0:
         case 1:
           setText(
             column.format2(
               itemTP,
               column.columnIndex,
               null));
         break;

       }
     } // end of non empty item
   }
}
