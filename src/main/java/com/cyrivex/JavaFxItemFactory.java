/*
 * Turns Action objects into JavaFX menu items, toggle buttons, buttons and labels. Each control
 * reads its text from FX_NAME and its icon from FX_SMALL_ICON. Menu entries also take an
 * accelerator from FX_ACCELERATOR_KEY, while buttons and labels take a tooltip from
 * FX_SHORT_DESCRIPTION. Every creator except createLabel attaches the action's handler and binds
 * the control's disable state both ways to the action. Three more methods set enabled, visible or
 * managed state on items of any of these kinds.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCombination;

public final class JavaFxItemFactory extends ItemFactory {

	private Map items;
	private AppProperty property;

	public JavaFxItemFactory(final AppProperty PROPERTY) {
		super(PROPERTY);
		new HashMap();
	}

	/**
	 * Menu is a subclass of MenuItem in JavaFX, so menus take the first branch. Objects that are
	 * neither menu items nor controls, and null, are ignored.
	 */
	@Override
	public final void setEnabled(final Object ITEM, final boolean ENABLED) {
		if (ITEM != null) {
			if (ITEM instanceof MenuItem) {
				((MenuItem) ITEM).setDisable(!ENABLED);
			} else if (ITEM instanceof Menu) {
				((Menu) ITEM).setDisable(!ENABLED);
			} else if (ITEM instanceof Control) {
				((Control) ITEM).setDisable(!ENABLED);
			}
		}
	}

	/**
	 * The dispatch works as in setEnabled: menus match MenuItem first, and other types are left
	 * unchanged.
	 */
	@Override
	public final void setVisible2(final Object ITEM, final boolean VISIBLE) {
		if (ITEM != null) {
			if (ITEM instanceof MenuItem) {
				((MenuItem) ITEM).setVisible(VISIBLE);
			} else if (ITEM instanceof Menu) {
				((Menu) ITEM).setVisible(VISIBLE);
			} else if (ITEM instanceof Control) {
				((Control) ITEM).setVisible(VISIBLE);
			}
		}
	}

	/**
	 * Menu entries are not scene-graph nodes, so they are skipped. A node whose managed property
	 * is bound is also left alone, because JavaFX throws when a bound property is set directly.
	 * Toolbar items bound in MenuBarBuilder are one such case.
	 */
	@Override
	public final void setManaged2(final Object ITEM, final boolean MANAGED) {
		if (ITEM != null) {
			if (!(ITEM instanceof MenuItem) && !(ITEM instanceof Menu)) {
				if (ITEM instanceof Node && !((Node) ITEM).managedProperty().isBound()) {
					((Node) ITEM).setManaged(MANAGED);

				}
			}
		}
	}

	@Override
	public final Object createMenuItem(final Object ACTION) {
		Action action = (Action) ACTION;

		// The action is cast without a check, so a non-Action argument fails here with a
		// ClassCastException.
		MenuItem mnu = new MenuItem((String) action.getValue("FX_NAME"));

		mnu.setOnAction(action.getHandler());

		// A fresh ImageView shares the stored image, because a JavaFX node can have only one
		// parent. Reusing the action's own ImageView in several controls would detach it from the
		// earlier ones.
		if (action.getValue("FX_SMALL_ICON") != null) {
			mnu.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_ACCELERATOR_KEY") != null) {
			mnu.setAccelerator((KeyCombination) action.getValue("FX_ACCELERATOR_KEY"));
		}

		// The binding goes both ways, so disabling the action greys out the item, and disabling
		// the item marks the action disabled.
		mnu.disableProperty().bindBidirectional(action.disabledProperty());
		return mnu;
	}

	@Override
	public final Object createCheckMenuItem(final Object ACTION, final boolean SELECTED) {
		Action action = (Action) ACTION;

		CheckMenuItem mnu = new CheckMenuItem((String) action.getValue("FX_NAME"));

		// SELECTED sets only the initial check state; later clicks change it through the control
		// itself.
		mnu.setSelected(SELECTED);
		if (action.getValue("FX_SMALL_ICON") != null) {
			mnu.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_ACCELERATOR_KEY") != null) {
			mnu.setAccelerator((KeyCombination) action.getValue("FX_ACCELERATOR_KEY"));
		}
		mnu.setOnAction(action.getHandler());
		mnu.disableProperty().bindBidirectional(action.disabledProperty());
		return mnu;
	}

	@Override
	public final Object createRadioMenuItem(final Object ACTION) {
		Action action = (Action) ACTION;

		// No toggle group is assigned here, so selecting one radio item does not clear the others
		// unless the caller groups them.
		RadioMenuItem mnu = new RadioMenuItem();
		mnu.setText((String) action.getValue("FX_NAME"));
		if (action.getValue("FX_SMALL_ICON") != null) {
			mnu.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_ACCELERATOR_KEY") != null) {
			mnu.setAccelerator((KeyCombination) action.getValue("FX_ACCELERATOR_KEY"));
		}
		mnu.setOnAction(action.getHandler());
		mnu.disableProperty().bindBidirectional(action.disabledProperty());
		return mnu;
	}

	@Override
	public final Object createToggleButton(final Object ACTION) {
		Action action = (Action) ACTION;

		// Toggle buttons get a tooltip and no accelerator, which is the reverse of the menu items.
		ToggleButton toggleButton = new ToggleButton();
		toggleButton.setText((String) action.getValue("FX_NAME"));
		if (action.getValue("FX_SMALL_ICON") != null) {
			toggleButton.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_SHORT_DESCRIPTION") != null) {
			toggleButton.setTooltip(new Tooltip((String) action.getValue("FX_SHORT_DESCRIPTION")));
		}
		toggleButton.setOnAction(action.getHandler());
		toggleButton.disableProperty().bindBidirectional(action.disabledProperty());
		return toggleButton;
	}

	@Override
	public final Object createButton(final Object ACTION) {
		Action action = (Action) ACTION;

		Button button = new Button();
		button.setText((String) action.getValue("FX_NAME"));
		if (action.getValue("FX_SMALL_ICON") != null) {
			button.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_SHORT_DESCRIPTION") != null) {
			button.setTooltip(new Tooltip((String) action.getValue("FX_SHORT_DESCRIPTION")));
		}
		button.setOnAction(action.getHandler());
		button.disableProperty().bindBidirectional(action.disabledProperty());
		return button;
	}

	@Override
	public final Object createEmptyButton(final Object ACTION) {
		Action action = (Action) ACTION;

		Button button = new Button();
		// Text is blanked even when FX_NAME is set, so only the icon and tooltip show.
		button.setText("");
		if (action.getValue("FX_SMALL_ICON") != null) {
			button.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_SHORT_DESCRIPTION") != null) {
			button.setTooltip(new Tooltip((String) action.getValue("FX_SHORT_DESCRIPTION")));
		}
		button.setOnAction(action.getHandler());
		button.disableProperty().bindBidirectional(action.disabledProperty());
		return button;
	}

	@Override
	public final Object createLabel(final Object ACTION, final Object ICON) {
		Action action = (Action) ACTION;

		// Unlike the other creators, this sets no handler and binds no disable state; the label
		// only displays the action's name, icon and tooltip.
		Label label = new Label();

		if (action.getValue("FX_SMALL_ICON") != null) {
			label.setGraphic(new ImageView(((ImageView) action.getValue("FX_SMALL_ICON")).getImage()));
		}
		if (action.getValue("FX_SHORT_DESCRIPTION") != null) {
			label.setTooltip(new Tooltip((String) action.getValue("FX_SHORT_DESCRIPTION")));
		}
		label.setText((String) action.getValue("FX_NAME"));

		return label;
	}
}
