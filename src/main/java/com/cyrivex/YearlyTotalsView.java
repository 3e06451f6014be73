/*
 * Dialog that wraps a YearlyTotalsPanel in its center area, with a row of buttons below it. The
 * constructor gets an account selector and the chart property, builds the panel with no account,
 * and fills the bottom pane. That pane holds an icon button, a preview button, a button from
 * appProperty at index 4 wired to acceptHandler, and any buttons appProperty adds. showDialog
 * loads the selector's account into the panel each time before the dialog appears. The account
 * callbacks are empty, so within this class the panel's account is set only there. The interface
 * methods read the panel's state for reports and charts: the year label and selected year as
 * columns, the table model, the chart series and the header text as titles.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.data.account.Account2;

import java.util.Observer;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.stage.Window;

/**
 * Displays income statement totals for an account for several years.
 *
 */
public final class YearlyTotalsView
extends NamedDialog
implements PanelHost, ItemSource, AccountView {
  private static String     propertyKey="PROP_YT_YRTLS";
  private static final String bundleKey="app.16";

  /**
   * The cast requires the stored property to be a ButtonFactory.
   */
  private ButtonFactory  chartProperty;

  /**
   * Source of the account passed to the panel in showDialog, and it is initialized as soon as it
   * is created.
   */
  private AccountSelector   accountSource;
  private YearlyTotalsPanel  yearPanel;

  /**
   * Overall pane containing the bottom displayable area.
   */
  private FlowPane                bottomPane=new FlowPane();

  private BorderPane  centerPane;

  private Button toggleButton;

  private Observer  observer;

  @Override
  public final void getColumnOptional() {

  }


  /**
   * Account events change nothing here. The account is read again from the selector on the next
   * showDialog.
   */
  @Override
  public final void onAccountChanged(Account2 account) {

  }


  @Override
  public final void onAccountRemoved(Account2 account) {

  }


  @Override
  public final void onAccountSelected(Account2 account) {

  }


  /**
   * Returns a new renderer on each call.
   */
  @Override
  public final Object getData() {
     return(  new ReportRenderer( ));
    }


  @Override
  public final boolean isActive() { return(true); }

  @Override
  public final boolean isReady2() {
    return(false);
  }

  @Override
  public final int getCount() { return(0); }


  @Override
  public final Object getOwner2() { return(this); }

  /**
   * @return the year label column and the selected year column.
   */
  @Override
  public final ReportColumn[] getItems() {
    // One argument of the label column comes from the label's current rendered width plus 2, so
    // before layout it is 2.
    ReportColumn[]       columns=new ReportColumn[2];
    columns[0]= new ReportColumn(
      yearPanel.getYearLabel().getText(), true,
        0,
          0,
            (int)(yearPanel.getYearLabel().getWidth()+2),
            12,
            21);

    // Uses the selected year's text, which is empty when the combo has no selection.
    columns[1]= new ReportColumn(
      yearPanel.getSelectedYear(),
      false,
        3,
        0, 80, 12, 20);


    return(columns);
  }

  @Override
  public final Object getExtra() {
    Object result=null;
    Object model=null;

    // Returns the table's model. The exception is thrown only when the panel has no table.
    if (yearPanel.getCategoryPanel() != null) {
      model=
        yearPanel.getCategoryPanel().getModel();
      result=model;

    } else {
      throw(new RuntimeException("YTD.gTM dP Unkonwn Type"));
    }
    return(result);
  }

  @Override
  public final Object getDetail() {
    // Returns a new chart object on each call, as getValue2 does.
    return(new CashFlowPieChart());
  }

  @Override
  public final String getTitle3() {
    return(yearPanel.getHeaderText());
  }

  @Override
  public final boolean isVisible2() {
    return( true);
  }


  @Override
  public final int getPanelIndex() { return(23); }

  @Override
  public final Window getWindow() {
    // The cast requires the stored GUI property to be a FrameworkGUI, and its stage serves as the
    // window.
    return((Window)((FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI")).getStage());
  }

  @Override
  public final Object getValue2() {  return(new CashFlowPieChart()); }

  @Override
  public final Checkable getRecord() {
    // Builds the series from the current table rows. It splits them into inflows and outflows when
    // the chart property is enabled.
    return(yearPanel.getCategoryPanel().registerWidthList());
  }

  @Override
  public final String getTitle4() {
     return(yearPanel.getHeaderText()); }

  /**
   * Returns the dialog's title, as getMessage does.
   */
  @Override
  public final String getLabel() {    return(getTitle()); }

  @Override
    public final String[] getColumnNames() { return(null);   }

  @Override
  public final String getMessage() { return(getTitle());  }

  @Override
  public final String getTitle5() { return( bundleKey); }

  /**
   * Creates a new window to show totals for an account by
   * spanning years.
   *
   */
  public YearlyTotalsView(
    AppProperty   appProperty,
    FrameworkGUI  frame) {
    // The window title comes from the bundle named by bundleKey.
    super(appProperty,
      frame,
        AppProperty.getPrefixedMessage(bundleKey,"title"));

    accountSource=new AccountSelector(appProperty,this);
    accountSource.init();

    this.initialized=false;
    useButtonBar=true;

    chartProperty=(ButtonFactory)appProperty.getRequiredProperty(
        "LSP.chRFIn constr", (Object)"PROP_CHRTFCD");

    YearlyTotalsView s=this;
    // The panel starts without an account. showDialog fills it in.
    s.yearPanel=new YearlyTotalsPanel(s.appProperty, null);

    s.centerPane=new BorderPane();
    s.centerPane.setCenter(s.yearPanel);

    YearlyTotalsView s3=this;
    // This replaces the FlowPane from the field initializer with one that has 10-pixel gaps,
    // centering and padding.
    s3.bottomPane=new FlowPane(10,10);
    s3.bottomPane.setAlignment(Pos.CENTER);
    s3.bottomPane.setPadding(new Insets(10));

    ButtonFactory.createIconButtonIn(s3.appProperty,
        s3, s3.bottomPane);

    PreviewFactory.createPreviewButton(s3.appProperty, s3, s3.bottomPane);

    // The button comes from appProperty by index, and pressing it runs acceptHandler.
    Button   cancelButton=(Button)s3.appProperty.createButtonByIndex(4);
    cancelButton.setOnAction(s3.acceptHandler );
    s3.bottomPane.getChildren().addAll(
      cancelButton);

    // appProperty may add further buttons to the same pane.
    s3.appProperty.addButton(s3, s3.bottomPane);


    // The cast requires the inherited center node to be a BorderPane. The panel goes in its center
    // and the buttons at its bottom.
    BorderPane thisPane=(BorderPane)getCenterNode();
    thisPane.setCenter(this.centerPane);
    thisPane.setBottom(this.bottomPane);

  } // end of constructor


  /**
   * Sets up the GUI to show totals of the current account before the
   * window is shown.
   */
  @Override
  public final void showDialog() {
    // Without a selector the account is null. The panel then shows only the header prefix and an
    // empty, disabled year combo.
    Account2 account=
      (accountSource==null)?null : accountSource.getAccount();

    // The account is set before super.showDialog, so the years and totals are already filled in
    // when the window appears.
    yearPanel.setAccount(account);

    super.showDialog();
  }

  /**
   * Builds the center pane holding the yearly totals panel.
   */
  private void applyModality() {
    // Creates a new panel with no account and a new center pane holding it, replacing both fields.
    yearPanel=new YearlyTotalsPanel(appProperty, null);
    centerPane=new BorderPane();
    centerPane.setCenter(yearPanel);
  }

  @Override
  protected final void refresh() {
    // Runs the inherited refresh first, then hides the dialog.
    super.refresh();
    hide();
  }

  /**
   * Repeats the constructor's bottom-pane steps and replaces bottomPane with the new pane.
   */
  private void buildBottomPane() {
    YearlyTotalsView s3=this;
    s3.bottomPane=new FlowPane(10,10);
    s3.bottomPane.setAlignment(Pos.CENTER);
    s3.bottomPane.setPadding(new Insets(10));

    ButtonFactory.createIconButtonIn(s3.appProperty,
        s3, s3.bottomPane);

    PreviewFactory.createPreviewButton(s3.appProperty, s3, s3.bottomPane);

    Button   cancelButton=(Button)s3.appProperty.createButtonByIndex(4);
    cancelButton.setOnAction(s3.acceptHandler );
    s3.bottomPane.getChildren().addAll(
      cancelButton);

    s3.appProperty.addButton(s3, s3.bottomPane);
  }


  private Account2 getSelectedAccount() {

    // Returns null when there is no selector, the same way showDialog handles that case.
    if(accountSource==null) { return(null); }
    return(accountSource.getAccount());
  }

}
