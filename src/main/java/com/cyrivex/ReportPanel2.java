package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.stage.Window;

/**
 * A special dialog type used for the main comparison reports table type.
 */
public abstract class ReportPanel2 extends NamedDialog implements PanelHost, ItemSource {
	
	private ButtonFactory chart;

	// GUI	
	private FlowPane buttonBar6;
	private ComparisonPanel reportView;
	private BorderPane layoutPane;

	// Report data
	protected ComparisonData2 reportData;

	private Button exportButton;
	
	// Panel property association.
	private String panelKey;
	
	/**
	 * Default title bar text.
	 */
	private String reportTitle = "COMPARISON REPORT";
	
	// Constructors.
	/**
	 * @param prop Application properties.
	 * @param parent Main frame.
	 * @param report Structure containing base report data elements.
	 * @param panelKey Property key for this panel.
	 * @param reportTitle Report header title.
	 */
	public ReportPanel2(AppProperty prop, FrameworkGUI parent, ComparisonData2 report, String panelKey, String reportTitle) {
		super(prop, parent, panelKey);
		reportData = report;
		this.panelKey = panelKey;									// Set the property key.
		this.reportTitle = reportTitle;
		initialized = false;
		
		useButtonBar = true;
		
		// Fetch the shared factory from the properties.
		chart = (ButtonFactory)prop.getRequiredProperty("LSP.chRFIn constr", (Object)"PROP_CHRTFCD");

		layoutPane = new BorderPane();
		
		// Instantiate the report viewing panel.
		reportView = new ComparisonPanel(appProperty, this, reportData, null, this.applyModality(), getTitle5());
		
		// Place the report panel into the layout pane.
		layoutPane.setCenter(reportView);
		
		// Build the button bar.
		buttonBar6 = new FlowPane(10, 10);
		buttonBar6.setAlignment(Pos.CENTER);
		buttonBar6.setPadding(new Insets(10));
		
		// Add the icon buttons to the button bar.
		ButtonFactory.createIconButtonIn(appProperty, this, buttonBar6);

		// Add preview button to preview the report.
      PreviewFactory.createPreviewButton(appProperty, this, buttonBar6);

		// Add the button that runs the accept handler.
	   Button acceptButton = (Button)appProperty.createButtonByIndex(4);
	   acceptButton.setOnAction(acceptHandler);

		buttonBar6.getChildren().addAll(acceptButton);

		appProperty.addButton(this, buttonBar6);

		// BorderPane containing panel.
		BorderPane pane = (BorderPane)getCenterNode();
		
		// Add the table panel to the dialog border pane.
		pane.setCenter(layoutPane);
		pane.setBottom(buttonBar6);
	}

	@Override
	public abstract String getTitle5();

	/**
	 * Display the report using the report data and GUI builder.
	 */
	@Override
	public final void showDialog() {
	
		// Build the content pane.	
		this.buildContent();
		
		// Update the table panel.
		this.reportView.getTablePanel().setValue(this.reportData);
		
		// Update the header panel with the report data.
		this.reportView.getHeaderPanel().setSource(this.reportData);
		
		// Update the title of the header panel.
		this.reportView.getHeaderPanel().updateTitle();
		
		// Display the dialog.
		super.showDialog();
	}
	
	/**
	 * Rebuild the report pane.
	 */
	private void rebuildPane() {
		this.layoutPane = new BorderPane();
		this.reportView = new ComparisonPanel(appProperty, this, reportData, null, this.applyModality(), getTitle5());
		layoutPane.setCenter(reportView);
	}

	/**
	 * Refresh the data in the report view pane.
	 */
	private void refreshModels() {
		// Update the table panel.
		this.reportView.getTablePanel().setValue(this.reportData);

		// Update the header panel with the report data.
		this.reportView.getHeaderPanel().setSource(this.reportData);

		// Update the title of the header panel.
		this.reportView.getHeaderPanel().updateTitle();
	}

	private static ComparisonTablePanel emptyHandler() {
		return null;
	}
	
	/**
	 * Subclasses may override to supply a header panel.
	 */
	protected ComparePane applyModality() {
		return null;
	}

	/**
	 * Set the report header title.
	 *
	 * @param title new report title
	 */
	public final void setReportTitle(String title) {
		// Set the report title;
		this.reportTitle = title;	
		if (this.reportView != null && this.reportView.getHeaderPanel() != null) this.reportView.getHeaderPanel().updateTitle();
	}
	
	/**
	 * Get the report header title.
	 *
	 * @return String
	 */
	public final String getReportTitle() {
		return reportTitle;
	}
	
	/**
	 * Runs the base handling and hides the dialog.
	 */
	@Override
	protected final void refresh() {
		super.refresh();
		this.hide();
	}
	
	private  void buildButtonBar() {
		buttonBar6 = new FlowPane(10, 10);
		buttonBar6.setAlignment(Pos.CENTER);
		buttonBar6.setPadding(new Insets(10));

		// Add the icon buttons to the button bar.
		ButtonFactory.createIconButtonIn(appProperty, this, buttonBar6);

		// Add preview button to preview the report.
		PreviewFactory.createPreviewButton(appProperty, this, buttonBar6);

		// Add the button that runs the accept handler.
		Button acceptButton = (Button)appProperty.createButtonByIndex(4);
		acceptButton.setOnAction(acceptHandler);

		buttonBar6.getChildren().addAll(acceptButton);

		appProperty.addButton(this, buttonBar6);

	}

	// Abstract methods.
	/**
	 * Build the compare panel.
	 */
	public abstract void buildContent();
	
	// Returns a new report renderer.
	@Override
	public final Object getData() {
		return new ReportRenderer();
	}
	
	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final boolean isReady2() {
		return false;
	}

	@Override
	public final int getCount() {
		return 0;
	}

	@Override
	public final Object getOwner2() {
		return this;
	}

	@Override
	public final ReportColumn[] getItems() {
		ComparePane pane = reportView.getHeaderPanel();
		ReportColumn[] items = new ReportColumn[] {
			new ReportColumn(pane.getCompareLabel().getText(), true, 0, 0, (int)(pane.getCompareLabel().getWidth() + 2), 12, 21),
			new ReportColumn(pane.getFromValue(), false, 3, 0, (int)(pane.getFromCombo().getWidth() + 2), 12, 20),
			new ReportColumn(pane.getToLabel().getText(), true, 6, 0, (int)(pane.getToLabel().getWidth() + 2), 12, 21),
			new ReportColumn(pane.getToValue(), false, 3, 0, (int)(pane.getToCombo().getWidth() + 2), 12, 20),
		};
		return items;
	}

	/**
	 * Returns the table panel's model.
	 */
	@Override
	public final Object getExtra() {

		if (this.reportView.getTablePanel() != null) {
			return this.reportView.getTablePanel().getModel();
		}
		
		throw new RuntimeException("CD.gTM pnl Unkonwn Type");
	}

	@Override
	public final Object getDetail() {
		return new CashFlowPieChart();
	}

	@Override
	public final String getTitle3() {
		return this.reportTitle;
	}

	@Override
	public final String getLabel() {
		return this.panelKey;
	}
	
	@Override
	public final boolean isVisible2() {
		return true;
	}
	
	@Override
	public final int getPanelIndex() {
		return 23;
	}
	
   @Override
   public final Window getWindow() {
	   return (Window)((FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI")).getStage();
   }
	
	@Override
	public final Object getValue2() {
		return new CashFlowPieChart();
	}
	
	@Override
	public final Checkable getRecord() {
		return this.reportView.getTablePanel().buildSeries(this.reportView.getHeaderPanel().getFromValue(), this.reportView.getHeaderPanel().getToValue());
	}
	
	@Override
	public final String getTitle4() {
		return this.reportTitle;
	}

   @Override
   public final String[] getColumnNames() {
      // No column names are supplied.
      return null;
   }

	@Override
	public final String getMessage() {
		return this.getTitle();
	}

}
