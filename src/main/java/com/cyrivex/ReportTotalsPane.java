/*
 * Shows an accrued-interest report for a loan schedule, with a totals strip under the report
 * content. createContent builds the report view through a helper taken from the app properties.
 * getItems2 computes the rows over the panel's date range. setItems adds up three amounts from
 * those rows into the labels that createExtraPane built, so the extra pane must exist before any
 * items arrive. addExtraColumns then copies those six labels into the report column array on a new
 * row.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Iterator;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

public final class ReportTotalsPane
extends ReportPanel {

	private static String REPORT_KEY = "PROP_RFNDCLCTR_RPT";

	private Label diffTotalLabel;
	private Label intDiffTotalLabel;
	private Label refundTotalLabel;
	private Label diffValueLabel;
	private Label intDiffValueLabel;
	private Label refundValueLabel;

public ReportTotalsPane(AppProperty property) {
	super(property,"lnn.14");
}

@Override
protected final void onLoaded() {
	super.onLoaded();
}

/**
 * builds the report content through the advanced loan report helper
 */
@Override
protected final Node createContent() {
	AdvancedLoanReportHelper helper;
	// The helper must be registered under this key before the panel is built, otherwise
	// construction fails with a RuntimeException.
	if ((helper=(AdvancedLoanReportHelper)appProperty.get("PROP_ADVLNRPTFCD"))==null) {
		throw new RuntimeException("RCRM.cTP oAF null");
	}
	return helper.createNode(appProperty, tolerance,this);
}
	
@Override
protected final Collection getItems2() {
	// The rows come from the loan schedule over the inherited start and end instants, using the
	// tolerance and the effective instant.
	return loanSchedule.calcAccruedInterest(startMillis,endMillis,tolerance,effectiveMillis);
}
	
@Override
protected final void attachContextMenu() {
	ContextMenu menu;
  ReportsPanel reportsPian;
	// This assumes the reports panel is registered. A missing entry would fail at the menu lookup
	// on the next line.
	reportsPian=(ReportsPanel)appProperty.get("PROP_MSCA_LNRPTMS");

	// The menu is attached only when a refund-calculator menu exists and the content is a
	// GenericTable. The table is stored as the menu's user data so that menu actions can reach it.
	if ((menu = reportsPian.getRefundCalculatorMenu() )!=null) {
		// a table
		if (contentNode instanceof GenericTable) {
			((GenericTable)contentNode).getTable().setContextMenu(menu);
			menu.setUserData((GenericTable)contentNode);
		}
	}
}

@Override
protected final boolean isOffsetAllowed() {
	return false;
}

@Override
public final String getMessage(String key) {
	return AppProperty.getPrefixedMessage(resourceKey,key);
}

private static boolean getTodayText() {
	return true;
}

@Override
protected final boolean usesCollectionData() {
	return true;
}

@Override
protected final boolean showExtraPanel() {
	return true;
}

@Override
protected final Pane createExtraPane() {

	diffTotalLabel = new Label(AppProperty.getPrefixedMessage(resourceKey,"hdr.total.diff.txt"));
	intDiffTotalLabel = new Label(AppProperty.getPrefixedMessage(resourceKey,"hdr.total.int.diff.txt"));
	refundTotalLabel = new Label(AppProperty.getPrefixedMessage(resourceKey,"hdr.total.refund.txt"));

	diffValueLabel = new Label("");
	intDiffValueLabel = new Label("");
	refundValueLabel = new Label("");

	diffValueLabel.setAlignment(Pos.CENTER_LEFT);
	diffValueLabel.setStyle("-fx-font-weight: bold");
	intDiffValueLabel.setAlignment(Pos.CENTER_LEFT);
	intDiffValueLabel.setStyle("-fx-font-weight: bold");
	refundValueLabel.setAlignment(Pos.CENTER_LEFT);
	refundValueLabel.setStyle("-fx-font-weight: bold");

	HBox box;
	box = new HBox(5);

	box.getChildren().add(diffTotalLabel);
	// The 10-pixel left and 35-pixel right margins separate each bold value from the caption that
	// follows it.
	HBox.setMargin(diffValueLabel,new Insets(0,35,0,10));
	box.getChildren().add(diffValueLabel);

	box.getChildren().add(intDiffTotalLabel);
	HBox.setMargin(intDiffValueLabel,new Insets(0,35,0,10));
	box.getChildren().add(intDiffValueLabel);

	box.getChildren().add(refundTotalLabel);
	HBox.setMargin(refundValueLabel,new Insets(0,35,0,10));
	box.getChildren().add(refundValueLabel);

	return box;
}

@Override
protected final void setItems(Collection collData) {
	Collection coll;
	double diffTotal = 0;
	double intDiffTotal = 0;
	double rfndTotal = 0;
	LoanDateBalance loanBal;
	
	coll = collData;
	// The totals start at zero, so a null or empty collection still shows three formatted zeros.
	if (coll==null || coll.size()==0) {
   // nothing to total
	} else {
		Iterator itr;
		itr = coll.iterator();
		while (itr.hasNext()) {
			// Every item must be a LoanDateBalance. For example, interest differences of 1.5 and
			// 2.25 add up to a difference total of 3.75.
			loanBal = (LoanDateBalance)itr.next();
      diffTotal += loanBal.getInterestDifference();
      intDiffTotal += loanBal.getOffsetInterest();
      rfndTotal += loanBal.getOffsetAdjustedDifference();
		}
	}
	diffValueLabel.setText(AppProperty.formatNumber(diffTotal));
	intDiffValueLabel.setText(AppProperty.formatNumber(intDiffTotal));
	refundValueLabel.setText(AppProperty.formatNumber(rfndTotal));
}

@Override
protected final int getExtraColumnCount() {
	// This must equal the six entries that addExtraColumns writes.
	return 6;
}

@Override
protected final int addExtraColumns(ReportColumn[] cols, int xStart, int extraColCount) {
	int col = xStart;
	int aRow;

	// The totals go one row below the entry at xStart-1, so xStart must be at least 1.
	aRow =  cols[col-1].getRow()  + 1;
	// The increment comes before the first write, so entries land at xStart+1 through xStart+6 and
	// the method returns xStart+6; for example, xStart 10 fills 11 to 16. The array therefore
	// needs at least xStart+7 slots.
	col++;
	// The width is the label's laid-out width plus 2, so before layout it comes out as just 2.
	cols[col] = new ReportColumn(diffTotalLabel.getText(),true,0,aRow,(int)(diffTotalLabel.getWidth()+2),10,20);
	col++;
	cols[col] = new ReportColumn(diffValueLabel.getText(),false,3,aRow,(int)(diffValueLabel.getWidth()+2),10,20);
	col++;
	cols[col] = new ReportColumn(intDiffTotalLabel.getText(),true,6,aRow,(int)(intDiffTotalLabel.getWidth()+2),10,21);
	col++;
	cols[col] = new ReportColumn(intDiffValueLabel.getText(),false,3,aRow,(int)(intDiffValueLabel.getWidth()+2),10,20);
	col++;
	cols[col] = new ReportColumn(refundTotalLabel.getText(),true,6,aRow,(int)(refundTotalLabel.getWidth()+2),10,21);
	col++;
	cols[col] = new ReportColumn(refundValueLabel.getText(),false,3,aRow,(int)(refundValueLabel.getWidth()+2),10,20);

	return col;
}

}
