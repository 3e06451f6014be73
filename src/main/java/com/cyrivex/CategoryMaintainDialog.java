/*
 * Resizable window with a CategoryPanel on the left and, on the right, a WildcardPanel above a
 * CategoryHtmlPanel. All three work on the same category table, and a centered bar below holds one
 * accept button. showDialog clears the table's modified flag and refreshes the panel before
 * showing the window. refresh reloads categories through the loader stored in appProperty when the
 * table's reset returns true, then hides the window.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryLoader;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

public final class CategoryMaintainDialog extends NamedDialog
{
	public CategoryMaintainDialog( AppProperty appProperty, FrameworkGUI gui)
	{
		super(appProperty,  gui, AppProperty.getPrefixedMessage(bundleName, "title"));
		setResizable(true);
		categoryPanel = new CategoryPanel(appProperty);
		// The cast relies on getTablePanel returning the CategoryTablePanel that CategoryPanel
		// builds.
		categoryTable = (CategoryTablePanel)categoryPanel.getTablePanel();
		parentPanel   = new WildcardPanel(appProperty, categoryPanel.getTablePanel());
		categoryList  = new CategoryHtmlPanel(categoryPanel.getTablePanel());
		// Both panels are stored in appProperty under these keys, so code that holds only
		// appProperty can reach them.
		appProperty.put("PROP_CMP_CP", categoryPanel);
		appProperty.put("PROP_WP_WP", parentPanel);

		// This has to come after the panels are created above. Both steps must finish before the
		// node is placed, because buttonBar5 is null until buildButtons runs. The center node must
		// be a BorderPane or the casts below fail.
		buildContent();
		buildButtons();
		((BorderPane)getCenterNode()).setCenter(contentPane);
		((BorderPane)getCenterNode()).setBottom(buttonBar5);
   ((BorderPane)getCenterNode()).setMargin(buttonBar5, new Insets(5));

	}
	private void buildContent() {
		contentPane = new BorderPane();
		contentPane.setLeft(categoryPanel);
		BorderPane rightPane = new BorderPane();
		rightPane.setPadding(new Insets(0,0,0,5));
		rightPane.setTop(parentPanel);
		rightPane.setCenter(categoryList);
		contentPane.setCenter(rightPane);
	}
	@Override
	protected void refresh()
	{
		super.refresh();
		CategoryLoader loader;
		// The loader is looked up only when reset returns true, and reloading is skipped when no
		// loader is stored. The window is hidden in either case.
		if(categoryTable.reset() && ((loader = (CategoryLoader)appProperty.get("PROP_CTOPCCH_NM"))!= null))
		{
			loader.load(appProperty);
		}
		hide();
	}
	private void closeDialog()
 	{
		CategoryLoader loader;
		if(categoryTable.reset() && ((loader = (CategoryLoader)appProperty.get("PROP_CTOPCCH_NM"))!= null))
		{
			loader.load(appProperty);
		}
		hide();
 	}
	@Override
	public void showDialog() {
		// The flag is cleared first so that only changes made while this dialog is showing mark
		// the table modified, such as a parent change in editCategory.
		categoryTable.setModified(false);
		categoryPanel.refresh();
		super.showDialog();
	}
	private void buildButtons() {
		// The single button runs the inherited acceptHandler.
		Button okButton = (Button)appProperty.createButtonByIndex(4);
		okButton.setOnAction(acceptHandler);
		buttonBar5 = new FlowPane(5,5);
		buttonBar5.setAlignment(Pos.CENTER);
		buttonBar5.getChildren().add(okButton);
	}
	private CategoryPanel categoryPanel;
	private WildcardPanel parentPanel;
	private CategoryHtmlPanel categoryList;
	private CategoryTablePanel categoryTable;
	private FlowPane buttonBar5;
	private BorderPane contentPane;
	private final static String bundleName = "bank.0";
	@Override
	public final String getTitle5() { return bundleName; }
	private final static String mainPropKey = "PROP_CM_CM";
}
