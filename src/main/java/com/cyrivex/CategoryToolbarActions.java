/*
 * Registers the category-related actions with the ActionManager and builds the controls that use
 * them. These are a main toolbar with summary and detail toggle buttons, a context menu with
 * matching radio items, and three add/edit/delete toolbars for categories, wildcards and parent
 * categories. loadData must run first, because loadView and bindData fetch actions by the codes it
 * registers. bindData creates the buttons, menu items and toolbars that bindView, selectView,
 * addItemsTo and the getters rely on. Buttons and menu items sit in two separate toggle groups,
 * and selectView keeps the two groups in step.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCombination;

public final class CategoryToolbarActions extends BaseController
{
	public CategoryToolbarActions(AppProperty appProperty, FrameworkGUI gui, ItemFactory itemFactory, ActionManager actionManager)
	{
		super(appProperty, gui, itemFactory, actionManager);
		classLoader = getClass().getClassLoader();
	}

	/**
	 * Appends the main toolbar's items to the given toolbar. bindData must have run first,
	 * otherwise mainToolBar is null.
	 */
	public void addItemsTo(ToolBar tb)
	{
		tb.getItems().addAll(mainToolBar.getItems());
	}

	public ContextMenu getContextMenu()
	{
		return contextMenu;
	}
	/**
	 * These getters return null until bindData has run. CategoryPanel reads this toolbar from the
	 * controller stored in appProperty.
	 */
	public ToolBar getCategoryToolBar() {
		return categoryToolBar;
	}
	public ToolBar getWildcardToolBar() {
		return wildcardToolBar;
	}
	public ToolBar getParentToolBar() {
		return parentToolBar;
	}
	private ClassLoader classLoader;
	private ContextMenu contextMenu;
	private ToolBar mainToolBar;
	@Override
	protected void loadData()
	{
		// Thirteen actions are registered, each under a code constant that later getAction calls
		// use. Each gets a message key and an icon loaded by file name. Only the two maintenance
		// actions get shortcuts: Ctrl+Shift+P for parent categories and Ctrl+Shift+C for
		// categories.
		actionManager.register(new ActionDescriptor(new ParentCategoryMaintenanceAction(),
				codeParentMaint,
				"action.maintain.parent.category", // NOI18N
				property.loadIcon("ParentCategoryMaint16.gif"),
				null,
				null,
				new KeyCharacterCombination("P", KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN),
				false,
				true));
		actionManager.register(new ActionDescriptor(new CategoryMaintenanceAction(),
				codeCategoryMaint,
				"action.maintain.category", // NOI18N
				property.loadIcon("CategoryMaint16.gif"),
				null,
				null,
				new KeyCharacterCombination("C",KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN),
				false,
				true));
		// The view handler classes run these two actions by the literal codes APA_VCDA and
		// APA_VCSA, so any change to these codes must be made in those classes too.
		actionManager.register(new ActionDescriptor(new TpInvokeB1(),
				codeViewDetail,
				"action.view.category.detail", // NOI18N
				property.loadIcon("ViewDetail16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new TpInvokeB0(),
				codeViewSummary,
				"action.view.category.summary", // NOI18N
				property.loadIcon("ViewSummary16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new ParentCategoryPanelActionB(),
				codeParentEdit,
				"action.parent.category.edit", // NOI18N
				property.loadIcon("Edit16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new ParentCategoryPanelActionC(),
				codeParentDelete,
				"action.parent.category.delete", // NOI18N
				property.loadIcon("Delete16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new ParentCategoryPanelActionA(),
				codeParentAdd,
				"action.parent.category.add", // NOI18N
				property.loadIcon("New16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new WpInvokeC(),
				codeWildcardDelete,
				"action.wildcard.delete", // NOI18N
				property.loadIcon("Delete16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new WpInvokeB(),
				codeWildcardEdit,
				"action.wildcard.edit", // NOI18N
				property.loadIcon("Edit16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new WpInvokeA(),
				codeWildcardAdd,
				"action.wildcard.add", // NOI18N
				property.loadIcon("New16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new ComparePanelActionC(),
				codeCategoryEdit,
				"action.category.edit", // NOI18N
				property.loadIcon("Edit16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new ComparePanelActionD(),
				codeCategoryDelete,
				"action.category.delete", // NOI18N
				property.loadIcon("Delete16.gif"),
				null,
				null,
				null,
				false,
				true));
		actionManager.register(new ActionDescriptor(new ComparePanelActionB(),
				codeCategoryAdd,
				"action.category.add", // NOI18N
				property.loadIcon("New16.gif"),
				null,
				null,
				null,
				false,
				true));
	}
	@Override
	protected void loadView()
	{
		// Stores menu items for the two maintenance actions in itemFactory under these names, so
		// they can be fetched by name.
		itemFactory.putItem("MaintainParentCategories" , itemFactory.createMenuItem(actionManager.getAction(codeParentMaint)));
		itemFactory.putItem("MaintainCategories"       , itemFactory.createMenuItem(actionManager.getAction(codeCategoryMaint)));
	}
	/**
	 * Toolbar toggle buttons for the two views, created in bindData.
	 */
	private ToggleButton summaryButton;
	private ToggleButton detailButton;
	private ToggleGroup viewGroup;
	private RadioMenuItem summaryMenuItem;
	private RadioMenuItem detailMenuItem;
	private ToggleGroup menuGroup;
	private ToolBar categoryToolBar;
	private ToolBar wildcardToolBar;
	private ToolBar parentToolBar;

	@Override
	protected void bindData()
	{
		// Both toggle buttons share viewGroup, so selecting one deselects the other.
		summaryButton = (ToggleButton)itemFactory.createToggleButton(actionManager.getAction(codeViewSummary));
		detailButton  = (ToggleButton)itemFactory.createToggleButton(actionManager.getAction(codeViewDetail));
		viewGroup = new ToggleGroup();
		summaryButton.setToggleGroup(viewGroup);
		detailButton.setToggleGroup(viewGroup);
		mainToolBar = (ToolBar)gui.createToolBar();
		mainToolBar.getItems().add(new Separator());
		mainToolBar.getItems().add(summaryButton);
		mainToolBar.getItems().add(detailButton);
		// The action under APA_LTrCtPrA is not registered in loadData. It gets a toolbar button
		// only if it exists at this point, and the context menu below checks the same way.
		if(actionManager.getAction("APA_LTrCtPrA") != null)
			{
				mainToolBar.getItems().add((Node)itemFactory.createEmptyButton(actionManager.getAction("APA_LTrCtPrA")));
			}
		// When flagFor returns false for this argument, both toggle buttons lose their text.
		if(!property.flagFor(new boolean[]{false,false,false}))
			{
				summaryButton.setText("");
				detailButton.setText("");
			}
		// The radio items use their own group, menuGroup, so they do not follow the buttons by
		// themselves. selectView sets the buttons and the items together.
		summaryMenuItem = (RadioMenuItem) itemFactory.createRadioMenuItem(actionManager.getAction(codeViewSummary));
		detailMenuItem = (RadioMenuItem) itemFactory.createRadioMenuItem(actionManager.getAction(codeViewDetail));
		menuGroup = new ToggleGroup();
		summaryMenuItem.setToggleGroup(menuGroup);
		detailMenuItem.setToggleGroup(menuGroup);

		// Menu order is summary, detail, a separator, the optional action with its own separator,
		// and then the two actions under MA_POPTBLRSTCLWDTHS and MA_POPTBLRSTSRTORDR. Those last
		// two are fetched without the check the optional action gets.
		contextMenu = new ContextMenu();
		contextMenu.getItems().add(summaryMenuItem);
		contextMenu.getItems().add(detailMenuItem);
		contextMenu.getItems().add(new SeparatorMenuItem());
		if(actionManager.getAction("APA_LTrCtPrA")!= null)
		{
			contextMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("APA_LTrCtPrA")));
			contextMenu.getItems().add(new SeparatorMenuItem());
		}
		contextMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTCLWDTHS")));
		contextMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTSRTORDR")));
		
		// tool bar for Category Maintenance
		categoryToolBar = (ToolBar)gui.createToolBar();
		// Each of the three toolbars gets add, edit and delete buttons in that order, built from
		// codes registered in loadData.
		categoryToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeCategoryAdd)));
		categoryToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeCategoryEdit)));
		categoryToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeCategoryDelete)));

		// tool bar for Wildcard Maintenance
		wildcardToolBar = (ToolBar)gui.createToolBar();
		wildcardToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeWildcardAdd)));
		wildcardToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeWildcardEdit)));
		wildcardToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeWildcardDelete)));

		// toolbar for parent category maintenance
		parentToolBar = (ToolBar)gui.createToolBar();
		parentToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeParentAdd)));
		parentToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeParentEdit)));
		parentToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(codeParentDelete)));

	}
	/**
	 * Selects both the button and the menu item for the chosen view. setSelected does not fire
	 * their action handlers, so only the shown state changes. Values other than summaryIndex and
	 * detailIndex are ignored.
	 */
	void selectView(int view) {
		switch (view) {
			case CategoryToolbarActions.summaryIndex:
				summaryButton.setSelected(true);
				summaryMenuItem.setSelected(true);
				break;
			case CategoryToolbarActions.detailIndex:
				detailButton.setSelected(true);
				detailMenuItem.setSelected(true);
				break;
		}
	}
	@Override
	protected void bindView()
	{
				// Each handler keeps this controller so it can call selectView and run the
				// matching action.
				summaryButton.setOnAction(new ViewSummaryHandler(this));
				detailButton.setOnAction(new ViewDetailHandler(this));
				summaryMenuItem.setOnAction(new ViewSummaryMenuHandler(this));
				detailMenuItem.setOnAction(new ViewDetailMenuHandler(this));
				// The detail view starts selected. Because no handler fires here, the detail
				// action is not run at startup.
				selectView(CategoryToolbarActions.detailIndex);
	}

	private final static String toolbarPropKey = "PROP_MSCA_CMS";
	private final static String codeParentEdit = "APA_PCEA";
	private final static String codeParentDelete = "APA_PCDA";
	private final static String codeParentAdd = "APA_PCNA";
	private final static String codeWildcardDelete = "APA_WDA";
	private final static String codeWildcardEdit = "APA_WEA";
	private final static String codeWildcardAdd = "APA_WNA";
	private final static String codeCategoryEdit = "APA_CEA";
	private final static String codeCategoryDelete = "APA_CDA";
	private final static String codeCategoryAdd = "APA_CNA";
	private final static String codeParentMaint = "APA_CPMA";
	private final static String codeCategoryMaint = "APA_CMA";
	private final static String codeViewDetail = "APA_VCDA";
	private final static String codeViewSummary = "APA_VCSA";
	private final static String bundleName = "bank.6";
	/**
	 * The view handlers pass 0 and 1 as literals, so these values must stay in line with them.
	 */
	private final static int summaryIndex = 0;
	private final static int detailIndex = 1;

}
