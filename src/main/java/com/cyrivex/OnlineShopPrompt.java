/*
 * Assembles an online-shop URL from configured fragments and license data and hands it to a
 * MessageNotifier for display. isEnabled gates the offer. openOffer resets the coupon state,
 * builds the URL and shows it, while buildMessage repeats the same assembly and only returns the
 * string. The URL is the affiliate or regular base, then ap9.1, then the license key, a coupon and
 * a bundled serial, each added only when both its fragment and its value are non-empty.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.ArrayList;

public abstract class OnlineShopPrompt {
   private static String onlineShopBean = "PROP_ONLNSHP";
   
   private static String promoGroup = "app.21";
   
   private MessageNotifier messenger;
   private AppProperty property;
   private RegistrationManager license;
   
   protected ItemFactory texts;
   protected ActionManager links;
   
   private String couponCode = "";
   /**
    * Set only when the license has user state; openOffer clears them first, but buildMessage does
    * not, so a coupon found earlier stays set there.
    */
   private boolean hasCoupon = false;
   
   protected ArrayList helpKeys = new ArrayList();
   
   public OnlineShopPrompt(AppProperty g) {
      this.property = g;
      this.messenger = MessageNotifier.create(g);
      this.license =
               (RegistrationManager) g
                        .getRequiredProperty(
                                 "OSSp.cnstr",
                                 (Object) "PROP_LK_LK");

      // The texts and links both come from the same MainWindowController bean, which is looked up
      // twice.
      this.texts =
               ((MainWindowController) g.getRequiredProperty(
                        "OSSp.cnstr",
                        (Object) "PROP_MS_AMS")).getItems();

      this.links =
               ((MainWindowController) g.getRequiredProperty(
                        "OSSp.cnstr",
                        (Object) "PROP_MS_AMS")).getRegistry();

      // Four item texts are stored in this fixed order.
      this.helpKeys.add(texts.getItem("ToolBarHelpBuyNow"));
      this.helpKeys.add(texts.getItem("HelpBuyNow"));
      this.helpKeys.add(texts.getItem("ToolBarHelpDiscount"));
      this.helpKeys.add(texts.getItem("HelpDiscount"));
   }
   
   /**
    * Returns false for a keyed non-affiliate or when ap25 is absent; past those checks, the result
    * is true only while the license is in evaluation.
    */
   public final boolean isEnabled() {
      if (property.isKeyedNotAffiliate())
         return false;
      // The then-branch is empty: when ap25 is present, control falls through to the evaluation
      // check.
      if (property.
               hasAppProperty("ap25"))
         ;
      else
         return false;
      
      MessageNotifier.isSupported();
      if (!license.isEvaluation())
         return false;
      else
         return true;
   }
   
   public abstract Object buildContent();
   
   public abstract void setActive(boolean a);
   
   public final void openOffer() {
      if (!isEnabled())
         return;
      
      // Cleared on every call so that a coupon from an earlier offer is not reused.
      couponCode = "";
      hasCoupon = false;
      
      OnlineShopPrompt offer = this;
      String url = "";
      StringBuffer buffer = null;
      String typeS = "";
      String couponS = "";
      String serialS = "";
      
      String suffixS = "";
      
      if (property.isAffiliate())
         buffer =
                  new StringBuffer(AppProperty.getAppProperty("ap25.0.1"));
      else
         buffer =
                  new StringBuffer(AppProperty.getAppProperty("ap25.0"));
      // An empty base fragment ends the call with no prompt shown.
      if ("".equals(buffer.toString()))
         return;
         
      buffer.append(AppProperty.getAppProperty("ap9.1"));
      typeS = AppProperty.getAppProperty("ap25.1");
      serialS = offer.property.getLicenseKeyString();
      // The license key is added only after a non-empty ap25.1; e.g. fragment "A" and key "K" add
      // "AK".
      if (!"".equals(typeS))
         buffer.append(typeS).append(
                  serialS);
                  
      if (offer.license.hasUserState()) {
         offer.couponCode = AppProperty.getAppProperty("ap10.5");
         offer.hasCoupon = true;
      }
      
      // A coupon needs the flag, a non-empty code and a non-empty ap25.2 fragment before anything
      // is appended.
      if ((offer.hasCoupon) && (!"".equals(offer.couponCode))) {
         couponS = AppProperty.getAppProperty("ap25.2");
         if (!"".equals(couponS))
            buffer.append(couponS)
                     .append(
                              String
                                       .valueOf(offer.couponCode));
      }
      
      // Only non-affiliates get the bundled serial; serialS is reused here to hold the ap25.3
      // fragment.
      if (!offer.property.isAffiliate()) {
         suffixS = offer.license.getBundledSerial();
         if ((suffixS != null) && (!"".equals(suffixS))) {
            serialS = AppProperty.getAppProperty("ap25.3");
            if (!"".equals(serialS))
               buffer.append(serialS).append(
                        String.valueOf(suffixS));
         }
      }
      
      url = buffer.toString();
      if ("".equals(url))
         return;
         
      String couponText = "";
      // A non-empty couponText becomes showPrompt's suffix, so an offer with a coupon asks for
      // confirmation before opening, while an offer without one opens the URL directly.
      if (hasCoupon) {
         couponText = this.property.formatLocalized(promoGroup, "call.browser.coupon.txt",
                  new String[] { couponCode });
      }
      
      try {
         this.messenger.showPrompt(url,
                  AppProperty.getPrefixedMessage(promoGroup, "call.browser.title"),
                  couponText);
      } catch (Exception e) {
         // Exceptions from prompting or opening are discarded, so openOffer returns normally.
         ;
      }
   }
   
   /**
    * Builds the same URL as openOffer and returns "" when the base fragment is empty; it can also
    * set the coupon fields as a side effect.
    */
   private String buildMessage() {
      StringBuffer buffer = null;
      String typeS = "";
      String couponS = "";
      String serialS = "";
      
      String suffixS = "";
      
      if (property.isAffiliate())
         buffer =
                  new StringBuffer(AppProperty.getAppProperty("ap25.0.1"));
      else
         buffer =
                  new StringBuffer(AppProperty.getAppProperty("ap25.0"));
      if ("".equals(buffer.toString()))
         return "";
         
      buffer.append(AppProperty.getAppProperty("ap9.1"));
      typeS = AppProperty.getAppProperty("ap25.1");
      serialS = property.getLicenseKeyString();
      if (!"".equals(typeS))
         buffer.append(typeS).append(
                  serialS);
                  
      if (license.hasUserState()) {
         couponCode = AppProperty.getAppProperty("ap10.5");
         hasCoupon = true;
      }
      
      if ((hasCoupon) && (!"".equals(couponCode))) {
         couponS = AppProperty.getAppProperty("ap25.2");
         if (!"".equals(couponS))
            buffer.append(couponS)
                     .append(String.valueOf(couponCode));
      }
      
      if (!property.isAffiliate()) {
         suffixS = license.getBundledSerial();
         if ((suffixS != null) && (!"".equals(suffixS))) {
            serialS = AppProperty.getAppProperty("ap25.3");
            if (!"".equals(serialS))
               buffer.append(serialS).append(
                        String.valueOf(suffixS));
         }
      }
      
      return buffer.toString();
   }
}
