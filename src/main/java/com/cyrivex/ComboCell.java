/*
 * Renders list items as text only, clearing text and graphic for empty or null rows so reused
 * cells show nothing stale.
 */
package com.cyrivex;

import javafx.scene.control.ListCell;

final class ComboCell extends ListCell {
    
    private CellFactory owner;

    ComboCell(CellFactory owner) {
    }

        @Override protected final void updateItem(Object item, boolean empty) {
            super.updateItem(item, empty);
            if ((item == null) || empty) {
                setText(null);
                setGraphic(null);
            } else {
                // Items implementing ComboDescribable supply their own label; any other item falls
                // back to toString.
                if (item instanceof ComboDescribable)
                setText(((ComboDescribable)item).getComboDesc());
                else setText(item.toString());
            }
        }         
    }
