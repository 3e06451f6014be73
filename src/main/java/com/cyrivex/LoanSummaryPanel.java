package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;

import java.util.Observer;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TabPane;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public final class LoanSummaryPanel extends BorderPane implements AccountView {

	// Input
	private static String panelPropKey = "PROP_LNSMRYPNL";						// Panel property key
	private static final String bundleKey = "lnn.18";								// Panel header bundle key
	private static String lastTitle;
	private static final String keepRecordsTip = "Keep Accurate Records";
	private static final String debtFreeTip = "Be Debt Free Sooner";
	private static final String checkErrorsTip = "Check For Errors";
	private static final String reviewCostsTip = "Review Your Costs";
	private static final String planFutureTip = "Plan For The Future";
	
	// Instance variables
	AppProperty properties;
	LoanWorkbook frame;
	private TabPane tabPane;
	private Label title;
	
	// Model references
	ActionManager primaryModel;
	ItemFactory secondaryModel;
	
	// The sections of the summary panel
	private GridPane grid;
	private ToolBar toolBar;
	private int verticalGap = 7,
				horizontalGap = 5;
	protected LoanTypeHandler payoutPlanPanel;
	protected ButtonFactory chartPanel;
	private PayoffPanelBase[] sections;
	String offsetAccountColor;
	String highlightColor;
	
	private Label summaryLabel,
						 detailLabel,
						 noteLabel;
	private Label footerLabel;
	
	// Account selection
	private AccountSelector accountLoader;
	   	
	// Refresh model changes
	private Observer refreshObserver;
	
	// User options notifier.
	private UserOptions accountNotifier;

	public LoanSummaryPanel(AppProperty prop, TabPane tabPane) {
		super();
		this.properties = prop;
		this.tabPane = tabPane;
		frame = (LoanWorkbook)properties.get("PROP_FRM_AF");
		
		// Access the models.
		this.primaryModel = ((MainWindowController)properties.getRequiredProperty("LASmmP.cnstr", (Object)"PROP_MS_AMS")).getRegistry();
		this.secondaryModel = ((MainWindowController)properties.getRequiredProperty("LASmmP.cnstr", (Object)"PROP_MS_AMS")).getItems();
	
		// Highlighting colors.
		offsetAccountColor = HtmlTextUtils.toRgbString(properties.getUserProperty("user.offset.account.color"));
		
		this.getStylesheets().add(properties.getHelpUrl());
		
		// Fetch the payout plan and chart helpers.
		payoutPlanPanel = (LoanTypeHandler)properties.getRequiredProperty("LSP.plRFIn constr", (Object)"PROP_PLNNGRPTFCD");
		chartPanel = (ButtonFactory)properties.getRequiredProperty("LSP.chRFIn constr", (Object)"PROP_CHRTFCD");

		this.highlightColor = "blue";
		
		// Build the GUI sections.
		buildLayout();
		
		// Create the account selector for this panel.
    	this.accountLoader = new AccountSelector(prop, this);
		this.accountLoader.init();
		
		// Register the panel as a user options change observer.
		UserOptions options = UserOptions.getInstance(this.properties);
		options.addObserver(new LoanSummaryInitObserver(this));
	}
	
   private void updateSections(Account2 account) {
      // Update the panel sections with the current account
      // if the sections exist.
      if (this.sections != null) {
         for (int i = 0; i < this.sections.length; i++) {
            this.sections[i].setAccount(account);
         }
      }
   }
   
   public final void refreshSections() {
      // Refresh each of the sections if they exist.
      if (this.sections != null) {
         for (int i = 0; i < this.sections.length; i++) {
            this.sections[i].refresh();
         }
      }   
   }
   
   protected final boolean isSummaryTabSelected() {
      // Determine whether the loan summary tab is selected.
      if (this.tabPane.getSelectionModel().getSelectedIndex() == 0) {
         return true;
      } else {
         return false;
      }
   }
	
	// Build layout
	private void buildLayout() {
		
		this.title = new Label();
		
		// Build the form header.
		this.title = new Label();
		this.title.setGraphic((ImageView)properties.loadIcon("ViewLoanStatement24.gif"));
		this.title.setFont(HtmlTextUtils.scaleFont(title.getFont(), properties.getUserDouble("user.title.size")));
		this.title.setText(AppProperty.getPrefixedMessage(bundleKey, "header"));
		this.toolBar = ((LoanAccountTabs)properties.get("PROP_MSCA_LAMS")).getViewToolBar();
		FormPane toolBarPanel = new FormPane(title, toolBar);
		BorderPane content = new BorderPane();
		this.grid = new GridPane();
		this.grid.setStyle("-fx-background-color: " + "WHITE" + ";");
		
		// Declare and build the layout sections.
		CellLayout cell = new CellLayout();
		this.buildSections(cell);
		
		// Add a label that will grow to consume space.
		cell.margin = new Insets(0,0,0,0);
		cell.row = 4;
		cell.hGrow = Priority.ALWAYS;
		cell.vGrow = Priority.ALWAYS;
		cell.fillWidth = false;
		addToGrid(grid, cell, new Label());
		
		// Manage visibility of sections.
		if ("Lite".equals(properties.getEdition()) == true) {
			Node components[] = new Node[5];
			
			components[2] = sections[2];

			components[2].managedProperty().bind(components[2].visibleProperty());

			components[0].managedProperty().bind(components[0].visibleProperty());

			components[1].managedProperty().bind(components[1].visibleProperty());

			components[3].managedProperty().bind(components[3].visibleProperty());

			components[4].managedProperty().bind(components[4].visibleProperty());
			
			// Create the button to hide/show Planning Tools
			ToggleVisibilityButton planOutTable = new ToggleVisibilityButton(this.properties, components, "payout.plan.lite", "Planning Tools");
			
			// Add a separator
			toolBar.getItems().add(new Separator());

			// Add the button to buttonBar
			toolBar.getItems().add(planOutTable);

		} else {
			Node components[] = new Node[1];
			
			ToggleVisibilityButton planOutTable = new ToggleVisibilityButton(this.properties, sections[2], "payout.plan", "Payout Plan");

			components[0] = sections[2];
			components[0].managedProperty().bind(components[0].visibleProperty());
			
			// Add a separator
			toolBar.getItems().add(new Separator());

			// Add the button to buttonBar
			toolBar.getItems().add(planOutTable);
		}
		
		// Add components to parent panel.
		this.setTop(toolBarPanel);
		content.setLeft(grid);
		content.setCenter(new Label(""));
		ScrollPane scroll = new ScrollPane(content);
		scroll.setStyle("-fx-background-color: WHITE; -fx-background: " + "WHITE" + ";");
		this.setCenter(scroll);
	}
	
	// Instantiates all the sections of the main panel.
	private void buildSections(CellLayout cell) {
		
		// Construct each panel section and add to grid pane.
		sections = new PayoffPanelBase[4];
		sections[0] = new AccountNamePanel(this);
		cell.row = 0;
		cell.hAlignment = HPos.LEFT;
		cell.vAlignment = VPos.TOP;
		cell.fillWidth = true;
		cell.margin = new Insets(verticalGap, horizontalGap, verticalGap, horizontalGap);
		addToGrid(grid, cell, sections[0]);
		
		// Display account balance information section.
		cell.row = 1;
		cell.hAlignment = HPos.LEFT;
		cell.vAlignment = VPos.TOP;
		cell.fillWidth = true;
		cell.margin = new Insets(verticalGap, horizontalGap, verticalGap, horizontalGap);
		sections[1] = new LoanAccountPanel2(this);
		sections[1].setStyle("-fx-background-color: " + "white" + "; -fx-border-color: " + "lightgray" + ";");
		addToGrid(grid, cell, sections[1]);
		
		// Display loan payout information section.
		cell.row = 2;
		cell.hAlignment = HPos.LEFT;
		cell.vAlignment = VPos.TOP;
		cell.fillWidth = true;
		cell.margin = new Insets(verticalGap, horizontalGap, verticalGap, horizontalGap);
		sections[2] = new PayoffPanel(this);
		sections[2].setStyle("-fx-background-color: " + "white" + "; -fx-border-color: " + "lightgray" + ";");
		addToGrid(grid, cell, sections[2]);
		
		// Display report status section.
		cell.row = 3;
		cell.hAlignment = HPos.LEFT;
		cell.vAlignment = VPos.TOP;
		cell.fillWidth = true;
		cell.margin = new Insets(verticalGap, horizontalGap, verticalGap, horizontalGap);
		sections[3] = new ReportStatusPanel(this);
		sections[3].setStyle("-fx-background-color: " + "white" + "; -fx-border-color: " + "lightgray" + ";");
		addToGrid(grid, cell, sections[3]);
	}
	
	// Returns the instance name for this instance of the object.
	@Override
	public final String toString() {
		return "LoanSummaryPanelFX";
	}

	// External API
	
	// Returns an instance of the account.
	private LoanAccount getLoanAccount() {
		if (this.accountLoader == null) {
			return null;
		} else {
			return (LoanAccount)this.accountLoader.getAccount();
		}
	}
	
	// Creates the observer that refreshes the sections.
	@Override
	public final void getColumnOptional() {
    	this.refreshObserver = new LoanSummaryRefreshObserver(this);
	}
	
	@Override
	public final void onAccountSelected(Account2 account) {
		// Adds the refresh observer to the loan account.
		((LoanAccount)account).getMonitor().addCascadeObserver(refreshObserver);
	}

	@Override
	public final void onAccountRemoved(Account2 account) {
		// Removes the refresh observer from the loan account.
		((LoanAccount)account).getMonitor().removeCascadeObserver(refreshObserver);
	}
	
	@Override
	public final void onAccountChanged(Account2 account) {
		// Refresh the sections with the new account.
		if (this.sections != null) {
			for (int i = 0; i < this.sections.length; i++) {
				this.sections[i].setAccount(account);
			}
		}	
	}	

	private void registerObserver() {
	/*
	 *	Registers the panel as a user options change listener.
	 */	
		UserOptions options = UserOptions.getInstance(this.properties);
		options.addObserver(new LoanSummaryInitObserver(this));
	}
	// Add components to grid pane.
	protected static void addToGrid(GridPane grid, CellLayout cell, Node child) {
		GridPane.setConstraints(child, cell.column, cell.row, cell.columnSpan, cell.rowSpan, cell.hAlignment, cell.vAlignment, cell.hGrow, cell.vGrow, (cell.margin == null ? new Insets(0) : cell.margin));
		GridPane.setFillWidth(child, cell.fillWidth);
		GridPane.setFillHeight(child, cell.fillHeight);
		grid.getChildren().add(child);
		cell.margin = null;
		cell.hGrow = Priority.NEVER;
		cell.vGrow = Priority.NEVER;
		cell.fillWidth = false;
		cell.fillHeight = false;
	}
}
