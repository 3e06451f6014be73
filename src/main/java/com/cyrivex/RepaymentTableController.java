package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * This class provides methods that handle behaviour of the Repayment
 * Table.
 * 
 * @see BaseTableController
 * @see ColumnDef
 * @see #refresh()
 */
public final class RepaymentTableController extends TableModel {

	// instance variables
	/**
	 * reference to the owning panel (not assigned).
	 */
	private IncreaseRepaymentsTablePanel panel;

	/**
	 * constructor of this class.
	 * @param panel
	 * @param control
	 * @param tableView
	 */
	public RepaymentTableController(IncreaseRepaymentsTablePanel panel,
	                                Object   control,
	                                TableView  tableView) {
		// invoke superclass with no controller
		super(panel, tableView);
		// define the column list according to the panel and bundle name
		String checkWidth = ColumnSpec.widthKey
		              (panel.appProperty, IncreaseRepaymentsTablePanel.bundleKey);
		panel.defaultWidth = "1";
		this.setColumnDefs(
				new Vector(Arrays.asList(new ColumnSpec[] {
						new ColumnSpec(checkWidth + "col.desc", 
								AppProperty.getPrefixedMessage(IncreaseRepaymentsTablePanel.bundleKey, "col.desc"),
								240.0,
								20, true),
						new ColumnSpec(checkWidth + "col.loan.term", 
								AppProperty.getPrefixedMessage(IncreaseRepaymentsTablePanel.bundleKey, "col.loan.term"),
								105.0,
								22, true),
						new ColumnSpec(checkWidth + "col.end.date",
								AppProperty.getPrefixedMessage(IncreaseRepaymentsTablePanel.bundleKey, "col.end.date"),
								120.0,
								22, true),
						new ColumnSpec(checkWidth + "col.remaining.term",
								AppProperty.getPrefixedMessage(IncreaseRepaymentsTablePanel.bundleKey, "col.remaining.term"),
								115.0,
								22, true),
						new ColumnSpec(checkWidth + "col.estimated.repayment", 
								AppProperty.getPrefixedMessage(IncreaseRepaymentsTablePanel.bundleKey, "col.estimated.repayment"),
								115.0,
								21, true),
						new ColumnSpec(checkWidth + "col.outstanding.interest",
								AppProperty.getPrefixedMessage(IncreaseRepaymentsTablePanel.bundleKey, "col.outstanding.interest"),
								115.0,
								21, true),
						new ColumnSpec(checkWidth + "col.scroll.bar",
								" ",
								40.0,
								21, false, false),
								}))
				);
	}

	/**
	 * method that refreshes the table rows from the current data,
	 * using an empty list when there is none.
	 */
	@Override
	public final void refresh() {
		if(current == null){ 
			this.setRows(FXCollections.observableArrayList(new ArrayList()));
		} else { // not null
			ObservableList list = FXCollections.observableArrayList();
			list.addAll((Collection)current);
			this.setRows(list);
		} // end of current null test
		return;
	} // end of refresh method

	/**
	 * Method that returns a new ColumnValueCallback instance for the
	 * given column.
	 * @param colid
	 * @return a new ColumnValueCallback instance
	 */
	@Override
	public final Callback getColumnFactory(int colid) {
		return(new ColumnValueCallback(this, colid));
	} // end of cellfactory method

} // end of RepaymentTableController class
