package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanStatement;

import javafx.scene.control.Tooltip;

/** Table cell that shows and styles one column of a loan statement row. */
public final class StatementTableCell2 extends DragTableCell {
    private StatementColumnCellFactory owner;

    protected StatementTableCell2(StatementColumnCellFactory owner) {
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
            owner.statement = (LoanStatement) this.getTableRow().getItem();
        }
        else {
            owner.statement = null;
        }

        if (!isEmpty() && item != null && owner.statement != null) {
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
                    setText(owner.format2(item, owner.columnIndex, owner.statement));
                    break;
                default:
                    // do nothing
            } // switch
        } // if

        // Add the properties for the table cell item
        if (!isEmpty() && owner.statement != null) {

            // Both the "Opening" and "Closing" balances are bold
            if (owner.columnIndex == 3 || owner.columnIndex == 6) {
                owner.buffer.append("-fx-font-weight: bold;");
                if (owner.columnIndex == 3 && owner.panel.validator.hasBalanceMismatch(owner.statement)) {
                    owner.buffer.append("-fx-border-color: red;");
                    owner.buffer.append("-fx-text-fill: red;");
                    this.setTooltip(new Tooltip(PluralFormatter.toPlainText(AppProperty.getPrefixedMessage("lnn.2", "balance.error.tooltip"), true)));
                } // if
                else {
                    owner.buffer.append("-fx-text-fill: " + owner.panel.balanceColor + ";");
                } // else
            } // if

            // Flag problems with the statement's start date
            if (owner.columnIndex == 1) {
                if (owner.panel.isStartAdjustable(owner.statement)) {
                    owner.buffer.append("-fx-border-color: red;");
                    owner.buffer.append("-fx-text-fill: red;");
                    this.setTooltip(new Tooltip(PluralFormatter.toPlainText(AppProperty.getPrefixedMessage("lnn.2", "date.error.tooltip"), true)));
                } // if
                if (owner.panel.validator.hasPeriodGap(owner.statement)) {
                    owner.buffer.append("-fx-border-color: red;");
                    owner.buffer.append("-fx-text-fill: red;");
                    this.setTooltip(new Tooltip(PluralFormatter.toPlainText(AppProperty.getPrefixedMessage("lnn.2", "date.error.tooltip"), true)));
                } // if
            } // if


            // Unmatched transactions get a blue border
            if (owner.columnIndex == 8 && owner.statement.getNumOfUnmatchedTransactions() != 0) {
                owner.buffer.append("-fx-border-color: blue;");
            } // if
        } // if

        // Unpack the style properties for the table cell item so they can be added to the cell.
        if (owner.buffer.length() > 0) {
            this.setStyle(owner.buffer.toString());
        } // if
        else {
            this.setStyle(null);
        } // else
    } // updateItem
}
