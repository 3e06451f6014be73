/*
 * Lets the user pick a start key and an end key from a ComparisonData2 source through two
 * non-editable combo boxes under a title, and writes each pick back into that source. The
 * constructor builds the title, the selector row and both combos, then sets a FormPane holding
 * them as the center. setSource and refreshCombos reload both lists from the source's keys,
 * keeping earlier picks that still exist.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;

public class ComparePane extends BorderPane {
	private FlowPane flowPane = new FlowPane();
	private FormPane contentPane;
	private Label titleLabel, compareLabel, toLabel;
	ComboBox fromCombo = new ComboBox();
	ComboBox toCombo = new ComboBox();
	private Node selectorRow;
	public static String bundleName = "app.11";
	protected ReportPanel2 messages;
	protected ComparisonData2 source;
	protected AppProperty appProperty;

	/**
	 * Order matters: messages must be set before updateTitle reads the report title, and the row
	 * must exist before the labels and combos go into it. The combos start empty here, so
	 * setSource or refreshCombos must run before getFromValue or getToValue.
	 */
	public ComparePane(AppProperty appProp, ReportPanel2 msgPanel, ComparisonData2 initialData) {
		super();
		this.appProperty = appProp;
		this.messages = msgPanel;
		this.source = initialData;
		this.titleLabel = new Label();
		this.updateTitle();
		this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(), this.appProperty.getUserDouble("user.title.size")));
		// createSelectorRow can be overridden, but the casts below need its result to be an HBox;
		// an override also runs before a subclass's own fields are set.
		this.selectorRow = createSelectorRow();
		this.fromCombo.setEditable(false);
		this.toCombo.setEditable(false);
		this.fromCombo.setCellFactory(new CellFactory());
		// The closed combo's button also gets a cell from a new CellFactory, so the shown item is
		// rendered by the same factory type as the dropdown list.
		this.fromCombo.setButtonCell((new CellFactory()).createCell());
		this.toCombo.setCellFactory(new CellFactory());
		this.toCombo.setButtonCell((new CellFactory()).createCell());
		// Each combo gets its own handler holding this pane, so a pick in either one calls back
		// into it.
		this.fromCombo.setOnAction(new ReloadEventHandler(this));
		this.toCombo.setOnAction(new RefreshHandler(this));
		this.compareLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.compare.txt"));
		this.compareLabel.setPadding(new Insets(0.0, 0.0, 0.0, 10.0));
		this.toLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.to.txt"));
		((HBox) this.selectorRow).getChildren().addAll(new Node[] { this.compareLabel, this.fromCombo, this.toLabel, this.toCombo });
		((HBox) this.selectorRow).setAlignment(Pos.CENTER_LEFT);
		((HBox) this.selectorRow).setPadding(new Insets(10.0));
		this.contentPane = new FormPane(this.titleLabel, this.selectorRow);
		this.setCenter(this.contentPane);

	}
	/**
	 * Repeats the constructor's setup with new labels, a new selector row and a new FormPane in
	 * contentPane, reusing the two existing combos and replacing their factories and handlers.
	 */
	private void rebuildHeader() {
		this.titleLabel = new Label();
		this.updateTitle();
		this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(), this.appProperty.getUserDouble("user.title.size")));
		this.selectorRow = createSelectorRow();
		this.fromCombo.setEditable(false);
		this.toCombo.setEditable(false);
		this.fromCombo.setCellFactory(new CellFactory());
		this.fromCombo.setButtonCell((new CellFactory()).createCell());
		this.toCombo.setCellFactory(new CellFactory());
		this.toCombo.setButtonCell((new CellFactory()).createCell());
		this.fromCombo.setOnAction(new ReloadEventHandler(this));
		this.toCombo.setOnAction(new RefreshHandler(this));
		this.compareLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.compare.txt"));
		this.compareLabel.setPadding(new Insets(0.0, 0.0, 0.0, 10.0));
		this.toLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.to.txt"));
		((HBox) this.selectorRow).getChildren().addAll(new Node[] { this.compareLabel, this.fromCombo, this.toLabel, this.toCombo });
		((HBox) this.selectorRow).setAlignment(Pos.CENTER_LEFT);
		((HBox) this.selectorRow).setPadding(new Insets(10.0));
		this.contentPane = new FormPane(this.titleLabel, this.selectorRow);

	}
	/**
	 * A previous pick survives only if the new source's keys still contain it.
	 */
	public void setSource(ComparisonData2 newSource) {
		this.source = newSource;
		this.refreshCombos();
	}

	/**
	 * Each combo keeps its old pick if the new list contains it, else takes firstOf (from) or
	 * lastOf (to), else index 0. Example: with keys [a, b, c], an old pick b stays b; an old pick
	 * z becomes firstOf's answer, or a if that is null. With no keys nothing is selected and null
	 * becomes the start or end key.
	 */
	public final void refreshCombos() {
		// Read before setItems replaces the list, so the old pick can be restored afterward.
		Object selection = this.fromCombo.getSelectionModel().getSelectedItem();
		Object[] keys = this.source.getKeys();
		ObservableList options = ComparisonData2.toObservableList(keys);
		Object defChoice = this.source.firstOf(keys);

		this.fromCombo.setEditable(false);
		this.fromCombo.setItems(options);
		if (selection != null && options.indexOf(selection) >= 0) {
			this.fromCombo.getSelectionModel().select(selection);
		} else if (defChoice != null) {
			this.fromCombo.getSelectionModel().select(defChoice);
		}
		if (this.fromCombo.getSelectionModel().getSelectedItem() == null && options.size() > 0) {
			this.fromCombo.getSelectionModel().select(0);
		}
		// The start key always follows the shown selection, so the source and the combo stay in
		// step.
		this.source.setStartKey((Object) this.fromCombo.getSelectionModel().getSelectedItem());

		selection = this.toCombo.getSelectionModel().getSelectedItem();
		keys = this.source.getKeys();
		options = ComparisonData2.toObservableList(keys);
		defChoice = this.source.lastOf(keys);
		this.toCombo.setEditable(false);
		this.toCombo.setItems(options);

		if (selection != null && options.indexOf(selection) >= 0) {
			this.toCombo.getSelectionModel().select(selection);
		} else if (defChoice != null) {
			this.toCombo.getSelectionModel().select(defChoice);
		}
		if (this.toCombo.getSelectionModel().getSelectedItem() == null && options.size() > 0) {
			this.toCombo.getSelectionModel().select(0);
		}
		this.source.setEndKey((Object) this.toCombo.getSelectionModel().getSelectedItem());
	}

	/**
	 * The from half of refreshCombos on its own, updating only the start key.
	 */
	private void refreshFromCombo() {
		Object selection = this.fromCombo.getSelectionModel().getSelectedItem();
		Object[] keys = this.source.getKeys();
		ObservableList options = ComparisonData2.toObservableList(keys);
		Object defChoice = this.source.firstOf(keys);

		this.fromCombo.setEditable(false);
		this.fromCombo.setItems(options);
		if (selection != null && options.indexOf(selection) >= 0) {
			this.fromCombo.getSelectionModel().select(selection);
		} else if (defChoice != null) {
			this.fromCombo.getSelectionModel().select(defChoice);
		}
		if (this.fromCombo.getSelectionModel().getSelectedItem() == null && options.size() > 0) {
			this.fromCombo.getSelectionModel().select(0);
		}
		this.source.setStartKey((Object) this.fromCombo.getSelectionModel().getSelectedItem());
	}

	/**
	 * The to half of refreshCombos on its own, defaulting to lastOf and updating only the end key.
	 */
	private void refreshToCombo() {
		Object selection = this.toCombo.getSelectionModel().getSelectedItem();
		Object[] keys = this.source.getKeys();
		ObservableList options = ComparisonData2.toObservableList(keys);
		Object defChoice = this.source.lastOf(keys);
		this.toCombo.setEditable(false);
		this.toCombo.setItems(options);

		if (selection != null && options.indexOf(selection) >= 0) {
			this.toCombo.getSelectionModel().select(selection);
		} else if (defChoice != null) {
			this.toCombo.getSelectionModel().select(defChoice);
		}
		if (this.toCombo.getSelectionModel().getSelectedItem() == null && options.size() > 0) {
			this.toCombo.getSelectionModel().select(0);
		}
		this.source.setEndKey(this.toCombo.getSelectionModel().getSelectedItem());
	}

	/**
	 * Needs messages set and titleLabel created before it is called.
	 */
	public final void updateTitle() {
		this.titleLabel.setText(this.messages.getReportTitle());
	}

	public final Label getCompareLabel() {
		return this.compareLabel;
	}

	public final Label getToLabel() {
		return this.toLabel;
	}

	/**
	 * Returns the item's combo description when it implements ComboDescribable, else its toString;
	 * expects a selected item, since a null one reaches toString.
	 */
	public final String getFromValue() {
		Object source1 = (Object) this.fromCombo.getSelectionModel().getSelectedItem();
		if (source1 instanceof ComboDescribable) {
			return ((ComboDescribable) source1).getComboDesc();
		}
		return source1.toString();
	}

	public final String getToValue() {
		Object source1 = (Object) this.toCombo.getSelectionModel().getSelectedItem();
		if (source1 instanceof ComboDescribable) {
			return ((ComboDescribable) source1).getComboDesc();
		}
		return source1.toString();
	}

	public final ComboBox getFromCombo() {
		return this.fromCombo;
	}

	public final ComboBox getToCombo() {
		return this.toCombo;
	}

	/**
	 * Gives 10-pixel spacing and padding; the constructor sets the same padding again after the
	 * cast.
	 */
	protected Node createSelectorRow() {
		HBox row = new HBox(10.0);
		row.setPadding(new Insets(10.0));
		return row;
	}
}
