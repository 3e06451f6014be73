/*
 * Maps imported table columns onto loan transactions for the account chosen through an
 * AccountSelector. clearValues defines four parallel column settings (amount, second amount, date,
 * description) and loads the saved column mapping for that account, while initialize saves the
 * mapping back. For each row the importer calls resetRow, then setCellValue for each cell, then
 * createRecord. loadRows runs once over the built transactions, puts descending lists into
 * ascending order and decides whether the alternate transaction column is offered.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.ImportException;
import com.cyrivex.app.gui.wizard.imp.ImportObjectParam;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.UserPropertiesHolder;
import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class LoanImportParam extends ImportObjectParam implements AccountView {
	
	/**
	 * Column indices in the order clearValues sets up; createRecord uses the second amount's index
	 * to test whether that column is mapped.
	 */
	private static int COL_AMOUNT = 0;
	private static int COL_AMOUNT_2 = 1;
	private static int COL_DATE = 2;
	private static int COL_DESCRIPTION = 3;
    
    /**
     * Per-row values filled by setCellValue and cleared by resetRow.
     */
    private double amount1;
        
        private double amount2;
        
        private long date;
        
        private String description;
            
        private  double extraAmount;

        private boolean active;

	private boolean dateOrdered = false;
        
        private boolean offsetEnabled = false;
        
        private AccountSelector accountSource;

	public LoanImportParam(AppProperty appProperty, String propertyGroup, String beanKey) {
		super(appProperty,propertyGroup, beanKey);
                try {
                    // Any failure here, including the account not being a LoanAccount, is rethrown
                    // unchecked with the cause's message, so the object is never built
                    // half-initialised.
                    accountSource = new AccountSelector(appProperty, this);
                    accountSource.init();
                    ((LoanAccount) accountSource.getAccount()).isOffsetAccount();
                } catch (Exception ex) {
                    throw new RuntimeException ("ILTP.cnstr aGO "+ex.getMessage());
                }
                // Column settings must exist before the first row is parsed.
                clearValues();
	}

        /**
         * @return true if the rows are in ascending date order
         */
        public final boolean getColumnLabels() {
            return dateOrdered;
        }

        /**
         * @return true if the alternate transaction column is listed
         */
        public final boolean getColumnTypes() {
            return offsetEnabled;
        }

	@Override
	public final void loadRows(List aList) {
            
            {
                /*
                 * check to see if rows are ordered by date
                 */
                int st = -1; // start
                // st tracks the order: -1 undecided, 0 ascending, 1 descending, 2 mixed; li is the
                // last date that differed from its predecessor.
                long li = -1;
                for (Iterator it = aList.iterator(); it.hasNext();) {
                    LoanTransaction t = (LoanTransaction) it.next();
                    if (li==-1) {
                        li = t.getDate();
                    } else {
                        int c;
                        if (t.getDate()>li) {
                            c = 0; //ascending
                        } else if (t.getDate()<li) {
                            c = 1 ;// descending
                        } else {
                            // Equal neighbours are skipped, so dates 5, 3, 3, 1 give descending
                            // twice and count as ordered.
                            continue; // equal dates do not decide the order
                        }
                                
                        li = t.getDate();
                        if (st==-1) {
                            st =c;
                            
                
                } else {
                    if (st!=c) {
                            // The first change of direction ends the scan: dates 1, 5, 3 give
                            // ascending then descending, so st becomes 2.
                            st =2; // not sorted
                            break;
                        } 
                        }
                    }            
                }
                // A descending list is reversed in place, changing the caller's list, and is then
                // treated as ascending; a list that is empty, has one row or has all-equal dates
                // leaves st at -1 and is marked unordered.
                if (st==1) { // descending order reverse list and say all ok
                    Collections.reverse(aList);
                    st=0; 
            } 
                dateOrdered = (st==0);
            }
            
            {
                /*
                 * Check to see if we should list alternate transaction column
                 */
                
                AccountDefaults acd = (AccountDefaults) appProperty.get("PROP_AOMDEFCD");
                // The alternate column is offered only for trial defaults, date-ordered rows and a
                // cleared ColorPropertyKeys.enabled flag.
                if (acd.isTrial() && dateOrdered && !ColorPropertyKeys.enabled) {
                    offsetEnabled = true;
                } else {
                    offsetEnabled = false;
                }
            }

        }
    
    @Override
    public final void clearValues() {
        
        defaultCurrency = "Transactions";
        
        // Each array is indexed by column: 0 amount, 1 second amount, 2 date, 3 description.
        columnNames  = new String[]{"Amount","Amount 2" , "Date", "Description"};
        columnLabels = new String[]{"Transaction Amount", "Second Transaction Amount (Optional)", "Transaction Date", "Transaction Description"};
        columnPropertyKeys = new String[] {"loan.amount.instr.fx","loan.amount2.instr.fx","date.instr.fx", "desc.instr.fx"};
        localizeColumnNames();
        // Only the second amount may be missing, which is why three columns are required.
        columnOptional = new boolean[]{false,true, false,false};     
        requiredCount = 3;
        columnTypes =new int[]{0, 0, 1, 2};
        columnSigns =new int[]{1,1, 0,0};
        columnCurrencies = new String[] {"","",  "", ""};
        // Only the date column has a parser, reading day/month/year separated by "/".
        dateFilters = new DatePatternFormatter[] {null,null,  new DatePatternFormatter("DMY", "/"), null};
        // -1 marks every column as unmapped until loadSettings applies the saved positions for the
        // account.
        columnPositions = new int[]
            {-1,-1,  -1, -1};
        
        // With no account source, reset returns null and that null is passed on.
        loadSettings((UserPropertiesHolder) reset());

    }

        @Override
        public final void initialize() {
            saveSettings((UserPropertiesHolder) reset());
        }
        
        @Override
        public final void resetRow() {
            amount1 = 0d;
                    amount2 = 0d;
            date = 0;
            description = "";
                    
            extraAmount =0d;
                    
          }
          
          @Override
          public final void setCellValue(int index, String value) throws  ImportException {
        	  switch (index) {
          case 0: // amount
              try {
                  // The parsed amount is multiplied by the column's sign (1 for both amounts); any
                  // parse failure becomes an ImportException carrying a tooltip and a detail
                  // message.
                  amount1 = columnSigns[index] * parseAmount (columnCurrencies[index],value); 
              } catch (Exception ex) {
                  throw new ImportException(new String[]{AppProperty.getPrefixedMessage(propertyGroup,"error.cell.amount.tooltip"),
        			    AppProperty.getPrefixedMessage(propertyGroup,"error.cell.amount.details")});
              }
        	break;
          case 1: // amount 2
              try {
                  amount2 = columnSigns[index] * parseAmount (columnCurrencies[index],value); 
              } catch (Exception ex) {
                  throw new ImportException(new String[]{AppProperty.getPrefixedMessage(propertyGroup,"error.cell.amount.tooltip"),
        			    AppProperty.getPrefixedMessage(propertyGroup,"error.cell.amount.details")});
              }
        	break;
        	
        	case 2: //date
        		try {
        		     // The error details show the expected numeric pattern in upper case so the
        		     // user can match the input format.
        		     date = dateFilters[index].parse(value).getTime();
        		} catch (Exception ex) {
        			throw new ImportException(new String[]{AppProperty.getPrefixedMessage(propertyGroup, "error.cell.date.tooltip"),
        			appProperty.formatLocalized(propertyGroup, "error.cell.date.details", new String[]{dateFilters[index].getNumericPattern().toUpperCase()})});
        		}
        	    break;
        	// The description is stored as given; indices above 3 are ignored.
        	case 3:
        		description = value;
        	    break;
        	    	
        	}
          
          }
          
          @Override
          public final Object createRecord() {
        	  // fall back to the second amount when the first one is zero
        	  double a = amount1;
        	  // The second amount replaces a zero first amount only when its column is mapped and
        	  // non-zero: amount1 0 and amount2 -25.5 give a record of -25.5, while an unmapped
        	  // column keeps 0.
        	  if (AppProperty.isZero(amount1) && columnPositions[COL_AMOUNT_2]!=-1 && !AppProperty.isZero(amount2)) {
        		  a = amount2;
        	  }
        	  
              return new LoanTransaction( date, a, description, 0);
       }

        private Account2 reset() {
            // Returns the selected account, or null when no selector exists, for use as the
            // settings holder in loadSettings and saveSettings.
            if (accountSource==null) return null;
            return accountSource.getAccount();
        }

        @Override
        public final void getColumnOptional() {
            
        }
        
        /**
         * Account events change nothing here; settings are loaded only in clearValues and saved
         * only in initialize.
         */
        @Override
        public final void onAccountSelected(Account2 sel) {
           
        }

        @Override
        public final void onAccountRemoved(Account2 originalAccount) {
           
        }

        @Override
        public final void onAccountChanged(Account2 account) {
            
        }
}
