/*
 * Opens a URL through the subclass's openUrl hook, optionally asking the user first and optionally
 * extending the URL with configured text, an app id and the license key string. Calls go from
 * showDefault or showWithSuffix into showPrompt, which decides whether openUrl runs. Instances
 * come from create, which leaves the choice of subclass to AppProperty.createNotifier.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

public abstract class MessageNotifier {
   private static String browserBean = "PROP_BRSWRTL";
   
   /**
    * Flag key under settingsGroup; the static block below adds ".win" on Windows, so that platform
    * reads and writes a separate key.
    */
   private static String postMessageKey = "show.post.message";
   private static String settingsGroup = "app.27";
   
   private AppProperty appProperty;
   
   protected FrameworkGUI gui;
   
   static {
      if (AppProperty.isWindows())
         postMessageKey += ".win";
   }
   
   public MessageNotifier(AppProperty g) {
      this.appProperty = g;
      // The GUI is looked up once here and later passed to handleResult as the owner of the
      // confirmation.
      this.gui =
               (FrameworkGUI) g
                        .getRequiredProperty(
                                 "BT.cnstr",
                                 (Object) "PROP_FRM_AF_GUI");
             
   }
   
   protected abstract void openUrl(String u);
   
   protected abstract void dismiss();
   
   public abstract void onShow();
   
   public static final MessageNotifier create(AppProperty g) {
      return g
               .createNotifier(g);
   }
   
   public static boolean isSupported() {
      return true;
   }
   
   public final void showDefault(String url) {
      String title = AppProperty.getPrefixedMessage(settingsGroup, "default.title");
      showWithSuffix(url, title, "");
   }
   
   private void showTitled(String url, String title) {
      showWithSuffix(url, title, "");
   }
   
   public final void showWithSuffix(String url, String title, String suffix) {
      String libMessage;
      
      if (appProperty.hasAppProperty("ap29.a.0")) {
         // Picks between two configured fragments depending on whether the URL already has a
         // query; e.g. "a?b" takes ap29.0 and "a" takes ap29.
         if (url.indexOf("?") >= 0) { // target has a query parameter
            libMessage = AppProperty.getAppProperty("ap29.0");
         } else
            libMessage = AppProperty.getAppProperty("ap29");
            
         showPrompt(url + libMessage + AppProperty.getAppIdAlt() + "-"
                  + appProperty.getLicenseKeyString(), title, suffix);
      } else showPrompt(url, title, suffix);
   }
   
   public final void showPrompt(String url, String title, String suffix) {
      boolean allowed = true;
      
      // A null or empty suffix skips the question and leaves allowed true; otherwise the URL opens
      // only when handleResult returns 0.
      if (suffix != null && !"".equals(suffix))
         allowed = appProperty.handleResult(gui, 0, suffix, title,
                  2) == 0 ? true
                  : false;
                  
      if (allowed) {
         openUrl(url);
         
         appProperty.isUserTrueWithPrefix(
                  settingsGroup, postMessageKey);
      }
   }
   
   private static boolean readShowFlag(AppProperty g) {
      return g.isUserTrueWithPrefix(settingsGroup, postMessageKey);
   }
   
   private boolean isShowFlagSet() {
      return appProperty.isUserTrueWithPrefix(settingsGroup, postMessageKey);
   }
   
   private static void writeShowFlag(AppProperty g, boolean f) {
      g
               .setPrefixedProperty(settingsGroup, postMessageKey, f);
   }
   
   private void setShowFlag(boolean f) {
      appProperty.setPrefixedProperty(settingsGroup, postMessageKey, f);
   }
}
