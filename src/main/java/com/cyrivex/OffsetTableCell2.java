package com.cyrivex;

/**Custom table cell for the offset table that formats the account and percent columns
*/
public final class OffsetTableCell2 extends DragTableCell {
private OffsetColumnFactory column;
//==============================================================================================================================================
/**Creates the cell
*/
@SuppressWarnings("unchecked")
protected OffsetTableCell2(OffsetColumnFactory column) {
	
	super(column);
  this.column = column;


}  //END constructor

/**Cell update method: sets formatted text and style for non-empty cells
*/
@Override
public final void updateItem(Object item, boolean empty) {
	/*Set the modified flag*/
	if (empty==false && item!=null) column.modified = true;
	else column.modified = false;
	
	/*Let the superclass handle the standard cell update*/
	super.updateItem(item, empty);

	/*Do not change the cell's text or style unless it has a useful value*/

	if (empty==false && item!=null) {
		
		/*Set the cell value*/
		if (isEmpty()==false && item != null) {

			switch (column.columnIndex) {
          case 0:
          	setText( column.format2(item, column.columnIndex, null) );
          	break;
          case 1:
              	setText( column.format2(item, column.columnIndex, null) );
              	break;
			}
		}

		/*Append text formatting*/
		if (column.buffer.length() > 0) {
			setStyle(column.buffer.toString());
		}else {
			setStyle(null);
		}
	}  //END check empty
	
}  //END updateItem()

}  //END class OffsetTableCell2
