package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

//////////////NOTE /////////////////////////////
// LoanDateBalance representes a WHOLO row
// and we have a table cell per column
// so a table cell by definition has a column property
// and a rowProperty

public final class ReportCellFactory 
extends ColumnCellFactory {

	LoanDateBalance currentRow;
	private ReportTablePane table;

public ReportCellFactory(ReportTablePane table,int colIdx,TableColumn col,ColumnSpec spec) {
	super(colIdx,col,spec);
	this.table = table;
}

@Override
public final TableCell createCell() {
	return new ReportTableCell(this);
}



/**
 * formats a cell value for the given column of the given row
 * @param proValue the cell value
 * @param colIdx the column index
 * @param transRow the row item
 * @return the display text, empty when the value or row is missing
 */
@Override
public final String format2(Object proValue, int colIdx, Object transRow) {
	LoanDateBalance loanBal;
	
	if (proValue==null || transRow==null ) {
		return "";
	}
	loanBal = (LoanDateBalance)transRow;
	
	switch (colIdx) {
	case 0:
		return AppProperty.getDateFormat().format((Date)proValue);
	case 1:
		return proValue.toString();	
	case 2:
		return AppProperty.getDateFormat().format((Date)proValue);	
	case 3:
		return AppProperty.getDateFormat().format((Date)proValue);	
	case 4:
		return proValue.toString();			
	case 5:
		return AppProperty.formatSignedNumber( ((Double)proValue).doubleValue());
	case 6:
		if (loanBal.hasOverride()) {
			return "";
		}
		return AppProperty.formatSignedNumber( ((Double)proValue).doubleValue());		
	case 7:
		if (loanBal.hasOverride()) {
			return "";
		}
		return AppProperty.formatNumber( ((Double)proValue).doubleValue());	
	case 8:
		if (loanBal.hasOverride()) {
			return "";
		}
		return AppProperty.formatNumber( ((Double)proValue).doubleValue());	

	case 9:
		return "";  // movement column

	case 10:
		if (loanBal.hasOverride()) {
			return "";
		}
		return AppProperty.formatNumber( ((Double)proValue).doubleValue());	

	default:
	}

	return "";
}

@Override
public final Object call(Object pro) {
	return createCell();
}



}
