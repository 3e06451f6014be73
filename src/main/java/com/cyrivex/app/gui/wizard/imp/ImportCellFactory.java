/*
 * Table-cell factory for the import preview that keeps the owning panel so each cell it builds can
 * reach the panel's column mapping and its wizard. The other arguments go straight to the base
 * factory, and every request yields a new ImportTableCell.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.ColumnCellFactory;
import com.cyrivex.ColumnSpec;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

final class ImportCellFactory extends ColumnCellFactory {
			
			final ImportFileTablePanel owner;
			public ImportCellFactory(ImportFileTablePanel owner,int columnPosition,
					TableColumn s,ColumnSpec style) {
				super(columnPosition,s,style);
				this.owner=owner;
			}

			@Override
			public final TableCell createCell() {
				return new ImportTableCell(this);
			}

			/**
			 * The argument is ignored; each call builds a new cell.
			 */
			@Override
		    public final Object call(final Object o) {
		        return this.createCell();
		    }

		}
