/*
 * Value factory for the import table's row-number column: it turns each row's first element into
 * an integer property for display.
 */
package com.cyrivex.app.gui.wizard.imp;

import java.util.ArrayList;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class ImportColumnValueFactory
		implements Callback {

	private ImportTableModel owner;

	ImportColumnValueFactory(ImportTableModel owner) {
		this.owner=owner;	
	}

	public final Object call(final Object o) {
		final CellDataFeatures cellDataFeatures = (CellDataFeatures) o;
		return extractCount(cellDataFeatures);
	}

		/**
		 * The row value must be an ArrayList whose first element is a String holding a decimal
		 * integer; for example "7" gives a property of 7, while a non-numeric or null first
		 * element makes Integer.valueOf throw NumberFormatException.
		 */
		private static ObservableValue extractCount(final CellDataFeatures cellDataFeatures) {
			return (ObservableValue) new SimpleIntegerProperty(Integer.valueOf(
					(String) ((ArrayList) cellDataFeatures.getValue()).get(0)));
		}

	}
