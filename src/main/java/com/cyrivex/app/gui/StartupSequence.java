package com.cyrivex.app.gui;

import com.cyrivex.ActionInitializer;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.DateUtil;
import com.cyrivex.HelpNavigator;
import com.cyrivex.OpenNowDialog;
import com.cyrivex.UpdateChecker;
import com.cyrivex.UpdateSchedule;
import com.cyrivex.Workbook;

/**
 *  Runs the remaining startup actions once the main frame has been shown,
 *  including the pop-up dialogs for contact, registration, trial and first-run states.
 */
final class StartupSequence implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame            window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  StartupSequence( AppFrame w ) {
    this.window            = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
    AppProperty.addLogEntry( "A$00$_stAPP_invoked" );
    AppProperty.addLogEntry( "A$00$_create_abDLG" );

    this.window.showAboutIfReady();
    window.windowController . updateHelpItems( window.registration );
    window.windowController . updateRegistrationItems( window.registration );
    
    AppProperty.addLogEntry( "A$00$_pckFRM" );
    window.gui.showWindow();

    // Ask the user to get in touch, but only when the license allows it (or in
    // debug mode) and only once the configured number of days has passed since
    // the last time this dialog was shown.
    if ( window.registration.isRegistered() || window.property.hasAppProperty( "ap4" ) ) {
      if ( window.registration.isUnlimitedUse() || window.property.hasAppProperty( "ap4" ) ) {
        // Look in preferences to determine the last time this dialog was shown
        long lastContactDate    = window.property.getUserLongAt( "app.0", "last.contact.disp.time" );
        long currentTime        = System.currentTimeMillis();
        double millisInDay      = 1000.0 * 60 * 60 * 24;
        double daysBetween      = ( currentTime - lastContactDate ) / millisInDay;
        if ( daysBetween > window.registration.getRatio() || window.property.hasAppProperty( "ap4" ) ) {
          // Save the current time as the new base and show the dialog
          window.property.setPrefixedProperty( "app.0", "last.contact.disp.time", System.currentTimeMillis() );
          ActionInitializer act = window.actions.getAction( "MA_HAA" );
          window.property.runAction( act, this, "" ); // and show on top
        }
      }
    }

    // For an evaluation copy with a trial period, show the trial description
    // as a pop-up dialog
    if ( this.window.shouldShowTrial()) {
      if ( this.window.registration.isEvaluation()
        && this.window.registration.isBundledLimited() ) {
        
        AppProperty.addLogEntry( "A$00$__create_trlEXP" );
        DateUtil dialog = new DateUtil(this.window.property, this.window.gui);

        AppProperty.addLogEntry( "A$00$__trlEXP_show" );
        dialog.show();

        AppProperty.addLogEntry( "A$00$__trlEXP_done" );
      }
    }

    // Evaluation copy without a trial period: show the registration details
    AppProperty.addLogEntry( "A$00$_is_notrl" );
    if ( this.window.registration.isEvaluation() && !this.window.registration.isBundledLimited() ) {
      this.window.setWaiting( true );
      this.window.windowController . reset();
      AppProperty.addLogEntry( "A$00$__create_notrlACT" );
      ActionInitializer act = window.actions.getAction( "MA_HLRGSDTLS" );
  
      // show description/promotion dialog        
      AppProperty.addLogEntry( "A$00$__notrlACT_show" );
      this.window.property.runAction( act, this, "aS" );
      AppProperty.addLogEntry( "A$00$__notrlACT_done" );
    }

    // If this is not the first run and a trial is in progress, show the
    // trial action dialog.
    AppProperty.addLogEntry( "A$00$_is_trl" );
    if ( !this.window.property.isFirstTimeUser() ) {
      if ( this.window.registration.isEvaluation() && this.window.registration.isBundledLimited() ) {
        AppProperty.addLogEntry( "A$00$__create_trlACT" );
        
        ActionInitializer act = this.window.actions.getAction(
                                                  "MA_HAA" );
        // Show the appropriate action dialog        
        AppProperty.addLogEntry( "A$00$__trlACT_show" );
        this.window.property.runAction( act, this, "" );
        AppProperty.addLogEntry( "A$00$__trlACT_done" );
      }
    }

    // See how application registration went and handle any problems
    if ( this.window.registration.isUserBlocked() ) {
      this.window.setWaiting( true );
      this.window.windowController . reset();

      // Prompt the user to resolve the registration problem
      ActionInitializer act = this.window.actions.getAction( "MA_HLRGSDTLS" );
      this.window.property.runAction( act, this, "aS" );
    }
    else
    if ( this.window.registration.isRegistered()
      && !this.window.registration.isPerpetual() ) {
      // Licenses with an expiration date: once it has passed, switch to legacy mode
      if ( this.window.registration.getDaysLeft() < 0 ) {
        this.window.setWaiting( true );
        this.window.windowController . reset();
      }

      // Prompt the user to resolve the expiration problem
      ActionInitializer act = this.window.actions.getAction( "MA_HLRGSDTLS" );
      this.window.property.runAction( act, this, "aS" );
    }

    // If this is the first time the user runs this version of the software, handle the
    // actions that occur on first startup.
    if ( this.window.property.isFirstTimeUser() ) {
      AppProperty.addLogEntry( "A$00$_is_ftUSR" );

      // If we are on a registered version, bypass the display of any trial dialog
      boolean didPopupADialog = false;
      if ( !this.window.property.isLicensed() ) {
        // Give the user the trial info screen
        if (this.window.property.getBooleanAppProperty( "ap29.2" ) 
          || this.window.property.getBooleanAppProperty( "ap29.3" ) ) {
          didPopupADialog = true;
          AppProperty.addLogEntry( "A$00$__create_ftUSRTTR" );

          AppProperty.addLogEntry( "A$00$__ftUSRTTR_show" );
          this.window.property.initLater();

          AppProperty.addLogEntry( "A$00$__ftUSRTTR_done" );
        }
      }
      
      Workbook primaryFSA = (Workbook) this.window.property.get( "PROP_ADM_ADM" );
      this.window.property.getFileHandler().openSampleWorkbook( this.window.property, primaryFSA );
      
      // Give the user a fast introduction to the main program now on first startup, if
      // we did not already show them a trial notice.
      if ( !didPopupADialog ) {
        HelpNavigator.saveContext( this.window.property,
                      	"wheretostart.html", HelpNavigator.FALSE );
        ActionInitializer act = this.window.actions.getAction( "MA_HCA" );
        this.window.property.runAction( act, this, "" );
      }
    }
    else
    // Otherwise, show the informational prompts that are kept out of 
    // first-time startup sequences.
    {
      AppProperty.addLogEntry( "A$00$_is_notFT" );
      // If this is an installation upgrade, show the information for it to the user
      if ( this.window.property.isFirstTimeUsedUpgrade() ) {
        AppProperty.addLogEntry( "A$00$_is_ftUPD" );
        if ( this.window.property.getBooleanAppProperty( "ap29.3" ) ) {
          AppProperty.addLogEntry( "A$00$__create_ftUPMSG" );
          OpenNowDialog updInfo = 
                        new OpenNowDialog( this.window.property, this.window.gui );

          AppProperty.addLogEntry( "A$00$__ftUPMSG_show" );
          updInfo . show();

          AppProperty.addLogEntry( "A$00$__ftUPMSG_done" );
        }
      }

      // In debug mode, do an update-check right away when one is due; otherwise only
      // after enough starts
      if ( this.window.property.hasAppProperty( "ap4" ) ) {
        if ( this.window.property.getUp5Value() > 0 ) {
          if ( UpdateSchedule.isUpdateDue(this.window.property)) {
            UpdateSchedule.checkForUpdates( this.window.property, this.window.gui );
          }
        }
      }
      else {
        if ( this.window.property.getUp5Value() >= 5 ) {
          // See if we should tell user there are newer releases to download
          if ( UpdateChecker.isReminderDue(this.window.property)) {
            // Prompt the user with what may be a new release
            ActionInitializer act = 
                      this.window.actions.getAction( "MA_CHKFRNWRLS" );
            this.window.property.runAction( act, this, "START" );
          }
        }
      }

      AppProperty.addLogEntry( "A$00$_is_tpODY" );

      // Open the last listed file
      AppProperty.addLogEntry( "A$00$_opnLSTFLST" );
      this.window.property.getFileHandler().openOnStartup( this.window.property, this.window.workbook );
    }

    // Lastly, complete Frame construction
    AppProperty.addLogEntry( "A$00$_frmNONCRTCMP" );
    this.window.validateJar();

    AppProperty.addLogEntry( "A$00$_stAPP_00_Done" );
  }
}
