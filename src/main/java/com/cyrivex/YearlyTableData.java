package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Implementation of an MVC data model for backing a table in JavaFX.
 */
public final class YearlyTableData 
extends TableModel 
implements PropertyChangeListener {

  private YearlyTotalTablePanel  panel;

  /**
   * Refreshes the rows when an observed property changes.
   */
  @Override
  public final void propertyChange(PropertyChangeEvent event) { refresh(); };


  @Override
  public final String toString() {
    return("TableDataFX");
  }

  /**
   * @param panel - table panel holding the yearly totals which back this
   * collection.
   */
  public YearlyTableData(
    YearlyTotalTablePanel panel,
    Object current,
    TableView owner) {
    super(panel, owner);

    this.panel=panel;

    String prefix=ColumnSpec.widthKey(panel.appProperty, "app.16");
    List<ColumnSpec> defs=
        Arrays.asList(
        new ColumnSpec[] {
          new ColumnSpec(prefix + "col.category",
            AppProperty.getPrefixedMessage("app.16", "col.category"),
            450.0, 20, TableColumn.SortType.ASCENDING, true),
          new ColumnSpec(prefix + "col.amount",
            AppProperty.getPrefixedMessage("app.16", "col.amount"),
            110.0, 21, true),
          new ColumnSpec(prefix + "col.sroll.bar", " ",
            40.0, 22, false, false)
        }
      );
      setColumnDefs(new Vector<ColumnSpec>(defs));
  }


  /**
   * Rebuilds the rows from the category totals of the current period.
   */
  @Override
  public final void refresh() {

    // accessed after user changes yearly period.
    if ( current != null && panel.statements != null ) {

      ArrayList<CategoryTotalImpl> totals=new ArrayList<CategoryTotalImpl>(panel.statements.getTotals(
        current,  panel.viewMode, panel.includeAllAccounts));

      //
      // Sum all category amounts so that the change in principal can be
      // shown as the negated sum.
      //
      double sum=0;
      for(int i=0;i < totals.size(); i++) {
        CategoryTotalImpl total=totals.get(i);
        sum=sum + total.getTotal();
      }

      if ( "HLnnM".equals(  AppProperty.getAppName() )  ) {
        // extra row for the change in principal
        totals.add(new CategoryTotalImpl(new Category("CHANGE IN PRINCIPAL (Calculated)"), -sum));
      }
      setRows(FXCollections.observableArrayList(totals));


    } else {
      setRows(FXCollections.observableArrayList(new ArrayList()));
    }

  }

  /**
   * @return a JT object that will present data through the GUI
   */
  @Override
  public final Callback getColumnFactory(int columnIndex) {
    Callback  result=null;

    switch ( columnIndex) {
      case 0:
        result=new CategoryCellValueFactory2(this);
        break;
      case 1:
        result=new AmountCellValueFactory2(this);
        break;
    }

    return(result);
  }

}
