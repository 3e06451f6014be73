package com.cyrivex.app.gui;

import com.cyrivex.MainWindowController;
import com.cyrivex.OnlineShopPrompt;
import com.cyrivex.ProgressMarkers;
import com.cyrivex.app.prop.AppProperty;

/**
 *
 * Interface to a class which manages the details of<br>
 * the interactions between the application and the human user.
 *
 */
public interface FrameworkGUI
{

  /**
   * @return The main window
   */
  Object getStage();

  /**
   * @return The services
   */
  Object getServices();

  /**
   * Sizes and positions the main window, then shows it.
   */
  void showWindow();

  void setLog( final ProgressMarkers log );

  void setAppProperty( final AppProperty appProperty );


  /**
   * @param uiFactory supplies the menu bar and tool bar
   */
  void setUiFactory( final MainWindowController uiFactory );

  void setupMenuBar();

  void addIcon();

  void setTitle( final String title );


  /**
   * Invoked when the gui is ready to be displayed
   */
  void onReady();


  /**
   * Set the window close handler.
   */
  void setCloseHandler();


  /**
   * Sets the view that holds the main GUI display area.
   *
   * @param view the view panel.
   */
  void setView( final GuiPanel view );


  /**
   * Gets the view or null.
   *
   * @return the view or null
   */
  GuiPanel getView();


  void showView();

  void buildContent();


  void buildStatusBar();


  void setStatus( final String message );

  /**
   * Sets the status to one blank.
   */
  void clearStatus();

  Object createToolBar();


  /**
   * Creates an instance of an implementing class of the ProgressWindow interface.<br>
   * @param appProperty the application properties<br>
   * @param initialMessage displayed first<br>
   * @return An instance that implements ProgressWindow.<br>
   */
  ProgressWindow createProgressWindow( final AppProperty appProperty, final String initialMessage );


  /**
   * @param appProperty
   * @return Object that implements OnlineShopPrompt<br>
   */
  OnlineShopPrompt createPropertyEditor( final AppProperty appProperty );

} // end interface FrameworkGUI
