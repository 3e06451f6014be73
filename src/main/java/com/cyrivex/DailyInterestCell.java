/*
 * Renders one cell of the daily interest table by formatting its item and building an inline style
 * through its factory. The factory is shared state: updateItem stores the current row's
 * LoanDateBalance in factory.transaction, reads factory.columnIndex to choose the text and style,
 * and appends style rules to factory.buffer, whose contents become the cell's style.
 */
package com.cyrivex;

public final class DailyInterestCell extends DragTableCell
{	
		private DailyInterestCellFactory factory;

	//	---------------------------------------------------------------------------------------
	//	Constructors
	//  ---------------------------------------------------------------------------------------
	
    protected DailyInterestCell(final DailyInterestCellFactory theCellFactory)
    {
		super(theCellFactory);
		this.factory = theCellFactory;
    }    

	//	---------------------------------------------------------------------------------------
	//	Methods
	//  ---------------------------------------------------------------------------------------
	
    @Override
    public final void updateItem(final Object theItem, final boolean theIsEmpty)
    {
		super.updateItem(theItem, theIsEmpty);      
		if ( (theIsEmpty) || (theItem == null) ) return; 
		
		// A cell may have no row yet, or a row with no item; the transaction is then set to null,
		// so a value from an earlier row is not reused.
		if ((this.getTableRow() != null) && (this.getTableRow().getItem() != null) )
		  this.factory.transaction = (LoanDateBalance)this.getTableRow().getItem();
		else
		  this.factory.transaction = null;
		 
		if (!theIsEmpty && (theItem != null) && (this.factory.transaction != null))
		{
      		// Columns 0 to 9 all get the same format2 call with their own index; any other index
      		// leaves the text unchanged.
      		switch (this.factory.columnIndex)
      		{
        		case 0:
        		case 1:
        		case 2:
        		case 3:
        		case 4:
        		case 5:
        		case 6:
        		case 7:
        		case 8:
        		case 9:
    				this.setText(this.factory.format2(theItem, this.factory.columnIndex, this.factory.transaction));
        		break;
        		default: break;
      		}
		}

		if (!theIsEmpty && this.factory.transaction != null)
		{
			// Columns 4, 8 and 9 are made bold, and columns 2 and 6 take the owner panel's
			// interest transaction colour.
			if ((this.factory.columnIndex == 4)
				||(this.factory.columnIndex == 8)
				||(this.factory.columnIndex == 9)) this.factory.buffer.append("-fx-font-weight: bold;");

			if ((this.factory.columnIndex == 2) 
					|| (this.factory.columnIndex == 6))
			this.factory.buffer.append("-fx-text-fill: " + this.factory.owner.userIntTranColor + ";");
		}
		
		// An empty buffer sets the style to null, so a reused cell drops any inline style.
		if (this.factory.buffer.length() > 0) this.setStyle(this.factory.buffer.toString()); 
		else this.setStyle(null); // reset to the default style
      
    }
    

}
