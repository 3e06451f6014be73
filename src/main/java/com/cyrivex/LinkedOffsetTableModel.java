package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn.SortType;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**Define a LinkedOffsetTableModel that manages custom DataTable data
*/
public final class LinkedOffsetTableModel extends TableModel {

	
  private LinkedOffsetTablePanel table5;
	
//===================================================================================================
/*Use super() method to access superclass constructor*/
public LinkedOffsetTableModel(LinkedOffsetTablePanel table, Object obj, TableView tv) {
	super(table, tv);

/*Set column definitions*/
	this.setColumnDefs(new Vector( Arrays.asList( new ColumnSpec[] {
            new ColumnSpec(AppProperty.getPrefixedMessage("lnn.20", "col.offset.account"), 350.0, 20, SortType.ASCENDING, true),
            new ColumnSpec(AppProperty.getPrefixedMessage("lnn.20", "col.offset.percent"), 150.0, 20)} )));


}  //END LinkedOffsetTableModel()

//======================================================================================================
/**Load data rows and set datamodel*/
@Override
public final void refresh() {

 if (current == null) {
		
	 this.setRows (FXCollections.observableArrayList( new ArrayList()));
 }else {
	 this.setRows (FXCollections.observableArrayList((ArrayList) current));
 }

}  //END refresh()

/*Define property value factory for each column
@return*/
 @Override
 @SuppressWarnings("unchecked")
public final Callback getColumnFactory(int col) {
  switch (col) {
    case 0:
      return new PropertyValueFactory<String,String>("name");
    case 1:
      return new OffsetPercentCellFactory(this);
  }
  return null;
}


}  //END class LinkedOffsetTableModel
