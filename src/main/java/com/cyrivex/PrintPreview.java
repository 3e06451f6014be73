/*
 * Shows a report as a stack of WebViews, one per page of rowsPerPage table rows, and prints them
 * on the default printer. showPreview gets the page count from the ReportRenderer and loads page 1
 * only. print2 sets up an A4 job, queues PageLoader once to load the other pages, opens the print
 * dialog and prints the view of each chosen page while a progress bar advances. showPreview must
 * run before print2, which relies on pageCount and pageViews.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.PageRange;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.transform.Scale;
import javafx.scene.web.WebView;

/**
 * PrintPreview is used to display a print preview dialog
 * <p>
 * Each page of the preview is shown in its own WebView. The HTML for the
 * pages is provided by the ReportRenderer from the data of the ItemSource
 * instance.
 */
public final class PrintPreview extends PersistentWindow {

	/**
	 * Table rows per page; the same value sets both the page count and the row slice of each page,
	 * so the two stay in step.
	 */
	private static int rowsPerPage = 25;

	/**
	 * Page margins for createPageLayout, 36 points each, which is half an inch on every side.
	 */
	private static final float marginTop 								= 36.0f;
	private static final float marginRight 								= 36.0f;
	private static final float marginBottom 							= 36.0f;
	private static final float marginLeft 								= 36.0f;

	private AppProperty						property;
	private RegistrationManager				settings;

	private StringBuffer					buffer = new StringBuffer("wm");
	private int								pageCount; 
	/**
	 * Indexed by page minus one; only slot 0 is filled until PageLoader runs, and print2 reads the
	 * slot of each page it prints.
	 */
	WebView[]								pageViews;
	private FlowPane						buttonBar3;
	private Button							sendButton;
	
	/**
	 * Set once the remaining pages are queued, so a later print2 skips reloading and only removes
	 * the previous progress overlay.
	 */
	private boolean loaded = false;
	
	/**
	 * Holds the page views, with later children drawn on top; PageLoader adds to it directly.
	 */
	StackPane								pageHolder;
	private	double							previewWidth;
	private double							previewHeight;
	private PrinterJob						printJob;
	private PageOrientation					orientation;
	private BorderPane						progressPane = new BorderPane();
	private ProgressBar						progressBar;
	/**
	 * Sum of pages over the chosen ranges and the count printed so far; their ratio drives the
	 * progress bar.
	 */
	private int								totalPages;
	private int								printedPages;
	private Scale							zoomScale;
	private String 							pageStyle;				// base style font
	
	private ReportRenderer					renderer;
	private ItemSource							report;

	private static boolean					enabled = true;
	private static boolean					debug = false;

	/**
	 * Returns no bundle name: the preview has no help page and keeps no size.
	 */
	@Override
	public final String getTitle5() {
		return null;
	}

	/**
	 * Create a PrintPreview from a ReportRenderer.
	 */
	public PrintPreview(AppProperty property, ReportRenderer renderer) {

		super(property, (FrameworkGUI) property.get("PROP_FRM_AF_GUI"),renderer.getDocumentTitle());

		this.property = property;
		this.renderer = renderer;
		
		report = renderer.getReport();

	    // An empty report gets a narrower preview, matching the portrait layout print2 picks for
	    // the same case; otherwise the wider view suits landscape.
	    if (report.getCount() == 0) {
			this.previewWidth = property.valueFor(850, 850, 850);
			this.previewHeight = property.valueFor(600, 600, 600);
	    } else {
			this.previewWidth = property.valueFor(1000, 1000, 1000);
			this.previewHeight = property.valueFor(600, 600, 600);
	    }

		// Base font rules placed in the head of every page document by buildPageHtml.
		pageStyle = "<style>"
				+ "html, body, td {"
				+ "font-family: Sans-Serif; font-size: 12px; line-height: 18px;"
				+ "}"
				+ "th {"
				+ "font-family: Sans-Serif; font-size: 12px; line-height: 15px;"
				+ "}"
				+ " </style>";

		// set page holder width and height
		
		pageHolder = new StackPane();
		pageHolder.setPrefWidth(previewWidth);
		pageHolder.setPrefHeight(previewHeight);
		
		initLayout();

	}

	private void initLayout() {

		buttonBar3 = new FlowPane(10,10);
		buttonBar3.setAlignment(Pos.CENTER);
		buttonBar3.setPadding(new Insets(5, 10, 10, 10));
		
		sendButton = (Button) property.createButtonByIndex(13);
		sendButton.setText("Send to Printer");
		sendButton.setOnAction(new PrintAction(this));

		Button cancelButton = (Button) property.createButtonByIndex(4);
		cancelButton.setOnAction(acceptHandler);

		buttonBar3.getChildren().addAll(sendButton, cancelButton);
		
		pageHolder.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");

		BorderPane pageHolderBook = new BorderPane();

		pageHolderBook.setCenter(pageHolder);
		
		BorderPane.setMargin(pageHolder, new Insets(5));


		((BorderPane)getCenterNode()).setCenter(pageHolderBook);
		((BorderPane)getCenterNode()).setBottom(buttonBar3);

	}

	@Override
	protected final void refresh() {

		super.refresh();
		
		// With pageCount still 0, as before showPreview, the loop is skipped and a null pageViews
		// array is never read.
		for (int i = pageCount; i > 0; i--) {
			pageViews[i-1] = null;
		}

		this.hide();
		
	}

	public final void showPreview() {

		// load the first page of the preview
		refreshPages(true);

	}

	/*
	 * initial: load the first page; otherwise load the remaining pages for printing
	 */
	private void refreshPages(boolean initial) {
		
		// A repeat print with pages loaded only removes the old progress overlay; otherwise an
		// initial call rebuilds page 1 and a later call queues the other pages.
		if (!initial && loaded) {
			
			pageHolder.getChildren().remove(progressPane);
			
		} else {
			
			String errorText = "";
			
			if (initial) {
				
				pageCount = renderer.pageCountFor(rowsPerPage);
				sendButton.setText("Send to Printer (" + pageCount + " " + PluralFormatter.pluralize("Page","Pages", pageCount,1) + ")");

				pageViews = new WebView[this.pageCount]; 
				pageHolder.getChildren().clear();
				
				// load first page only
				pageViews[0] = new WebView();
				pageViews[0].getEngine().loadContent(buildPageHtml(1, false, errorText));
				pageHolder.getChildren().add(pageViews[0]);
				StackPane.setMargin(pageViews[0], new Insets(10));
				
			}

			if (!initial) {
				loaded = true;
				// PageLoader runs later on the JavaFX thread, creating pages 2 onward and
				// restacking all views.
				PageLoader loader = new PageLoader(this, pageCount, false, errorText);
				Platform.runLater(loader);
			}

		}
		
	}

	/**
	 * Wraps the renderer's header block, the row table for forPage and the chart in one HTML
	 * document, so the chart appears on every page.
	 */
	public final String buildPageHtml(int forPage, boolean showError, String errorText) {

		String pageHtml;

		// style buffer
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<HTML>");
		buffer.append("<HEAD>");
		buffer.append(pageStyle);
		buffer.append("</HEAD>");
		buffer.append("<BODY>");
		buffer.append(renderer.buildTableHtml(forPage, showError, errorText));
		buffer.append(renderer.buildPageRowsHtml(rowsPerPage, forPage));
		buffer.append(renderer.buildChartHtml());
		buffer.append("</BODY>");
		buffer.append("</HTML>");

		pageHtml = buffer.toString();
		
		return pageHtml;
		
	}

	/**
	 * Maps alignment codes 20, 21 and 22 to LEFT, RIGHT and CENTER for HTML align attributes; any
	 * other code gives CENTER.
	 */
	public static String alignToString(int axisPos) {
		
		switch(axisPos) {
		case 20:
			return "LEFT";
		case 21:
			return "RIGHT";
		case 22:
			return "CENTER";
		}
		
		return "CENTER";
		
	}
	
	public final void print2() {

	    // With no default printer, or no job created below, print2 returns without any message.
	    Printer  printer = Printer.getDefaultPrinter();

	    // no printer available
	    if (printer == null) {
	    	return;
	    }
	    
	    if (report.getCount() == 0) {
	    	orientation = PageOrientation.PORTRAIT;
	    } else {
	    	orientation = PageOrientation.LANDSCAPE;
	    }

	    
		PageLayout layout = printer.createPageLayout(Paper.A4, orientation, marginTop, marginRight, marginBottom, marginLeft);

		printJob = PrinterJob.createPrinterJob();

		if (printJob == null) {
			return;
		}

		// All pages are preselected in the dialog as the range 1 to pageCount.
		printJob.getJobSettings().setPageRanges(new PageRange[] {new PageRange(1, pageCount)});
		printJob.getJobSettings().setPageLayout(layout);
		printJob.getJobSettings().setJobName(renderer.getDocumentTitle());

		// Queues loading of pages 2 onward, or on a repeat print clears the old progress overlay,
		// before the dialog opens.
		refreshPages(false);
	    
		if (printJob != null && printJob.showPrintDialog(pageHolder.getScene().getWindow())) {

			printJob.getJobSettings().getPageLayout();

			PageRange[] ranges = printJob.getJobSettings().getPageRanges(); 

			totalPages = 0;
			printedPages = 0;
			for (int i = 0; i < ranges.length; i++) {
				// Ranges 1-3 and 5-5 give 3 + 1 = 4 pages.
				totalPages = totalPages + ranges[i].getEndPage() - ranges[i].getStartPage() + 1;
			}

			progressPane.getChildren().clear();
			HBox progressLabel = new HBox();
			Label label1 = new Label("Printing ");
			label1.setStyle("-fx-background-color: white;");
			progressBar = new ProgressBar();
			progressLabel.getChildren().addAll(label1, progressBar);
			progressLabel.setAlignment(Pos.CENTER);
			BorderPane.setAlignment(progressLabel, Pos.CENTER);
			BorderPane.setMargin(progressLabel, new Insets(10));
						
			progressPane.setBottom(progressLabel);
			
			pageHolder.getChildren().add(progressPane);

			for (int i = 0; i < ranges.length; i++) {
				for (int page = ranges[i].getStartPage(); page <= ranges[i].getEndPage(); page++) {
					printedPages++;
					// For the second of 4 pages the bar shows 2 / 4 = 0.5.
					double progress = (double)printedPages / (double)totalPages;
					progressBar.setProgress(progress);
					// Page numbers are 1-based, so page 5 prints the view in slot 4.
					pageViews[page-1].getEngine().print(printJob);
				}
			}

			label1.setText("   Done ");
			
			printJob.endJob();

		}

	}

}
