package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.paint.Color;
import javafx.util.Callback;

/**
 * A panel to display a table comparing two sets of values.
 */
public final class ComparisonTablePanel
  extends GenericTable
{
  private static int TYPE_ZERO = 0;
  private static int TYPE_ONE = 1;
  private static int TYPE_TWO = 2;
  private static int TYPE_THREE = 3;
  private static int TYPE_FOUR = 4;

  private int[] columnIndices = { TYPE_ZERO,
                                  TYPE_ONE,
                                  TYPE_TWO,
                                  TYPE_FOUR };

  /** The table title */
  private String title;

  private Color negativeColor;
  private Color positiveColor;
  private Color positiveTextColor;
  private Color negativeTextColor;
  private Color noneColor;
  private Color noneTextColor;

  /**
   * {@inheritDoc}.
   */
  @Override
  protected final int[] createColumnDefs()
  {
    return columnIndices;
  }

  /**
   * Create the panel and read the cell colours from the user properties.
   *
   * @param appProp The application properties.
   * @param lstModel The list model.
   * @param cPending Not used.
   * @param name The panel name.
   */
  public ComparisonTablePanel(AppProperty appProp, Object lstModel, Object cPending,
                              String name)
  {
    // Call the generic table to partially build the panel
    super(appProp, lstModel, null, name);

    String str = appProp.getUserProperty("apc.negv.1");
    negativeColor = (str == null) ? null : HtmlTextUtils.parseColor(str);
    negativeTextColor = Color.BLACK;
    str = appProp.getUserProperty("apc.posv.2");
    positiveColor = (str == null) ? null : HtmlTextUtils.parseColor(str);
    positiveTextColor = Color.BLACK;
    str = appProp.getUserProperty("apc.none.3");
    noneColor = (str == null) ? null : HtmlTextUtils.parseColor(str);
    noneTextColor = Color.BLACK;
  }

  /**
   * Create the table model for the supplied table.
   *
   * @param list The panel model.
   * @param table The table view.
   * @return The created table model.
   */
  @Override
  public final TableModel createModel(Object list, TableView table)
  {
    return new ComparisonTableModel(this, list, table);
  }

  /**
   * Create the table model for the supplied table.
   *
   * @param list The panel model.
   * @param table The table view.
   * @param name The panel name.
   * @return The created table model.
   */
  @Override
  public final TableModel createModelWithKey(Object list, TableView table,
                                             String name)
  {
    return new ComparisonTableModel(this, list, table, name);
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public final boolean isPersistent()
  {
    return true;
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public final String toString()
  {
    return "ComparisonTablePanel";
  }

  /**
   * Create a custom cell factory for a specified column.
   * @param colIndex Column index.
   * @param column Column to add to.
   * @param columnSpec Column specification.
   */
  private ColumnCellFactory buildCellFactory(final int colIndex,
                                             TableColumn column,
                                             ColumnSpec columnSpec)
  {
    // Create a cell factory to format the table column
    return new FormattedTableColumn(this, colIndex, column, columnSpec);
  }

  /**
   * Create the series store.
   *
   * @param ref1 First data reference.
   * @param ref2 Second data reference.
   * @return The series store.
   */
  public final SeriesStore buildSeries(String ref1, String ref2)
  {
    boolean fillCharts = ((ButtonFactory)(appProperty
                                            .get("PROP_CHRTFCD"))).getEnabled();
    SeriesStore aryRes = new SeriesStore();

    double dblVal1;
    double dblVal2;

    for (int iIdx = 0; iIdx < getItemCount(); iIdx++) {
      BalanceDeltaKey objKeys = (BalanceDeltaKey)getItem(iIdx);
      String prefix1 = "";
      String prefix2 = "";

      if (fillCharts) {
        if (AppProperty.isNegative(objKeys.getFirstValue())) {
          prefix1 = "OUTFLOWS:  ";
        } else {
          prefix1 = "INFLOWS:  ";
        }
        if (AppProperty.isNegative(objKeys.getSecondValue())) {
          prefix2 = "OUTFLOWS:  ";
        } else {
          prefix2 = "INFLOWS:  ";
        }
        dblVal1 = Math.abs(objKeys.getFirstValue());
        dblVal2 = Math.abs(objKeys.getSecondValue());
      } else {
        dblVal1 = objKeys.getFirstValue();
        dblVal2 = objKeys.getSecondValue();
      }

      // Add the values to the series store
      aryRes.addEntry(prefix1 + ref1,
                      (objKeys.getKey() == null) ? "CATEGORY MISSING" : objKeys
                                                                        .getKey()
                                                                        .toString(),
                      dblVal1);
      aryRes.addEntry(prefix2 + ref2,
                      (objKeys.getKey() == null) ? "CATEGORY MISSING" : objKeys
                                                                        .getKey()
                                                                        .toString(),
                      dblVal2);
    }
    // If charting is required, setup the order of the series
    if (fillCharts) {
      ArrayList aryOrder = new ArrayList();

      // Enter values into the plottable array
      aryOrder.add("OUTFLOWS:  " + ref1);
      aryOrder.add("OUTFLOWS:  " + ref2);
      aryOrder.add("INFLOWS:  " + ref1);
      aryOrder.add("INFLOWS:  " + ref2);
      aryRes.setKeys(aryOrder);
    }
    return aryRes;
  }

  /** Display style for negative values. */
  public final OperatorIcon reset()
  {
    return new OperatorIcon(TYPE_TWO, negativeColor, negativeTextColor);
  }

  /** Display style for positive values. */
  public final OperatorIcon registerWidthList()
  {
    return new OperatorIcon(TYPE_ONE, positiveColor, positiveTextColor);
  }

  /** Display style for values that are neither negative nor positive. */
  public final OperatorIcon getScrollPane()
  {
    return new OperatorIcon(TYPE_ZERO, noneColor, noneTextColor);
  }
  
  /**
   * {@inheritDoc}.
   */
  @Override
  protected final Callback createCellFactory(int colIndex, TableColumn column,
                                        ColumnSpec columnSpec) 
  {
    return buildCellFactory(colIndex, column, columnSpec);
  }

}
