/*
 * Shows a statement's transactions in a JavaFX table backed by TransactionTableData. The category
 * column gets a TransactionColumnFormatter built from the category list and a CategoryEditHandler;
 * every other column gets a TransactionCellFactory. A single click on an editable category cell
 * starts editing. A double click schedules a payments refresh on the JavaFX thread, and model
 * changes schedule a RefreshTask2 there.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryManager;

import java.awt.Dimension;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.swing.DefaultCellEditor;

/**
 * Displays grid of transactions of a bank statement.
 */
public final class TransactionTable
extends GenericTable
{
   private static final String resourceKey = "bank.16";
   
   /**
    * Column positions used to choose the cell factory, edit handler and click behaviour; they
    * follow the order of columnIndexes and of the column specs in TransactionTableData.
    */
   private static int COL_DATE = 0;
   private static int COL_DESC = 1;
   private static int COL_AMOUNT_NEG = 2;
   private static int COL_AMOUNT_POS = 3;
   private static int COL_CATEGORY = 4;

   @Override
   protected final int[] createColumnDefs()
   {
      return columnIndexes;
   }
   
   private DefaultCellEditor cellEditor;
   
   /*
    * 0: col.date
    * 1: col.desc
    * 2: col.amount.neg
    * 3: col.amount.pos
    * 4: col.catg
    */
   private int[] columnIndexes = { 0, 1, 2, 3, 4 };
 
   TransactionColumnFormatter categoryEditor;
   
   /**
    * CSS colour strings that TransactionCell uses as the text fill for matched and unmatched
    * transactions.
    */
   String matchColor;
   String noMatchColor;
   
   /**
    * Category list looked up from the application properties.
    */
   CategoryManager categories;
      
   public TransactionTable
   (AppProperty property, Object model, Object col)
   {
      super(property, model, col);
      
      // Both colours are read from user properties once, when the table is constructed.
      matchColor = HtmlTextUtils.toRgbString(
         property.getUserProperty(
            "user.tran.match.color"));

      noMatchColor = HtmlTextUtils.toRgbString(
         property.getUserProperty(
            "user.tran.no.match.color"));
      
      registerObserver(true);
   }
 
   /**
    * Platform.runLater hands the refresh to the JavaFX application thread, where scene graph
    * changes must happen.
    */
   @Override
   protected final void onModelChanged()
   {
      RefreshTask2 task = new RefreshTask2(this);
      Platform.runLater(task);
   }
   
   @Override
   protected final void onInit()
   {
      // The category manager is looked up only while the field is null; later calls keep the first
      // instance.
      if (categories == null)
      {
         categories = (CategoryManager)
            appProperty.get("PROP_21_CTGL_DMC_NM");
      }
   }
   
   @Override
   public final TableModel createModel(Object model, TableView table)
   {
      return new TransactionTableData(this, model, table);
   }
   
   @Override
   public final boolean isPersistent()
   {
      return true;
   }
   
   @Override
   protected final Callback createCellFactory(
      int colIndex, TableColumn col, ColumnSpec spec)
   {
      // Builds the category editor from the current category list and registers a
      // CategoryObserver2 on the manager. categories must already be set, for example by onInit,
      // or this throws NullPointerException. Each call registers another observer.
      if (colIndex == COL_CATEGORY)
      {
         categoryEditor = new TransactionColumnFormatter(
            appProperty, colIndex, col, spec,
            categories.getCategoryList().toArray());

         categories.addListener(new CategoryObserver2(this));
         
         return categoryEditor;
      }
      else
      {
         return new TransactionCellFactory(this, colIndex, col, spec);
      }
   }
   
   @Override
   protected final EventHandler createEditHandler(int col)
   {
      // Only the category column gets an edit handler; every other column gets null.
      if (col == COL_CATEGORY)
      {
         return new CategoryEditHandler(this);
      }
      else
      {
         return null;
      }
   }
   
   private Dimension reset()
   {
      return new Dimension(this.totalWidth, 500);
   }
   
   /**
    * Only the first selected cell is considered, and an empty selection does nothing.
    */
   @Override
   protected final void onSingleClick()
   {
      ObservableList list =
         table.getSelectionModel().getSelectedCells();
      
      if (list.size() == 0) {
         return;
      }
      
      TablePosition position = (TablePosition) list.get(0);
      
      int i = position.getColumn();
      
      if (i == COL_CATEGORY)
      {
         if (columns[i].isEditable()) {
            table.edit(getSelectedIndex2(), columns[i]);  
         }
      }
   }
   
   @Override
   protected final boolean isDoubleClickEnabled()
   {
      return true;
   }
   
   /**
    * The double click is ignored while the main frame is waiting or when no payments panel is
    * stored under "PROP_TP_TP".
    */
   @Override
   protected final void onDoubleClick()
   {
      BaseFrame mainFrame =
         (BaseFrame) appProperty.get("PROP_FRM_AF");
      
      if (mainFrame.isWaiting()) {
         return;
      }
      
      TransactionPanel payments = (TransactionPanel)
          appProperty.get("PROP_TP_TP");
      
      if (payments == null) {
         return;
      }
      
      PaymentsRefreshTask task = new PaymentsRefreshTask(this, payments);
      Platform.runLater(task);
   }
}
