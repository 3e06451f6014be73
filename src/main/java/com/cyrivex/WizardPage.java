/*
 * Base grid layout for wizard pages that keeps its dialog and places child nodes with shared
 * layout settings. addNode reads the grow, fill and padding fields at each call, so growFill and
 * setInsets only affect nodes added afterwards.
 */
package com.cyrivex;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public abstract class WizardPage extends GridPane {
   public WizardDialog wizard;
   protected Priority hGrow = Priority.NEVER;
   protected Priority vGrow = Priority.NEVER;
   protected boolean fillWidth = false;
   protected boolean fillHeight = false;
   /**
    * Default padding is 5 on top and 10 on the right, bottom and left.
    */
   private Insets padding = new Insets(5.0, 10.0, 10.0, 10.0);
   
   public WizardPage(WizardDialog d) {
      this.wizard = d;
   }
   
   public abstract void refresh();
   
   public final Node addNode(Node n) {
      // Every node goes to column 0, row 0, spanning one cell, so later nodes overlap earlier
      // ones.
      GridPane.setConstraints(n, valueZero, valueZero, valueOne, valueOne, HPos.LEFT,
               VPos.TOP, hGrow, vGrow, padding);
               
      GridPane.setFillWidth(n, this.fillWidth);
      GridPane.setFillHeight(n, this.fillHeight);
      getChildren().addAll(n);
      return n;
   }
   
   /**
    * Turns on growth and fill in both directions for the nodes added after this call.
    */
   protected final void growFill(int where) {
      this.hGrow = Priority.ALWAYS;
      this.fillWidth = true;
      this.vGrow = Priority.ALWAYS;
      this.fillHeight = true;
   }
   
   protected final void setInsets(Insets I4) {
      this.padding = I4;
   }
   
   private static int valueZero = 0;
   private static int valueOne = 1;
   private static int valueTwo = 2;
}
