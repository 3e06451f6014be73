/*
 * Cell factory for the two-column offset table. Each call builds an OffsetTableCell2 bound to this
 * factory, and format2 turns a value into display text by column: the account as text, the
 * percentage as a percent.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

final class OffsetColumnFactory extends ColumnCellFactory {

private LinkedOffsetTablePanel table;

@SuppressWarnings("unchecked")
public OffsetColumnFactory(LinkedOffsetTablePanel table, int col, TableColumn column, ColumnSpec info) {
	super(col, column, info);  //Pass control to superclass
	
	this.table = table;


}  //END constructor



@Override
public final TableCell createCell() {
	/*Create the custom offset cell*/
return new OffsetTableCell2(this);

}

@Override
public final String format2(Object val, int col, Object model) {
 // A null value shows as an empty string.
 if (val == null) {
	return("");
}else {

 // Column 1 must hold a Double, which AppProperty.formatPercent formats. Any index other than 0 or
 // 1 yields an empty string.
 switch(col) {
   case 0:
     return(val.toString());		
   case 1:
     return( AppProperty.formatPercent(((Double) val).doubleValue()) );
  default:
   return("");
 }
}

}  //END format2()


@Override
public final Object call(Object obj) {
	/*Create custom cell*/
	TableCell cell = createCell();
   return cell;
}  //END call()


}
