/*
 * Import-preview cell that builds an inline style from the state of its column and row. Mapped
 * columns are shaded green for the wizard's selected field and grey otherwise. A cell whose row
 * and column hold a parse error gets a red border and a tooltip with the message.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.DragTableCell;

import javafx.scene.control.Tooltip;

public final class ImportTableCell extends DragTableCell {
	private ImportCellFactory cellFactory;

	protected ImportTableCell(final ImportCellFactory cellFactory) {
		super(cellFactory);
		this.cellFactory = cellFactory;
	}

	@Override
	public final void updateItem(final Object o, final boolean b) {
		super.updateItem(o, b);
		// An empty or null item returns here, before the style step at the end, so such a cell
		// keeps its current style.
		if (b || o == null) {
			return;
		}
		if (!this.isEmpty()) {
	        	// Shading applies only to columns the import settings map. If field 2 maps to
	        	// position 4, the cells in column 4 turn green and other mapped columns turn grey.
	        	if (cellFactory.owner.importParam.indexOfPosition(cellFactory.columnIndex) != -1) {
	        		int c=((ImportWizard) cellFactory.owner.owner).getSelectedField();
	        		if(c!=-1 && cellFactory.owner.importParam.getColumnPosition(c)==cellFactory.columnIndex){
		             cellFactory.buffer.append("-fx-background-color: rgb(100,180,100);");
	        		} 
	        		else {
			             cellFactory.buffer.append("-fx-background-color: rgb(220,220,220);");
	        		}
	        	}

			if (this.getTableRow() != null) {
				final Object item = this.getTableRow().getItem();

				// The tooltip is cleared first, so a reused cell does not keep an error tooltip
				// from a row it showed before.
				setTooltip(null);
				int newRow2;

				// The row's index in the panel must be zero or more before it is used to look up
				// the error for this row and column.
				if (item != null && (newRow2=((ImportFileTablePanel)cellFactory.owner).indexOfItem(item))>=0
						&& ((ImportWizard)cellFactory.owner.owner).getParseResult().hasError(newRow2, cellFactory.columnIndex)) {
		             cellFactory.buffer.append("-fx-border-color: red");

		         setTooltip(new Tooltip("Error - "+((ImportWizard)cellFactory.owner.owner).getParseResult().getErrorMessage(newRow2, cellFactory.columnIndex)+"\n... click on the error for more details."));  
				}
			}
		}

		// An empty buffer sets the style to null, which removes any earlier inline style from the
		// cell.
		if (cellFactory.buffer.length() > 0) {
			setStyle(cellFactory.buffer.toString());
		} else { 
			setStyle(null);
		}
	}
}
