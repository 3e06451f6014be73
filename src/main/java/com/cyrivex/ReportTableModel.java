/*
 * Defines the loan report table's columns and binds each one to a cell value factory, so the
 * column list, the factory switch and ReportCellFactory.format2 all use the same indexes. The
 * constructor registers twelve column specs: eleven data columns followed by a spacer titled " "
 * that sits beside the scroll bar. refresh() then feeds the table from the inherited current rows.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class ReportTableModel
extends TableModel {

	final ReportTablePane owner3;

public ReportTableModel(ReportTablePane owner, Object poi, TableView freeze) {
	super(owner,freeze);
	
	String wd;
	owner3 = owner;

	// Each spec's width key is this prefix joined to the column's bundle key, for example wd +
	// "col.date".
	wd = ColumnSpec.widthKey(owner.appProperty,ReportTablePane.RESOURCE_BUNDLE);
	
	// This is assigned before setColumnDefs runs, so it is already in place when the column
	// definitions are registered.
	owner.defaultWidth = "1";
	
	// The order of this list sets each column's index. Index 0 is the date column and index 10 is
	// the refund column, and getColumnFactory and ReportCellFactory.format2 switch on those same
	// numbers. Inserting or reordering a spec therefore means changing both switches to match.
	setColumnDefs(new Vector(Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(wd+"col.date",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.date"),
				owner.appProperty.valueFor(new double[] {100,100,100}),
				22,TableColumn.SortType.DESCENDING,true),		
		new ColumnSpec(wd+"col.desc",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.desc"),
				owner.appProperty.valueFor(new double[] {240,240,136}),
				190,20,true),
		new ColumnSpec(wd+"col.start.date",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.start.date"),
				owner.appProperty.valueFor(new double[] {118,90,90}),
				22,true),
		new ColumnSpec(wd+"col.end.date",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.end.date"),
				owner.appProperty.valueFor(new double[] {105,90,90}),
				22,true),
		new ColumnSpec(wd+"col.days",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.days"),
				owner.appProperty.valueFor(new double[] {63,60,55}),
				22,true),
		new ColumnSpec(wd+"col.adj.amount",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.adj.amount"),
				owner.appProperty.valueFor(new double[] {100,100,86}),
				21,true),
		new ColumnSpec(wd+"col.adj.estimate",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.adj.estimate"),
				owner.appProperty.valueFor(new double[] {100,100,93}),
				21,true),
		new ColumnSpec(wd+"col.error",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.error"),
				owner.appProperty.valueFor(new double[] {116,100,87}),
				21,true),
		new ColumnSpec(wd+"col.int.on.error",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.int.on.error"),
				owner.appProperty.valueFor(new double[] {115,100,105}),
				21,true),
		new ColumnSpec(wd+"col.movement",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.movement"),
				owner.appProperty.valueFor(new double[] {48,25,24}),
				22,true,false),		
		new ColumnSpec(wd+"col.refund",
				AppProperty.getPrefixedMessage(ReportTablePane.RESOURCE_BUNDLE,"col.refund"),
				owner.appProperty.valueFor(new double[]{115,100,100}),
				21,true),
		new ColumnSpec(wd+"col.scroll.bar",
				" ",
				owner.appProperty.valueFor(new double[]{40,40,20}),
				22,false,false)}

				)));
}

@Override
public final void refresh() {
	// With no current data the table gets a fresh empty list rather than null, so the view shows
	// no rows.
	if (current == null) {
		setRows(FXCollections.observableArrayList(new ArrayList()));
		return;
	}

	// The cast assumes current already holds an ObservableList. Any other collection type throws
	// ClassCastException here.
	setRows((ObservableList)current);
}

@Override
public final Callback getColumnFactory(int colIdx) {
	
	// Indexes 0 to 10 match the data columns in the spec list. Index 11, the scroll-bar spacer,
	// and any other index fall through and return null.
	switch (colIdx) {
	case 0:
		return new DateValueFactory3(this);	
	case 1:
		return new StringValueFactory2(this);	
	case 2:
		return new StartDateValueFactory2(this);	
	case 3:
		return new EndDateValueFactory2(this);	
	case 4:
		return new DaysValueFactory2(this);	
	case 5:
		return new AdjustedAmountValueFactory(this);	
	case 6:
		return new DoubleCellValueFactory(this);	
	case 7:
		return new RawDoubleCellValueFactory(this);	
	case 8:
		return new InterestValueFactory(this);	
	case 9:
		return new ColoredObjectCellValueFactory(this);	
	case 10:
		return new ErrorValueFactory(this);	
	}
	
	return null;
}

}
