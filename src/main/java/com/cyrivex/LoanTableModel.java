/*
 * Table model for the balance check table. The constructor defines ten column specs: nine data
 * columns in the order of LoanTransactionPanel's column constants, then a scroll-bar spacer.
 * refresh puts the current ObservableList, or an empty list, into the table. getColumnFactory maps
 * each data column index to a value factory. setCurrent only stores the list, so refresh must
 * follow for the table to change.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn.SortType;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class LoanTableModel extends TableModel
	{
	final LoanTransactionPanel panel;


	public LoanTableModel(LoanTransactionPanel panel,
								Object current,
									TableView parent)
		{
		super(	panel, parent);
		this.panel = panel;

		String	widthKey;

		// Each spec key below is this width key followed by a column suffix such as "col.date".
		widthKey = ColumnSpec.widthKey( panel.appProperty, panel.RESOURCE_PREFIX );
		panel.defaultWidth = "1";
		// Each spec gets a key, a localized header, a width chosen by appProperty.valueFor from
		// three candidates, and further options. The description, positive amount and spacer
		// columns are the only ones whose candidates differ, for example 500, 300 or 250 for the
		// description. The order here must match the indices used by format2, LoanTableCell,
		// getColumnFactory and LoanTransactionPanel's constants, because all of them switch on the
		// same positions.
		setColumnDefs(
			new Vector(
				Arrays.asList(
					new ColumnSpec[]
							{
							new	ColumnSpec(	widthKey + "col.date"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.date" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			90.0,
																			90.0,
																			90.0
																			} )
									, 22
									, SortType.DESCENDING
									, true
									)

							, new	ColumnSpec(	widthKey + "col.sort.order"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.sort.order" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			55.0,
																			55.0,
																			55.0
																			} )
									, 20
									, SortType.DESCENDING
									, true
									, false
									)

							, new	ColumnSpec(	widthKey + "col.desc"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.desc" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			500.0,
																			300.0,
																			250.0
																			} )
									, 300
									, 20
									, true
									)

							, new	ColumnSpec(	widthKey + "col.amount.neg"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.amount.neg" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			110.0,
																			110.0,
																			110.0
																			} )
									, 21
									, true
									)

							, new	ColumnSpec(	widthKey + "col.amount.pos"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.amount.pos" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			110.0,
																			110.0,
																			100.0
																			} )
									, 21
									, true
									)

							, new	ColumnSpec(	widthKey + "col.st.balance"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.st.balance" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			115.0,
																			115.0,
																			115.0
																			} )
									, 21
									, true
									)

							, new	ColumnSpec(	widthKey + "col.balance"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.balance" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			100.0,
																			100.0,
																			100.0
																			} )
									, 21
									, true
									)

							, new	ColumnSpec(	widthKey + "col.movement"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.movement" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			25.0,
																			25.0,
																			25.0
																			} )
									, 22
									, true
									, false
									)

							, new	ColumnSpec(	widthKey + "col.error"
									, AppProperty.getPrefixedMessage( panel.RESOURCE_PREFIX, "col.error" )
									, panel.appProperty.valueFor(
																new double[]
																			{
																			100.0,
																			100.0,
																			100.0
																			} )
									, 21
									, true
									)

							, new	ColumnSpec(	widthKey + "col.scroll.bar"
									, " "
									, panel.appProperty.valueFor(
																new double[]
																			{
																			40.0,
																			40.0,
																			20.0
																			} )
									, 22
									, false
									, false
									)
							}
							) ) );
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final void setCurrent(Object current)
	{
	// Only stores the value. The table is updated when refresh runs.
	this.current = current;
	}


	@Override
	public final void refresh()
		{
		// A null current gives a fresh empty list. Any other value is cast to ObservableList, so a
		// value of another type throws ClassCastException here.
		if ( current == null )
			setRows( FXCollections.observableArrayList(new ArrayList()) );
		else
			setRows( (ObservableList)current );
		}


	@Override
	public final Callback getColumnFactory(int column)
		{
		// Indices outside 0 to 8 return null, including 9, the spacer column's position.
		switch ( column )
			{
			case 0:
				return new CreationDateValueFactory(this);

			case 1:
				return new SortOrderValueFactory(this);

			case 2:
				return new StringValueFactory(this);

			case 3:
				return new PositiveAmountValueFactory(this);

			case 4:
				return new NegativeAmountValueFactory(this);

			case 5:
				return new BalanceValueFactory(this);

			case 6:
				return new DebitValueFactory(this);

			case 7:
				return new TrendValueFactory(this);

			case 8:
				return new CreditValueFactory(this);

			default:
				return null;
			}
		}


	}
