package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**Create panel to display linked account offsets
*/
public final class LinkedOffsetTablePanel extends GenericTable{
  private static int COLUMN_ACCOUNT= 0;
  private static int COLUMN_PERCENT= 1;
  /**
   * Display order is account, then percent; these indexes match the switch cases in
   * OffsetColumnFactory.format2.
   */
  private int[] visibleColumns = {COLUMN_ACCOUNT,COLUMN_PERCENT};
  
 private static final String resourceKey = "lnn.20"; 
//=======================================================================================

/**Returns array of columns indexes to display, in order*/
@Override
protected final int[] createColumnDefs() { return(visibleColumns); }

public LinkedOffsetTablePanel(AppProperty props, Object obj, Object obj2) {
	/*Call superclass constructor*/
	super(props, obj, null);

}  //END constructor

//=======================================================================================

/**Create model to manage table*/
@Override
public final TableModel createModel(Object obj, TableView tv) {
/*Create model by passing reference to table panel reference and object array*/
  TableModel tModel= new LinkedOffsetTableModel(this, obj, tv);
  
	return(tModel);
}


/**
 * Does nothing until a model has been created.
 */
public final void reset() {

/*Refresh the model data*/
if (model != null) model.refresh();

}

@Override
public final String toString() { return("LinkedOffsetTablePanel"); }
/**Create column cell factory*/
@SuppressWarnings("unchecked")
private ColumnCellFactory newColumnFactory(int col, TableColumn column, ColumnSpec info) {
	return(new OffsetColumnFactory(this, col, column, info));
}

@Override
protected final boolean isDoubleClickEnabled() {
	return true;
}

@Override
protected final void onDoubleClick() {	
	// The edit panel is optional; with none stored under PROP_LKFST_PNL the double-click is
	// ignored.
	final LinkedOffsetPanel pPanel = (LinkedOffsetPanel) appProperty.get("PROP_LKFST_PNL");
	if (pPanel == null) return;
	else {
		// Editing is deferred with runLater so it runs after the current mouse event has been
		// handled.
		Platform.runLater(new PanelRefreshTask3(this, pPanel));
			}
}
@Override
@SuppressWarnings("unchecked")
protected final Callback createCellFactory(int col, TableColumn column, ColumnSpec info) {
	// Every column gets an OffsetColumnFactory; the column index decides formatting in format2.
	return(new OffsetColumnFactory(this, col, column, info));
}

}  //END class LinkedOffsetTablePanel
