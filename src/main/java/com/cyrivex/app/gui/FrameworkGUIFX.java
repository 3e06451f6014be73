/*
 * Provides the JavaFX side of FrameworkGUI. start gives the stage a scene whose root is a
 * BorderPane, then hands the JavaFX thread back at once while a daemon worker runs a StartTask
 * built with this object. The setters and builders then fill that root: the menu bar goes on top,
 * the content pane (tool bar over the view) goes in the center, and the status bar goes at the
 * bottom. buildContent must run after setUiFactory and setView and before setupMenuBar, because
 * setupMenuBar is what places the content pane. Title and status changes are posted with
 * Platform.runLater, so callers may be off the JavaFX thread.
 */
package com.cyrivex.app.gui;

import com.cyrivex.MainWindowController;
import com.cyrivex.OnlineShopPrompt;
import com.cyrivex.ActionButton;
import com.cyrivex.ProgressMarkers;
import com.cyrivex.app.prop.AppProperty;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.ToolBar;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.stage.Stage;

/**
 * JavaFX version of FrameworkGUI
 */
public abstract class FrameworkGUIFX extends Application implements FrameworkGUI
{
  /**
   * Section prefix passed to every stored-bounds lookup in showWindow.
   */
  private static String propertySection = "app.0";
  protected AppProperty   appProperty;
  private ProgressMarkers log;
  private MainWindowController uiFactory;
  /**
   * Comes from the runtime class, so addIcon resolves the icon path against the concrete
   * subclass's class loader.
   */
  private ClassLoader classLoader = this.getClass().getClassLoader();
    
  /**
   * Assigned in start and null before it; package visible so classes in this package can reach it.
   */
  Stage stage;
  private Scene scene;
  private BorderPane rootPane;
  private BorderPane contentPane;

  private GuiPanel view;
  private FlowPane statusBar;
  /**
   * Created by buildStatusBar; package visible like stage.
   */
  Label statusLabel;
  private MenuBar menuBar;
    

  @Override
  public void init()
  {
  }


  /**
   * Implement Application's stop method. Called when exiting the application.
   */
  @Override
  public void stop()
  {
  }


  /**
   * Builds the basic scene layout and starts the application.
   *
   * @param stage the main application stage
   */
  @Override
  public void start( Stage stage )
  {
    this.stage = stage;
    rootPane = new BorderPane();
    scene = new Scene( rootPane );
    this.stage.setScene( scene );

    // Keeps the JavaFX runtime alive after the last window closes, so it exits only through an
    // explicit Platform.exit, such as the one CloseRequestHandler calls.
    Platform.setImplicitExit( false );

    // Start the app in its own thread and return control to the JavaFX
    // thread. This ensures we don't block JavaFX while we do work ourselves.
    Thread worker = new Thread( new StartTask( this ) );
    // A daemon thread does not keep the JVM running by itself once the non-daemon threads have
    // ended.
    worker.setDaemon( true );
    worker.start();

  }

  /**
   * This is the 'real' initialization started by 'start' above - done in its own
   * thread to avoid blocking the GUI.
   */
  protected abstract void startApp( FrameworkGUIFX gui );

  @Override
  public final Object getStage()
  {
    return this.stage;
  }
  
  @Override
  public final Object getServices()
  {
    return this.getHostServices();
  }

  @Override
  public final void setLog( final ProgressMarkers log )
  {
  }

  @Override
  public final void setAppProperty( final AppProperty appProperty )
  {
    this.appProperty = appProperty;
  }

  @Override
  public final void setUiFactory( final MainWindowController uiFactory )
  {
    this.uiFactory = uiFactory;
  }

  @Override
  public final void setupMenuBar()
  {
    // The controller's menu bar must be a JavaFX MenuBar or the cast throws; binding its preferred
    // width to the stage width makes it follow window resizes.
    this.menuBar = (MenuBar) this.uiFactory.getMenuBar();
    this.menuBar.prefWidthProperty().bind( this.stage.widthProperty() );
    this.rootPane.setTop( this.menuBar );
    if ( AppProperty.isMac() )
    {
      // On macOS the menu is shown in the screen's system menu bar instead of at the top of the
      // window.
      this.menuBar.setUseSystemMenuBar( true );
    }
    // Places the pane built by buildContent; if buildContent has not run yet, the center is set to
    // null.
    this.rootPane.setCenter( this.contentPane );
  }

  @Override
  public final void addIcon()
  {
    // getResource returns null when the path held by the ap6 property is not on the classpath, and
    // toExternalForm then throws NullPointerException.
    this.stage.getIcons().add( new  Image( classLoader.getResource( AppProperty.getAppProperty( "ap6" ) ).toExternalForm() ));
  }
    
    
  @Override
  public final void setTitle( final String title )
  {
    final SetTitleTask setTitleTask;
    // runLater queues the change for the JavaFX thread, so this may be called from the startup
    // worker; the title appears only once that thread runs the task.
    Platform.runLater( setTitleTask = new SetTitleTask( this, title) );
  }
    

  @Override
  public final void onReady()
  {
  }
   
    
  @Override
  public final void setCloseHandler()
  {
    // CloseRequestHandler consumes the close event, calls the file handler's checkRegistration and
    // then Platform.exit, so the window is never closed by the default handling.
    this.stage.setOnCloseRequest( new CloseRequestHandler( this ) );
   }
    
  @Override
  public final void showWindow()
  {
    // Stored bounds are used only when this stored version string equals v1; any other value, null
    // included, falls back to the computed size.
    final String realWindowSizingVersion = this.appProperty.getUserPropertyPrefixed( propertySection, AppProperty.getAppProperty( "up6.1" ) );
    final double sizeVersion = this.appProperty.getUserDoubleAt( propertySection, AppProperty.getAppProperty( "up6.2" ) );

    final ResponsiveGUI responsiveGUI = this.appProperty.getResponsiveGui();

    if( "v1".equals( realWindowSizingVersion ) )
    {
      // Restore the stored bounds, kept inside the screen
      double x = this.appProperty.getUserDoubleAt( propertySection, AppProperty.getAppProperty( "up6.3" ) );
      double y = this.appProperty.getUserDoubleAt( propertySection, AppProperty.getAppProperty( "up6.4" ) );
      double w = this.appProperty.getUserDoubleAt( propertySection, AppProperty.getAppProperty( "up6.5" ) );
      double h = this.appProperty.getUserDoubleAt( propertySection, AppProperty.getAppProperty( "up6.6" ) );
        
      // Negative stored coordinates are pulled back to the left or top edge before the far-edge
      // checks run.
      if( AppProperty.isNegative( x ) )
      {
        x = 0;
      }

      if( AppProperty.isNegative( y ) )
      {
        y = 0;
      }

      // Width and height are clamped first so that the later shift, width minus w, can never make
      // x negative. Example with a reported width of 1920, stored x 1500 and w 800: w stays 800,
      // then 1500 + 800 = 2300 exceeds 1920, so x becomes 1120.
      if( w >= responsiveGUI.getWidth() )
      {
        w = responsiveGUI.getWidth();
      }

      if( h >= responsiveGUI.getHeight() )
      {
        h = responsiveGUI.getHeight();
      }

      if( ( x + w ) > responsiveGUI.getWidth() )
      {
        x = responsiveGUI.getWidth() - w;
      }

      if( ( y + h ) > responsiveGUI.getHeight() )
      {
        y = responsiveGUI.getHeight() - h;
      }

      this.stage.setX( x ); 
      this.stage.setY( y ); 
      this.stage.setWidth( w ); 
      this.stage.setHeight( h ); 
       
                
    } // end if this first "v1" test
    else
    {

      // Index 0 of the result is used as the width and index 1 as the height.
      final double[] perfectWindowSize = this.appProperty.getResponsiveGui().computeSize( this.appProperty );
        
      this.stage.setWidth( perfectWindowSize[0] );
      this.stage.setHeight( perfectWindowSize[1] );
      // Centering runs after the size is set, so it is based on the new size.
      stage.centerOnScreen();
       
    } // end if "v1", else

    // None of the stage calls in this method go through runLater, so showWindow has to be called
    // on the JavaFX thread.
    stage.show();

  }


  @Override
  public final void setView( final GuiPanel guiPanel )
  {
    this.view = guiPanel;
  }

  @Override
  public final GuiPanel getView()
  {
    return this.view;
  }

  @Override
  public final void showView()
  {
    // Before setView has been called, showView does nothing.
    if( null != this.view )
    {
      this.view.show();
    }
  }


  @Override
  public final void buildContent()
  {
    // Each call builds a new pane, and setupMenuBar must run afterwards to put it into the scene.
    contentPane = new BorderPane();

    contentPane.setTop( (ToolBar) this.uiFactory.getToolBar() );
    // The view must already be set by setView, or this throws NullPointerException, and its
    // content must be a JavaFX Node.
    contentPane.setCenter( (Node) this.view.getContent2() );

  }
   
   
  @Override
  public final void buildStatusBar()
  {
    this.statusBar = new FlowPane();
    this.statusBar.setStyle( "-fx-border-color: lightgrey" );
    this.statusBar.setAlignment( Pos.CENTER_LEFT );
    this.statusBar.setPadding( new Insets( 1.0, 1.0, 1.0, 1.0 ) );

    this.statusLabel = new Label();
    this.statusLabel.setAlignment( Pos.CENTER_LEFT );
    this.statusBar.getChildren().add( this.statusLabel );
    this.rootPane.setBottom( this.statusBar );

    // Even this first single blank is applied through runLater, like any other status text.
    this.setStatus( " " );

  }

  @Override
  public final void setStatus( final String message )
  {
    final SetStatusTask setStatusTask;
    Platform.runLater( setStatusTask = new SetStatusTask( this, message) );
  }
    

  @Override
  public final void clearStatus()
  {
    // One blank, the same text that buildStatusBar starts with.
    this.setStatus( " " );
  }

  @Override
  public final Object createToolBar()
  {
    ToolBar toolBarToReturn = new ToolBar();

    // A hidden toolbar takes no space in the layout
    toolBarToReturn.managedProperty().bind( toolBarToReturn.visibleProperty() );
    
    return toolBarToReturn;
  }

   
  @Override
  public final ProgressWindow createProgressWindow( final AppProperty appProperty, final String initialMessage )
  {
    // Each call returns a new instance; createPropertyEditor below does the same.
    return new ProgressWindowImpl( appProperty, initialMessage );
  }

   
  @Override
  public final OnlineShopPrompt createPropertyEditor( final AppProperty appProperty )
  {
    return new ActionButton( appProperty );
  }

   
}
