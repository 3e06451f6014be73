/*
 * Shows the accounts of the current account list item as rows of a one-column TableView. The
 * constructor defines the single name column, whose width is stored under a key built from the
 * panel's properties. refresh rebuilds the rows from the current item, and getColumnFactory binds
 * column 0 to each row's name property.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountListDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * This wraps the account list for display in a TableView
 */
public final class AccountTableFX extends TableModel {
	private AccountTable accounts;

	@Override
	public final String toString() {
		return "AccountTableDataFX (displaying "+current+")";
	}
	
	public AccountTableFX(AccountTable aPanel, Object parent, TableView view) {
		super(aPanel, view);
		// propertyRoot is only a prefix; the stored width key for the column is propertyRoot
		// followed by "col.name".
		String propertyRoot = ColumnSpec.widthKey(aPanel.appProperty, "bank.12");
		ColumnSpec[] model = {
			new ColumnSpec(propertyRoot+"col.name", AppProperty.getPrefixedMessage("bank.12", "col.name"), 150, 20, TableColumn.SortType.ASCENDING, true),
		};
		setColumnDefs(new Vector<>(Arrays.asList(model)));
	}
	
	@Override
	public final void refresh() {
		// With no current item the table gets an empty row list rather than null; otherwise
		// current must be an AccountListDataItem or the cast throws ClassCastException.
		if (current==null) setRows(FXCollections.observableArrayList(new ArrayList()));
		else setRows(FXCollections.observableArrayList(((AccountListDataItem)current).getAccountList()));
	}
	
	@Override
	public final Callback getColumnFactory(int idx) {
		switch (idx) {
		// Only index 0 has a factory and every other index returns null, so a column added to the
		// model above needs a matching case here.
		case 0: return new PropertyValueFactory("name");
		}
		return null;
	}

}
