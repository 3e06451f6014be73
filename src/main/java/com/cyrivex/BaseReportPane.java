/*
 * Holds the settings that a report dialog reads back through ReportModel: the resource key, header
 * flag, default size, modality, totals and defaults flags, owner window, content node and header
 * pane. The constructor takes the owner window from the framework GUI's stage and builds a header
 * label scaled to the user's title size. It then calls the abstract updateHeader, so a subclass
 * override runs before that subclass's own fields are set. prepare must run before setParameter or
 * reset, since both forward to the ReportDialog it creates.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

/**
 * Common functionality for a report.
 */
public abstract class BaseReportPane implements ReportModel {

  protected AppProperty appProperty;

  private double defaultWidth;

  protected double defaultHeight;

  protected String resourceKey;

  private Window owner;

  protected boolean modal = true;

  protected boolean keepOpen = true;

  protected Label headerLabel;

  protected boolean showHeader;

  protected ReportDialog controller;

  protected boolean totalsEnabled = false;

  protected BorderPane borderPane;

  protected boolean defaultsEnabled = false;

  protected Node contentNode;

  private String summary;

  private Object value;

  private boolean dirty;

  public BaseReportPane(AppProperty appProperty, String resourceKey) {
    showHeader = false;

    // Both default dimensions start as negative zero and are never changed in this class, so
    // subclasses must set defaultHeight themselves.
    defaultWidth = -0.0d;
    defaultHeight = -0.0d;

    this.appProperty = appProperty;
    this.resourceKey = resourceKey;
    // The owner window is taken once, from the stage of the GUI stored under PROP_FRM_AF_GUI.
    this.owner = (Window)((FrameworkGUI)appProperty.get("PROP_FRM_AF_GUI")).getStage();
    headerLabel = new Label();
    headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(),
                                                appProperty.getUserDouble("user.title.size")));
    updateHeader();
  }

  @Override
  public final void prepare() {
    // controller stays null until this runs, so setParameter and reset throw a
    // NullPointerException if they are called earlier, while setButtonEnabled checks for null.
    controller = new ReportDialog(appProperty, this);
  }

  @Override
  public final String getTitle2() {
    return resourceKey;
  }

  @Override
  public final boolean isShowHeader() {
    return showHeader;
  }

  @Override
  public final boolean hasDefaults() {
    return defaultsEnabled;
  }

  @Override
  public final double getDefaultWidth() {
    return defaultWidth;
  }

  @Override
  public final double getDefaultHeight() {
    return defaultHeight;
  }

  @Override
  public final void setParameter(String name, Object value) {
    controller.setProperty(name, value);
  }

  @Override
  public final void reset() {
    controller.showDialog();
  }

  @Override
  public FlowPane getButtonBar() {
    return new FlowPane(5d, 5d);
  }

  public final void setButtonEnabled(boolean enabled) {
    if (controller != null) {
      controller.setPrintEnabled(enabled);
    }
  }

  @Override
  public int[] adjustWidths(int[] widths) {
    // Keeps only the first two widths, so the array needs at least two entries; for example, {120,
    // 80, 40} gives {120, 80}.
    return new int[] {widths[0], widths[1]};
  }

  /**
   * Determines whether this report displays a total value.
   */
  @Override
  public final boolean hasTotals() {
    return totalsEnabled;
  }

  @Override
  public final Window getOwnerWindow() {
    return owner;
  }

  @Override
  public final boolean isModal() {
    return modal;
  }

  @Override
  public final boolean isKeepOpen() {
    return keepOpen;
  }

  @Override
  public String getMessage(String key) {
    // Only "title" and "totals" have fixed texts, and any other key yields an empty string.
    if ("title".equals(key)) {
      return "Report";
    } else if ("totals".equals(key)) {
      return "TOTALS";
    }
    return "";
  }

  private BorderPane getBorderPane() {
    return borderPane;
  }

  @Override
  public final Node getContentNode() {
    return contentNode;
  }

  private void rebuildHeader() {
    // Creates a new label instead of reusing the old one, and applies the same font scaling as the
    // constructor before the header text is set again.
    headerLabel = new Label();
    headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(),
                                                appProperty.getUserDouble("user.title.size")));
    updateHeader();
  }

  /**
   * Updates the header label of this report.
   */
  protected abstract void updateHeader();

  @Override
  public final String getTitle6() {
    return AppProperty.getContextHelp(resourceKey);
  }

  @Override
  public final boolean isReady() {
    return appProperty.hasContextHelp(resourceKey);
  }

  @Override
  public final Boolean getStatus() {
    return HelpNavigator.TRUE;
  }

  @Override
  public final String getSummary() {
    return summary;
  }

  /**
   * The key is stored as the value that getSummary returns.
   */
  @Override
  public final void setKey(String key) {
    summary = key;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  @Override
  public final void setValue(Object value) {
    this.value = value;
  }

  @Override
  public final Pane getHeaderPane() {
    // borderPane is never assigned in this class, so this returns null until a subclass sets the
    // field.
    return borderPane;
  }
}
