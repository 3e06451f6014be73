/*
 * Button that shows or hides one or more nodes and keeps the choice in a user property. The
 * constructor sets every node's visibility from the property user.show plus the key, registers
 * ToggleClickHandler and sets the label. Each click then flips the nodes and stores the first
 * node's visibility back under the same key, so both the text and the saved state follow nodes[0].
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.Button;

public final class ToggleVisibilityButton
          extends Button {

    AppProperty property;

      /**
       * Must hold at least one element, because updateText and saveVisibility read nodes[0].
       */
      Node[] nodes;

      private String title;
      private String hideText;
      private String showText;
      String settingKey;

    /**
     * Optional window resized after each toggle; it is null when built through the constructors
     * that take no window.
     */
    PersistentWindow owner;

    public ToggleVisibilityButton(AppProperty property,
                                  Node node,
                                  String xkey,
                                  String xtitle) {
        this(property, null, node, xkey, xtitle);
    }
    
    public ToggleVisibilityButton(AppProperty props,
                                  Node[] ns,
                                  String xkey,
                                  String xtitle) {
        this(props, null, ns, xkey, xtitle);
    }
    public ToggleVisibilityButton(AppProperty props,
                                  PersistentWindow win,
                                  Node node,
                                  String xkey,
                                  String xtitle) {
        this(props, win, new Node[]{node}, xkey, xtitle);
    }

    private ToggleVisibilityButton(AppProperty props,
                                   PersistentWindow win,
                                   Node[] nodes,
                                   String xkey,
                                   String xtitle) {

        property = props;
        owner = win;
        this.nodes = nodes;

        hideText = "Hide " + xtitle;
        showText = "Show " + xtitle;

        // For the key notes this gives user.show.notes, which is read below and written by
        // saveVisibility.
        settingKey = "user.show." + xkey;

        this.setOnAction(new ToggleClickHandler(this));

        for (int i=0; i<nodes.length; i++) {
            this.nodes[i].setVisible(property
                                     .isUserTrue(settingKey));
        }

        updateText();

    }

    final void updateText() {
        if (nodes[0].isVisible()) {
            this.setText(hideText);
        }
        else {
            this.setText(showText);
        }
    }

    @SuppressWarnings("unused")
    private boolean isShown() {
       return property.isUserTrue(settingKey);
    }

    void saveVisibility() {
        property.setUserProperty
           (settingKey, nodes[0].isVisible() ? "true" : "false");
    }
}
