package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

import javafx.scene.control.TableColumn;

/** Update the statement table with any user option changes. */
final class OptionsObserver implements Observer {

    private StatementTableController owner;


    OptionsObserver(StatementTableController owner) {
        this.owner = owner;
    }

    /** Observe changes from the user options object and update accordingly. */
    @Override public final void update(Observable observable, Object object) {
        // Update the sorting order for the statements table.
        if (owner.options.containsOption("OPTION_STMSRTORD")) {
            TableColumn.SortType sortType;
            if (owner.panel.appProperty.getUserInt("user.statement.sort.order") == 1) {
                sortType = TableColumn.SortType.ASCENDING;
            } // if
            else {
                sortType = TableColumn.SortType.DESCENDING;
            } // else
            owner.panel.columns[0].setSortType(sortType);
            owner.panel.columns[1].setSortType(sortType);
            owner.panel.sortList.clear();
            owner.panel.sortList.add(owner.panel.columns[0]);
            owner.panel.sortList.add(owner.panel.columns[1]);
            owner.panel.setSortOrder(owner.panel.sortList);
        } // if
        // Otherwise refresh the table columns.
        else {
            owner.panel.refreshColumns();
        } // else
    } // update()
} // OptionsObserver
