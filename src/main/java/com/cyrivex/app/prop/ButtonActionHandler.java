package com.cyrivex.app.prop;

import com.cyrivex.Configurable;
import com.cyrivex.HelpNavigator;
import com.cyrivex.ActionInitializer;
import com.cyrivex.MainWindowController;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Class <code>ButtonActionHandler</code> is an extension
 * of the JavaFX event handler which handles button events.
 */
final class ButtonActionHandler implements EventHandler {
  // variables
  private String                    action;
  private Configurable              item;
  private AppPropertyFX             owner;


  // public methods
  /**
   * Constructor of an action handler.
   */
  ButtonActionHandler(AppPropertyFX ownerInput,
      String actionInput, Configurable itemInput) {
    owner = ownerInput;
    action = actionInput;
    item = itemInput;
  } // ButtonActionHandler(AppPropertyFX,String,Configurable)

  /**
   * Handle an action performed.
   *
   * @param  event        Event to handle.  */
  @Override
  public final void handle(Event event) {
    MainWindowController  mainWindowController;
    ActionInitializer     actInit;
    String                dlgTitle;
    Boolean               hcStatus;

    dlgTitle = action;
    if (dlgTitle == null) {
      dlgTitle = item.getTitle6();
    } // if no title given, use the item's
    hcStatus = item.getStatus();
    mainWindowController = (MainWindowController)
        owner.get("PROP_MS_AMS");

    HelpNavigator.saveContext(owner, dlgTitle, hcStatus);
    actInit = mainWindowController.getRegistry().
        getAction("MA_HCA");
    owner.runAction(actInit, owner, "");
  } // handle(Event)


  // private methods
  /**
   * Perform the button action.  */
  private void handleAction() {
    MainWindowController  mainWindowController;
    ActionInitializer     actInit;
    String                dlgTitle;
    Boolean               hcStatus;

    dlgTitle = action;
    if (dlgTitle == null) {
      dlgTitle = item.getTitle6();
    } // if no title given, use the item's
    hcStatus = item.getStatus();
    mainWindowController = (MainWindowController)
        owner.get("PROP_MS_AMS");

    HelpNavigator.saveContext(owner, dlgTitle, hcStatus);
    actInit = mainWindowController.getRegistry().
        getAction("MA_HCA");
    owner.runAction(actInit, owner, "");
  } // handleAction()

} // class ButtonActionHandler
