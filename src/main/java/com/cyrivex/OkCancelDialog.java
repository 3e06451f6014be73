/*
 * Extends the form dialog with two buttons built by AppProperty at indexes 0 and 1 and placed in
 * the inherited bottom bar. The button at index 0 runs cancelHandler and the button at index 1
 * runs acceptHandler. Once both buttons are in the bar, the dialog and the bar are passed to
 * appProperty.addButton.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.stage.Window;

public abstract class OkCancelDialog
              extends FormDialog {

    /**
     * The only public constructor, so subclasses always pass a FrameworkGUI, whose stage becomes
     * the owner window.
     */
    public OkCancelDialog(AppProperty props, FrameworkGUI fw, String xtitle) {
      this(props, (Window) fw.getStage(), xtitle);
    }
    
    private OkCancelDialog(AppProperty props, Window win, String xtitle) {
        super(props, win, xtitle);

        Button buttonOK;
        Button buttonCancel;

        buttonOK = (Button)appProperty.createButtonByIndex(0);
        buttonOK.setOnAction(cancelHandler);

        buttonCancel
         = (Button)appProperty.createButtonByIndex(1);
        buttonCancel.setOnAction(acceptHandler);

        // Buttons are added in index order, so the index-0 button comes first in the centred bar.
        buttonBar2.getChildren()
          .addAll(new Node[]{buttonOK, buttonCancel});

        // Called only after both buttons are in the bar, so addButton receives the completed bar.
        appProperty.addButton(this, buttonBar2);

    }

    private void buildLayout() {

        Button buttonOK;
        Button buttonCancel;

        buttonOK = (Button)appProperty.createButtonByIndex(0);
        buttonOK.setOnAction(cancelHandler);

        buttonCancel
         = (Button)appProperty.createButtonByIndex(1);
        buttonCancel.setOnAction(acceptHandler);

        buttonBar2.getChildren()
          .addAll(new Node[] {buttonOK, buttonCancel});

        appProperty.addButton(this, buttonBar2);

    }

}
