/*
 * Builds the main layout when show() runs: a horizontal split pane with a bottom-tabbed Accounts
 * pane on the left and Statements and Transactions tabs on the right. Each created panel is stored
 * in the shared AppProperty map under its key, so other components can reach it. Listeners on the
 * tab selection and on the divider keep the account actions and the DisplayAccounts menu item in
 * step. Nothing is built in the constructor, so mainSplit and the panels stay null until show()
 * runs. Each construction stage wraps any failure in a FrameRuntimeException tagged with a short
 * stage code.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.GuiPanel;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Orientation;
import javafx.geometry.Side;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.SplitPane.Divider;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

/**
 * This is the main panel of the application.
 */
public final class MainPanel extends BorderPane implements GuiPanel {
	private static int hiddenState = 0, shownState = 1;
	AppProperty property;
	protected SplitPane mainSplit;
	private TabPane leftTabs = new TabPane();
	protected TabPane sideTabs = new TabPane();
	private AccountPanel accountsPanel;
	private StatementPanelFX statementsPanel;
	private TransactionPanel transactionsPanel;
	
	private boolean initialized;
	
	@Override
	public final Object getContent2() {
		return this;
	}
	
	public MainPanel(AppProperty xprop) {
		this.property = xprop;		
	}

	@Override
	public final void show() {
		try {
	    mainSplit = new SplitPane();
		mainSplit.setOrientation(Orientation.HORIZONTAL);
		} catch (Throwable x) {
			throw FrameRuntimeException.wrap(
	  				"spP",  //split pane
	  				x);
		}
		try {
		accountsPanel = new AccountPanel(property);
		leftTabs.setSide(Side.BOTTOM);
		Tab accountTab = new Tab();
		accountTab.setText("Accounts");
		accountTab.setContent(accountsPanel);
		accountTab.setClosable(false);
		leftTabs.getTabs().add(accountTab);
		// Stored under this key so other components can find the accounts panel; the statement and
		// transaction stages below do the same.
		property.put("PROP_AP_AP", accountsPanel);
		} catch (Throwable x) {
			throw FrameRuntimeException.wrap(
	  				"acP",  //account panel
	  				x);
		}
		try {
		statementsPanel = new StatementPanelFX(property);
		property.put("PROP_SP_SP", statementsPanel);
		} catch (Throwable x) {
			throw FrameRuntimeException.wrap(
	  				"stP",  //statement panel
	  				x);
		}
		try {
		transactionsPanel = new TransactionPanel(property);
		property.put("PROP_TP_TP", transactionsPanel);
		} catch (Throwable x) {
			throw FrameRuntimeException.wrap(
	  				"trP",  //transaction panel
	  				x);
		}
		try {
		property.get("PROP_MS_AMS");
		sideTabs.setSide(Side.BOTTOM);
		Tab statementsTab = new Tab();
		statementsTab.setText("Statements");
		statementsTab.setContent(statementsPanel);
		statementsTab.setClosable(false);
		Tab transactionsTab = new Tab();
		transactionsTab.setText("Transactions");
		transactionsTab.setContent(transactionsPanel);
		transactionsTab.setClosable(false);
		// StatementSelectionListener forwards each change of the selected tab index to the shared
		// account actions.
		sideTabs.getSelectionModel().selectedIndexProperty().addListener(new StatementSelectionListener(this));		
		sideTabs.getTabs().addAll(statementsTab, transactionsTab);
		} catch (Throwable x) {
			throw FrameRuntimeException.wrap(
	  				"tbbdP",  //tabbed pane
	  				x);
		}
		// Adding the items in this order places the accounts tabs to the left of the split pane's
		// single divider.
		mainSplit.getItems().addAll(leftTabs, sideTabs);
		// When the window resizes, the accounts tabs keep their width and the side tabs take up
		// the difference.
		SplitPane.setResizableWithParent(leftTabs, Boolean.FALSE);
		// Gives the accounts tabs a fifth of the width, which is the same width that
		// toggleAccountsPane and restoreAccountsPane restore.
		mainSplit.setDividerPositions(0.20f);
		// Two items produce exactly one divider, so index 0 is the only one. Its listener keeps
		// the menu item in step with user drags.
		Divider div = mainSplit.getDividers().get(0);
		//respond to drags
		div.positionProperty().addListener(new DividerListener(this));
		this.setCenter(mainSplit);
	}
	
	@Override
	public final void hide() {
	}
	
	/**
	 * Selecting the tab also fires StatementSelectionListener. After that, the panel now shown is
	 * refreshed if it implements Refreshable.
	 */
	public final void selectTab(int idx) {
		sideTabs.getSelectionModel().select(idx);
		Tab selected = (Tab)sideTabs.getSelectionModel().getSelectedItem();
		if (selected.getContent() instanceof Refreshable) ((Refreshable)selected.getContent()).refresh();
	}

	/**
	 * Below 0.02 the pane counts as collapsed. For example, 0.001 reopens to 0.20, while 0.20
	 * collapses to 0.0, which DividerListener then sees as below 0.01 and unchecks the menu item.
	 */
	public final void toggleAccountsPane() {
		//check the state of the divider
		double show = mainSplit.getDividerPositions()[0];
		if (show < 0.02) mainSplit.setDividerPosition(0, 0.20f);
		else mainSplit.setDividerPositions(0.0f, 0.001f);
	}
	
	/**
	 * Clears the menu option, then sizes the divider to match it
	 */
	private void syncMenuCheckFromDivider() {
		CheckMenuItem menuItem = (CheckMenuItem)((MenuBarBuilder)property.get("PROP_MS_AMS")).getItem("DisplayAccounts");
		menuItem.setSelected(false);
		if (menuItem.isSelected()) {
			if (mainSplit.getDividerPositions()[0] < 0.02) {
				mainSplit.setDividerPosition(0, 0.20f);
			}
		} else {
			mainSplit.setDividerPosition(0, 0.001f);
		}
	}
	
	/**
	 * This restores the div size as needed, only when enabled
	 */
	private void restoreAccountsPane() {
		// A checked item reopens a collapsed pane (below 0.02) to 0.20 and leaves a wider one
		// alone. An unchecked item collapses the pane to 0.001, which is under DividerListener's
		// 0.01 threshold, so the item stays unchecked.
		CheckMenuItem menuItem = (CheckMenuItem)((MenuBarBuilder)property.get("PROP_MS_AMS")).getItem("DisplayAccounts");
		if (menuItem.isSelected()) {
			if (mainSplit.getDividerPositions()[0] < 0.02) {
				mainSplit.setDividerPosition(0, 0.20f);
			}
		} else {
			mainSplit.setDividerPosition(0, 0.001f);
		}
	}
	
}
