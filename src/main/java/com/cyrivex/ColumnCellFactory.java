/*
 * Supplies cells for one table column: as the column's cell factory callback it hands out a new
 * DragTableCell on each call, and those cells read this factory's spec for alignment and replace
 * its shared buffer on every update. Subclasses can change the cell type by overriding createCell.
 */
package com.cyrivex;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public class ColumnCellFactory implements CellFormatter, Callback
{
   private void markModified() {
      modified=true;
   }

   private static void resetState() {

   }

   public final void onFinished() {

   }
   protected boolean modified = false;
   public StringBuffer buffer;
   protected ColumnSpec spec=null;
   private TableColumn column=null;
  public int columnIndex;

   public ColumnCellFactory(final int colIndex, final TableColumn column, final ColumnSpec spec)
   {
      this.buffer=new StringBuffer();
      this.columnIndex=colIndex;
      this.spec=spec;
   }
   
   @Override
   public String format2(Object o, final int fldIndex, final Object f)
   {
      if(null==o)
      {
         return "";
      }
      return o.toString();
   }
   /*
   Override in subclasses to return a custom table cell type
    */
   public TableCell createCell() {
      DragTableCell cell=new DragTableCell(this);
      return cell;
   }
   
   @Override
	public Object call(final Object tableView)
	{	  
		final TableCell cell = createCell();
		return cell;      
	}

}
