/*
 * Defines the main window's actions and the controls built from them. loadData registers one
 * ActionDescriptor per command with the shared actionManager, each under a string key together
 * with a resource key, an icon loaded through property, an optional keyboard shortcut and two
 * booleans. loadView then fetches those actions back by key and has itemFactory turn them into
 * toolbar buttons and menu items stored under item names such as "FileOpen", and buildContextMenu
 * does the same for the table popup. Those lookups only find what loadData registered, so loadData
 * has to run before loadView and before the context menu is built.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ActionDescriptor;
import com.cyrivex.ActionManager;
import com.cyrivex.AdRefreshAction;
import com.cyrivex.ApplyLicenseKeyAction;
import com.cyrivex.ApplyTextAction;
import com.cyrivex.CheckFriendRemoveDialogAction;
import com.cyrivex.ClearExcludeFilterAction;
import com.cyrivex.ClearOpenFilterAction;
import com.cyrivex.CustomerSupportAction;
import com.cyrivex.DeleteRecordAction;
import com.cyrivex.DiscountAction;
import com.cyrivex.FilterCheckedAction;
import com.cyrivex.FilterTextAction;
import com.cyrivex.HelpDeskAction;
import com.cyrivex.HowToRegisterAction;
import com.cyrivex.ItemFactory;
import com.cyrivex.MenuPopupCloseAction;
import com.cyrivex.MenuPopupHideAction;
import com.cyrivex.MenuPopupOptionCloseAction;
import com.cyrivex.MenuPopupSortAction;
import com.cyrivex.NoOpAction2;
import com.cyrivex.OedAction;
import com.cyrivex.OnlineShopAction;
import com.cyrivex.PasswordChangeAction;
import com.cyrivex.RegisterSendAction;
import com.cyrivex.RegisterSendDefaultAction;
import com.cyrivex.RemoveItemAction;
import com.cyrivex.SetExcludeFilterAction;
import com.cyrivex.SetOpenFilterAction;
import com.cyrivex.ShowFrameAction;
import com.cyrivex.ToggleOpenFilterAction;
import com.cyrivex.ToggleToolBarAction;
import com.cyrivex.UpdateChecker;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

/**
 * The overridden hooks only fill the shared itemFactory and actionManager inherited from
 * BaseWindowActions; apart from contextMenu the class adds no state of its own.
 */
public final class MainWindowActions extends BaseWindowActions {

  private ContextMenu contextMenu;

  /**
   * All four collaborators go straight to the base class and nothing is built here, so no action
   * or item exists until loadData and loadView have run.
   */
  public MainWindowActions(AppProperty appProperty,FrameworkGUI frameworkGUI,ItemFactory iFactory,ActionManager aFactory) {
   super(appProperty,frameworkGUI,iFactory,aFactory);
  }

 /**
  * Nothing is cached: every call builds a new ContextMenu with new MenuItem objects created from
  * the actions registered at that moment.
  */
 @Override
 public final ContextMenu getContextMenu() {
   return buildContextMenu();
 }


 // Builds the table context menu.
 @Override
 public final ContextMenu buildContextMenu() {
  // Entries keep insertion order: MA_POPECOPYA and MA_POPTBLSALLA, a separator, then
  // MA_POPTBLRSTCLWDTHS and MA_POPTBLRSTSRTORDR, all four registered in the Edit section of
  // loadData, so renaming one of those keys means changing both places.
  ContextMenu menu  = new ContextMenu();
    // The cast assumes createMenuItem produces a MenuItem for this action; any other type would
    // throw ClassCastException as soon as the menu is built.
    menu.getItems().add( (MenuItem) this.itemFactory.createMenuItem(this.actionManager.getAction("MA_POPECOPYA")));
    menu.getItems().add( (MenuItem) this.itemFactory.createMenuItem(this.actionManager.getAction("MA_POPTBLSALLA")));
    // SeparatorMenuItem is a plain JavaFX item with no action behind it, so it needs no
    // registration.
    menu.getItems().add(new SeparatorMenuItem());
    menu.getItems().add( (MenuItem) this.itemFactory.createMenuItem(this.actionManager.getAction("MA_POPTBLRSTCLWDTHS")) );
    menu.getItems().add( (MenuItem) this.itemFactory.createMenuItem(this.actionManager.getAction("MA_POPTBLRSTSRTORDR")) );

   return menu;
  }

   /**
   * Register the actions of the File, Edit, View and Help menus.
  */
  @Override
  protected final void loadData() {
// ----------------------------------------------------------------------
// FILE menu items
// ----------------------------------------------------------------------
    this.actionManager.register(new ActionDescriptor(new  ShowFrameAction(),
    "MA_FNA"
    ,"action.file.new" , property.loadIcon("New16.gif"), null, null,
    new KeyCharacterCombination("N", KeyCombination.CONTROL_DOWN)
    ,false,true
    ));
    // The Ctrl+O shortcut here does not clash with Ctrl+Shift+O on MA_VOA, because JavaFX key
    // combinations require every modifier they do not list to be released.
    this.actionManager.register(new ActionDescriptor(new SetOpenFilterAction(),
      "MA_FOA"
      ,"action.file.open" , property.loadIcon("Open16.gif"), null, null,
      new KeyCharacterCombination("O", KeyCombination.CONTROL_DOWN)
      ,false,false
      ));
     // Ctrl+W goes to this entry; across all shown descriptors each shortcut is used once: Ctrl+N,
     // O, W, S, C and A, Ctrl+Shift+B and O, F1 and Ctrl+Shift+F1.
     this.actionManager.register(new ActionDescriptor(new PasswordChangeAction(),
      "MA_FPSSWDA"
      ,"action.file.password" , property.loadIcon("Password16.gif"), null, null,
      new KeyCharacterCombination("W", KeyCombination.CONTROL_DOWN)
      ,false,false
      ));

      // Entries with null for both icon and shortcut, like this one, can be reached only through
      // the menu items made in loadView, since none of them gets a toolbar button.
      this.actionManager.register(new ActionDescriptor(new DeleteRecordAction(),
        "MA_OPNSMPLA"
        ,"action.file.open.sample" , null, null, null,
        null
        ,false,false
        ));
    // MA_FSA is looked up twice in loadView, once for the ToolBarFileSave button and once for the
    // FileSave menu item, so both controls come from this one descriptor.
    this.actionManager.register(new ActionDescriptor(new ToggleOpenFilterAction(),
    "MA_FSA"
      ,"action.file.save" , property.loadIcon("Save16.gif"), null, null,
      new KeyCharacterCombination("S", KeyCombination.CONTROL_DOWN)
      ,false,false
      ));
      // Save As gets an icon but no shortcut and, like every File entry except MA_FNA and MA_FEA,
      // ends with false for both booleans.
      this.actionManager.register(new ActionDescriptor(new ClearOpenFilterAction(),
      	 	"MA_FSAA"
      ,"action.file.save.as" , property.loadIcon("SaveAs16.gif"), null, null
      ,null
      ,false,false
      ));

    // loadView turns this entry into the ImportWorkbook menu item; item names there are
    // independent of the resource keys passed here.
    this.actionManager.register(new ActionDescriptor(new SetExcludeFilterAction(),
      		"MA_FIMA"
      ,"action.file.import" , property.loadIcon("Import16.gif"), null, null,
      null
      ,false,false
      ));
    // The three export entries (xml, txt, csv) share one shape: no icon, no shortcut and false for
    // both booleans.
    this.actionManager.register(new ActionDescriptor(new ClearExcludeFilterAction(),
			 "MA_FEXA"
      ,"action.file.export.xml" , null, null, null,
      null
      ,false,false
      ));
      this.actionManager.register(new ActionDescriptor(new FilterTextAction(),
      		"MA_FETA"
      ,"action.file.export.txt" , null, null, null,
      null
      ,false,false
      ));

      this.actionManager.register(new ActionDescriptor(new FilterCheckedAction(),
      		"MA_FECA"
      ,"action.file.export.csv" , null, null, null,
      null
      ,false,false
      ));
     // Among the File entries only MA_FNA and this exit entry pass true as the last argument.
     this.actionManager.register(new ActionDescriptor(new RemoveItemAction(),
    		    "MA_FEA"
      ,"action.file.exit" , null, null, null,
      null
      ,false,true
      ));

// ----------------------------------------------------------------------
// EDIT menu items
// ----------------------------------------------------------------------

    this.actionManager.register(new ActionDescriptor(new MenuPopupCloseAction(),
    	 "MA_POPECOPYA"
      ,"action.edit.copy" , property.loadIcon("Copy16.gif"), null, null,
      new KeyCharacterCombination("C", KeyCombination.CONTROL_DOWN)
      ,false,true
      ));
     // Ctrl+A belongs to this entry; it and MA_POPECOPYA above also appear in the table popup
     // built by buildContextMenu.
     this.actionManager.register(new ActionDescriptor(new MenuPopupOptionCloseAction(),
    		 "MA_POPTBLSALLA"
      ,"action.edit.table.select.all" , property.loadIcon("SelectAll16.gif"), null, null,
      new KeyCharacterCombination("A", KeyCombination.CONTROL_DOWN)
      ,false,true
      ));
    // Both table reset entries load ResetColWidths16.gif, so they show the same icon.
    this.actionManager.register(new ActionDescriptor(new MenuPopupHideAction(),
    		"MA_POPTBLRSTCLWDTHS"
      ,"action.edit.table.reset.col.widths" , property.loadIcon("ResetColWidths16.gif"), null, null,
      null
      ,false,true
      ));
      // Every Edit entry ends with false, true, unlike most File entries.
      this.actionManager.register(new ActionDescriptor(new MenuPopupSortAction(),
    		  "MA_POPTBLRSTSRTORDR"
        ,"action.edit.table.reset.sort.order" , property.loadIcon("ResetColWidths16.gif"), null, null,
        null
        ,false,true
        ));

// ----------------------------------------------------------------------
// View menu items
// ----------------------------------------------------------------------
    this.actionManager.register(new ActionDescriptor(new ToggleToolBarAction(),
		 "MA_VTBA"
      ,"action.view.toolbar" , null, null, null,
      new KeyCharacterCombination("B",KeyCombination.CONTROL_DOWN,KeyCombination.SHIFT_DOWN)
      ,false,true
      ));
    // Options uses Ctrl+Shift+O, kept apart from the plain Ctrl+O on MA_FOA by the exact modifier
    // match of KeyCharacterCombination.
    this.actionManager.register(new ActionDescriptor(new OedAction(),
		"MA_VOA"
      ,"action.view.option" , property.loadIcon("Preferences16.gif"), null, null,
      new KeyCharacterCombination("O", KeyCombination.CONTROL_DOWN,KeyCombination.SHIFT_DOWN)
      ,false,true
      ));


// ----------------------------------------------------------------------
// HELP menu items
// ----------------------------------------------------------------------


     this.actionManager.register(new ActionDescriptor(new HelpDeskAction(),
		 "MA_HCA"
      ,"action.help.contents" , property.loadIcon("Help16.gif"), null, null,
      new KeyCodeCombination(KeyCode.F1)
      ,false,true
      ));
      // A second HelpDeskAction object is registered under a short-label key; the toolbar uses
      // MA_HCSHA, while the Help menu uses MA_HCA, which alone carries F1.
      this.actionManager.register(new ActionDescriptor(new HelpDeskAction(),
  	   "MA_HCSHA"
        ,"action.help.contents.short" , property.loadIcon("Help16.gif"), null, null,
        null
        ,false,true
        ));
      // The two web help entries have icons but no shortcuts and are used only for Help menu items
      // in loadView.
      this.actionManager.register(new ActionDescriptor(new ApplyTextAction(),
    	   "MA_HTTRLNTHWB"
        ,"action.help.tutorials.on.the.web" , property.loadIcon("TutorialsOnTheWeb.gif"), null, null,
        null
        ,false,true
        ));
        this.actionManager.register(new ActionDescriptor(new ApplyLicenseKeyAction(),
    	   "MA_WTCHGTTNGSTRTDVD"
        ,"action.help.watch.getting.started.video" , property.loadIcon("WatchGettingStartedVideo.gif"), null, null,
        null
        ,false,true
        ));
     // The last flag is read from UpdateChecker.isCheckAllowed(property) once, when loadData runs;
     // the descriptor keeps that value, so a later change to the setting does not reach it unless
     // the actions are registered again.
     this.actionManager.register(new ActionDescriptor(new CheckFriendRemoveDialogAction(),
    		 "MA_CHKFRNWRLS"
      ,"action.help.check.for.new.release" , property.loadIcon("CheckNewRelease16.gif"), null, null,
      null
      , false, UpdateChecker.isCheckAllowed(property)
            ));
    // Ctrl+Shift+F1 for About is a different combination from plain F1 on MA_HCA, because each
    // KeyCodeCombination matches only its exact modifier set. This is also the only Help entry
    // whose last flag is false.
    this.actionManager.register(new ActionDescriptor(new AdRefreshAction(),
		 	 		 "MA_HAA"
      ,"action.help.about" , property.loadIcon("About16.gif"), null, null,
      new KeyCodeCombination(KeyCode.F1, KeyCombination.CONTROL_DOWN,KeyCombination.SHIFT_DOWN)
      ,false,false
      ));
    this.actionManager.register(new ActionDescriptor(new RegisterSendAction(),
    		"MA_HLRGSDTLS"
      ,"action.help.registration.details" , property.loadIcon("RegistrationDetails16.gif"), null, null,
      null
      ,false,true
      ));
     this.actionManager.register(new ActionDescriptor(new RegisterSendDefaultAction(),
      		"MA_HLRGSUPDS"
        ,"action.help.registration.update" , property.loadIcon("RegistrationDetails16.gif"), null, null,
        null
        ,false,true
        ));
    // A separate AdRefreshAction object from the one under MA_HAA; each descriptor receives its
    // own instance.
    this.actionManager.register(new ActionDescriptor(new AdRefreshAction(),
    		"MA_HSPNSRGSDTLS"
      ,"action.help.sponsor.details" , property.loadIcon("Sponsor16.gif"), null, null,
      null
      ,false,true
      ));
    // MA_HLBYNW feeds both the ToolBarHelpBuyNow button and the HelpBuyNow menu item.
    this.actionManager.register(new ActionDescriptor(new OnlineShopAction(),
			 "MA_HLBYNW"
      ,"action.help.buy.now" , property.loadIcon("OrderNow16.gif"), null, null,
      null
      ,false,true
      ));
    // This is the only descriptor given a String array, filled from the application property
    // ap10.1 and placed between the resource key and the icon, so it goes through a different
    // ActionDescriptor constructor from the rest.
    this.actionManager.register(new ActionDescriptor(new DiscountAction(),
		"MA_HLDISCNT"
      ,"action.help.discount" , new String[] {AppProperty.getAppProperty("ap10.1")}, property.loadIcon("HowTo16.gif"), null, null,
      null
      ,false,true
      ));
    this.actionManager.register(new ActionDescriptor(new HowToRegisterAction(),
		"MA_HLHWTORG"
      ,"action.help.how.to.register" , property.loadIcon("HowTo16.gif"), null, null,
      null
      ,false,true
      ));
   this.actionManager.register(new ActionDescriptor(new NoOpAction2(),
		 "MA_HTOTDA"
      ,"action.help.tip.of.the.day" , property.loadIcon("TipOfTheDay16.gif"), null, null,
      null
      ,false,true
      ));
    this.actionManager.register(new ActionDescriptor(new CustomerSupportAction(),
    	"MA_CSTMRSPRTA"
      ,"action.help.customer.support" , property.loadIcon("SendMail16.gif"), null, null,
      null
      ,false,true
      ));
  }

  /**
   * Every action key passed to getAction here has a matching register call in loadData; to add a
   * control, register its descriptor there first under the same key string.
   */
  @Override
  protected final void loadView() {
// ----------------------------------------------------------------------
// COMMON TOOL BAR MENU-BUTTONS.
// ----------------------------------------------------------------------
     this.itemFactory.putItem("ToolBarFileOpen", this.itemFactory.createButton(this.actionManager.getAction("MA_FOA")));
     // Toolbar buttons and menu items are separate objects even when built from one key; MA_FSA
     // yields ToolBarFileSave here and FileSave further down.
     this.itemFactory.putItem("ToolBarFileSave", this.itemFactory.createButton(this.actionManager.getAction("MA_FSA")));
     this.itemFactory.putItem("ToolBarHelpAbout", this.itemFactory.createButton(this.actionManager.getAction("MA_HAA")));
     // The toolbar uses the short-label help entry MA_HCSHA, while the HelpContents menu item
     // below uses MA_HCA with its F1 shortcut.
     this.itemFactory.putItem("ToolBarHelpContents", this.itemFactory.createButton(this.actionManager.getAction("MA_HCSHA")));
     this.itemFactory.putItem("ToolBarHelpBuyNow", this.itemFactory.createButton(this.actionManager.getAction("MA_HLBYNW")));
     this.itemFactory.putItem("ToolBarHelpDiscount", this.itemFactory.createButton(this.actionManager.getAction("MA_HLDISCNT")));
     this.itemFactory.putItem("ToolBarHelpSponsor", this.itemFactory.createButton(this.actionManager.getAction("MA_HSPNSRGSDTLS")));

// ----------------------------------------------------------------------
// COMMON MENU-ITEMS.
// ----------------------------------------------------------------------

      this.itemFactory.putItem("FileNew", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FNA")));
      this.itemFactory.putItem("FileOpen", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FOA")));
      this.itemFactory.putItem("FileSave", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FSA")));
      this.itemFactory.putItem("FileSaveAs", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FSAA")));
      this.itemFactory.putItem("FilePassword", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FPSSWDA")));

      this.itemFactory.putItem("ImportWorkbook", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FIMA")));
      this.itemFactory.putItem("Exit", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FEA")));
      this.itemFactory.putItem("FileOpenSample", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_OPNSMPLA")));
       this.itemFactory.putItem("ExportToXMLFile", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FEXA")));
       this.itemFactory.putItem("ExportToTextFile", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FETA")));
       this.itemFactory.putItem("ExportToCSVFile", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_FECA")));
       // DisplayToolbar is the only item made with createCheckMenuItem, and it passes true as an
       // extra argument; every other entry is a plain menu item.
       this.itemFactory.putItem("DisplayToolbar", this.itemFactory.createCheckMenuItem(this.actionManager.getAction("MA_VTBA"),true));
       this.itemFactory.putItem("ViewOptions", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_VOA")) );
       this.itemFactory.putItem("HelpContents", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HCA")));
        this.itemFactory.putItem("HelpTutorialsOnTheWeb", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HTTRLNTHWB")));
        this.itemFactory.putItem("HelpWatchGettingStartedVideo", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_WTCHGTTNGSTRTDVD")));
      // Built from the descriptor whose last flag was fixed by UpdateChecker.isCheckAllowed when
      // the actions were registered.
      this.itemFactory.putItem("HelpCheckForNewRelease", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_CHKFRNWRLS")));
      this.itemFactory.putItem("HelpRegistrationDetails", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HLRGSDTLS")));
      this.itemFactory.putItem("HelpRegistrationUpdateKey", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HLRGSUPDS")));
      this.itemFactory.putItem("HelpBuyNow", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HLBYNW")));
      this.itemFactory.putItem("HelpDiscount", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HLDISCNT")));
      this.itemFactory.putItem("HelpHowToRegister", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HLHWTORG")));
      this.itemFactory.putItem("HelpCustomerSupport", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_CSTMRSPRTA")));
      this.itemFactory.putItem("HelpTipOfTheDay", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HTOTDA")));
      // MA_HAA yields both this HelpAbout item and the ToolBarHelpAbout button above.
      this.itemFactory.putItem("HelpAbout", this.itemFactory.createMenuItem(this.actionManager.getAction("MA_HAA")));

  } // end loadView


  @Override
  protected final void bindData() {
    buildContextMenu();
  } // end bindData

  @Override
  protected final void bindView() {
  }
}  // end class MainWindowActions
