/*
 * A JavaFX table column cell value factory: call takes a row's cell data features, reads its
 * LoanDateBalance date and returns it as a new Date inside a SimpleObjectProperty.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class CreationDateValueFactory implements Callback	{
	private LoanTableModel											model;

	CreationDateValueFactory(LoanTableModel model)
		{
		}


//------------------------------------------------------------------------------------------------


	private static ObservableValue dateValue(TableColumn.CellDataFeatures obj)
		{
		return new SimpleObjectProperty<Date>(
													new Date(
														((LoanDateBalance)
																	((TableColumn.CellDataFeatures)obj).getValue()).getDate() ) );
		}

	public final Object call(Object param)
		{
		TableColumn.CellDataFeatures features = (TableColumn.CellDataFeatures)param;
		// A fresh property is built on each call and isn't bound to the row, so it keeps the value
		// read here.
		return new SimpleObjectProperty<Date>(
													new Date(
														((LoanDateBalance)
																	((TableColumn.CellDataFeatures)features).getValue()).getDate() ) );
		}


	}
