/*
 * Table model for the import preview. It defines a single "Row" column and fills the table from
 * the current rows. Column 0 gets a factory that reads the row number from each row's first
 * element, and every other index gets a generic per-column value factory.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.ColumnSpec;
import com.cyrivex.TableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class ImportTableModel extends TableModel {
		
		final ImportFileTablePanel owner4;

		public ImportTableModel(ImportFileTablePanel owner,
				Object reference,
				TableView table) {
			super(owner,table);
			owner4=owner;

		    // Only the row-number column is defined here.
		    Vector colDefs = new Vector();

			// create the row/id column
		    colDefs.add(new ColumnSpec("Row", 35.0,20));

			super.setColumnDefs(colDefs);

		}

		/**
		 * Display the data for the current property in the table.
		 */
		@Override
		public final void refresh() {
			// With no current data the table gets an empty list, so no old rows stay on screen.
			if (current == null) {
				ObservableList list = FXCollections.observableArrayList(new ArrayList());
				super.setRows(list);
				return;
			}

			// The elements of current are copied into a new observable list, so current must be a
			// Collection, or the cast throws ClassCastException.
			final ObservableList list2;
			(list2 = FXCollections.observableArrayList()).addAll((Collection) current);
			super.setRows(list2);

		}

		@Override
		public final Callback getColumnFactory(final int index) {
			// Index 0 is the row-number column. Any other index is passed on to the generic
			// factory.
			switch (index) {
			case 0: {
				return new ImportColumnValueFactory(this);
			}
			default: {
				return new ColumnCellValueFactory(this,
						index);
			}
			}
		}

	}
