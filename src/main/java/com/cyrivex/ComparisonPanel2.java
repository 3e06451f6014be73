/*
 * Comparison pane that adds a selector row holding summary and detail toggle buttons in one
 * ToggleGroup, plus an include-all-accounts check box. setSource selects one of the two toggles to
 * match a ComparisonData source's selected index. For ascending data it shows the check box and
 * enables it only when the data is sorted; otherwise it hides the check box. rebuildHeader pushes
 * the check box state into the source, has the owning ComparisonWindow rebuild, and refreshes the
 * combos. setSource uses the controls that createSelectorRow creates, so that method must have run
 * first.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

public final class ComparisonPanel2 extends ComparePane {

   private CheckBox includeAllCheck;
   private ToggleButton summaryToggle;
   private ToggleButton detailToggle;


   public ComparisonPanel2(AppProperty property, ReportPanel2 window, ComparisonData2 data) {
      super(property, window, data);
   }

   public final void setSource(ComparisonData2 data) {
      super.setSource(data);
      if(data instanceof ComparisonData) {
         // Index 0 selects summary; any other index, such as 1, selects detail.
         if(((ComparisonData)data).getSelectedIndex() == 0) {
            this.summaryToggle.setSelected(true);
         } else {
            this.detailToggle.setSelected(true);
         }
      }

      if(data.isAscending()) {
         this.includeAllCheck.setVisible(true);
         // Rebuilding whenever the box is shown keeps the source's all-accounts flag equal to the
         // box's current check state.
         this.rebuildHeader();
         this.includeAllCheck.setDisable(!data.isSorted());
      } else {
         this.includeAllCheck.setVisible(false);
      }

   }

   protected final Node createSelectorRow() {
      this.summaryToggle = new ToggleButton();
      this.summaryToggle.setText(AppProperty.getMessage("action.view.category.summary.name"));
      this.summaryToggle.setGraphic((ImageView)this.appProperty.loadIcon("ViewSummary16.gif"));
      this.summaryToggle.setTooltip(new Tooltip(AppProperty.getMessage("action.view.category.summary.tooltip")));
      this.detailToggle = new ToggleButton();
      this.detailToggle.setText(AppProperty.getMessage("action.view.category.detail.name"));
      this.detailToggle.setGraphic((ImageView)this.appProperty.loadIcon("ViewDetail16.gif"));
      this.detailToggle.setTooltip(new Tooltip(AppProperty.getMessage("action.view.category.detail.tooltip")));
      ToggleGroup group = new ToggleGroup();
      this.summaryToggle.setToggleGroup(group);
      this.detailToggle.setToggleGroup(group);
      HBox box = new HBox(10.0D);
      box.getChildren().addAll(this.summaryToggle, this.detailToggle);
      this.summaryToggle.setOnAction(new SummaryModeHandler(this));
      this.detailToggle.setOnAction(new DetailModeHandler(this));
      this.includeAllCheck = new CheckBox();
      this.includeAllCheck.setText(AppProperty.getPrefixedMessage(bundleName, "include.all.accounts"));
      // The box starts unchecked, so all-accounts mode is off until the user ticks it.
      this.includeAllCheck.setSelected(false);
      // Binding managed to visible means the hidden check box also takes no space in the HBox.
      this.includeAllCheck.managedProperty().bind(this.includeAllCheck.visibleProperty());
      this.includeAllCheck.setOnAction(new IncludeAllToggleHandler(this));
      // A blank label with 10 px of left padding separates the check box from the toggle buttons.
      Label spacer = new Label(" ");
      spacer.setPadding(new Insets(0.0D, 0.0D, 0.0D, 10.0D));
      box.getChildren().addAll(spacer, this.includeAllCheck);
      return box;
   }

   /**
    * This requires the source to be a ComparisonData and the message target to be a
    * ComparisonWindow; otherwise the casts throw ClassCastException.
    */
   final void rebuildHeader() {
      ((ComparisonData)this.source).setAllAccounts(this.includeAllCheck.isSelected());
      ((ComparisonWindow)this.messages).rebuildPane();
      this.refreshCombos();
   }
}
