package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * An action to show the print preview of a report
 */
public final class ViewReportAction extends AbstractAction {

    private ItemSource report;

    public ViewReportAction(AppProperty property, ItemSource report) {

    	super(property);
    	this.report = report;

    }
    
    @Override
    public void perform(javafx.event.ActionEvent ev) {

    	// create a renderer on the report.data object
    	ReportRenderer renderer = (ReportRenderer) report.getData(); 
		// The report data must be a ReportRenderer or the cast throws; it is bound before the
		// preview is built.
		renderer.bind(property, report);
		
        PrintPreview table = new PrintPreview(property, renderer);
        table.showPreview();
        table.show();

    }

}
