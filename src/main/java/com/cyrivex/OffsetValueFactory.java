package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the columns of the offset tab
 */
final class OffsetValueFactory implements Callback
{
   private OffsetColumnModel model;

   private int columnIndex;

   OffsetValueFactory(final OffsetColumnModel m, final int index)
   {
      model = m;
      columnIndex = index;
   }

  private ObservableValue createValue(TableColumn.CellDataFeatures param)
  {
     LoanDateBalance ldb = (LoanDateBalance) param.getValue();

     switch (columnIndex)
     {
     case 0:
        return(new SimpleObjectProperty(new Date(ldb.getTransactionDate())));

     case 1:
        return(new SimpleStringProperty(ldb.getDescription()));

     case 2:
        return(new SimpleObjectProperty(new Date(ldb.getPeriodStart())));

     case 3:
        return(new SimpleObjectProperty(new Date(ldb.getPeriodEnd())));

     case 4:
        return(new SimpleIntegerProperty(ldb.getDaysInPeriod()));

     /** interest before the offset */
     case 5:
        return(new SimpleDoubleProperty(ldb.getInterestWithAdj() - ldb.getRawPeriodBalance()));

     /** interest of the offset accounts */
     case 6:
        return(new SimpleDoubleProperty(ldb.getEstimatedBalance()));

     /** offset interest used against the loan interest */
     case 7:
        return(new SimpleDoubleProperty(ldb.getRawPeriodBalance()));

     /** interest after the offset */
     case 8:
        return(new SimpleDoubleProperty(ldb.getInterestWithAdj()));

     default:
        return(null);
     }
  }

  @Override
  public final Object call(Object param)
  {
     return(createValue((TableColumn.CellDataFeatures) param));
  }
}
