/*
 * Abstract base that holds a table's row list and column specs and keeps them in step with a
 * JavaFX TableView and its GenericTable owner. The constructor registers Ctrl+A and Ctrl+C
 * handlers on the view, which later call selectAll2 and copySelectedToClipboard. setRows swaps in
 * a new row list while reapplying the sort order and reselecting the previously selected item.
 * Subclasses supply per-column cell factories and the refresh logic.
 */
package com.cyrivex;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Observer;
import java.util.Vector;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

// Model for tables based on generic data type.
// Updates preserve the selected row.
public abstract class TableModel {

  public TableModel(GenericTable gen,TableView tbl) {
    owner = gen;
    table = tbl;
    
    SelectAllKeyHandler selectAllKeyHandler = new SelectAllKeyHandler(this,owner);
    CopyKeyHandler copyKeyHandler = new CopyKeyHandler(this,owner);
    
    // Both handlers listen to KEY_PRESSED, so every key press reaches both; each acts only on its
    // own key with Ctrl held.
    table.addEventHandler(KeyEvent.KEY_PRESSED,selectAllKeyHandler);
    table.addEventHandler(KeyEvent.KEY_PRESSED,copyKeyHandler);
  
  }

  public final void selectAll2() {
    table.getSelectionModel().selectAll();
  }
  
/**
 * Each selected row becomes its formatted values, each followed by a tab, then a newline. Two
 * columns holding a and b give "a\tb\t\n". Rows whose getRowValues is null are skipped. The
 * clipboard content is set even when nothing is selected, giving an empty string.
 */
public final void copySelectedToClipboard() {
    
    StringBuilder sb = new StringBuilder();
    ObservableList<Integer> selectedIndices = table.getSelectionModel().getSelectedIndices(); 
    for (Integer i : selectedIndices) {
      String[] values = getRowValues(i.intValue());
      if (values != null) {
        for (int j = 0; j < values.length; j++) {
          sb.append(values[j]).append("\t");
        }
        sb.append('\n');
      }
    }
    
    final ClipboardContent content = new ClipboardContent();
    content.putString(sb.toString());
    Clipboard.getSystemClipboard().setContent(content);
    
  }
  
  /**
   * The owner's createColumnDefs supplies indexes into the view's current column list, and a null
   * result yields null. Each value is produced by the column's cell factory, which must be a
   * CellFormatter; it formats the raw cell data with the column index and the row item.
   */
  public final String[] getRowValues(int index) {
    int[] cols = owner.createColumnDefs();
    if (cols == null)
      return null;
    String[] values = new String[cols.length];
    for (int i = 0; i < cols.length; i++) {
      // The index is looked up in the view's current column order, so moving columns changes which
      // column is read.
      TableColumn col = (TableColumn)table.getColumns().get(cols[i]);
      CellFormatter fcell = (CellFormatter)col.getCellFactory();
      
      values[i] = fcell.format2(col.getCellData(index),cols[i],getItemAt(index));
 
    }
    return values;
  }

  public abstract Callback getColumnFactory(int colNdx);

  /**
   * Empty hook; subclasses may override it to react to bean property changes.
   */
  public void propertyChange(PropertyChangeEvent evt) {
  }

  public final ObservableList getRows() {
    return rows;
  }

  public final Vector<ColumnSpec> getColumnDefs() {
    return columnDefs;
  }

  public final void setColumnDefs(Vector<ColumnSpec> col) {
    columnDefs = col;
  }

  /**
   * An unset row list counts as empty, so the bounds checks below work before setRows is called.
   */
  public final int count() {
    if (rows == null)
      return 0;
    else
      return rows.size();
  }

  private int columnCount() {
    if (columnDefs == null)
      return 0;
    else
      return columnDefs.size();
  }

  private String getColumnKey(int ndx) {
    return columnDefs.get(ndx).getTooltip();
  }

  public boolean isRowEditable(int index) {
    return false; // for base class none
  }

  private TableView getTable() {
    return table;
  }

  /**
   * Sets the value before refreshing, so a refresh that reads getCurrent sees obj.
   */
  public final void setValueAndRefresh(Object obj) {
    setCurrent(obj);
    refresh();
  }

  public abstract void refresh();

  /**
   * The selected item is read and the sort order copied before setItems, so both come from the old
   * list and can be reapplied to the new one.
   */
  public final void setRows(ObservableList rws) {
    Object selectedItem = owner.keyMapper.unwrap(owner.getSelectedItem());
    rows = rws;

    ArrayList sorter = new ArrayList(table.getSortOrder());

    table.setItems(rows);

    owner.setSortOrder(sorter); // reapply
    if (selectedItem != null) {
      // The item is wrapped again so indexOf can match it in the new rows by equality.
      Object wrapped = owner.keyMapper.wrap(selectedItem);
      owner.selectRow(owner.keyMapper.wrap(selectedItem));

      int ndx = indexOf(wrapped);

      // Clearing and then selecting the half-open range [ndx, ndx+1) leaves one row selected; ndx
      // 3 selects only row 3.
      owner.table.getSelectionModel().clearSelection();
      owner.table.getSelectionModel().selectRange(ndx, ndx + 1);
      
      owner.table.scrollTo(ndx);
      
      owner.refreshColumns();
    }
    // Runs whether or not an item was selected before.
    owner.selectFirstIfNone();
  }

  public void setCurrent(Object obj) {
    current = obj;
  }

  public final Object getCurrent() {
    return current;
  }

  /**
   * The index is clamped to [0, count()]. On a five-row list, -2 inserts at the top and 99 appends
   * at position 5.
   */
  public final void insertItem(Object obj, int index) {
    // start with zero (add first line)
    if (index < 0)
      index = 0;
    if (index > count())
      index = count(); // append
    rows.add(index, obj);
  }

  public final int indexOf(Object item) {
    return rows.indexOf(item);
  }

  public final Object getItemAt(int index) {
    if (index >= 0 && index < count())
      return rows.get(index);
    return null;
  }

  public final boolean setItemAt(Object obj, int ndx) {
    // Returns false and leaves rows unchanged when ndx is outside [0, count()).
    if (ndx >= 0 && ndx < count()) {
      rows.set(ndx, obj);
      return true;
    }
    return false;
  }

  public final boolean removeItemAt(int ndx) {
    // Returns false without removing anything when ndx is outside the list.
    if (ndx >= 0 && ndx < rows.size()) {
      rows.remove(ndx);
      return true;
    }
    return false;
  }

  private static void reservedL() {
  }

  /**
   * Creates the refresh observer on the first call and returns the same instance afterwards.
   * Synchronized so concurrent first calls share one instance.
   */
  protected final synchronized Observer getObserver() {
    if (observer == null)
      observer = new ModelRefreshObserver(this);
    return observer;
  }

  /**
   * GenericTable for current view
   */
  protected GenericTable owner;

  /**
   * Rows shown in the table.
   */
  protected ObservableList rows;

  /**
   * Set through setCurrent, which setValueAndRefresh also uses.
   */
  public Object current;

  /**
   * A null value counts as zero columns in columnCount.
   */
  private Vector<ColumnSpec> columnDefs;

  private TableView table;

  /**
   * Created lazily by getObserver.
   */
  private ModelRefreshObserver observer;

}
