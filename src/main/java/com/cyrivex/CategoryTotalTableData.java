/*
 * Backs a two-column table of per-category totals for the current statement. The constructor
 * defines a category column and an amount column, with widths chosen through the app properties.
 * setCurrent moves the table's observer from the old statement's CATEGORY_TOTAL key to the new
 * statement, so changes to those totals reach this table. refresh rebuilds the rows from the
 * statement's total map, ordered by the panel's sort mode. getColumnFactory hands each column
 * index its cell value factory, which reads the CategoryTotalImpl rows produced by refresh.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Statement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Table data for the category totals of a statement.
 */
public final class CategoryTotalTableData extends TableModel {
  private CategoryTotalTablePanel context;

  @Override
  public final String toString() {
    return "CategoryTotalTableData";
  }
  
  /**
   * Constructor.
   */
  public CategoryTotalTableData(CategoryTotalTablePanel context, Object observer, TableView dataView) {
    super(context, dataView);
    this.context = context;
    // Both column keys share this width scope as a prefix, followed by the column's own key.
    String scope = ColumnSpec.widthKey(context.appProperty, "bank.18");
    this.setColumnDefs(new Vector(Arrays.asList(new ColumnSpec[] {
        new ColumnSpec(scope + "col.catg", AppProperty.getPrefixedMessage(
            "bank.18", "col.catg"),
            context.appProperty.valueFor(new double[] {150.0, 150.0, 100.0}),
            450, 20, TableColumn.SortType.ASCENDING, true),
        new ColumnSpec(scope + "col.amount", AppProperty.getPrefixedMessage(
            "bank.18", "col.amount"),
            context.appProperty.valueFor(new double[] {90.0, 90.0, 90.0}),
            90, 21, false)})));
  }

  @Override
  public final void setCurrent(Object current) {
    // The observer is detached from the old statement first, so an outgoing statement stops
    // notifying this table; the instanceof test already rejects null.
    if (this.current != null && this.current instanceof Statement) {
      ((Statement) this.current).getMonitor().removeKeyObserver("CATEGORY_TOTAL", this.getObserver());
    }
    this.current = current;
    if (this.current != null && this.current instanceof Statement) {
      ((Statement) this.current).getMonitor().addKeyObserver("CATEGORY_TOTAL", this.getObserver());
    }
  }

  @Override
  public final void refresh() {
    // With no statement the rows are replaced by an empty list, so rows from a previous statement
    // are not left showing.
    if (current == null) {
      this.setRows(FXCollections.observableArrayList(new ArrayList()));
      return;
    }
    // A non-null current object is cast to Statement here, so refresh expects setCurrent to have
    // been given a Statement.
    this.setRows(FXCollections.observableArrayList(
        ((Statement) current).getCategoryTotalMap().getTotalValues(context.sortMode)));
  }

  @Override
  public final Callback getColumnFactory(int colNum) {
    switch(colNum) {
      case 0: return new CategoryCellValueFactory(this);
      case 1: return new AmountCellValueFactory(this);
      // Only indexes 0 and 1 have a factory; any other column gets null.
      default : return null;
    }
  }
}
