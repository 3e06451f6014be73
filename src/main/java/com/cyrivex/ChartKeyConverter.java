/*
 * Maps between the chart's LoanDateBalance rows and the transactions they carry, so a value can be
 * turned into either form.
 */
package com.cyrivex;

public final class ChartKeyConverter extends TransactionOrder {
	
	private ToleranceColorChart chart;
	
	public ChartKeyConverter(
	    ToleranceColorChart cp) {
	    
		super(cp);

		this.chart = cp;
	}

    @Override
    public final Object unwrap(Object val) {
        
        if (val == null) return null;

        LoanDateBalance cd = (LoanDateBalance)val;

        return cd.getTransaction();
    }

    @Override
    public final Object wrap(Object val) {
        
        for (Object o : chart.model.getRows()) {

            LoanDateBalance cd = (LoanDateBalance)o;

            // This is an identity comparison. An equal but distinct transaction matches no row,
            // and wrap then returns null.
            if (cd.getTransaction() == val) {
                
                return cd;
            }
        }
        
        return null;
    }
}
