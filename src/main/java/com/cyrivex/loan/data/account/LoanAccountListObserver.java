/*
 * Forwards every update from an observed object to the held LoanAccountList by calling its
 * notifyOutOfSynchObservers method.
 */
package com.cyrivex.loan.data.account;

import java.util.Observable;
import java.util.Observer;

final class LoanAccountListObserver implements Observer
{
   private LoanAccountList list;
   
   LoanAccountListObserver(LoanAccountList list)
   {
      this.list= list;
   }
            
   public final void update (Observable o, Object arg)
   {
      list.notifyOutOfSynchObservers();
   }
        
}
