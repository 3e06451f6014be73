/*
 * Supplies the table model behind the payout plan table, which PayoutPlanTablePanel.createModel
 * creates. The constructor builds seven column specs whose keys share one prefix taken from the
 * owning panel's properties and bundle key, with headers looked up under that bundle key. refresh
 * copies the current value into a new observable list of rows. getColumnFactory hands each column
 * index to a RepaymentColumnValueFactory bound to this model.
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

public final class LoanRepaymentTablePanel extends TableModel {
	private PayoutPlanTablePanel owner;

	@SuppressWarnings("rawtypes")
	public LoanRepaymentTablePanel(PayoutPlanTablePanel ipbd, Object o, TableView tv) {
		super(ipbd, tv);
		// Each column's key is this prefix plus the same suffix used for its header lookup, e.g.
		// prefix + "col.desc".
		final String summary_table = ColumnSpec.widthKey(ipbd.appProperty,
				PayoutPlanTablePanel.bundleKey);
		// The owner's defaultWidth is written on every construction, before setColumnDefs runs.
		ipbd.defaultWidth = "1";
		// The spec order matches the index constants in PayoutPlanTablePanel, from description at
		// 0 to the blank-headed scroll-bar column at 6. Only that last spec uses the six-argument
		// constructor.
		ColumnSpec cd[] = new ColumnSpec[] {
				new ColumnSpec(summary_table + "col.desc",
						AppProperty.getPrefixedMessage(PayoutPlanTablePanel.bundleKey,
								"col.desc"),
						230.0, 20, true),

				new ColumnSpec(summary_table + "col.loan.term",
						AppProperty.getPrefixedMessage(PayoutPlanTablePanel.bundleKey,
								"col.loan.term"),
						105.0, 22, true),

				new ColumnSpec(summary_table + "col.end.date",
						AppProperty.getPrefixedMessage(PayoutPlanTablePanel.bundleKey,
								"col.end.date"),
						130.0, 22, true),

				new ColumnSpec(summary_table + "col.remaining.term",
						AppProperty.getPrefixedMessage(PayoutPlanTablePanel.bundleKey,
								"col.remaining.term"),
						130.0, 22, true),

				new ColumnSpec(summary_table + "col.estimated.repayment",
						AppProperty.getPrefixedMessage(PayoutPlanTablePanel.bundleKey,
								"col.estimated.repayment"),
						130.0, 21, true),

				new ColumnSpec(summary_table + "col.outstanding.interest",
						AppProperty.getPrefixedMessage(PayoutPlanTablePanel.bundleKey,
								"col.outstanding.interest"),
						130.0, 21, true),

				new ColumnSpec(summary_table + "col.scroll.bar",
						" ",
						40.0, 21, false, false) };
		// The array is wrapped in a raw Vector, which is why the constructor suppresses rawtypes
		// warnings.
		setColumnDefs(new Vector(Arrays.asList(cd)));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void refresh() {
		// With no current value the rows are replaced by an empty list, so old rows are not left
		// on screen.
		if (this.current == null) {
			this.setRows(FXCollections.observableArrayList(new ArrayList()));
			return;
		}
		final ObservableList summaries = FXCollections.observableArrayList();

		// current is cast to a Collection, so any non-null value must be one. Its elements are
		// copied into a fresh list on every refresh.
		summaries.addAll((Collection) this.current);
		this.setRows(summaries);
	}

	@Override
	public final Callback getColumnFactory(int index) {
		// A new factory is made on each call.
		return new RepaymentColumnValueFactory(this, index);
	}
}
