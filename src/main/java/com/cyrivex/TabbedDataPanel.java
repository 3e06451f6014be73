/*
 * Base panel whose content is a TabPane with two tabs along the bottom, filled by subclasses
 * through getTabTitle and createTabContent for indexes 0 and 1. The later methods cast contentNode
 * to TabPane, so it must hold the pane from createContent, and they fetch each tab's content back
 * by position. Each method then checks the content's type to attach context menus, refresh table
 * data or pass the tolerance to chart tabs.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Collection;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public abstract class TabbedDataPanel extends ReportPanel {
    private static final String lnnKey8 = "lnn.8";

	public TabbedDataPanel(
		AppProperty appProperty, 
		String className) {
		
		super(appProperty, className);
	}

	protected abstract int getTodayText();

    protected abstract Object getTabTitle(int index);

    protected abstract Node createTabContent(int index);
	
	@Override
    protected Node createContent() {

        TabPane tabPane = new TabPane();

        tabPane.setSide(Side.BOTTOM);

        for(int j = 0; j < 2; j++) {

            Tab tab = new Tab();

            Object tt = getTabTitle(j);

            // The title object is cast, so getTabTitle must return a String or null.
            tab.setText((String)tt);

            tab.setContent(createTabContent(j));

            // Tabs stay unclosable because getTabContent looks them up by positions 0 and 1.
            tab.setClosable(false);

            tabPane.getTabs().add(tab);
        }
        return tabPane;
    }

	private Node getTabContent(int index) {

	    TabPane tabPane = (TabPane)contentNode;

	    ObservableList<Tab> tabs = tabPane.getTabs();

	    Tab tab = tabs.get(index);

	    return tab.getContent();
	}

	@Override
    protected final void attachContextMenu() {

	    for (int j = 0; j < 2; j++) {

	        Node node = getTabContent(j);

	        // loan interest pane
	        if (node instanceof InterestTablePanel) {

	            ContextMenu menu = 
	                ((ReportsPanel)appProperty.get(
	                    "PROP_MSCA_LNRPTMS"))
	                        .getInterestCheckerMenu();

	            if (menu != null) {
	                ((InterestTablePanel)node).getTable()
	                    .setContextMenu(menu);

	                // The menu records the table it was attached to, so its actions can find that
	                // table. A menu shared by both tabs keeps whichever was attached last.
	                menu.setUserData(node);
	            }
	        }
	        // offset interest pane
	        else if(node instanceof OffsetTablePanel) {

	            ContextMenu menu = 
	                ((ReportsPanel)appProperty.get(
	                    "PROP_MSCA_LNRPTMS"))
	                        .getInterestMenu();

	            if (menu != null) {
	                ((OffsetTablePanel)node).getTable()
	                        .setContextMenu(menu);

	                menu.setUserData(node);
	            }
	        }
	    }
	}

	@Override
    protected final void refreshData() {

	    for (int j = 0; j < 2; j++) {
	        Node node = getTabContent(j);

	        if (node instanceof GenericTable) {
	            // Without a schedule, the table gets an empty list, which clears its old rows.
	            if (loanSchedule == null) {
	                ((GenericTable)node).setValue(
	                        FXCollections.observableArrayList(
	                                new ArrayList()));
	            }
	            else {
	                ((GenericTable)node).setValue(
	                        FXCollections.observableArrayList(getItems2()));
	            }
	        }
	    }

	    if (usesCollectionData()) {
			if(loanSchedule == null) {
				// Here null is passed rather than an empty list, unlike the table branch above.
				setItems((Collection)null);
			}
			else {
				setItems(getItems2());
			}
		}
	}

	@Override
    protected final void applyTolerance() {

	    for(int j = 0; j < 2; j++) {

	        Node node = getTabContent(j);

	        // Only chart tabs take the tolerance; other tab contents are skipped.
	        if(node instanceof ToleranceColorChart) {

	            ((ToleranceColorChart)node).setTolerance(tolerance);
	        }
	    }
	}
}
