package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.category.CategoryManager;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * This is a table of category totals for the current Statement, it also
 * supplies the chart series for those totals.
 */
public final class CategoryTotalTablePanel extends GenericTable {
	private static int hiddenMode = 0;
	private static int shownMode = 1;

	/**
	 *  column ids for the table
	 */
	private int[] columnIndexes = {
		0, //summary description
		1  //summary total for the row type
	};
	
	@Override
	protected final int[] createColumnDefs() {
		return columnIndexes;
	}
	
	private static final String TITLE_KEY = "bank.18";
	int sortMode = shownMode;

	public CategoryTotalTablePanel(AppProperty prop, Object owner, Object parent) {
		super(prop, owner, parent);
		//register this as a category observer
		((CategoryManager)prop.get("PROP_21_CTGL_DMC_NM")).addListener(new CategoryObserver(this));
		this.registerObserver(true);
	}

	@Override
	protected final void onModelChanged() {
		//queue the change
		Platform.runLater(new PanelRepaintTask(this));
	}

	/**
	 * This method constructs a TableModel, with the view specified.
	 * @param owner
	 * @param view
	 * @return the table model
	 */
	@Override
	public final TableModel createModel(Object owner, TableView view) {
		return new CategoryTotalTableData(this, owner, view);
	}
	
	/**
	 * This method creates a cell factory for the given column.
	 * @param colIdx
	 * @param col
	 * @param spec
	 * @return the cell factory
	 */
	@Override
	protected final Callback createCellFactory(int colIdx, TableColumn col, ColumnSpec spec) {
		return new CategoryTotalCellFactory(this, colIdx, col, spec);
	}
	
	/**
	 * Set the sort mode and refresh the model
	 * @param n
	 */
	public final void setSortMode(int n) {
		sortMode = n;
		//refresh the model
		model.refresh();
	}
	
	@Override
	public final String toString() {
		return "CategoryTotalTablePanelFX";
	}
	
	public final SeriesStore reset() {
		//true means the totals are split by direction
		boolean showInOut = ((ButtonFactory)appProperty.get("PROP_CHRTFCD")).getEnabled();
		SeriesStore ss = new SeriesStore();
		//one total per category row
		for (int i=0; i < getItemCount(); i++) {
			CategoryTotalImpl cct = (CategoryTotalImpl)getItem(i);
			String scope = "";
			double value = 0.0;
			if (showInOut) {
				if (AppProperty.isNegative(cct.getTotal())) {
					scope = "OUTFLOWS:  ";
				} else {
					scope = "INFLOWS:  ";
				}
				value = Math.abs(cct.getTotal());
			} else {
				value = cct.getTotal();
			}
			ss.addEntry(
			  scope+((Statement)getCurrentValue()).getShortName(),
			  (cct.getCategory()==null) ? "CATEGORY MISSING":cct.getCategory().toString(),
			  value);
			//split totals are posted as two series: outflows and inflows
			if (showInOut) {
				ArrayList<String> keys = new ArrayList();
				keys.add("OUTFLOWS:  "+((Statement)getCurrentValue()).getShortName());
				keys.add("INFLOWS:  "+((Statement)getCurrentValue()).getShortName());
				ss.setKeys(keys);
			}
		}
		return ss;
	}
	
}
