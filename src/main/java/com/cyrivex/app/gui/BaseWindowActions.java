/*
 * Groups the window-level setup that subclasses of BaseController share. The constructor passes
 * its four collaborators unchanged to the base class. A set of private static string keys is
 * declared for menu actions. The context menus are left abstract, so each concrete window both
 * builds its table context menu and returns the menu it uses.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ActionManager;
import com.cyrivex.BaseController;
import com.cyrivex.ItemFactory;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.ContextMenu;

/**
 * Abstract, so it is never created directly; a concrete window must implement getContextMenu and
 * buildContextMenu before it can be instantiated.
 */
abstract public class BaseWindowActions extends BaseController{

private  ClassLoader classLoader;

  /**
   * Like the action keys below, this key is static and not final, so one value is shared by every
   * instance of every subclass and can be reassigned only inside this class.
   */
  private static String MENU_PROP_KEY = "PROP_MSCA_FRMEMNSTCTR";

  // Action keys.
  private static String FILE_NEW = "MA_FNA";
  private static String FILE_OPEN = "MA_FOA";
  private static String FILE_PASSWORD = "MA_FPSSWDA";
  private static String OPEN_SAMPLE = "MA_OPNSMPLA";
  private static String FILE_SAVE = "MA_FSA";
  private static String FILE_SAVE_AS = "MA_FSAA";
  private static String FILE_IMPORT = "MA_FIMA";

  private static String COPY = "MA_POPECOPYA";
  private static String SELECT_ALL = "MA_POPTBLSALLA";
  private static String RESET_COL_WIDTHS =  "MA_POPTBLRSTCLWDTHS";
  private static String RESET_SORT_ORDER = "MA_POPTBLRSTSRTORDR";

  private static String EXPORT_XML = "MA_FEXA";
  private static String EXPORT_CSV = "MA_FECA";
  private static String EXPORT_TXT = "MA_FETA";
  private static String FILE_EXIT = "MA_FEA";

  private static String HELP_CONTENTS = "MA_HCA";
  private static String HELP_CONTENTS_SHORT = "MA_HCSHA";
  private static String GETTING_STARTED_DOC = "MA_HGTTSTRDAC";
  private static String TUTORIALS =  "MA_HTTRLNTHWB";
  private static String WATCH_VIDEO =  "MA_WTCHGTTNGSTRTDVD";
  private static String CHECK_NEW_RELEASE =  "MA_CHKFRNWRLS";
  private static String REGISTRATION_DETAILS = "MA_HLRGSDTLS";
  private static String REGISTRATION_UPDATE = "MA_HLRGSUPDS";
  private static String SPONSOR_DETAILS = "MA_HSPNSRGSDTLS";
  private static String BUY_NOW = "MA_HLBYNW";
  private static String DISCOUNT = "MA_HLDISCNT";
  private static String HOW_TO_REGISTER = "MA_HLHWTORG";
  private static String CUSTOMER_SUPPORT = "MA_CSTMRSPRTA";
  private static String TIP_OF_DAY = "MA_HTOTDA";
  private static String ABOUT = "MA_HAA";
  private static String VIEW_TOOLBAR = "MA_VTBA";
  private static String VIEW_OPTIONS = "MA_VOA";


  /**
   * This is the only constructor, so each subclass must call super with all four collaborators;
   * BaseController receives them in the same order they are given here.
   */
  public BaseWindowActions( AppProperty appProperty,FrameworkGUI frameworkGUI,ItemFactory itemFactory,
  ActionManager actionManager) {
    super(appProperty,frameworkGUI,itemFactory,actionManager);
    this.getClass().getClassLoader();
  }



// ----------------------------------------------------------------------
// Each implementation supplies the context menus of its window.
// ----------------------------------------------------------------------

  // Returns the context menu of the window.
  abstract public ContextMenu getContextMenu();

  // Builds the table context menu.
  abstract public  ContextMenu buildContextMenu();



}
