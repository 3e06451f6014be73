package com.cyrivex;

import com.cyrivex.bank.account.Transaction;

import javafx.geometry.Pos;

public final class TransactionComboCell extends javafx.scene.control.cell.ComboBoxTableCell {

    private TransactionColumnFormatter table;

    /*Create combo cell with the column's item list and install drag handlers*/
    public TransactionComboCell(TransactionColumnFormatter table) {
        super((javafx.util.StringConverter) null, table.items);

        this.table = table;

        /*Responds to mouse drag event*/
        setOnDragDetected(new DragStartHandler2(this, table));
        /*Responds to mouse drag enter cell event*/
        setOnMouseDragEntered(new DragEnterHandler2(this, table));

    }  //END constructor

    @Override
    public final void updateItem(Object item, boolean empty) {
        /*Invoke same behavior as default implementation*/
        super.updateItem(item, empty);

        /*Get current transaction from the tablerow*/
        if (getTableRow() != null) {
            // The row's item is written into the shared formatter first, since format2 and the
            // color choice below read it from there.
            table.currentTransaction = (Transaction) getTableRow().getItem();
            setEditable(true);
        } else {
            table.currentTransaction = null;
            setEditable(false);
        }
        
        // Empty cells in a row without a transaction are cleared and return before any style is
        // applied; cells of an existing transaction continue so they still get match colors.
        if (empty == true || item == null) {
            if (table.currentTransaction == null) {
                /*Clear text, graphic and style for cells without a transaction*/
                setText(null);
                setGraphic(null);
                setStyle(null);
                return;
            } else {
                /*Show empty text for cells of an existing transaction*/
                setText("");
            }
        }
        if (empty == false && item != null) {
            /*Set format according to data type*/
            setText(table.format2(item, table.columnIndex, table.currentTransaction));
        }

        // The style buffer is shared by all cells of the column, so it must be emptied before each
        // cell builds its style.
        table.styleBuffer.delete(0, table.styleBuffer.length());
        setStyle(null);

        /*Use alignment column spec for the column*/
        setTooltip(null);
        if (table.columnInfo != null) {
            // Codes 20, 21 and 22 give left, right and center; any other code leaves the alignment
            // unchanged.
            switch (table.columnInfo.getAlignment()) {
                case 20:
                    setAlignment(Pos.CENTER_LEFT);
                    break;
                case 21:
                    setAlignment(Pos.CENTER_RIGHT);
                    break;
                case 22:
                    setAlignment(Pos.CENTER);
                    break;
            }
        }

        /*Append match/no-match colors for the current transaction.
        Add semicolon after each entry since more entries may follow.*/
        if (table.currentTransaction != null) {
            // Matched transactions get only a text color; unmatched ones also get a border in the
            // no-match color.
            if (table.currentTransaction.isMatched()) {
                table.styleBuffer.append("-fx-text-fill: " + table.matchColor + ";");
            } else {
                table.styleBuffer.append("-fx-text-fill: " + table.noMatchColor + ";");
                table.styleBuffer.append("-fx-border-color: " + table.noMatchColor + ";");
            }
        }

        // The buffer is empty only when there is no current transaction.
        if (table.styleBuffer.length() > 0) {
            setStyle(table.styleBuffer.toString());
        } else {  //No style specified
            setStyle(null);
        }

    }

}
