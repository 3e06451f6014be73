/*
 * Shows a report of the loan schedule's daily entries between the inherited start and end times,
 * plus an extra row of three totals. The overrides answer ReportPanel's hooks: day count and
 * days-in-year are shown, while tolerance, offset and effective date are not. createExtraPane
 * creates the six labels that setItems fills and addExtraColumns copies into printable report
 * columns. It must therefore run before either of them, or they hit null labels. The row content
 * comes from a helper object stored in the application properties.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Iterator;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

/**
 ***********************************************************************************************
 * INTEREST SUMMARY PANEL
 ***********************************************************************************************
 */

public final class LoanInterestSummaryPanel extends ReportPanel
{
	private Label interestBeforeOffsetLabel;
	private Label offsetSavingLabel;
	private Label allowableOffsetLabel;
	private Label offsetValueLabel;
	private Label savingValueLabel;
	private Label allowableValueLabel;

	private static String reportKey = "PROP_DLYINT_RPT";
	
	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	public LoanInterestSummaryPanel(AppProperty theLoanConfig)
	{
		super(theLoanConfig, "lnn.12");
	}

	//	------------------------------------------------------------------------------
	//	Methods - implementation
	//	------------------------------------------------------------------------------
	
	@Override
	protected final boolean showTolerance()
	{
		return false;
	}

	@Override
	protected final boolean showDayCount()
	{
		return true;
	}
	
	@Override
	protected final boolean showDaysInYear()
	{
		return true;
	}
	
	@Override
	protected final boolean isOffsetAllowed()
	{
		return false;
	}
	
	private static boolean getTodayText()
	{
		return true;
	}
	
	@Override
	protected final Node createContent()
	{
		// The helper must already be registered under this property key; if it is absent, building
		// the content fails with a RuntimeException.
		AdvancedLoanReportHelper helper = (AdvancedLoanReportHelper)this.appProperty.get("PROP_ADVLNRPTFCD");
		if (helper == null) throw new RuntimeException("DIRM.cTP oAF null");
		return (Node) helper.createControl(appProperty, this.tolerance);
	}
	
	/**
	 * Return a Collection of the items to be listed in this report
	 */
	@Override
	protected final Collection getItems2()
	{
		// The entries come from the inherited loanSchedule, bounded by the inherited startMillis
		// and endMillis.
		return this.loanSchedule.getDailyEntriesBetween(this.startMillis, this.endMillis);
	}
	
	@Override
	protected final boolean showEffectiveDate()
	{
		return false;
	}

	/**
	 * Get a message from the message bundle
	 */
	@Override
	public final String getMessage(final String theKey)
	{
		return AppProperty.getPrefixedMessage(this.resourceKey, theKey);
	}
	
	@Override
	protected final boolean usesCollectionData()
	{
		return true;
	}
	
	@Override
	protected final boolean showExtraPanel()
	{
		return true;
	}
	
	@Override
	protected final Pane createExtraPane()
	{
		// The captions are looked up with the panel's resource key prefix. The value labels start
		// empty and get their text only in setItems.
		interestBeforeOffsetLabel = new Label(AppProperty.getPrefixedMessage(this.resourceKey, "hdr.total.int.before.offset.txt"));
		offsetSavingLabel = new Label(AppProperty.getPrefixedMessage(this.resourceKey,"hdr.total.offset.saving.txt"));
		allowableOffsetLabel = new Label(AppProperty.getPrefixedMessage(this.resourceKey, "hdr.total.allowable.offset.txt"));

		offsetValueLabel = new Label("");
		savingValueLabel = new Label("");
		allowableValueLabel = new Label("");

		this.offsetValueLabel.setAlignment(Pos.CENTER_LEFT);
		this.offsetValueLabel.setStyle("-fx-font-weight: bold");
		this.savingValueLabel.setAlignment(Pos.CENTER_LEFT);
		this.savingValueLabel.setStyle("-fx-font-weight: bold");
		this.allowableValueLabel.setAlignment(Pos.CENTER_LEFT);
		this.allowableValueLabel.setStyle("-fx-font-weight: bold");

        // Children are laid out in the order caption, value, caption, value, caption, value, with
        // 5 pixels between them. Each value label gets a margin of 10 on the left and 35 on the
        // right, which sets it apart from the next caption.
        HBox extraPane = new HBox(5);

        extraPane.getChildren().add(this.interestBeforeOffsetLabel);
        HBox.setMargin(this.offsetValueLabel, new Insets(0, 35, 0, 10));
        extraPane.getChildren().add(this.offsetValueLabel);
        extraPane.getChildren().add(this.offsetSavingLabel);
        HBox.setMargin(this.savingValueLabel, new Insets(0, 35, 0, 10));
        extraPane.getChildren().add(this.savingValueLabel);
        extraPane.getChildren().add(this.allowableOffsetLabel);
        HBox.setMargin(this.allowableValueLabel, new Insets(0, 35, 0, 10));
        extraPane.getChildren().add(this.allowableValueLabel);
        
        return extraPane;
	}

	@Override
	protected final void setItems(Collection theItems)
	{
		int count = 0;
		// total and totalSaving start at negative zero, while totalAllowable starts at positive
		// zero. With no items, the first two reach formatNumber as -0.0.
		double total = -0.0;
		double totalSaving = -0.0;
		double totalAllowable = 0.0;

		// A null or empty collection skips the loop, but the labels and the day count are still
		// written: 0 entries and the starting totals.
		if ((theItems != null) && (theItems.size() != 0))
		{
			count = theItems.size();
			for (Iterator i = theItems.iterator(); i.hasNext();)
			{
				LoanDateBalance db = (LoanDateBalance) i.next();
				// Worked example: an entry with interestWithAdj 12.50 and rawPeriodBalance 4.00
				// adds 8.50 to total, 4.00 to totalSaving and 12.50 to totalAllowable. So total
				// always equals totalAllowable minus totalSaving.
				total += (db.getInterestWithAdj() - db.getRawPeriodBalance());
				totalSaving += db.getRawPeriodBalance();
				totalAllowable += db.getInterestWithAdj();
			}
		}
		
		// offsetValueLabel, placed after the "before offset" caption, shows the summed
		// differences. savingValueLabel shows the summed raw period balances, and
		// allowableValueLabel shows the summed interest with adjustments.
		this.offsetValueLabel.setText(AppProperty.formatNumber(total));
        this.savingValueLabel.setText(AppProperty.formatNumber(totalSaving));
        this.allowableValueLabel.setText(AppProperty.formatNumber(totalAllowable));
        // The count is the number of entries in the collection, written into the inherited day
        // count field.
        this.dayCountField.setText(String.valueOf(count));
	}
	
	@Override
	protected final int getExtraColumnCount() { return 6; }
    
    @Override
    protected final int addExtraColumns(ReportColumn[] theColumns, int theBaseIndex, int theNegativeOffset)
    {
      int nextColumn = theBaseIndex;
      // The extra columns go one row below the column at theBaseIndex - 1, so theBaseIndex must be
      // at least 1. Because of the pre-increment, the writes fill theBaseIndex + 1 through
      // theBaseIndex + 6. For example, base 10 fills slots 11 to 16 and returns 16, leaving slot
      // 10 untouched here.
      int rowNo = theColumns[nextColumn-1].getRow() + 1;
      // Each width is the label's current rendered width plus 2, cut to an int. Caption columns
      // pass true and value columns pass false.
      theColumns[++nextColumn] = new ReportColumn(this.interestBeforeOffsetLabel.getText(), true,0, rowNo,  (int)(this.interestBeforeOffsetLabel.getWidth() + 2.0), 10, 20);
      theColumns[++nextColumn] = new ReportColumn(this.offsetValueLabel.getText(), false,3, rowNo,  (int)(this.offsetValueLabel.getWidth() + 2.0), 10, 20);
      theColumns[++nextColumn] = new ReportColumn(this.offsetSavingLabel.getText(), true,6, rowNo,  (int)(this.offsetSavingLabel.getWidth() + 2.0), 10, 21);
      theColumns[++nextColumn] = new ReportColumn(this.savingValueLabel.getText(), false,3, rowNo,  (int)(this.savingValueLabel.getWidth() + 2.0), 10, 20);
      theColumns[++nextColumn] = new ReportColumn(this.allowableOffsetLabel.getText(), true,6, rowNo,  (int)(this.allowableOffsetLabel.getWidth() + 2.0), 10, 21);
      theColumns[++nextColumn] = new ReportColumn(this.allowableValueLabel.getText(), false,3, rowNo,  (int)(this.allowableValueLabel.getWidth() + 2.0), 10, 20);
      
      return (nextColumn);
    }

}
