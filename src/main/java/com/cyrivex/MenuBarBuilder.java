/*
 * Assembles the main menu bar and toolbar from numbered menu properties, placing controls already
 * registered in the item store. build makes the menus first, gets the toolbar from the GUI, fills
 * it, and then shows or hides the update-check item. Each list is read by counting n = 0, 1, 2
 * until a key is missing or empty. The first gap therefore ends that list, even if higher numbers
 * exist.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToolBar;

public final class MenuBarBuilder extends MainWindowController {

	private MenuBar menuBar;
	private ToolBar toolBar;

	public MenuBarBuilder(final AppProperty PROPERTY, final ItemFactory FACTORY,
			final ActionManager MGR) {
		super(PROPERTY, FACTORY, MGR);
	}

	@Override
	public final void build() {

		menuBar = new MenuBar();

		addMenus();

		toolBar = (ToolBar) gui.createToolBar();

		addToolBarItems();

		// Any failure while looking up or showing the update item is ignored, so the menu bar and
		// toolbar already built stay usable.
		try {
			MenuItem CHK_UPDT = (MenuItem) items.getItem("HelpCheckForNewRelease");
			if (CHK_UPDT != null) {
				CHK_UPDT.setVisible(UpdateChecker.isCheckAllowed(property));
			}
		} catch (Exception VX) {
		}
	}

	@Override
	public final Object getMenuBar() {
		return menuBar;
	}

	@Override
	public final Object getToolBar() {
		return toolBar;
	}

	@Override
	public final Object getItem(final String STR) {
		return items.getItem(STR);
	}

	@Override
	public final void setVisible(final Object ROW, final boolean VIS) {
		items.setVisible2(ROW, VIS);
	}

	/**
	 * Only Labeled controls such as buttons and labels get new text; a MenuItem is not Labeled, so
	 * it is left unchanged.
	 */
	@Override
	public final void setText2(final Object ROW, final String VIS) {
		if (ROW instanceof Labeled) {
			((Labeled) ROW).setText(VIS);
		}
	}

	@Override
	protected final void addToolBarItems() {
		// For example, with App.toolbar.0=ToolBarSave, App.toolbar.1=<sp> and App.toolbar.2 empty,
		// the loop adds the save item, then a separator, and then stops. Entries matching neither
		// form are skipped.
		int ccnt = 0;
		String crc = null;
		while ((crc = property.getMenuProperty("App.toolbar." + ccnt)) != null && crc.length() != 0) {
			if (crc.startsWith("ToolBar")) {
				Node nd;
				if ((nd = (Node) items.getItem(crc)) == null) {
					// A toolbar entry with no registered item is treated as a setup error and
					// stops with an exception.
					throw new RuntimeException(crc + " null");
				}
				// Binding managed to visible lets a hidden toolbar item give up its space in the
				// layout.
				nd.managedProperty().bind(nd.visibleProperty());
				((ToolBar) toolBar).getItems().add(nd);
			} else if ("<sp>".equals(crc)) {
				((ToolBar) toolBar).getItems().add(new Separator());
			}
			ccnt++;
		}
	}

	@Override
	protected final void addMenus() {

		String crc = null;
		int ccnt = 0;
		while ((crc = property.getMenuProperty("App.menu." + ccnt)) != null && crc.length() != 0) {
			// Only keys ending in .menu become top-level menus, titled by a message lookup on the
			// key; other entries are skipped.
			if (crc.endsWith(".menu")) {
				Menu startMenu = new Menu(AppProperty.getMessage(crc));
				addMenuItems(crc, startMenu);
				((MenuBar) menuBar).getMenus().add(startMenu);
			}

			ccnt++;
		}
	}

	@Override
	protected final void addMenuItems(final String STR, final Object PAR) {
		String SRC = null;
		int ccnt = 0;

		Menu startMenu = (Menu) PAR;

		boolean report = STR.startsWith("Report.");

		while ((SRC = property.getMenuProperty(STR + "." + ccnt)) != null && SRC.length() != 0) {

			if ("<sp>".equals(SRC)) {
				startMenu.getItems().add(new SeparatorMenuItem());
			} else if (SRC.endsWith(".menu")) {
				// A nested .menu entry recurses with its own key as the prefix, so submenus may
				// nest to any depth.
				Menu nextMenu = new Menu(AppProperty.getMessage(SRC));
				addMenuItems(SRC, nextMenu);
				startMenu.getItems().add(nextMenu);
			} else {
				if ("HelpTutorialsOnTheWeb".equals(SRC) || "HelpTipOfTheDay".equals(SRC)) {
					// these entries are never placed in the menu
				} else {
					MenuItem USR_MNU = null;
					// An entry with no registered item is skipped without an error, unlike on the
					// toolbar.
					if ((USR_MNU = (MenuItem) items.getItem(SRC)) != null) {
						startMenu.getItems().add(USR_MNU);
					}
				}

			}
			ccnt++;
		}
	}
}
