/*
 * Table model that feeds TransactionTable rows from the current Statement's transaction list.
 * setCurrent moves an observer to the new statement's "TRANSACTION_LIST" key, and a
 * TransactionListObserver is also registered on UserOptions. The constructor defines five column
 * specs, and getColumnFactory supplies a value factory for each column index.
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

public final class TransactionTableData
extends TableModel
{
   private UserOptions transactionMonitor;
   
   /**
    * Owning table, used here for its appProperty.
    */
   final TransactionTable table;
   
   @Override
   public final String toString()
   {
      return "TTP TransactionTableData (displaying " + current + ")";
   }

   public TransactionTableData
   (TransactionTable table, Object model,
    TableView tableView)
   {
      super(table, tableView);
      
      this.table = table;
      initMonitor();
      // Each spec key is this width-key prefix plus the column name, and each header comes from
      // the "bank.16" messages; the spec order must match the COL_ positions in TransactionTable.
      String resourceKey = ColumnSpec.widthKey(table.appProperty, "bank.16");
      
      // Each column's width is whichever of its three candidates appProperty.valueFor returns.
      super.setColumnDefs( new Vector(Arrays.asList(new ColumnSpec[] { 
         new ColumnSpec(resourceKey + "col.date", AppProperty.getPrefixedMessage("bank.16", "col.date"),    
            table.appProperty.valueFor(new double[]
            {
               98, 98, 96
            }), 90, 22, TableColumn.SortType.ASCENDING, true),
            
         new ColumnSpec(resourceKey + "col.desc", AppProperty.getPrefixedMessage("bank.16", "col.desc"), 
            table.appProperty.valueFor(new double[]
            {
               293, 243, 210
            }), 300, 20, true),
         
         new ColumnSpec(resourceKey + "col.amount.neg", AppProperty.getPrefixedMessage("bank.16", "col.amount.neg"),
            table.appProperty.valueFor(new double[]
            {
               107, 107, 98
            }), 90, 21, true),
         
         new ColumnSpec(resourceKey + "col.amount.pos", AppProperty.getPrefixedMessage("bank.16", "col.amount.pos"),
            table.appProperty.valueFor(new double[]
            {
               96, 96, 83
            }), 90, 21, true),

         new ColumnSpec(resourceKey + "col.catg", AppProperty.getPrefixedMessage("bank.16", "col.catg"), 
            table.appProperty.valueFor(new double[]
            {
               220, 220, 130
            }), 200, 20, true),
      })));
   }
   
   private void initMonitor()
   {
      // Registers a TransactionListObserver on the UserOptions object returned for these
      // properties.
      transactionMonitor = UserOptions.getInstance(this.table.appProperty);
      
      transactionMonitor.addObserver(new TransactionListObserver(this));
   }
   
   @Override
   public final void setCurrent(Object current)
   {
      // The observer is detached from the previous statement first, so that statement stops
      // notifying this model, and then attached to the new one; a null statement on either side is
      // skipped.
      if (this.current != null)
         ( (Statement) this.current).getMonitor().removeKeyObserver(
            "TRANSACTION_LIST", getObserver());
      
      this.current = current;
      
      if (this.current != null)
         ( (Statement) this.current).getMonitor().addKeyObserver(
            "TRANSACTION_LIST", getObserver());
   }

   @Override
   public final void refresh()
   {
      // A null statement gives empty rows. Otherwise the rows are a new observable list filled
      // from the statement's transactions, so they show those transactions as of this refresh.
      if (current == null)
      {
         setRows(FXCollections.observableArrayList(new ArrayList()));
      }
      else
      {
         setRows(FXCollections.observableArrayList(
            ((Statement)current).getTransactionList()
         ));
      }
   }
   
   @Override
   public final Callback getColumnFactory(int colIndex)
   {
      // Maps each column index to its value factory; any index outside 0 to 4 gets null.
      switch (colIndex)
      {
         case 0:
         {
            return new DateColumnValueFactory(this);
         }
         
         case 1:
         {
            return new DescColumnValueFactory(this);
         }
         
         case 2:
         {
            return new InflowColumnValueFactory(this);
         }
         
         case 3:
         {
            return new OutflowColumnValueFactory(this);
         }
         
         case 4:
         {
            return new CategoryColumnValueFactory(this);
         }
         
         default:
         {
            return null;
         }
      }
   }
}
