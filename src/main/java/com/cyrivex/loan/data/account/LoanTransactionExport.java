/*
 * Presents one LoanTransaction as exportable data through the ExportData methods. getHeaders
 * builds a fixed-position raw record: three constant markers, then the category name, date,
 * description, amount, sort order, interest date, both adjustments, comments and the formatted
 * category. getNames returns the display value of each column and getKeys the localized title of
 * each. Both arrays depend on AppFlags.compact, so they must keep the same order and length to
 * line up index by index.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.AppFlags;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.ExportData;
import com.cyrivex.ExportFormatter;

/**
 * The export data of a single loan transaction.
 */
final class LoanTransactionExport extends ExportData
{

   /**
    * The account transaction.
    */
   private LoanTransaction transaction;

   /**
    * Default and only constructor
    */
   private LoanTransactionExport( LoanTransaction atransaction )
   {
      super();
      this.transaction = atransaction;
   }

   /**
    * Returns true if the data is nested.
    */
   @Override
   public final boolean isNested()
   {
      return false;
   }

   /**
    * Returns the raw export record of the transaction.
    */
   @Override
   public final String[] getHeaders()
   {
      // A zero interest date or zero adjustment amount means "not set", so that position holds
      // null instead of a formatted zero. A null category also yields a null name, and the
      // positions of later fields do not shift.
      return new String[]
      {
         "JTWLT",
         "PARENT_ID",
         "CHILD_ID",
         transaction.getCategory() == null ? null : transaction.getCategory().getName(),
         ExportFormatter.formatDate( new java.util.Date( transaction.getDate() ) ),
         transaction.getDesc(), ExportFormatter.formatAmount( transaction.getAmount() ),
         ExportFormatter.formatInt( transaction.getSortOrder() ),
         transaction.getInterestDateMs() == 0 ? null : ExportFormatter
            .formatDate( new java.util.Date( transaction.getInterestDateMs() ) ),
         transaction.getAmountAdj() == 0 ? null : ExportFormatter.formatAmount( transaction.getAmountAdj() ),
         transaction.getEstimateAdj() == 0 ? null : ExportFormatter.formatAmount( transaction.getEstimateAdj() ),
         transaction.getAdjComments(), ExportFormatter.formatCategory( transaction.getCategory() ) };
   }

   /**
    * Returns the display value of each column
    */
   @Override
   public final String[] getNames()
   {
      // Size is 10 normally and 9 when AppFlags.compact is set; the assignments below fill it
      // exactly. Adding a column means changing both sizes here and in getKeys, or an index will
      // overflow or be left null.
      String[] _s = !AppFlags.compact ? new String[ 10 ] : new String[ 9 ];

      int _i = 0;
      {
         _s[_i++] = AppProperty.getDateFormat().format( new java.util.Date( transaction.getDate() ) );
         _s[_i++] = String.valueOf( transaction.getSortOrder() );
         _s[_i++] = quoteValue( transaction.getDesc() );
         _s[_i++] = quoteValue( transaction.getCategory() );
         _s[_i++] = quoteValue( AppProperty.getAmountFormat().format( transaction.getAmount() ) );
         // Statement balance is exported only outside compact mode. getKeys skips its title under
         // the same flag, so every later value keeps its matching title.
         if ( !AppFlags.compact )
            _s[_i++] = quoteValue( AppProperty.getAmountFormat().format( transaction.getStatementBalance() ) );
         _s[_i++] = quoteValue( transaction.getInterestDateMs() == 0 ? null : AppProperty.getDateFormat().format(
            new java.util.Date( transaction.getInterestDateMs() ) ) );
         _s[_i++] = quoteValue( transaction.getAmountAdj() == 0 ? null : AppProperty.getAmountFormat()
            .format( transaction.getAmountAdj() ) );
         _s[_i++] = quoteValue( transaction.getEstimateAdj() == 0 ? null : AppProperty.getAmountFormat().format(
            transaction.getEstimateAdj() ) );
         _s[_i++] = quoteValue( transaction.getAdjComments() );
      }

      return _s;
   }

   /**
    * Returns the localized title of each column
    */
   @Override
   public final String[] getKeys()
   {
      // Titles follow the same order and count as getNames, so index i here labels index i there.
      String[] _s = !AppFlags.compact ? new String[ 10 ] : new String[ 9 ];

      int _i = 0;
      {
         _s[_i++] = AppProperty.getText( "loan.tran.exp.date.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.sort.order.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.desc.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.catg.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.amount.txt" );
         if ( !AppFlags.compact )
            _s[_i++] = AppProperty.getText( "loan.tran.exp.stmnt.bal.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.int.effective.date.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.amount.adj.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.estimate.adj.txt" );
         _s[_i++] = AppProperty.getText( "loan.tran.exp.adj.comments.txt" );
      }

      return _s;
   }
}
