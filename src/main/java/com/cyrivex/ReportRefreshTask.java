package com.cyrivex;

/**
 * refreshes the totals pane from the table's source items unless the workbook is busy
 */

final class ReportRefreshTask 
implements Runnable {

	private ReportTablePane pane;

ReportRefreshTask(ReportTablePane pane) {
	this.pane=pane;
}

@Override
public final void run() {
	LoanWorkbook workbook;
	
	if ((workbook = (LoanWorkbook) pane.appProperty.get("PROP_FRM_AF")).isWaiting()) {
		return;
	}

	if (pane.reportFactory.isVisible()) {
		pane.totalsPane.onTransactionChanged(pane.getSelectedItem());
	}

}

}
