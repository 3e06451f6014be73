/*
 * Default OffsetCalculator: offsets are always reported as supported, with an empty title and
 * hint. Percent and amount are read from the loan objects, with zero for null. clampOffset limits
 * a proposal against the given amount, and createTab maps tab index 0 to an interest table and 1
 * to an offset table.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

/**
 * Default offset handling; a positive full offset is not possible.
 */

public final class DefaultOffsetCalculator implements OffsetCalculator {

    @Override
    public final boolean isOffsetSupported() {
        return true;
    }

    @Override
    public final String getOffsetTitle() {
        return "";
    }

    @Override
    public final String getOffsetHint() {
        return "";
    }

    /**
     * Example: an a of -100 with a proposal of 150 gives 100 and sets the cap flag, an a of 50
     * gives 0, and a negative proposal passes unchanged.
     */
    @Override
    public final double clampOffset(double proposal, double a, LoanDateBalance adb) {
        // disallow a full positive offset but allow full negative offset
        if (AppProperty.isNonNegative(a) && !AppProperty.isZero(a)) {
           return 0d; 
        } else {
            if (AppProperty.isNonNegative(proposal) && (AppProperty.isNegative(a) || AppProperty.isZero(a))) {
                if (-a<proposal) {
                    adb.markOffsetCap(true);
                    proposal = -a;
                }
            }
                return proposal;
            }
        }

        @Override
        public final double getOffsetPercent(LoanAccount a) {
            if (a==null) return 0;
            return a.getOffsetPercentAllowed();
        }

        @Override
        public final double getOffsetAmount(LoanDateBalance a) {
            if (a==null) return 0d;
            // The offset amount is the estimate plus the period balance.
            return a.getEstimate()+a.getPeriodBalance();
            
        }
        
        @Override
        public final boolean hasOffset(LoanDateBalance adb) {
            if (adb==null) return false;
            return adb.isCustomRate();
        }

        @Override
        public final Object createTab(AppProperty appProperty, double rate, int tabIndex, Object parentWidget) {
            switch (tabIndex) {
            case 0 :
                 return new InterestTablePanel(appProperty, rate, parentWidget);
            case 1 :             
                 return new OffsetTablePanel(appProperty, rate, parentWidget);
                
            default:
                // Any tab index other than 0 or 1 fails here.
                throw new RuntimeException("OAFE.cTP tab > avail");
            }
        }
}
