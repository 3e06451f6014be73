/*
 * Table model behind InterestTablePanel. The constructor registers eleven column specs, and
 * refresh loads the current row list into the table. getColumnFactory gives each column index a
 * value factory that reads LoanDateBalance rows. A spec's position in the list is the column index
 * used by getColumnFactory, by InterestTableCell's per-column rendering, and by the panel's click
 * handling. Reordering the specs therefore moves which factory, style and click behaviour a
 * heading receives.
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

public final class InterestColumnModel extends TableModel
{
   /**
    * Kept so the value factories can reach panel state such as the tolerance and the movement
    * icons, for example panel.panel.tolerance in MovementValueFactory.
    */
   final InterestTablePanel panel;

   public InterestColumnModel(final InterestTablePanel p, final Object list, TableView table)
   {
      super(p, table);
      panel = p;

     // Every spec key below is this prefix plus a suffix such as "col.date", and every heading
     // text comes from the same suffix under resourcePrefix. Each width is chosen by
     // appProperty.valueFor from three candidate values. The eleven specs run from index 0
     // ("col.date") to index 10 ("col.scroll.bar"), whose heading is a single space.
     String prefix = ColumnSpec.widthKey(panel.appProperty, InterestTablePanel.resourcePrefix);

     panel.defaultWidth = "1";

     /**
      * column definitions
      */
     setColumnDefs(new Vector
            ( Arrays.asList
                 ( new ColumnSpec
                      (
                         prefix + "col.date"
                      ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.date")
                      ,  panel.appProperty.valueFor(new double[]{125d, 105d, 105d})
                      ,  22
                      ,  TableColumn.SortType.DESCENDING
                      ,  true
                      )
                 ,  new ColumnSpec
                    (
                       prefix + "col.desc"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.desc")
                    ,  panel.appProperty.valueFor(new double[]{320d, 220d, 190d})
                    ,  220
                    ,  20
                    , true
                    )
                 , new ColumnSpec
                     (
                        prefix + "col.start.date"
                     ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.start.date")
                     ,  panel.appProperty.valueFor(new double[]{120d, 100d, 95d})
                     ,  22
                     ,  true
                     )
                 , new ColumnSpec
                     (
                        prefix + "col.end.date"
                     ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.end.date")
                     ,  panel.appProperty.valueFor(new double[]{110d, 100d, 98d})
                     ,  22
                     ,  true
                     )
                 ,  new ColumnSpec
                    (
                       prefix + "col.days"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.days")
                    ,  panel.appProperty.valueFor(new double[]{70d, 70d, 56d})
                    ,  22
                    ,  true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.adj.amount"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.adj.amount")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 101d})
                    ,  21
                    ,  true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.adj.estimate"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.adj.estimate")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 97d})
                    , 21
                    , true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.movement"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.movement")
                    ,  panel.appProperty.valueFor(new double[]{35d, 35d, 30d})
                    ,  22
                    ,  true
                    ,  false
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.error"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.error")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 108d})
                    ,  21
                    ,  true
                   )
                 , new ColumnSpec
                    (
                       prefix + "col.note"
                    ,  AppProperty.getPrefixedMessage(InterestTablePanel.resourcePrefix, "col.note")
                    ,  panel.appProperty.valueFor(new double[]{80d, 70d, 70d})
                    ,  22
                    ,  false
                    ,  false
                    )
                 , new ColumnSpec
                    (
                       prefix + "col.scroll.bar"
                    , " "
                    ,  panel.appProperty.valueFor(new double[]{40d, 40d, 20d})
                    ,  22
                    ,  false
                    ,  false
                    )
            )
         )
      );
   }

   /**
    * With no current list, an empty observable list is set, so the table shows no rows. Otherwise
    * current must be an ObservableList, or the cast throws a ClassCastException.
    */
   @Override
   public final void refresh()
   {
      if (current == null)
         setRows(FXCollections.observableArrayList(new ArrayList()));
      else
         setRows((ObservableList) current);
   }

  /**
   *  provides the cell value factory for each column. <p>
   */
   @Override
   public final Callback getColumnFactory(final int index)
   {
      // Indexes 0 to 9 each get a fresh factory bound to this model. Index 10, the scroll bar
      // column, and any other value fall to default and receive null, so those columns get no
      // value factory. For example, index 7 yields a MovementValueFactory, which gives each row
      // its icon.
      switch (index)
      {

      case 0:
         return(new StartDateValueFactory(this));

      case 1:
         return(new DescriptionValueFactory(this));

      case 2:
         return(new EndDateValueFactory(this));

      case 3:
         return(new DateValueFactory(this));

      case 4:
         return(new DaysValueFactory(this));

      case 5:
         return(new AdjustmentValueFactory(this));

      case 6:
         return(new EstimateValueFactory(this));

      case 7:
         return(new MovementValueFactory(this));

      case 8:
         return(new AmountValueFactory(this));

      case 9:
         return(new NoteValueFactory(this));

      default:
        return(null);
      }
   }
}
