package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanStatement;

import javafx.scene.control.Tooltip;

/** Table cell that shows and styles one column of a loan statement row. */
public final class StatementTableCell2 extends DragTableCell {
    private StatementCellState owner;

    protected StatementTableCell2(StatementCellState owner) {
        super(owner);
        this.owner = owner;
    }

/** Sets the cell text and style for the statement in this row. */
    @Override public final void updateItem(Object item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null) {
            return;
        }

        if (this.getTableRow() != null) {
            owner.currentStatement = (LoanStatement) this.getTableRow().getItem();
        }
        else {
            owner.currentStatement = null;
        }

        if (!isEmpty() && item != null && owner.currentStatement != null) {
            switch (owner.columnIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    setText(owner.formatCell(item, owner.columnIndex, owner.currentStatement));
                    break;
                default:
                    // do nothing
            } // switch
        } // if

        // Add the properties for the table cell item
        if (!isEmpty() && owner.currentStatement != null) {

            // Both the "Opening" and "Closing" balances are bold
            if (owner.columnIndex == 3 || owner.columnIndex == 6) {
                owner.styleBuilder.append("-fx-font-weight: bold;");
                if (owner.columnIndex == 3 && owner.panel.validator.hasBalanceMismatch(owner.currentStatement)) {
                    owner.styleBuilder.append("-fx-border-color: red;");
                    owner.styleBuilder.append("-fx-text-fill: red;");
                    this.setTooltip(new Tooltip(PluralFormatter.format(AppProperty.getLocalizedString("lnn.2", "balance.error.tooltip"), true)));
                } // if
                else {
                    owner.styleBuilder.append("-fx-text-fill: " + owner.panel.textColor + ";");
                } // else
            } // if

            // Flag problems with the statement's start date
            if (owner.columnIndex == 1) {
                if (owner.panel.hasDateMismatch(owner.currentStatement)) {
                    owner.styleBuilder.append("-fx-border-color: red;");
                    owner.styleBuilder.append("-fx-text-fill: red;");
                    this.setTooltip(new Tooltip(PluralFormatter.format(AppProperty.getLocalizedString("lnn.2", "date.error.tooltip"), true)));
                } // if
                if (owner.panel.validator.hasPeriodGap(owner.currentStatement)) {
                    owner.styleBuilder.append("-fx-border-color: red;");
                    owner.styleBuilder.append("-fx-text-fill: red;");
                    this.setTooltip(new Tooltip(PluralFormatter.format(AppProperty.getLocalizedString("lnn.2", "date.error.tooltip"), true)));
                } // if
            } // if


            // Unmatched transactions get a blue border
            if (owner.columnIndex == 8 && owner.currentStatement.getNumOfUnmatchedTransactions() != 0) {
                owner.styleBuilder.append("-fx-border-color: blue;");
            } // if
        } // if

        // Unpack the style properties for the table cell item so they can be added to the cell.
        if (owner.styleBuilder.length() > 0) {
            this.setStyle(owner.styleBuilder.toString());
        } // if
        else {
            this.setStyle(null);
        } // else
    } // updateItem
}
