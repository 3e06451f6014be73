/*
 * Filters an editable combo box's list as the user types, matching each item's toString against
 * the editor text without regard to case. The original item list is captured once at construction,
 * and every filter pass runs over it, so the list can both narrow and widen. Escape or Delete
 * restores the original list. The caret position is carried across the item swap.
 */
package com.cyrivex;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

// Key handler that filters an editable combo box's items by the typed text.

public final class ComboBoxFilterHandler implements EventHandler {

  @SuppressWarnings("rawtypes")
  private ComboBox comboBox;
  private ObservableList items;
  private boolean backspacePressed = false;
  private int caretPos;

  @SuppressWarnings("rawtypes")
  public ComboBoxFilterHandler(ComboBox comboBox) {
    this.comboBox = comboBox;
    // Kept as the master list; setItems later swaps in filtered copies, so this reference must
    // keep pointing at the unfiltered items.
    this.items = comboBox.getItems();  // Observable list
  }

  private void filterItems(KeyEvent e) {

    if (e.getCode() == KeyCode.DOWN) {
      if (!comboBox.isShowing()) {
        comboBox.show();
      }
      return;
    }
    if (e.getCode().isModifierKey() || e.getCode().isNavigationKey() || e.getCode().isFunctionKey()) {
      return;
    }
    comboBox.hide();

    // Enter and Tab close the popup but leave the current items and text as they are.
    if (e.getCode() == KeyCode.ENTER || e.getCode() == KeyCode.TAB) {
      return;
    }
    if (e.getCode() == KeyCode.ESCAPE || e.getCode() == KeyCode.DELETE) {
      comboBox.getEditor().setText("");
      comboBox.setValue(null);
      comboBox.setItems(this.items);
      return;
    }

    if (e.getCode() == KeyCode.BACK_SPACE) {
      this.backspacePressed = true;
      this.caretPos = comboBox.getEditor().getCaretPosition();
    }

    ObservableList filteredList = FXCollections.observableArrayList();

    if (items != null) {
      for (int k = 0; k < items.size(); k++) {
        // Substring test, e.g. typing "app" keeps "Apple" and "Pineapple" but drops "Pear".
        if (items.get(k).toString().toLowerCase().contains(comboBox.getEditor().getText().toLowerCase())) {
          filteredList.add(items.get(k));
        }
      }
    }
    // The text is read before setItems and written back after it, so the typed text survives the
    // item swap.
    String t = comboBox.getEditor().getText();

    comboBox.setItems(filteredList);
    comboBox.getEditor().setText(t);
    // A caretPos of -1 tells positionCaret2 to put the caret at the end of the text; after
    // Backspace the recorded caret position is kept instead.
    if(!backspacePressed) {
      caretPos = -1;
    }
    positionCaret2(t.length());
    if (!filteredList.isEmpty()) {
      comboBox.show();
    }
  }

  private void positionCaret2(int pos) {
    if (caretPos == -1) {
      comboBox.getEditor().positionCaret(pos);
    } else {
      comboBox.getEditor().positionCaret(caretPos);
    }
    backspacePressed = false;
  }

  @Override
  public void handle(Event t) {
    // Assumes the handler is registered for key events; any other event type fails this cast.
    filterItems((KeyEvent) t);

  }
}
