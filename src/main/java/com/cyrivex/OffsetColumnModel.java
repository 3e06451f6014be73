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

/**
 * Table model of the offset tab of the interest check report.
 */
public final class OffsetColumnModel extends TableModel
{
   final OffsetTablePanel panel;

   public OffsetColumnModel(final OffsetTablePanel p, final Object list, TableView table)
   {
      super(p, table);
      panel = p;

     String prefix = ColumnSpec.widthKey(panel.appProperty, OffsetTablePanel.resourcePrefix) + "offset.";

     panel.defaultWidth = "1";

     /**
      * column definitions
      */
     setColumnDefs(new Vector
            ( Arrays.asList
                 ( new ColumnSpec
                      (
                         prefix + "col.date"
                      ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.date")
                      ,  panel.appProperty.valueFor(new double[]{125d, 105d, 105d})
                      ,  22
                      ,  TableColumn.SortType.DESCENDING
                      ,  true
                      )
                 ,  new ColumnSpec
                    (
                       prefix + "col.desc"
                    ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.desc")
                    ,  panel.appProperty.valueFor(new double[]{260d, 190d, 160d})
                    ,  220
                    ,  20
                    , true
                    )
                 , new ColumnSpec
                     (
                        prefix + "col.start.date"
                     ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.start.date")
                     ,  panel.appProperty.valueFor(new double[]{120d, 100d, 95d})
                     ,  22
                     ,  true
                     )
                 , new ColumnSpec
                     (
                        prefix + "col.end.date"
                     ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.end.date")
                     ,  panel.appProperty.valueFor(new double[]{110d, 100d, 98d})
                     ,  22
                     ,  true
                     )
                 ,  new ColumnSpec
                    (
                       prefix + "col.days"
                    ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.days")
                    ,  panel.appProperty.valueFor(new double[]{70d, 70d, 56d})
                    ,  22
                    ,  true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.interest"
                    ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.interest")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 101d})
                    ,  21
                    ,  true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.offset.interest"
                    ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.offset.interest")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 101d})
                    , 21
                    , true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.offset.int.used"
                    ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.offset.int.used")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 101d})
                    ,  21
                    ,  true
                    )
                 ,  new ColumnSpec
                    (
                       prefix + "col.total.interest"
                    ,  AppProperty.getPrefixedMessage(OffsetTablePanel.resourcePrefix, "col.total.interest")
                    ,  panel.appProperty.valueFor(new double[]{120d, 110d, 108d})
                    ,  21
                    ,  true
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
      if (index < 0 || index > 8)
         return(null);

      return(new OffsetValueFactory(this, index));
   }
}
