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
import com.cyrivex.MenuPopupZAction;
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

public final class MainWindowActions extends BaseWindowActions {

  private ContextMenu contextMenu;

  public MainWindowActions(AppProperty appProperty,FrameworkGUI frameworkGUI,ItemFactory iFactory,ActionManager aFactory) {
   super(appProperty,frameworkGUI,iFactory,aFactory);
  }

 @Override
 public final ContextMenu getContextMenu() {
   return buildContextMenu();
 }


 // Builds the table context menu.
 @Override
 public final ContextMenu buildContextMenu() {
  ContextMenu menu  = new ContextMenu();
    menu.getItems().add( (MenuItem) this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_POPECOPYA")));
    menu.getItems().add( (MenuItem) this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_POPTBLSALLA")));
    menu.getItems().add(new SeparatorMenuItem());
    menu.getItems().add( (MenuItem) this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_POPTBLRSTCLWDTHS")) );
    menu.getItems().add( (MenuItem) this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_POPTBLRSTSRTORDR")) );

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
    this.actionManager.addAction(new ActionDescriptor(new  ShowFrameAction(),
    "MA_FNA"
    ,"action.file.new" , property.getIcon("New16.gif"), null, null,
    new KeyCharacterCombination("N", KeyCombination.CONTROL_DOWN)
    ,false,true
    ));
    this.actionManager.addAction(new ActionDescriptor(new SetOpenFilterAction(),
      "MA_FOA"
      ,"action.file.open" , property.getIcon("Open16.gif"), null, null,
      new KeyCharacterCombination("O", KeyCombination.CONTROL_DOWN)
      ,false,false
      ));
     this.actionManager.addAction(new ActionDescriptor(new PasswordChangeAction(),
      "MA_FPSSWDA"
      ,"action.file.password" , property.getIcon("Password16.gif"), null, null,
      new KeyCharacterCombination("W", KeyCombination.CONTROL_DOWN)
      ,false,false
      ));

      this.actionManager.addAction(new ActionDescriptor(new DeleteRecordAction(),
        "MA_OPNSMPLA"
        ,"action.file.open.sample" , null, null, null,
        null
        ,false,false
        ));
    this.actionManager.addAction(new ActionDescriptor(new ToggleOpenFilterAction(),
    "MA_FSA"
      ,"action.file.save" , property.getIcon("Save16.gif"), null, null,
      new KeyCharacterCombination("S", KeyCombination.CONTROL_DOWN)
      ,false,false
      ));
      this.actionManager.addAction(new ActionDescriptor(new ClearOpenFilterAction(),
      	 	"MA_FSAA"
      ,"action.file.save.as" , property.getIcon("SaveAs16.gif"), null, null
      ,null
      ,false,false
      ));

    this.actionManager.addAction(new ActionDescriptor(new SetExcludeFilterAction(),
      		"MA_FIMA"
      ,"action.file.import" , property.getIcon("Import16.gif"), null, null,
      null
      ,false,false
      ));
    this.actionManager.addAction(new ActionDescriptor(new ClearExcludeFilterAction(),
			 "MA_FEXA"
      ,"action.file.export.xml" , null, null, null,
      null
      ,false,false
      ));
      this.actionManager.addAction(new ActionDescriptor(new FilterTextAction(),
      		"MA_FETA"
      ,"action.file.export.txt" , null, null, null,
      null
      ,false,false
      ));

      this.actionManager.addAction(new ActionDescriptor(new FilterCheckedAction(),
      		"MA_FECA"
      ,"action.file.export.csv" , null, null, null,
      null
      ,false,false
      ));
     this.actionManager.addAction(new ActionDescriptor(new RemoveItemAction(),
    		    "MA_FEA"
      ,"action.file.exit" , null, null, null,
      null
      ,false,true
      ));

// ----------------------------------------------------------------------
// EDIT menu items
// ----------------------------------------------------------------------

    this.actionManager.addAction(new ActionDescriptor(new MenuPopupCloseAction(),
    	 "MA_POPECOPYA"
      ,"action.edit.copy" , property.getIcon("Copy16.gif"), null, null,
      new KeyCharacterCombination("C", KeyCombination.CONTROL_DOWN)
      ,false,true
      ));
     this.actionManager.addAction(new ActionDescriptor(new MenuPopupOptionCloseAction(),
    		 "MA_POPTBLSALLA"
      ,"action.edit.table.select.all" , property.getIcon("SelectAll16.gif"), null, null,
      new KeyCharacterCombination("A", KeyCombination.CONTROL_DOWN)
      ,false,true
      ));
    this.actionManager.addAction(new ActionDescriptor(new MenuPopupHideAction(),
    		"MA_POPTBLRSTCLWDTHS"
      ,"action.edit.table.reset.col.widths" , property.getIcon("ResetColWidths16.gif"), null, null,
      null
      ,false,true
      ));
      this.actionManager.addAction(new ActionDescriptor(new MenuPopupZAction(),
    		  "MA_POPTBLRSTSRTORDR"
        ,"action.edit.table.reset.sort.order" , property.getIcon("ResetColWidths16.gif"), null, null,
        null
        ,false,true
        ));

// ----------------------------------------------------------------------
// View menu items
// ----------------------------------------------------------------------
    this.actionManager.addAction(new ActionDescriptor(new ToggleToolBarAction(),
		 "MA_VTBA"
      ,"action.view.toolbar" , null, null, null,
      new KeyCharacterCombination("B",KeyCombination.CONTROL_DOWN,KeyCombination.SHIFT_DOWN)
      ,false,true
      ));
    this.actionManager.addAction(new ActionDescriptor(new OedAction(),
		"MA_VOA"
      ,"action.view.option" , property.getIcon("Preferences16.gif"), null, null,
      new KeyCharacterCombination("O", KeyCombination.CONTROL_DOWN,KeyCombination.SHIFT_DOWN)
      ,false,true
      ));


// ----------------------------------------------------------------------
// HELP menu items
// ----------------------------------------------------------------------


     this.actionManager.addAction(new ActionDescriptor(new HelpDeskAction(),
		 "MA_HCA"
      ,"action.help.contents" , property.getIcon("Help16.gif"), null, null,
      new KeyCodeCombination(KeyCode.F1)
      ,false,true
      ));
      this.actionManager.addAction(new ActionDescriptor(new HelpDeskAction(),
  	   "MA_HCSHA"
        ,"action.help.contents.short" , property.getIcon("Help16.gif"), null, null,
        null
        ,false,true
        ));
      this.actionManager.addAction(new ActionDescriptor(new ApplyTextAction(),
    	   "MA_HTTRLNTHWB"
        ,"action.help.tutorials.on.the.web" , property.getIcon("TutorialsOnTheWeb.gif"), null, null,
        null
        ,false,true
        ));
        this.actionManager.addAction(new ActionDescriptor(new ApplyLicenseKeyAction(),
    	   "MA_WTCHGTTNGSTRTDVD"
        ,"action.help.watch.getting.started.video" , property.getIcon("WatchGettingStartedVideo.gif"), null, null,
        null
        ,false,true
        ));
     this.actionManager.addAction(new ActionDescriptor(new CheckFriendRemoveDialogAction(),
    		 "MA_CHKFRNWRLS"
      ,"action.help.check.for.new.release" , property.getIcon("CheckNewRelease16.gif"), null, null,
      null
      , false, UpdateChecker.isCheckAllowed(property)
            ));
    this.actionManager.addAction(new ActionDescriptor(new AdRefreshAction(),
		 	 		 "MA_HAA"
      ,"action.help.about" , property.getIcon("About16.gif"), null, null,
      new KeyCodeCombination(KeyCode.F1, KeyCombination.CONTROL_DOWN,KeyCombination.SHIFT_DOWN)
      ,false,false
      ));
    this.actionManager.addAction(new ActionDescriptor(new RegisterSendAction(),
    		"MA_HLRGSDTLS"
      ,"action.help.registration.details" , property.getIcon("RegistrationDetails16.gif"), null, null,
      null
      ,false,true
      ));
     this.actionManager.addAction(new ActionDescriptor(new RegisterSendDefaultAction(),
      		"MA_HLRGSUPDS"
        ,"action.help.registration.update" , property.getIcon("RegistrationDetails16.gif"), null, null,
        null
        ,false,true
        ));
    this.actionManager.addAction(new ActionDescriptor(new AdRefreshAction(),
    		"MA_HSPNSRGSDTLS"
      ,"action.help.sponsor.details" , property.getIcon("Sponsor16.gif"), null, null,
      null
      ,false,true
      ));
    this.actionManager.addAction(new ActionDescriptor(new OnlineShopAction(),
			 "MA_HLBYNW"
      ,"action.help.buy.now" , property.getIcon("OrderNow16.gif"), null, null,
      null
      ,false,true
      ));
    this.actionManager.addAction(new ActionDescriptor(new DiscountAction(),
		"MA_HLDISCNT"
      ,"action.help.discount" , new String[] {AppProperty.getAppProperty("ap10.1")}, property.getIcon("HowTo16.gif"), null, null,
      null
      ,false,true
      ));
    this.actionManager.addAction(new ActionDescriptor(new HowToRegisterAction(),
		"MA_HLHWTORG"
      ,"action.help.how.to.register" , property.getIcon("HowTo16.gif"), null, null,
      null
      ,false,true
      ));
   this.actionManager.addAction(new ActionDescriptor(new NoOpAction2(),
		 "MA_HTOTDA"
      ,"action.help.tip.of.the.day" , property.getIcon("TipOfTheDay16.gif"), null, null,
      null
      ,false,true
      ));
    this.actionManager.addAction(new ActionDescriptor(new CustomerSupportAction(),
    	"MA_CSTMRSPRTA"
      ,"action.help.customer.support" , property.getIcon("SendMail16.gif"), null, null,
      null
      ,false,true
      ));
  }

  @Override
  protected final void loadView() {
// ----------------------------------------------------------------------
// COMMON TOOL BAR MENU-BUTTONS.
// ----------------------------------------------------------------------
     this.frameworkGUI.registerKey("ToolBarFileOpen", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_FOA")));
     this.frameworkGUI.registerKey("ToolBarFileSave", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_FSA")));
     this.frameworkGUI.registerKey("ToolBarHelpAbout", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_HAA")));
     this.frameworkGUI.registerKey("ToolBarHelpContents", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_HCSHA")));
     this.frameworkGUI.registerKey("ToolBarHelpBuyNow", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_HLBYNW")));
     this.frameworkGUI.registerKey("ToolBarHelpDiscount", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_HLDISCNT")));
     this.frameworkGUI.registerKey("ToolBarHelpSponsor", this.frameworkGUI.createToolBarButton(this.actionManager.getAction("MA_HSPNSRGSDTLS")));

// ----------------------------------------------------------------------
// COMMON MENU-ITEMS.
// ----------------------------------------------------------------------

      this.frameworkGUI.registerKey("FileNew", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FNA")));
      this.frameworkGUI.registerKey("FileOpen", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FOA")));
      this.frameworkGUI.registerKey("FileSave", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FSA")));
      this.frameworkGUI.registerKey("FileSaveAs", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FSAA")));
      this.frameworkGUI.registerKey("FilePassword", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FPSSWDA")));

      this.frameworkGUI.registerKey("ImportWorkbook", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FIMA")));
      this.frameworkGUI.registerKey("Exit", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FEA")));
      this.frameworkGUI.registerKey("FileOpenSample", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_OPNSMPLA")));
       this.frameworkGUI.registerKey("ExportToXMLFile", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FEXA")));
       this.frameworkGUI.registerKey("ExportToTextFile", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FETA")));
       this.frameworkGUI.registerKey("ExportToCSVFile", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_FECA")));
       this.frameworkGUI.registerKey("DisplayToolbar", this.frameworkGUI.createToggleMenuItem(this.actionManager.getAction("MA_VTBA"),true));
       this.frameworkGUI.registerKey("ViewOptions", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_VOA")) );
       this.frameworkGUI.registerKey("HelpContents", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HCA")));
        this.frameworkGUI.registerKey("HelpTutorialsOnTheWeb", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HTTRLNTHWB")));
        this.frameworkGUI.registerKey("HelpWatchGettingStartedVideo", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_WTCHGTTNGSTRTDVD")));
      this.frameworkGUI.registerKey("HelpCheckForNewRelease", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_CHKFRNWRLS")));
      this.frameworkGUI.registerKey("HelpRegistrationDetails", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HLRGSDTLS")));
      this.frameworkGUI.registerKey("HelpRegistrationUpdateKey", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HLRGSUPDS")));
      this.frameworkGUI.registerKey("HelpBuyNow", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HLBYNW")));
      this.frameworkGUI.registerKey("HelpDiscount", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HLDISCNT")));
      this.frameworkGUI.registerKey("HelpHowToRegister", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HLHWTORG")));
      this.frameworkGUI.registerKey("HelpCustomerSupport", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_CSTMRSPRTA")));
      this.frameworkGUI.registerKey("HelpTipOfTheDay", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HTOTDA")));
      this.frameworkGUI.registerKey("HelpAbout", this.frameworkGUI.createMenuItem(this.actionManager.getAction("MA_HAA")));

  } // end loadView


  @Override
  protected final void bindData() {
    buildContextMenu();
  } // end bindData

  @Override
  protected final void bindView() {
  }
}  // end class MainWindowActions
