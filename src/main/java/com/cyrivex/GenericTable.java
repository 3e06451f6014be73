/*
 * Base JavaFX grid pane that wraps a multi-selection TableView whose rows and column definitions
 * come from a TableModel built by the subclass. The constructor builds one TableColumn per
 * ColumnSpec and, when isPersistent is true, takes stored widths from user properties; it then
 * installs sort order, click handling and the initial value. Selection helpers pass items through
 * the TransactionOrder key mapper, find their index in the model and select that row.
 * refreshColumns toggles the first column's visibility to force a redraw after selection changes.
 * persist writes column widths back to user properties, keyed by column id.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Vector;

import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.util.Callback;
import javafx.util.Duration;

/**
 * Subclasses must implement createModel and createColumnDefs; the other hooks (onInit,
 * onColumnAdded, afterColumnsAdded, createCellFactory, createEditHandler and the click callbacks)
 * have default bodies.
 */
public abstract class GenericTable extends GridPane implements ColumnWidthStore {
  
  private static String dataSourceKey = "DATASOURCE";
  /**
   * Property key whose value cancelEditingLater expects to be a GenericTable.
   */
  private static String cancelEditingKey = "PROP_TBL_CNCL_EDTNG"; 
  
  /**
   * Looks up the value under the cancel-editing key and queues a CancelEditRunner on the FX
   * application thread only when that value is a GenericTable; a null or other-typed value does
   * nothing.
   */
  public static void cancelEditingLater(AppProperty prop) {
    Object o = prop.get(cancelEditingKey);
    if (o != null) {
      if (o instanceof GenericTable) {
        Platform.runLater(new CancelEditRunner(o));
      }
    }
  }
  
  /**
   * The listening flag makes repeated calls return early, so each table adds at most one
   * ModelObserver to the Workbook held under PROP_ADM_ADM.
   */
  protected final void registerObserver(boolean startup) {
    if (listening)
      return;
    modelObserver = new ModelObserver(this);
    ((Workbook)appProperty.get("PROP_ADM_ADM")).addOpenListener(modelObserver);
    listening = true;
  }
  
  protected void onModelChanged() { 
  }
  
  private static void reservedF() {   
  }

  /**
   * Adds this table to the list held under PR_GNRCTBLE_SVCLWDTHSLST only when that list exists; a
   * value of another class makes the cast throw.
   */
  private void registerWidthList() {
    ArrayList<ColumnWidthStore> widthsList = (ArrayList<ColumnWidthStore>) appProperty.get("PR_GNRCTBLE_SVCLWDTHSLST");    
    if (widthsList != null) {
      widthsList.add(this);
    }
  }

  public boolean isPersistent() {
    return false;
  }
  
  /**
   * Pins min, max and pref of each column to its ColumnSpec width, redraws, and then puts the
   * saved min and max back so the column can be resized again; pref stays at the spec width.
   * Assumes columns and the model's column definitions match in length and order.
   */
  public final void restoreWidths() {
   Vector<ColumnSpec> colSpecs = model.getColumnDefs();
   double[] minWidth = new double[columns.length];
   double[] maxWidth = new double[columns.length];
   for (int i=0; i < columns.length; i++) {
     minWidth[i] = columns[i].getMinWidth();
     maxWidth[i] = columns[i].getMaxWidth();
     double w = colSpecs.get(i).getWidth();
     columns[i].setMinWidth(w);
     columns[i].setMaxWidth(w);
     columns[i].setPrefWidth(w);
   }
   refreshColumns();
   for (int i=0; i < columns.length; i++) {
     columns[i].setMinWidth(minWidth[i]);
     columns[i].setMaxWidth(maxWidth[i]);
   }
  }

  /**
   * The id is set only in the constructor, and only when isPersistent is true. Any exception, such
   * as a column with a null id, ends the loop and leaves the remaining widths unstored.
   */
  @Override
  public final void persist() {
    if (!isPersistent() )
      return;
    try {
      for (Object o: table.getColumns()) {
       TableColumn c = (TableColumn)o;
       String key = c.getId().toString();      
  
       String width = String.valueOf(c.getWidth());
       appProperty.setUserProperty(key,width);
      }
    }
    catch (Exception e ) {
      // widths are not stored
    }
  }
  
  /**
   * Passes no property key, so the model comes from createModel.
   */
  public GenericTable(AppProperty aomProperty, Object value, Object owner) {
    this(aomProperty,value, owner,null);
  }

  public GenericTable(AppProperty aomProperty, Object value, Object owner, String propertyKey) {
    this.appProperty = aomProperty;
    this.owner = owner;

    // Runs before the table and the model exist, so an override must not use either of them.
    onInit();

    table = new SafeTableView(this);
    table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    // Starts non-editable; the column loop turns editing on when any column reports itself
    // editable.
    table.setEditable(false);
    table.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);

    // An override can change menuButtonVisible here before the next line applies it.
    setMenuButtonDefault();
    table.setTableMenuButtonVisible(menuButtonVisible); // settings button

    table.setPlaceholder(new Label(" "));
    
    // implement in concrete sub-class
    if (propertyKey != null)
      model = createModelWithKey(value, table, propertyKey);
    else
      model = createModel(value, table);
    table.setItems(model.getRows());

    // totalWidth then grows by each column's width plus 5; for example, three 100-wide columns
    // give 315.
    totalWidth=0;

    // Created after the model, before any selection helper can run.
    keyMapper = createKeyMapper();

    if (isPersistent())
      registerWidthList();
    
    // prefix of the stored width keys, taken from the first stored column width
    String widthKeyPrefix = null;
    Vector<ColumnSpec> colSpecs = model.getColumnDefs();
    columns = new TableColumn[colSpecs.size()];
    getStylesheets().add(aomProperty.getHelpUrl());
    for (int i = 0; i < colSpecs.size(); i++) {
      double w;
      ColumnSpec s = colSpecs.get(i);      
      w = s.getWidth();
      // A stored width is used only when persistence is on, the spec has a name and the stored
      // value is not the "-1" default; a value that fails to parse keeps the spec width.
      if (isPersistent() && s.getName() != null) {
        String storedWidth = aomProperty.getUserPropertyOrDefault(s.getName(),"-1");
        if (!"-1".equals(storedWidth)) {
          try {
            // Takes the text before "width." in the first stored name that contains it, e.g.
            // "grid.width.amount" gives "grid."; the prefix is captured even if the parse below
            // then fails.
            if (widthKeyPrefix == null && s.getName().indexOf("width.") != -1)
              widthKeyPrefix = s.getName().substring(0, s.getName().indexOf("width."));
            w = Double.parseDouble(storedWidth);
           }
           catch (Exception ee) {
             // keep default width
           }
         }
      }
      TableColumn column = new TableColumn(s.getDisplayTitle());
      // Only columns with a sort type join sortList, in definition order, and that list becomes
      // the table's sort order.
      if (s.getSortType() != null) {
        column.setSortType(s.getSortType());
        sortList.add(column);
      }
      column.getStyleClass().add(s.getAlignmentStyle());
      column.setStyle("-fx-font-weight: normal;");
      columns[i] = column;
      column.setUserData(s);
      // onColumnAdded sees the column before its cell factory, edit handler and value factory are
      // set.
      onColumnAdded(i, column);
      column.setCellFactory(createCellFactory(i, column, s));
      column.setOnEditCommit(createEditHandler(i));
      // Editability is set per column; a single editable column makes the whole table editable.
      if (column.isEditable() && !table.isEditable())
        table.setEditable(true);

      column.setCellValueFactory(model.getColumnFactory(i));

      // The id is also the user-property key under which persist stores this column's width.
      if (isPersistent())
        column.setId(s.getName());

      // Resizability follows the spec's sortable flag.
      column.setResizable(s.isSortable());

      column.setPrefWidth(w);

      table.getColumns().add(column);

      totalWidth+=(w+5);

    }
    applySortOrder();

    // Attached after the initial columns were added, so those additions are not reported to this
    // listener.
    table.getColumns().addListener(new ColumnsListener(this));
    afterColumnsAdded();
    
    GenericTable self = this ;
    boolean doubleClickSupported = self.isDoubleClickEnabled();
    Duration delay = Duration.millis(250);
    // Presses share a click counter with a 250 ms pause timer, and ClickHandler runs when the
    // timer finishes; the isDoubleClickEnabled result is passed to the press handler.
    PauseTransition timer = new PauseTransition(delay);
    IntegerProperty clickCount = new SimpleIntegerProperty(0);
    timer.setOnFinished(new ClickHandler(self,clickCount));
    self.table.setOnMousePressed(new DoubleClickHandler(self,clickCount,timer,delay,doubleClickSupported));
    // The table fills the single grid cell and grows in both directions.
    setConstraints(table, 0, 0, 1,   // col,row, colspan,rowspan
        1, HPos.LEFT, VPos.TOP, Priority.ALWAYS, Priority.ALWAYS, new Insets(0));
    GridPane.setFillWidth(table, true);
    GridPane.setFillHeight(table, true);
    getChildren().add(table);
    
    // The value is applied only after every column exists, so the first refresh fills all columns.
    model.setValueAndRefresh(value);
    
    // Compares the stored marker prefix + "width.v" (default "0") with defaultWidth, e.g.
    // "grid.width.v". On a mismatch it resets the columns to their spec widths and stores
    // defaultWidth, so the reset happens once per marker change.
    if (isPersistent() && widthKeyPrefix != null) {
      String defKey = widthKeyPrefix + "width.v";
      String w = aomProperty.getUserPropertyOrDefault(defKey,"0"); 
      if (!defaultWidth.equals(w)) {
        restoreWidths();
        aomProperty.setUserProperty(defKey,defaultWidth);
      } 
    }
  }

  /**
   * Ignored while model is null.
   */
  public void setValue(Object value) {
    if (model != null)
      model.setValueAndRefresh(value);
  }

  /**
   * Returns the indices of the columns copied to the clipboard, or null.
   */
  protected abstract int[] createColumnDefs();

  protected void onInit() {
    // override for data initialization before creating UI
  }

  public final Object getCurrentValue() {
    return model.current;
  }

  public final TableView getTable() {
    return table;
  }

  private ScrollPane getScrollPane() {
    return null;
  }

  private static void reservedA() {
  }

  protected void setMenuButtonDefault() {
    menuButtonVisible = true;
  }

  public void afterColumnsAdded() {
  }

  /**
   * Creates the model in the constructor based on the necessary parameters.
   */
  public abstract TableModel createModel(Object value, TableView table);

  /**
   * The default ignores the key and falls back to createModel.
   */
  public TableModel createModelWithKey(Object value, TableView table, String modelKey) {
    return createModel(value, table);
  }

  protected TransactionOrder createKeyMapper() {
    return new TransactionOrder(this);
  }

  protected Callback createCellFactory(int colIndex, TableColumn col, ColumnSpec colDef) {
    return new ColumnCellFactory(colIndex, col, colDef);
  }

  /**
   * The constructor installs whatever this returns as each column's edit-commit handler.
   */
  protected EventHandler createEditHandler(int index) {
    return null;
  }

  private static void reservedF2() {
  }

  protected void onColumnAdded(int index, TableColumn col) {
  }

  @Override
  public String toString() {
    return this.getClass().toString();
  }

  public final TableModel getModel() {
    return model;
  }

  public final int getItemCount() {
    if (model == null)
      return 0;
    else
      return model.count();
  }

  /**
   * Selection goes through selectItem, which re-sorts with the current sort order and then looks
   * up the inserted object.
   */
  private void insertRow(Object obj, int index) {
    model.insertItem(obj, index);
    selectItem(obj);
  }

  private void appendRow(Object obj) {
    insertRow(obj, model.count());
  }

  /**
   * Selects only when the model reports that the replacement succeeded.
   */
  private void replaceRow(Object obj, int index) {
    if (model.setItemAt(obj, index))
      selectItem(obj);
  }

  /**
   * After a successful removal the selection moves to the same index, clamped to the new last row.
   */
  public final void removeRow(int index) {
    if (model.removeItemAt(index))
      selectRowAt(index);
  }

  /**
   * r starts at the last index and drops to index when that is smaller: with 5 rows, index 7
   * selects row 4 and index 2 selects row 2. With one row or none, r is not above 0, and
   * selectFirstIfNone picks row 0 if rows exist and nothing is selected.
   */
  public final void selectRowAt(int index) { // re-select
    int r = model.count() - 1;
    if (r > 0) {
      if (index < r)
        r = index;
      table.getSelectionModel().clearSelection();
      table.getSelectionModel().selectRange(r, r + 1);
      table.scrollTo(r);
    }

    refreshColumns();
    selectFirstIfNone();
  }

  /**
   * Reports the column of the first selected cell, or -1 when no cell is selected.
   */
  public final int getSelectedColumn() {
    int selectedColumn = -1;
    ObservableList<TablePosition> list;
    list = table.getSelectionModel().getSelectedCells();
    if (list.size() != 0) {
      TablePosition pos = list.get(0);
      selectedColumn = pos.getColumn();
    }
    return selectedColumn;
  }

  public final int getSelectedIndex2() {
    if (table == null)
      return -1;
    else
      return table.getSelectionModel().getSelectedIndex();
  }

  /**
   * Returns null when there is no table or no selection; otherwise returns the model item at the
   * selection model's selected index.
   */
  public final Object getSelectedItem() {
    if (table == null || table.getSelectionModel().getSelectedIndex() == -1)
      return null;
    else
      return getItem(table.getSelectionModel().getSelectedIndex());
  }

  public final int getSelectedCount() {
    if (table.getSelectionModel().getSelectedIndices() == null)
      return 0;
    else
      return table.getSelectionModel().getSelectedIndices().size();
  }

  /**
   * Copies the selected indices in the order the selection model lists them.
   */
  public final int[] getSelectedIndices2() {
    ObservableList<Integer> l = table.getSelectionModel().getSelectedIndices();
    int[] list = new int[l.size()];
    for (int i = 0; i < list.length; i++) {
      list[i] = l.get(i);
    }
    return list;
  }

  public final Object getItem(int index) {
    return model.getItemAt(index);
  }

  public final int indexOfItem(Object item) {
    return model.indexOf(item);
  }

  public final void cancelEdit() {
    // Editing row -1 ends any edit in progress; columns[0] only fills the required column
    // argument.
    table.edit(-1, columns[0]);
  }

  public final void selectItem(Object itm) {
    itm = keyMapper.unwrap(itm);
    // A copy is passed because setSortOrder clears the table's sort list before reading its
    // argument; passing the live list would leave no sort columns.
    setSortOrder(new ArrayList(table.getSortOrder()));
    // unwrap followed by wrap gives the item in the form the model stores, so indexOf can match
    // it.
    int indexToSelect = indexOfItem(keyMapper.wrap(itm));

    table.getSelectionModel().clearSelection();
    table.getSelectionModel().selectRange(indexToSelect, indexToSelect + 1);

    refreshColumns(); // correct coloring
    selectFirstIfNone();
  }

  public final void selectObject(Object obj) {
    if (obj != null) {
      obj = keyMapper.unwrap(obj);

      selectRow(keyMapper.wrap(obj));
    }
  }

  /**
   * Selects and scrolls only when the index lies in 0..count-1; an object that is not found
   * changes nothing.
   */
  final void selectRow(Object obj) {
    if (obj == null)
      return;
    int ndx = indexOfItem(obj);
    if (ndx >= 0 && ndx < model.count()) {
      table.getSelectionModel().clearSelection();
      table.getSelectionModel().selectRange(ndx, ndx + 1);

      table.scrollTo(ndx);
      refreshColumns(); // correct coloring
    }
  }

  /**
   * Acts only when rows exist and nothing is selected, then selects and shows the first row.
   */
  public final void selectFirstIfNone() {
    if (model == null)
      return;
    int cnt =  model.count();
    int ndx = table.getSelectionModel().getSelectedIndex();
    if (cnt > 0 && ndx == -1) {
      table.getSelectionModel().clearSelection();
      table.getSelectionModel().selectFirst();
      table.scrollTo(0);
      refreshColumns(); // correct coloring
    }
  }

  /**
   * Expects at least one column; hiding and re-showing the first column makes the table re-render
   * its cells.
   */
  public final void refreshColumns() {
    // force redraw
    ((TableColumn) table.getColumns().get(0)).setVisible(false);
    ((TableColumn) table.getColumns().get(0)).setVisible(true);
  }
  
  public final void focusLater() {
    // FocusRunner runs later on the FX application thread.
    Platform.runLater(new FocusRunner(this));
  }

  public final void setContextMenu(ContextMenu m) {
    table.setContextMenu(m);
  }

  public final void reapplySort() {
    applySortOrder();
  }

  public final void applySortOrder() {
    setSortOrder(sortList);
  }

  /**
   * Rebuilds the table's sort order from lst and then sorts; a null or empty list leaves the sort
   * order empty before sorting.
   */
  public final void setSortOrder(List lst) {
    // now the order is empty but required for sorting
    table.getSortOrder().clear();
    if (lst != null && lst.size() > 0) {
      for (Object o : lst) {
        table.getSortOrder().add(o);
      }
    }
    table.sort();
  }

  private static void reservedG() {
  }

  /**
   * Repeats the constructor's click wiring with a fresh timer and counter, replacing the table's
   * mouse-press handler.
   */
  private void bindMousePress() {
    GenericTable self = this ;
    boolean doubleClickSupported = self.isDoubleClickEnabled();
    Duration delay = Duration.millis(250);
    PauseTransition timer = new PauseTransition(delay);
    IntegerProperty clickCount = new SimpleIntegerProperty(0);
    timer.setOnFinished(new ClickHandler(self,clickCount));
    self.table.setOnMousePressed(new DoubleClickHandler(self,clickCount,timer,delay,doubleClickSupported));
  }

  protected void onSingleClick() {
  }

  protected void onDoubleClick() {
  }

 // don't wait if no double click event
  protected boolean isDoubleClickEnabled() {
    return false;
  }

  public Object owner;
  public AppProperty appProperty;
  private HashSet unusedSet;
  private int unusedCount;
  private boolean unusedFlag;
  private boolean listening=false;
  private Observer modelObserver;
  protected TableView table;
  private ScrollPane scrollPane;
  protected TableModel model;
  private ValueComparator widthListHolder;
  /**
   * Items pass through its unwrap and wrap before lookup in the model.
   */
  protected TransactionOrder keyMapper;
  /**
   * Columns that have a sort type, in definition order; applySortOrder sorts by them.
   */
  protected List sortList=new ArrayList();
  /**
   * Same order as the model's column definitions; restoreWidths and cancelEdit index into it.
   */
  protected TableColumn columns[];
  protected boolean active;
  /**
   * The constructor replaces the initial 400 with the sum of the column widths plus 5 per column.
   */
  protected int totalWidth =400;
  protected boolean menuButtonVisible=true; // otherwise set to false
  /**
   * Compared with the stored "width.v" marker in the constructor; a mismatch resets the column
   * widths once.
   */
  protected String defaultWidth = "0";
}
