/*
 * Resizable dialog that shows the parent category panel above a centred row holding one button,
 * which fires the inherited accept handler. The constructor also stores the panel in the shared
 * application properties. showDialog() refreshes the panel before the base class shows the dialog,
 * and refresh() hides the dialog after the base refresh.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

/**
 * This utility dialog displays maintenance for parent categories.
 *
 */
public final class ParentCategoryDialog extends NamedDialog
{
//---------------------------------------------------------------------------------------
/**
 * Property key for the parent category maintenance dialog.<p>
 *
 */
//---------------------------------------------------------------------------------------
private static String maintenanceKey = "PROP_PARENT_CATEGORY_MAINTENANCE";


private static String bundleId = "bank.2";
private ParentCategoryPanel panel;
private FlowPane buttonPane;

@Override
public final String getTitle5()
	{
	return bundleId;
	}


	//---------------------------------------------------------------------------------------
	/**
	 * Creates a new <CODE>ParentCategoryDialog</CODE>.<p>
	 *
	 */
	//---------------------------------------------------------------------------------------
	public ParentCategoryDialog(AppProperty appProperty, FrameworkGUI frameworkGUI)
		{
		super(appProperty, frameworkGUI, AppProperty.getPrefixedMessage(bundleId, "title"));

		this.setResizable(true);

		//create the panel
		this.panel = new ParentCategoryPanel(appProperty);
		// Stored under "PROP_PARENT_CATEGORY_PANEL" so the same panel instance is found by that
		// key in the application properties.
		appProperty.put("PROP_PARENT_CATEGORY_PANEL", this.panel);

		//create button pane
		Button btnClose = (Button)this.appProperty.createButtonByIndex(4);
		btnClose.setOnAction(this.acceptHandler);

		// The two arguments are the horizontal and vertical gaps between children, 5 pixels each.
		this.buttonPane = new FlowPane(5,5);
		this.buttonPane.setAlignment(Pos.CENTER);
		this.buttonPane.getChildren().add(btnClose);

		//content
		((BorderPane)this.getCenterNode()).setCenter(this.panel);
		((BorderPane)this.getCenterNode()).setBottom(this.buttonPane);
		((BorderPane)this.getCenterNode()).setMargin(buttonPane, new Insets(5));
		}


	@Override
	public final void showDialog()
		{
		// ParentCategoryPanel.refresh() asks its table to take focus later, so it is called before
		// the base class shows the dialog.
		this.panel.refresh();

		super.showDialog();
		}


	@Override
	protected final void refresh()
		{
		super.refresh();

		// Runs after super.refresh(), so the base refresh is done before the dialog is hidden.
		this.hide();
		}


	//---------------------------------------------------------------------------------------
	/**
	 * Creates the button pane with the close button.<p>
	 *
	 */
	//---------------------------------------------------------------------------------------
	private void buildButtonPane()
		{
		Button btnClose = (Button)this.appProperty.createButtonByIndex(4);
		btnClose.setOnAction(this.acceptHandler);

		this.buttonPane = new FlowPane(5,5);
		this.buttonPane.setAlignment(Pos.CENTER);
		this.buttonPane.getChildren().add(btnClose);
		}
} // class ParentCategoryDialog
