package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccountListManager;

import javafx.application.Platform;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class LoanAccountTableView extends GenericTable
{

    ///////////////////// INSTANCE VARIABLES ///////////////////////////////

    String offsetAccountColor;                          // RGB color string for offset accounts

    private static int counter = 0;
    private int [] columnSizes = { 0 } ;

    private static final String SECTION_KEY = "lnn.0";
    private static final String SHOW_SUBVIEWS_KEY = "show.subviews";

    private LoanAccountListManager accountModel;
    private boolean subviewsShown = true;

    @Override
    protected final int[] createColumnDefs() { return columnSizes; }


    /**
     * Constructs a new LoanAccountTableView
     *
     * @param key            the program property for this object
     * @param parentView     the parent view
     * @param manager        unused
     */

    public LoanAccountTableView(AppProperty key, Object parentView, Object manager)
    {
        super(key, parentView, null);
        setSubviewsShown(key.isUserTrueAt(SECTION_KEY, SHOW_SUBVIEWS_KEY));

        table.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

        accountModel = (LoanAccountListManager) key.get("PROP_51_LACCL_DMC_NM");
        accountModel.addListener(new AccountListObserver2(this));

        // Color used to display offset accounts
        offsetAccountColor = HtmlTextUtils.toRgbString(key.getUserProperty("user.offset.account.color"));
    }


    /**
     * Disable the Table menu button
     */

    @Override
    protected final void setMenuButtonDefault()
    {
        menuButtonVisible = false;
    }


    /**
     * Toggles whether loan account subviews are shown
     */

    public final void reset()
    {
        LoanAccountTableView lat = this;
        lat.setSubviewsShown(!lat.subviewsShown);        // Toggle it
    }


    /**
     * Sets whether loan account subview rows are displayed; stores the setting in the
     * user properties and updates the DisplayLoanAccountSubviews menu checkbox
     *
     * @param   newValue     the new subviewsShown state
     */

    public final void setSubviewsShown(boolean newValue)
    {
        subviewsShown = newValue;
        appProperty.setPrefixedProperty(SECTION_KEY, SHOW_SUBVIEWS_KEY, subviewsShown);
        MenuItem item = (MenuItem) ((MainWindowController) appProperty.get("PROP_MS_AMS")).getItem("DisplayLoanAccountSubviews");
        ((CheckMenuItem) item).setSelected(subviewsShown);
    }

    /**
     * Retrieve the state of subviews display
     *
     * @return                  true/false depending on state of subview display status
     */

    public final boolean registerWidthList()
    {
        return subviewsShown;
    }


    @Override
    public final TableModel createModel(Object source, javafx.scene.control.TableView table)
    {
        return new AccountTableData(this, source, table);
    }


    /**
     * Returns true, because this GenericTable is built to save its column widths.
     * @return          true, because this GenericTable is built to save its column widths.
     */

    @Override
    public final boolean isPersistent()
    {
        return true;
    }
    
    
    private ColumnCellFactory buildColumnFactory(int vindex, TableColumn jtc, ColumnSpec cs)
    {
    	return new AccountColumnFactory(this, vindex, jtc, cs);
    }

    @Override
    protected final void onDoubleClick()
    {
        LoanWorkbook wb = (LoanWorkbook) appProperty.get("PROP_FRM_AF");
        if (wb.isWaiting()) return;
        LoanAccountPanel la = (LoanAccountPanel) appProperty.get("PROP_LAP_LAP");

        if (la != null)
        {
            // Edit the account later, on the JavaFX application thread
            Platform.runLater(new DeferredLoanRefresh(this, la));
        }
    }


    /**
     * Returns true, since double-clicking is handled by this table
     * @return true
     */

    @Override
    protected final boolean isDoubleClickEnabled()
    {
        return true;
    }

    @Override
    protected final Callback createCellFactory(int vindex, TableColumn jtc, ColumnSpec cs)
    {
        ColumnCellFactory ccf = new AccountColumnFactory(this, vindex, jtc, cs);                 // Pass a reference to this object
        return ccf;
    }

}
