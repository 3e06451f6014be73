/*
 * Supplies the table model for InterestRateRiseTablePanel's summary table. The constructor builds
 * five column specs: description, term, repayment, interest and a blank-headed scroll-bar column.
 * Their keys are one prefix taken from the owner's properties plus the header suffix. refresh
 * turns the current value into a fresh observable row list. Column values come from a
 * SummaryColumnValueFactory per index.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class LoanSummaryTablePanel extends TableModel {
	private InterestRateRiseTablePanel owner;

	@SuppressWarnings("rawtypes")
	public LoanSummaryTablePanel(InterestRateRiseTablePanel p, Object o, TableView tv) {
		super(p, tv);
		// The key prefix comes from the owner's appProperty and bundle key, so these widths are
		// kept apart from other tables' keys.
		final String summary_table = ColumnSpec.widthKey(p.appProperty,
				InterestRateRiseTablePanel.bundleKey);
		// Written on the owner each time a model is built, before the column specs are set.
		p.defaultWidth = "1";
		// The array position of each spec is its column index; the final spec has a blank header
		// and two extra false flags.
		ColumnSpec cd[] = new ColumnSpec[] {
				new ColumnSpec(summary_table + "col.desc",
						AppProperty.getPrefixedMessage(InterestRateRiseTablePanel.bundleKey,
								"col.desc"),
						300.0, 20, true),
				
				new ColumnSpec(summary_table + "col.loan.term",
						AppProperty.getPrefixedMessage(InterestRateRiseTablePanel.bundleKey,
								"col.loan.term"),
						120.0, 22, true),
				
				new ColumnSpec(summary_table + "col.estimated.repayment",
						AppProperty.getPrefixedMessage(InterestRateRiseTablePanel.bundleKey,
								"col.estimated.repayment"),
						150.0, 21, true),
				
				new ColumnSpec(summary_table + "col.outstanding.interest",
						AppProperty.getPrefixedMessage(InterestRateRiseTablePanel.bundleKey,
								"col.outstanding.interest"),
						150.0, 21, true),
				
				new ColumnSpec(summary_table + "col.scroll.bar",
						" ",
						40.0, 21, false, false) };
		setColumnDefs(new Vector(Arrays.asList(cd)));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void refresh() {
		// A null current value clears the table instead of leaving previous rows.
		if (this.current == null) {
			this.setRows(FXCollections.observableArrayList(new ArrayList()));
			return;
		}
		final ObservableList summaries = FXCollections.observableArrayList();

		// Any non-null current value must be a Collection because of this cast.
		summaries.addAll((Collection) this.current);
		this.setRows(summaries);
	}

	@Override
	public final Callback getColumnFactory(int index) {
		// Each call creates a factory bound to this model and the given index.
		return new SummaryColumnValueFactory(this, index);
	}
}
