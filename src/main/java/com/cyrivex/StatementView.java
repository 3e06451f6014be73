/*
 * Contract for a statement view built around a JFreeChart: setup receives an AppProperty and
 * PanelHost, after which the view reports its chart, size, mode, window, title, load and render
 * state and toggle menu entries.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.stage.Window;

import org.jfree.chart.JFreeChart;

public interface StatementView
  extends Configurable {

  /**
   * Default view size in pixels, 850 wide by 650 high.
   */
  final int WIDTH = 850;
  final int HEIGHT = 650;
  final int MODE_ZERO = 0;
  final int MODE_ONE = 1;

  JFreeChart getChart();

  JFreeChart createChart(int i);

  boolean hasData();

  void refresh();

  void setup(AppProperty prop, PanelHost panelHost);

  int getWidth();

  int getHeight();

  int getMode();

  PanelHost getPanel();

  Window getWindow();

  String getTitle();

  void reload();

  boolean isRendered();

  boolean isLoaded();

  boolean isEnabled(AppProperty prop);

  ToggleMenuEntry[] getToggleEntries();
}
