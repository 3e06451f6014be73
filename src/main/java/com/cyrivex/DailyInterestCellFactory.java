/*
 * Builds the table cells for a daily interest table and turns each cell's raw value into display
 * text chosen by its column index. Each call of call() hands out a new DailyInterestCell tied to
 * this factory. format2 shows column 0 as a date and columns 1 to 9 as Doubles in several number,
 * percent and six-decimal styles. A null value or a null row object gives blank text.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

public final class DailyInterestCellFactory extends ColumnCellFactory
{	
	/**
	 * Panel passed in at construction; it is final, so it stays fixed for the life of the factory.
	 */
	final DailyInterestTablePanel owner;

	LoanDateBalance transaction; // set by DailyInterestCell when its item is updated
	
	@Override
	public final TableCell createCell()
	{
		return new DailyInterestCell(this);
	}
	
	@Override
	public final String format2(Object theValue, int theColumnNo, Object theTransaction)
	{
		// The null check runs before any cast, so empty or padding rows show blank instead of
		// throwing.
		if ( (theValue == null) || (theTransaction == null)) return "";
		switch (theColumnNo)
		{
			// Column 0 must hold a Date and columns 1 to 9 a Double, or the cast throws
			// ClassCastException; any other column number falls through to the blank default.
			case 0: return AppProperty.getDateFormat().format((Date)theValue);
			case 1: return AppProperty.formatNumber(((Double)theValue).doubleValue());

        	case 2: return AppProperty.formatPercent(((Double)theValue).doubleValue());
        	case 3: return AppProperty.formatPercentPrecise(((Double)theValue).doubleValue());

        	case 4: return AppProperty.formatSixDecimalsSigned(((Double)theValue).doubleValue());

        	case 5: return AppProperty.formatNumber(((Double)theValue).doubleValue());
        	case 6: return AppProperty.formatPercent(((Double)theValue).doubleValue());
        	case 7: return AppProperty.formatPercentPrecise(((Double)theValue).doubleValue());

        	case 8: return AppProperty.formatSixDecimals(((Double)theValue).doubleValue());
        	case 9: return AppProperty.formatSixDecimalsSigned(((Double)theValue).doubleValue());
        	default: return "";
		}		
	}
	
	//	------------------------------------------------------------------------------
	//	Methods - implementation (over-rides superclass method)
	//	------------------------------------------------------------------------------
	
	@Override // This method implements call(Object) in Callback
	public final Object call(final Object theTableCellOb)
	{
		// The argument, the column being rendered, is not used; every invocation returns a fresh
		// cell from createCell.
		return this.createCell();
	}
	
	//	---------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	public DailyInterestCellFactory (final DailyInterestTablePanel theOwner, final int theColumnIndex, TableColumn theTableColumn, ColumnSpec theCD)
	{
		super(theColumnIndex, theTableColumn, theCD);
		this.owner = theOwner;
	}

}
