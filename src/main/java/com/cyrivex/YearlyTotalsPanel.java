/*
 * Builds a pane that shows category totals for one chosen year. The top holds a header label and a
 * control row: summary and detail toggle buttons, an all-accounts checkbox that exists only when
 * the category filter allows it, and a year combo. The center holds a YearlyTotalTablePanel. The
 * handlers on these controls get this panel, and they reach the package-private yearCombo and
 * categoryPanel fields. setAccount is the entry point. It clears the checkbox, passes the include
 * flag to the table and refreshes the header. It then builds a new YearlyTotals for the account,
 * hands it to the table, and finally calls refreshYears. refreshYears refills the combo and pushes
 * the chosen year into the table.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.MainWindowActions;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.AccountListHolder;

import java.util.Arrays;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

/**
 * JavaFX pane containing a category breakdown for all years
 * within the statements breakdown of the current account.
 *
 * @see YearlyTotalsView for use within a full window frame.
 *
 */

public final class YearlyTotalsPanel
extends BorderPane {

  /**
   * Bundle prefix for the year label text and the two header messages built in updateHeader.
   */
  private final static String BUNDLE_KEY="app.16";

  private AppProperty         appProperty;
  private Account2             account;

  private BorderPane headerPane;
  /**
   * Package-private because YearComboRefresh reads its selection through the handler's panel.
   */
  ComboBox                    yearCombo;
  private Label yearLabel;

  /**
   * Table showing the category totals for the selected year.
   */
  YearlyTotalTablePanel categoryPanel;

  /**
   * Model containing account--category composite totals--for all periods.
   */
  private YearlyTotals   statement;

  /**
   * Category report settings.
   */
  private AccountScope categoryFilter;

  /**
   * Holder of the list of accounts.
   */
  private AccountListHolder accountList;

  private CheckBox allAccountsBox;
  private Label headerLabel;


  /**
   * The panel starts without an account and with a null statement, so the table has no rows and
   * the combo has no items until setAccount is called.
   */
  public YearlyTotalsPanel(AppProperty appProperty, Account2 account) {
    super();

    this.appProperty=appProperty;
    this.account=null;

    // The cast requires the stored property to be an AccountScope. Its isAllAccounts decides
    // whether the checkbox is built, and its isSelectable is checked by hasMultipleAccounts.
    categoryFilter=(AccountScope)appProperty.getRequiredProperty(
        "yrTtlPnl.cRF.constr", (Object)"PROP_CTGRPTFCD");

    accountList=
      (AccountListHolder)appProperty.getRequiredProperty(
        "yrTtlPnl.aLH.constr",
        (Object)"PROP_ACCLST_HLD");

    // The combo must exist before the table, because the table constructor takes the combo's
    // selection and the combo itself. The selection is null at this point because the combo has no
    // items yet.
    yearCombo=new ComboBox();
    yearCombo.setEditable(false);
    yearCombo.setOnAction(new YearComboHandler(this));

    this.categoryPanel=
      new YearlyTotalTablePanel(
        appProperty,
         yearCombo.getSelectionModel().getSelectedItem(), yearCombo);

     // The shared context menu is attached to this table, and the table is stored as the menu's
     // user data.
     ContextMenu menu=
      ((MainWindowActions)appProperty.get(
      "PROP_MSCA_FRMEMNSTCTR")).getContextMenu();
      categoryPanel.setContextMenu(menu);
      menu.setUserData(categoryPanel);

      BorderPane auxNorth=new BorderPane();
      ToggleButton sum=new ToggleButton();
      sum.setText(
        AppProperty.getMessage(
        "action.view.category.summary.name"));

      sum.setGraphic(
        (ImageView)appProperty.loadIcon(
        "ViewSummary16.gif"));
      sum.setTooltip(new Tooltip(
        AppProperty.getMessage(
        "action.view.category.summary.tooltip")));

      ToggleButton detail=new ToggleButton();
      detail.setText(
        AppProperty.getMessage(
        "action.view.category.detail.name"));
      detail.setGraphic(
        (ImageView)appProperty.loadIcon(
        "ViewDetail16.gif"));
      detail.setTooltip(new Tooltip(
        AppProperty.getMessage(
        "action.view.category.detail.tooltip")));


      // Putting both buttons in one ToggleGroup lets at most one of them be selected.
      ToggleGroup group=new ToggleGroup();
      sum.setToggleGroup(group);
      detail.setToggleGroup(group);

      HBox controlPane=new HBox(10);
      controlPane.setPadding(new Insets(10));
      controlPane.setAlignment(Pos.CENTER_LEFT);
      controlPane.getChildren().addAll(
        sum, detail);

      // reset() returns the table's viewMode, which starts at 0, so a new panel opens with the
      // summary button selected.
      if (categoryPanel.reset() == 0) {
        sum.setSelected(true);
      } else {
        detail.setSelected(true);
      }
      sum.setOnAction(new SetViewSummaryHandler(this));
      detail.setOnAction(new SetViewDetailHandler(this));

    // When the filter is not all-accounts, allAccountsBox stays null, and isAllAccountsSelected
    // then always reports false.
    if (categoryFilter.isAllAccounts()) {
      allAccountsBox=new CheckBox();
      allAccountsBox.setText(
        AppProperty.getPrefixedMessage(
          ComparePane.bundleName,
          "include.all.accounts"));
      allAccountsBox.setSelected(false);

      // With a single account, or with a filter that is not selectable, the box is shown but
      // cannot be ticked.
      allAccountsBox.setDisable(!hasMultipleAccounts());

      allAccountsBox.setOnAction(new RefreshReportHandler(this));
      Label space=new Label(" ");
      space.setPadding(new Insets(0,0,0,10));
      controlPane.getChildren().addAll(
        space,
        allAccountsBox);
    }

    yearLabel=new Label(AppProperty.getPrefixedMessage(BUNDLE_KEY, "year.name"));
    Label space=new Label(" ");
    space.setPadding(new Insets(0,10,0,0));

    // updateHeader writes to headerLabel, so the label must exist first. Here the account is null
    // and the box is unticked, so the header is only the prefix message.
    headerLabel=new Label();
    updateHeader();
    // The header font is scaled by the user's title-size setting.
    headerLabel.setFont(
      HtmlTextUtils.scaleFont(headerLabel.getFont(),
        appProperty.getUserDouble("user.title.size")));

    controlPane.getChildren().addAll(
        space,
        yearLabel,
        yearCombo );

    // The header and control row go on top, and the table fills the center.
    this.setTop(new FormPane(headerLabel, controlPane));

    this.setCenter(categoryPanel);

  } // end of constructor

    /**
     * The steps run in a fixed order. The box is unticked first, so the include flag and the
     * header both use the current account only. The statements are rebuilt before they are handed
     * to the table. refreshYears runs last, so it reads the new keys.
     */
    public final void setAccount(Account2 account) {
      this.account=account;

      // Start each account with the totals of the current account only.
      if (allAccountsBox != null) { allAccountsBox.setSelected(false); }
      // After the line above this is always false, including when the box was never built.
      categoryPanel.setIncludeAllAccounts(isAllAccountsSelected());

      updateHeader();
      // A new YearlyTotals is built on every call, and the table gets that same reference on the
      // next line.
      rebuildStatements();
      categoryPanel.setStatements(statement);

      // allAccountsBox is disabled if there is only one account.
      if (allAccountsBox != null) { allAccountsBox.setDisable(!hasMultipleAccounts()); }

      refreshYears();
  }


  private void rebuildStatements() {
    statement=new YearlyTotals(appProperty, account);
  }

  /**
   * Builds the same controls and layout as the constructor. It replaces yearCombo, categoryPanel,
   * allAccountsBox, headerLabel and yearLabel, and sets the top and center of this pane again.
   */
  private void buildControls() {

    yearCombo=new ComboBox();
    yearCombo.setEditable(false);
    yearCombo.setOnAction(new YearComboHandler(this));

    this.categoryPanel=
      new YearlyTotalTablePanel(
        appProperty,
         yearCombo.getSelectionModel().getSelectedItem(), yearCombo);

     ContextMenu menu=
      ((MainWindowActions)appProperty.get(
      "PROP_MSCA_FRMEMNSTCTR")).getContextMenu();
      categoryPanel.setContextMenu(menu);
      menu.setUserData(categoryPanel);

      BorderPane auxNorth=new BorderPane();
      ToggleButton sum=new ToggleButton();
      sum.setText(
        AppProperty.getMessage(
        "action.view.category.summary.name"));

      sum.setGraphic(
        (ImageView)appProperty.loadIcon(
        "ViewSummary16.gif"));
      sum.setTooltip(new Tooltip(
        AppProperty.getMessage(
        "action.view.category.summary.tooltip")));

      ToggleButton detail=new ToggleButton();
      detail.setText(
        AppProperty.getMessage(
        "action.view.category.detail.name"));
      detail.setGraphic(
        (ImageView)appProperty.loadIcon(
        "ViewDetail16.gif"));
      detail.setTooltip(new Tooltip(
        AppProperty.getMessage(
        "action.view.category.detail.tooltip")));


      ToggleGroup group=new ToggleGroup();
      sum.setToggleGroup(group);
      detail.setToggleGroup(group);

      HBox controlPane=new HBox(10);
      controlPane.setPadding(new Insets(10));
      controlPane.setAlignment(Pos.CENTER_LEFT);
      controlPane.getChildren().addAll(
        sum, detail);

      if (categoryPanel.reset() == 0) {
        sum.setSelected(true);
      } else {
        detail.setSelected(true);
      }
      sum.setOnAction(new SetViewSummaryHandler(this));
      detail.setOnAction(new SetViewDetailHandler(this));

    if (categoryFilter.isAllAccounts()) {
      allAccountsBox=new CheckBox();
      allAccountsBox.setText(
        AppProperty.getPrefixedMessage(
          ComparePane.bundleName,
          "include.all.accounts"));
      allAccountsBox.setSelected(false);

      allAccountsBox.setDisable(!hasMultipleAccounts());

      allAccountsBox.setOnAction(new RefreshReportHandler(this));
      Label space=new Label(" ");
      space.setPadding(new Insets(0,0,0,10));
      controlPane.getChildren().addAll(
        space,
        allAccountsBox);
    }

    yearLabel=new Label(AppProperty.getPrefixedMessage(BUNDLE_KEY, "year.name"));
    Label space=new Label(" ");
    space.setPadding(new Insets(0,10,0,0));

    headerLabel=new Label();
    updateHeader();
    headerLabel.setFont(
      HtmlTextUtils.scaleFont(headerLabel.getFont(),
        appProperty.getUserDouble("user.title.size")));

    controlPane.getChildren().addAll(
        space,
        yearLabel,
        yearCombo );

    this.setTop(new FormPane(headerLabel, controlPane));

    this.setCenter(categoryPanel);
  }

  /**
   * Returns the toggle row with the optional checkbox, and replaces allAccountsBox when the filter
   * allows one. categoryPanel must already be set, because reset() is called on it.
   */
  private HBox buildViewToggle() {
      ToggleButton sum=new ToggleButton();
      sum.setText(
        AppProperty.getMessage(
        "action.view.category.summary.name"));

      sum.setGraphic(
        (ImageView)appProperty.loadIcon(
        "ViewSummary16.gif"));
      sum.setTooltip(new Tooltip(
        AppProperty.getMessage(
        "action.view.category.summary.tooltip")));

      ToggleButton detail=new ToggleButton();
      detail.setText(
        AppProperty.getMessage(
        "action.view.category.detail.name"));
      detail.setGraphic(
        (ImageView)appProperty.loadIcon(
        "ViewDetail16.gif"));
      detail.setTooltip(new Tooltip(
        AppProperty.getMessage(
        "action.view.category.detail.tooltip")));


      ToggleGroup group=new ToggleGroup();
      sum.setToggleGroup(group);
      detail.setToggleGroup(group);

      HBox result=new HBox(10);
      result.setPadding(new Insets(10));
      result.setAlignment(Pos.CENTER_LEFT);
      result.getChildren().addAll(
        sum, detail);

      if (categoryPanel.reset() == 0) {
        sum.setSelected(true);
      } else {
        detail.setSelected(true);
      }
      sum.setOnAction(new SetViewSummaryHandler(this));
      detail.setOnAction(new SetViewDetailHandler(this));

    if (categoryFilter.isAllAccounts()) {
      allAccountsBox=new CheckBox();
      allAccountsBox.setText(
        AppProperty.getPrefixedMessage(
          ComparePane.bundleName,
          "include.all.accounts"));
      allAccountsBox.setSelected(false);

      allAccountsBox.setDisable(!hasMultipleAccounts());

      allAccountsBox.setOnAction(new RefreshReportHandler(this));
      Label space=new Label(" ");
      space.setPadding(new Insets(0,0,0,10));
      result.getChildren().addAll(
        space,
        allAccountsBox);
    }

    return(result);
  }


  /**
   * Method updates the gui selection combo for the year.
   * Does not return a value since the dropdown selection control is set
   * as a side-effect.
   */
  final void refreshYears() {


    // The selection is read before the items are replaced, so the same year can be selected again
    // afterward.
    Object selectedObject=yearCombo.getSelectionModel().getSelectedItem();

    // A null statement gives an empty key array, which ends with the combo empty and disabled.
    Object[] keys=(statement == null)
      ? new Object[0]
      : sortedStatements();

    // For example, with sorted keys [A, B, C], a sort-order setting of -1 gives A, and any other
    // value gives C.
    Object lastKey=selectDefault(keys);

    ObservableList  list=FXCollections.observableArrayList(keys);
    yearCombo.setItems(list);
    // indexOf compares with equals, so a year that is equal but not the same object is still
    // selected again.
    if (selectedObject != null && list.indexOf(selectedObject) >= 0) {
      yearCombo.getSelectionModel().select(selectedObject);
    } else if (lastKey != null) {
      yearCombo.getSelectionModel().select(lastKey);
    }

   // Last fallback: when nothing ended up selected and items exist, the first item is taken.
   if ( yearCombo.getSelectionModel().getSelectedItem() == null ) {
     if ( list.size() > 0 ) {
     yearCombo.getSelectionModel().select(0);
     }
   }


    // The table receives null when the combo is empty.
    if (categoryPanel != null) { categoryPanel.setValue(
      (Object)yearCombo.getSelectionModel().getSelectedItem()); }
     if ( list.size() == 0 ) {
       if ( yearCombo != null ) { yearCombo.setDisable(true); }
     } else {
       yearCombo.setDisable(false);
     }
  }  // end of refreshYears()


    /**
     * @return summary totals for account sorted by period.
     */
    private Object[] sortedStatements() {
      // The checkbox state decides which period keys are returned. The same sort-order setting is
      // read again in selectDefault.
      Object[]  result=statement.getKeys(isAllAccountsSelected()).toArray();

      Arrays.sort(result, new ComparableComparator( appProperty.getUserInt( "user.statement.sort.order" ) ));

return(result);
    }

  private static boolean isSupported() {
    return(true);
  }

  /**
   * Returns false when the checkbox was never built, whatever the filter says.
   */
  public final boolean isAllAccountsSelected() {
    if (allAccountsBox == null) {
      return(false);
    }

    return( allAccountsBox.isSelected() );
  }

  /**
   * Method hasMultipleAccounts.
   *
   * @return true if accounts are selectable and there is more than one.
   */
  private boolean hasMultipleAccounts() {
// A filter that is not selectable reports false even when many accounts exist.
if (!categoryFilter.isSelectable()) { return(false); }

    List   children=accountList.getAccountList3();

    // A null list counts as no accounts. At least two entries are needed, so one account gives
    // false and the checkbox stays disabled.
    return((children!=null && children.size() > 1));
  }

  private boolean hasCategories() {
    return(categoryFilter.isAllAccounts());
  }

  /**
   * Returns null for a null or empty array, and then refreshYears keeps the earlier choice or
   * index 0.
   */
  private Object selectDefault(Object[] entries) {

    if (entries == null) { return(null); }

    if (entries.length > 0) {
      if ( -1 == appProperty.getUserInt( "user.statement.sort.order" ) ) {
        return ( entries[0]);
      } else {
        return( entries[entries.length-1] );
      }
    } else {
      return( null );
    }
  }


  /**
   * A ticked checkbox takes precedence over the account name. With no account and the box
   * unticked, the header is only the prefix message.
   */
  final void updateHeader() {
    headerLabel.setText(
    AppProperty.getPrefixedMessage(BUNDLE_KEY, "header") +
    ((isAllAccountsSelected())
      ? AppProperty.getPrefixedMessage(BUNDLE_KEY, "all.accounts.header")
      : (account==null)? "" : account.getDisplayName()));
  }

  public final YearlyTotalTablePanel getCategoryPanel() {
    return categoryPanel;
  }

  /**
   * YearlyTotalsView uses this text as its report titles.
   */
  public final String getHeaderText() {
    return(headerLabel.getText());
  }

  public final Label getYearLabel() {
    return yearLabel;
  }

  /**
   * Returns an empty string instead of null when no year is selected.
   */
  public final String getSelectedYear() {
    Object selectedYear = yearCombo.getSelectionModel().getSelectedItem();
    return(selectedYear == null ? "" : selectedYear.toString());
  }

  @Override
  public final String toString() {
    return("YearlyTotalsPanel");
  }
}
