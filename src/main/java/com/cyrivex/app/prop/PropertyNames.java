package com.cyrivex.app.prop;

/**
 * Contains the names of the properties and files used by the application.
 */
public class PropertyNames
{

    /**
     * Every field in this class is private, static and not final, so each name can be reassigned
     * at run time from inside the class. The file name and the key strings below are stored names:
     * changing one means any file or entry already written under the old name is no longer found
     * under the new one. The numbered series are not contiguous. "app.13", "fe13", "ai13" and
     * "apf3.1" do not appear, so new keys should not assume that the next number is free or that
     * the numbers run without gaps. Several keys end in a dot ("wp2.", "wp3.", "ab123.", "be0.",
     * "be1."), and "be0." is a leading part of "be0.0" and "be0.2". Any prefix match on "be0."
     * therefore also matches those two keys.
     */
    private static String propsFileName = "user.props";
    
    /**
     * This is a relative path ending in a slash, so a file name can be appended with no extra
     * separator. For example, "etc/p/" + "user.props" gives "etc/p/user.props". Because the path
     * is relative, where it lands depends on the base directory it is resolved against. Removing
     * the trailing slash would join the two parts as "etc/puser.props".
     */
    private static String propsDirectory = "etc/p/";

    /**
     * This is one of five separators declared here: "-", "=", "=1", "=2" and "+". "=1" and "=2"
     * begin with "=", so text split or matched on "=" alone also hits them. Keep the separators
     * distinct if one is changed or another is added.
     */
    private static String separatorDash = "-";
    
    /**
     * This is the first of six ".p" names: be.p, bep.p, bepB01.p, bepB02.p, bel.p and beu.p. The
     * comments on the later ones call each a file and property name, so the same string serves
     * both roles. Renaming one changes the file name and the key together.
     */
    private static String beFile = "be.p";
 
    /** 
     * Separator.
     */
    private static String separatorEquals = "=";
    
    /**
     * File and property name.
     */
    private static String bepFile = "bep.p";
    
    /**
     * Separator with suffix 1.
     */
    private static String separatorEquals1 = "=1";
    /**
     * File and property name.
     */
    private static String bepB01File = "bepB01.p";
    /**
     * Separator with suffix 2.
     */
    private static String separatorEquals2 = "=2";
    /**
     * File and property name.
     */
    private static String bepB02File = "bepB02.p";
    /**
     * Separator.
     */
    private static String separatorPlus = "+";
    
    /** 
     * File and property name.
     */
    private static String belFile = "bel.p";
 
    /** 
     * File and property name.
     */
    private static String beuFile = "beu.p";
        
 
    
    
    
    
    // APP
    /** Used in AppProperty */
    private static String lookupApp0 = "app.0";
    
    /** Used in AppProperty */
    private static String lookupApp1 = "app.1";
    
    /** Used in AppProperty */
    private static String lookupApp2 = "app.2";
    
    /** Used in AppProperty */
    private static String lookupApp3 = "app.3";
    
    /** Used in AppProperty */
    private static String lookupApp4 = "app.4";
    
    /** Used in AppProperty */
    private static String lookupApp5 = "app.5";
    
    /** Used in AppProperty */
    private static String lookupApp6 = "app.6";
    
    /** Used in AppProperty */
    private static String lookupApp7 = "app.7";
    
    /** Used in AppProperty */
    private static String lookupApp8 = "app.8";
    
    /** Used in AppProperty */
    private static String lookupApp9 = "app.9";
    
    /** Used in AppProperty */
    private static String lookupApp10 = "app.10";
    
    /** Used in AppProperty */
    private static String lookupApp11 = "app.11";
    
    /** Used in AppProperty */
    private static String lookupApp12 = "app.12";
    
    /** Used in AppProperty */
    private static String lookupApp14 = "app.14";
    
    /** Used in AppProperty */
    private static String lookupApp15 = "app.15";
    
    /** Used in AppProperty */
    private static String lookupApp16 = "app.16";
    
    /** Used in AppProperty */
    private static String lookupApp17 = "app.17";

    /** Used in AppProperty */
    private static String lookupApp18 = "app.18";

    /** Used in AppProperty */
    private static String lookupApp19 = "app.19";
    
    /** Used in AppProperty */
    private static String lookupApp20 = "app.20";

    /** Used in AppProperty */
    private static String lookupApp21 = "app.21";

    /** Used in AppProperty */
    private static String lookupApp22 = "app.22";

    /** Used in AppProperty */
    private static String lookupApp23 = "app.23";

    /** Used in AppProperty */
    private static String lookupApp24 = "app.24";

    /** Used in AppProperty */
    private static String lookupApp25 = "app.25";

    /** Used in AppProperty */
    private static String lookupApp26 = "app.26";

    /** Used in AppProperty */
    private static String lookupApp27 = "app.27";

    /** Used in AppProperty */
    private static String lookupApp28 = "app.28";
    
    /** Used in AppProperty */
    private static String lookupApp29 = "app.29";

    /** Used in AppProperty */
    private static String lookupApp30 = "app.30";

    /** Used in AppProperty */
    private static String lookupApp31 = "app.31";

    
//=================================================================================
    

    /** Used in AppProperty */
    private static String lookupAp1 = "ap1";
    
    /** Used in AppProperty */
    private static String lookupAp2 = "ap2";
    
    /** Used in AppProperty */
    private static String lookupAp5 = "ap5";
    
    /** Used in AppProperty */
    private static String lookupAp5_1 = "ap5.1";
    
    // Forces users to upgrade or not upgrade.
    /** Used in AppProperty */
    private static String lookupAp3 = "ap3";

    // Forces users to upgrade or not upgrade.
    /** Used in AppProperty */
    private static String lookupAp3_1 = "ap3.1";

    // Holds the Perpetual Use License key value.
    /** Used in AppProperty */
    private static String lookupAp4 = "ap4";

    // Holds the Trial Use LK3 license key indicator value.
    /** Used in AppProperty */
    private static String lookupAp7 = "ap7";
    /** Used in AppProperty */
    private static String lookupAp7_0 = "ap7.0";
    /** Used in AppProperty */
    private static String lookupAp7_0_1 = "ap7.0.1";

    // Holds the Perpetual Use LK3 license key indicator value.
    /** Used in AppProperty */
    private static String lookupAp7_1  = "ap7.1";
    /** Used in AppProperty */
    private static String lookupAp7_1_1  = "ap7.1.1";

    // Holds the LK3 license key expiration date.
    /** Used in AppProperty */
    private static String lookupAp7_2  = "ap7.2";

    // Holds the initial startup date.
    /** Used in AppProperty */
    private static String lookupAp7_3  = "ap7.3";

    // Holds the Trial Use LK1 license key indicator value.
    /** Used in AppProperty */
    private static String lookupAp8 = "ap8";

    // Pattern that the bundled key's lk4 value must match.
    /** Used in AppProperty */
    private static String lookupAp9 = "ap9";
    /** Used in AppProperty */
    private static String lookupAp9_1 = "ap9.1";

    // Expected lk5 value of the bundled key when lk3 is enabled.
    /** Used in AppProperty */
    private static String lookupAp10 = "ap10";
    /** Used in AppProperty */
    private static String lookupAp10_0 = "ap10.0";
    /** Used in AppProperty */
    private static String lookupAp10_1 = "ap10.1";
    /** Used in AppProperty */
    private static String lookupAp10_2 = "ap10.2";
    /** Used in AppProperty */
    private static String lookupAp10_3 = "ap10.3";
    /** Used in AppProperty */
    private static String lookupAp10_4 = "ap10.4";
    /** Used in AppProperty */
    private static String lookupAp10_5 = "ap10.5";
    /** Used in AppProperty */
    private static String lookupAp11 = "ap11";

    // Holds the LK license key final value.
    /** Used in AppProperty */
    private static String lookupAp12 = "ap12";

    // Forces users to register or not register.
    /** Used in AppProperty */
    private static String lookupAp6 = "ap6";
    /** Used in AppProperty */
    private static String lookupAp6_0 = "ap6.0";

    // Requires user to enter text based on month and year 
    // before they can proceed to next version.
    /** Used in AppProperty */
    private static String lookupAp16 = "ap16";

    // The last accessed date.
    /** Used in AppProperty */
    private static String lookupAp17 = "ap17";
    /** Used in AppProperty */
    private static String lookupAp17_1 = "ap17.1";

    // The rollback calculation offset.
    /** Used in AppProperty */
    private static String lookupAp18 = "ap18";

    // The supervisor password.
    /** Used in AppProperty */
    private static String lookupAp19 = "ap19";

    
    
    
    // used to calculate expiration date 
    /** Used in AppProperty */
    private static String lookupAp14 = "ap14";
    /** Used in AppProperty */
    private static String lookupAp14_1 = "ap14.1";

    // used to calculate expiration date 
    /** Used in AppProperty */
    private static String lookupAp15 = "ap15";

    // Used to control automatic refresh users key file.
    /** Used in AppProperty */
    private static String lookupAp20 = "ap20";

    // Dates expires for users key file.
    /** Used in AppProperty */
    private static String lookupAp21 = "ap21";

    // Dates key file last accessed.
    /** Used in AppProperty */
    private static String lookupAp22 = "ap22";
    
    // What to do when cannot open the Proprietary File (.hmm)
    /** Used in AppProperty */
    private static String lookupAp23 = "ap23";

    // Version of configuration file.
    /** Used in AppProperty */
    private static String lookupAp24 = "ap24";

    // Goal date expiration.
    /** Used in AppProperty */
    private static String lookupAp25 = "ap25";
    /** Used in AppProperty */
    private static String lookupAp25_0 = "ap25.0";
    /** Used in AppProperty */
    private static String lookupAp25_0_1 = "ap25.0.1";

    // 1st upgrade warning date expiration.
    /** Used in AppProperty */
    private static String lookupAp25_1 = "ap25.1";

    // 2nd upgrade warning date expiration.
    /** Used in AppProperty */
    private static String lookupAp25_2 = "ap25.2";

    // 3rd upgrade warning date expiration.
    /** Used in AppProperty */
    private static String lookupAp25_3 = "ap25.3";

    // Saved index values of showing licensing screen.
    /** Used in AppProperty */
    private static String lookupAp25_4_0 = "ap25.4.0";
    /** Used in AppProperty */
    private static String lookupAp25_4_1 = "ap25.4.1";

    // Current paths and files.
    /** Used in AppProperty */
    private static String lookupAp26 = "ap26";
    /** Used in AppProperty */
    private static String lookupAp26_1 = "ap26.1";
    /** Used in AppProperty */
    private static String lookupAp26_2 = "ap26.2";
    /** Used in AppProperty */
    private static String lookupAp26_3 = "ap26.3";

    // auto completion
    /** Used in AppProperty */
    private static String lookupAp27 = "ap27";

    // auto completion
    /** Used in AppProperty */
    private static String lookupAp28 = "ap28";
    /** Used in AppProperty */
    private static String lookupAp28_1 = "ap28.1";
    /** Used in AppProperty */
    private static String lookupAp28_1a = "ap28.1a";

    // auto completion
    /** Used in AppProperty */
    private static String lookupAp28_2 = "ap28.2";

    // auto completion
    /** Used in AppProperty */
    private static String lookupAp28_3 = "ap28.3";
    /** Used in AppProperty */
    private static String lookupAp28_4 = "ap28.4";
    /** Used in AppProperty */
    private static String lookupAp28_5 = "ap28.5";

    // Breaking change date.
    /** Used in AppProperty */
    private static String lookupAp29 = "ap29";
    /** Used in AppProperty */
    private static String lookupAp29_0 = "ap29.0";
    /** Used in AppProperty */
    private static String lookupAp29_a_0 = "ap29.a.0";
    /** Used in AppProperty */
    private static String lookupAp29_1 = "ap29.1";
    /** Used in AppProperty */
    private static String lookupAp29_1_1 = "ap29.1.1";
    /** Used in AppProperty */
    private static String lookupAp29_2 = "ap29.2";
    /** Used in AppProperty */
    private static String lookupAp29_3 = "ap29.3";
    

    // Perpetual licensing
    /** Used in AppProperty */
    private static String lookupAp30_0 = "ap30.0";

    
    
    
    // WARNINGS
    
    // Trial Use LK3 warning date
    /** Used in AppProperty */
    private static String lookupAf1 = "af1";

    // Perpetual Use LK3 warning date
    /** Used in AppProperty */
    private static String lookupAf2 = "af2";
    
    // LK2 expired warning date 
    /** Used in AppProperty */
    private static String lookupAf3 = "af3";

    // LK expired warning date
    /** Used in AppProperty */
    private static String lookupAf4 = "af4";

    // LK2 expiration warning date
    /** Used in AppProperty */
    private static String lookupAf5 = "af5";

    // LK expiration warning date
    /** Used in AppProperty */
    private static String lookupAf6 = "af6";

    

    // License expiration processing
    /** Used in AppProperty */
    private static String lookupApf1_1 = "apf1.1"; // Days in the week based on current day rounded down
    /** Used in AppProperty */
    private static String lookupApf1_2 = "apf1.2"; // If the overflow due to the month is hit
    /** Used in AppProperty */
    private static String lookupApf1_3 = "apf1.3"; // Days in the month based on current day
    /** Used in AppProperty */
    private static String lookupApf1_3f = "apf1.3f";
    
    // Days in the week based on last day of month
    /** Used in AppProperty */
    private static String lookupApf2_1 = "apf2.1";
    /** Used in AppProperty */
    private static String lookupApf2_2 = "apf2.2"; // If the overflow due to the month is hit
    // Days in the month based on last day of month
    /** Used in AppProperty */
    private static String lookupApf2_3 = "apf2.3";
    /** Used in AppProperty */
    private static String lookupApf2_3f = "apf2.3f";

    
    // Days in the week based on Upgrade 2 date
    /** Used in AppProperty */
    private static String lookupApf3_2 = "apf3.2"; // If the overflow due to the month is hit
    // Days in the month based on Upgrade 2 date
    /** Used in AppProperty */
    private static String lookupApf3_3 = "apf3.3";
    /** Used in AppProperty */
    private static String lookupApf3_3f = "apf3.3f";

    
    // Days in the week based on Upgrade 3 date
    /** Used in AppProperty */
    private static String lookupApf4_1 = "apf4.1";
    /** Used in AppProperty */
    private static String lookupApf4_2 = "apf4.2"; // If the overflow due to the month is hit
    // Days in the month based on Upgrade 3 date
    /** Used in AppProperty */
    private static String lookupApf4_3 = "apf4.3";
    /** Used in AppProperty */
    private static String lookupApf4_3f = "apf4.3f";

    // Days in the week based on Goal  date
    /** Used in AppProperty */
    private static String lookupApf5_1 = "apf5.1";
    /** Used in AppProperty */
    private static String lookupApf5_2 = "apf5.2";  // If the overflow due to the month is hit
    /** Used in AppProperty */
    private static String lookupApf5_3 = "apf5.3"; // Days in the month based on Goal date
    /** Used in AppProperty */
    private static String lookupApf5_3f = "apf5.3f";

    
    
    
    // Messages.
    
    /** Used in AppProperty */
    private static String lookupFe0 = "fe0";
    /** Used in AppProperty */
    private static String lookupFe1 = "fe1";
    /** Used in AppProperty */
    private static String lookupFe2 = "fe2";
    /** Used in AppProperty */
    private static String lookupFe3 = "fe3";
    /** Used in AppProperty */
    private static String lookupFe4 = "fe4";
    /** Used in AppProperty */
    private static String lookupFe5 = "fe5";
    /** Used in AppProperty */
    private static String lookupFe6 = "fe6";
    /** Used in AppProperty */
    private static String lookupFe7 = "fe7";
    /** Used in AppProperty */
    private static String lookupFe8 = "fe8";
    /** Used in AppProperty */
    private static String lookupFe9 = "fe9";
    /** Used in AppProperty */
    private static String lookupFe10 = "fe10";
    /** Used in AppProperty */
    private static String lookupFe11 = "fe11";
    
    /** Used in AppProperty */
    private static String lookupFe12 = "fe12";

    /** Used in AppProperty */
    private static String lookupFe14 = "fe14";
    /** Used in AppProperty */
    private static String lookupFe15 = "fe15";
    /** Used in AppProperty */
    private static String lookupFe16 = "fe16";
    /** Used in AppProperty */
    private static String lookupFe17 = "fe17";
    /** Used in AppProperty */
    private static String lookupFe18 = "fe18";
    /** Used in AppProperty */
    private static String lookupFe19 = "fe19";
    /** Used in AppProperty */
    private static String lookupFe20 = "fe20";
    
   
    /** Used in AppProperty */
    private static String lookupFe21 = "fe21";
    /** Used in AppProperty */
    private static String lookupFe22 = "fe22";
    /** Used in AppProperty */
    private static String lookupFe23 = "fe23";
    /** Used in AppProperty */
    private static String lookupFe24 = "fe24";
    /** Used in AppProperty */
    private static String lookupFe25_1 = "fe25.1";
    /** Used in AppProperty */
    private static String lookupFe25 = "fe25";
    /** Used in AppProperty */
    private static String lookupFe26 = "fe26";
    
    
    // Licensing failure messages
    /** Used in AppProperty */
    private static String lookupFe27 = "fe27";
    /** Used in AppProperty */
    private static String lookupFe28 = "fe28";
    /** Used in AppProperty */
    private static String lookupFe29 = "fe29";
    /** Used in AppProperty */
    private static String lookupFe30 = "fe30";
    /** Used in AppProperty */
    private static String lookupFe30_1 = "fe30.1";
    /** Used in AppProperty */
    private static String lookupFe30_2 = "fe30.2";
    /** Used in AppProperty */
    private static String lookupFe30_3 = "fe30.3";
    /** Used in AppProperty */
    private static String lookupFe30_4 = "fe30.4";
    /** Used in AppProperty */
    private static String lookupFe30_5 = "fe30.5";
    /** Used in AppProperty */
    private static String lookupFe30_6 = "fe30.6";
    /** Used in AppProperty */
    private static String lookupFe30_7 = "fe30.7";
    
    
    // Validity messages.
    /** Used in AppProperty */
    private static String lookupFe31 = "fe31";
    /** Used in AppProperty */
    private static String lookupFe32 = "fe32";
    /** Used in AppProperty */
    private static String lookupFe32_1 = "fe32.1";
    /** Used in AppProperty */
    private static String lookupFe32_2 = "fe32.2";
    /** Used in AppProperty */
    private static String lookupFe32_3 = "fe32.3";
    /** Used in AppProperty */
    private static String lookupFe33 = "fe33";
    /** Used in AppProperty */
    private static String lookupFe34 = "fe34";


    // Update warnings.
    
    /** Used in AppProperty */
    private static String lookupUp0 = "up0";
    /** Used in AppProperty */
    private static String lookupUp1 = "up1";
    /** Used in AppProperty */
    private static String lookupUp2 = "up2";
    /** Used in AppProperty */
    private static String lookupUp3 = "up3";
    /** Used in AppProperty */
    private static String lookupUp4 = "up4";
    /** Used in AppProperty */
    private static String lookupUp5 = "up5";
    /** Used in AppProperty */
    private static String lookupUp6_1 = "up6.1";
    /** Used in AppProperty */
    private static String lookupUp6_2 = "up6.2";
    /** Used in AppProperty */
    private static String lookupUp6_3 = "up6.3";
    /** Used in AppProperty */
    private static String lookupUp6_4 = "up6.4";
    /** Used in AppProperty */
    private static String lookupUp6_5 = "up6.5";
    /** Used in AppProperty */
    private static String lookupUp6_6 = "up6.6";

    
    // WARNINGS
    /** Used in AppProperty */
    private static String lookupWp1 = "wp1";
    /** Used in AppProperty */
    private static String lookupWp2 = "wp2.";
    /** Used in AppProperty */
    private static String lookupWp3 = "wp3.";

    
    // Bank accounts to use in program.
    /** Used in AppProperty */
    private static String lookupAb120 = "ab120";
    /** Used in AppProperty */
    private static String lookupAb121 = "ab121";
    /** Used in AppProperty */
    private static String lookupAb122 = "ab122";
    /** Used in AppProperty */
    private static String lookupAb123 = "ab123.";
    /** Used in AppProperty */
    private static String lookupAb124 = "ab124";
    /** Used in AppProperty */
    private static String lookupAb125 = "ab125";
    /** Used in AppProperty */
    private static String lookupAb126 = "ab126";
    /** Used in AppProperty */
    private static String lookupAb127 = "ab127";
    /** Used in AppProperty */
    private static String lookupAb127_1 = "ab127.1";
    

    
    // Backup 
    /** Used in AppProperty */
    private static String lookupBe0 = "be0.";
    /** Used in AppProperty */
    private static String lookupBe0_0 = "be0.0";
    /** Used in AppProperty */
    private static String lookupBe0_2 = "be0.2";

    /** Used in AppProperty */
    private static String lookupBe1 = "be1.";


    
    // User options.
    /** Used in AppProperty */
    private static String lookupUserAppDir = "user.app.dir";
    /** Used in AppProperty */
    private static String lookupUserAppDirMove = "user.app.dir.move";
    /** Used in AppProperty */
    private static String lookupUserAppDirValid = "user.app.dir.valid";
    /** Used in AppProperty */
    private static String lookupUserAppPropDir = "user.app.prop.dir";
    /** Used in AppProperty */
    private static String lookupUserAppPropDirMove = "user.app.prop.dir.move";
    /** Used in AppProperty */
    private static String lookupUserPropDirValid = "user.prop.dir.valid";
    
    /** Used in AppProperty */
    private static String lookupUserTitleSize = "user.title.size";
    
    /** Used in AppProperty */
    private static String lookupUserStatementWidth = "user.statement.width";
    /** Used in AppProperty */
    private static String lookupUserAccountWidth = "user.account.width";
    
   
    
    
    // AI is all initialization fields.
    
    /** Used in AppProperty */
    private static String lookupAi0 = "ai0";
    /** Used in AppProperty */
    private static String lookupAi0_1 = "ai0.1";
    /** Used in AppProperty */
    private static String lookupAi1 = "ai1";
    /** Used in AppProperty */
    private static String lookupAi2 = "ai2";
    /** Used in AppProperty */
    private static String lookupAi3 = "ai3";
    /** Used in AppProperty */
    private static String lookupAi4 = "ai4";
    /** Used in AppProperty */
    private static String lookupAi5 = "ai5";
    /** Used in AppProperty */
    private static String lookupAi6 = "ai6";
    /** Used in AppProperty */
    private static String lookupAi7 = "ai7";
    /** Used in AppProperty */
    private static String lookupAi8 = "ai8";
    /** Used in AppProperty */
    private static String lookupAi9 = "ai9";
    /** Used in AppProperty */
    private static String lookupAi9_1 = "ai9.1";
    /** Used in AppProperty */
    private static String lookupAi10 = "ai10";
    /** Used in AppProperty */
    private static String lookupAi10_1 = "ai10.1";
    /** Used in AppProperty */
    private static String lookupAi11 = "ai11";
    /** Used in AppProperty */
    private static String lookupAi11_1 = "ai11.1";
    /** Used in AppProperty */
    private static String lookupAi12 = "ai12";
    /** Used in AppProperty */
    private static String lookupAi12_1 = "ai12.1";
    /** Used in AppProperty */
    private static String lookupAi14 = "ai14";
    /** Used in AppProperty */
    private static String lookupAi15 = "ai15";
    /** Used in AppProperty */
    private static String lookupAi16 = "ai16";
    /** Used in AppProperty */
    private static String lookupAi17 = "ai17";
    /** Used in AppProperty */
    private static String lookupAi18 = "ai18";
    /** Used in AppProperty */
    private static String lookupAi19 = "ai19";
    /** Used in AppProperty */
    private static String lookupAi20 = "ai20";
    /** Used in AppProperty */
    private static String lookupAi20_1 = "ai20.1";
    /** Used in AppProperty */
    private static String lookupAi21 = "ai21";
    /** Used in AppProperty */
    private static String lookupAi22 = "ai22";
    /** Used in AppProperty */
    private static String lookupAi23 = "ai23";
    /** Used in AppProperty */
    private static String lookupAi23_1 = "ai23.1";
    /** Used in AppProperty */
    private static String lookupAi24_1 = "ai24.1";
    /** Used in AppProperty */
    private static String lookupAi24_2 = "ai24.2";
    /** Used in AppProperty */
    private static String lookupAi24_3 = "ai24.3";
    /** Used in AppProperty */
    private static String lookupAi24_4 = "ai24.4";
    /** Used in AppProperty */
    private static String lookupAi24_5 = "ai24.5";
    /** Used in AppProperty */
    private static String lookupAi24_6 = "ai24.6";

        
        
        
        // User directory, locale and number formatting values.
        
    /** Used in AppProperty */
    private static String lookupUserDataDir = "user.data.dir";
    /** Used in AppProperty */
    private static String lookupUserImportDir = "user.import.dir";
    /** Used in AppProperty */
    private static String lookupUserLanguage = "user.language";
    /** Used in AppProperty */
    private static String lookupUserCountry = "user.country";
    /** Used in AppProperty */
    private static String lookupUserDateFormat = "user.date.format";
    /** Used in AppProperty */
    private static String lookupUserNumberThousandsSp = "user.number.thousands.sp";
    /** Used in AppProperty */
    private static String lookupUserNumberDecimalSp = "user.number.decimal.sp";
    /** Used in AppProperty */
    private static String lookupUserNumberDecimals = "user.number.decimals";
    /** Used in AppProperty */
    private static String lookupUserNumberPercentDecimals = "user.number.percent.decimals";
    /** Used in AppProperty */

    // Color indicator values.
    
    
    private static String lookupUserAltTableRowColor = "user.alt.table.row.color";
    /** Used in AppProperty */
    
    
    
    // Whether to open the file on startup.
    
    
    private static String lookupUserOpenFileOnStartUp = "user.open.file.on.start.up";
    /** Used in AppProperty */

    // File name to open.
    private static String lookupUserOpenFilename = "user.open.filename";
    /** Used in AppProperty */
    
    // Statement sort order for imported statements.
    
    private static String lookupUserStatementSortOrder = "user.statement.sort.order";
    /** Used in AppProperty */
    
 

    
    private static String lookupUserLaf = "user.laf";
    
    /**
     * This key is separate from "user.laf" and only shares its leading text. Setting one does not
     * set the other, so both must be written if both are to hold a value.
     */
    private static String lookupUserLafMac = "user.laf.mac";

    
    
    /** Used in AppProperty */
    private static String lookupTitle = "title";
    
    /**
     * This is the only field declared final. Unlike the other names it cannot be reassigned, even
     * from inside this class.
     */
    private static final String javadocNote = "FOR JAVADOC - Standards";
    
}
