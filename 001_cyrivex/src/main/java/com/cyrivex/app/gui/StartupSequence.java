package com.cyrivex.app.gui;

import com.cyrivex.ActionInitializer;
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
    AppFrame.markers.add( "A$00$_stAPP_invoked" );
    AppFrame.markers.add( "A$00$_create_abDLG" );

    this.window.createAboutDialog();
    window.statusHandler . initLicense( window.license );
    window.statusHandler . applyLicense( window.license );
    
    AppFrame.markers.add( "A$00$_pckFRM" );
    window.frame.showWindow();

    // Ask the user to get in touch, but only when the license allows it (or in
    // debug mode) and only once the configured number of days has passed since
    // the last time this dialog was shown.
    if ( window.license.isContactAllowed() || window.properties.isDebugMode() ) {
      if ( window.license.isContactEnabled() || window.properties.isDebugMode() ) {
        // Look in preferences to determine the last time this dialog was shown
        long lastContactDate    = window.properties.getUserLongAt( "app.0", "last.contact.disp.time" );
        long currentTime        = System.currentTimeMillis();
        double millisInDay      = 1000.0 * 60 * 60 * 24;
        double daysBetween      = ( currentTime - lastContactDate ) / millisInDay;
        if ( daysBetween > window.license.getContactIntervalDays() || window.properties.isDebugMode() ) {
          // Save the current time as the new base and show the dialog
          window.properties.setUserLong( "app.0", "last.contact.disp.time", System.currentTimeMillis() );
          ActionInitializer act = window.actions.getAction( "MA_HAA" );
          window.properties.showActionDialog( act, this, "" ); // and show on top
        }
      }
    }

    // For an evaluation copy with a trial period, show the trial description
    // as a pop-up dialog
    if ( this.window.shouldShowTrial()) {
      if ( this.window.license.isEvaluation()
        && this.window.license.hasTrialPeriod() ) {
        
        AppFrame.markers.add( "A$00$__create_trlEXP" );
        DateUtil dialog = new DateUtil(this.window.properties, this.window.frame);

        AppFrame.markers.add( "A$00$__trlEXP_show" );
        dialog.show();

        AppFrame.markers.add( "A$00$__trlEXP_done" );
      }
    }

    // Evaluation copy without a trial period: show the registration details
    AppFrame.markers.add( "A$00$_is_notrl" );
    if ( this.window.license.isEvaluation() && !this.window.license.hasTrialPeriod() ) {
      this.window.setLegacy( true );
      this.window.statusHandler . refresh();
      AppFrame.markers.add( "A$00$__create_notrlACT" );
      ActionInitializer act = window.actions.getAction( "MA_HLRGSDTLS" );
  
      // show description/promotion dialog        
      AppFrame.markers.add( "A$00$__notrlACT_show" );
      this.window.properties.showActionDialog( act, this, "aS" );
      AppFrame.markers.add( "A$00$__notrlACT_done" );
    }

    // If this is not the first run and a trial is in progress, show the
    // trial action dialog.
    AppFrame.markers.add( "A$00$_is_trl" );
    if ( !this.window.properties.isFirstRun() ) {
      if ( this.window.license.isEvaluation() && this.window.license.hasTrialPeriod() ) {
        AppFrame.markers.add( "A$00$__create_trlACT" );
        
        ActionInitializer act = this.window.actions.getAction(
                                                  "MA_HAA" );
        // Show the appropriate action dialog        
        AppFrame.markers.add( "A$00$__trlACT_show" );
        this.window.properties.showActionDialog( act, this, "" );
        AppFrame.markers.add( "A$00$__trlACT_done" );
      }
    }

    // See how application registration went and handle any problems
    if ( this.window.license.hasRegistrationProblem() ) {
      this.window.setLegacy( true );
      this.window.statusHandler . refresh();

      // Prompt the user to resolve the registration problem
      ActionInitializer act = this.window.actions.getAction( "MA_HLRGSDTLS" );
      this.window.properties.showActionDialog( act, this, "aS" );
    }
    else
    if ( this.window.license.hasExpirationDate()
      && !this.window.license.isExpirationWaived() ) {
      // Licenses with an expiration date: once it has passed, switch to legacy mode
      if ( this.window.license.getDaysLeft() < 0 ) {
        this.window.setLegacy( true );
        this.window.statusHandler . refresh();
      }

      // Prompt the user to resolve the expiration problem
      ActionInitializer act = this.window.actions.getAction( "MA_HLRGSDTLS" );
      this.window.properties.showActionDialog( act, this, "aS" );
    }

    // If this is the first time the user runs this version of the software, handle the
    // actions that occur on first startup.
    if ( this.window.properties.isFirstRun() ) {
      AppFrame.markers.add( "A$00$_is_ftUSR" );

      // If we are on a registered version, bypass the display of any trial dialog
      boolean didPopupADialog = false;
      if ( !this.window.properties.isRegistered() ) {
        // Give the user the trial info screen
        if (this.window.properties.isAppFlagSet( "ap29.2" ) 
          || this.window.properties.isAppFlagSet( "ap29.3" ) ) {
          didPopupADialog = true;
          AppFrame.markers.add( "A$00$__create_ftUSRTTR" );

          AppFrame.markers.add( "A$00$__ftUSRTTR_show" );
          this.window.properties.showTrialInfo();

          AppFrame.markers.add( "A$00$__ftUSRTTR_done" );
        }
      }
      
      Workbook primaryFSA = (Workbook) this.window.properties.get( "PROP_ADM_ADM" );
      this.window.properties.getFileManager().prepareWorkbook( this.window.properties, primaryFSA );
      
      // Give the user a fast introduction to the main program now on first startup, if
      // we did not already show them a trial notice.
      if ( !didPopupADialog ) {
        HelpNavigator.saveContext( this.window.properties,
                      	"wheretostart.html", HelpNavigator.FALSE );
        ActionInitializer act = this.window.actions.getAction( "MA_HCA" );
        this.window.properties.showActionDialog( act, this, "" );
      }
    }
    else
    // Otherwise, show the informational prompts that are kept out of 
    // first-time startup sequences.
    {
      AppFrame.markers.add( "A$00$_is_notFT" );
      // If this is an installation upgrade, show the information for it to the user
      if ( this.window.properties.isUpgrade() ) {
        AppFrame.markers.add( "A$00$_is_ftUPD" );
        if ( this.window.properties.isAppFlagSet( "ap29.3" ) ) {
          AppFrame.markers.add( "A$00$__create_ftUPMSG" );
          OpenNowDialog updInfo = 
                        new OpenNowDialog( this.window.properties, this.window.frame );

          AppFrame.markers.add( "A$00$__ftUPMSG_show" );
          updInfo . display();

          AppFrame.markers.add( "A$00$__ftUPMSG_done" );
        }
      }

      // In debug mode, do an update-check right away when one is due; otherwise only
      // after enough starts
      if ( this.window.properties.isDebugMode() ) {
        if ( this.window.properties.getStartCount() > 0 ) {
          if ( UpdateSchedule.isUpdateDue(this.window.properties)) {
            UpdateSchedule.checkForUpdates( this.window.properties, this.window.frame );
          }
        }
      }
      else {
        if ( this.window.properties.getStartCount() >= 5 ) {
          // See if we should tell user there are newer releases to download
          if ( UpdateChecker.isReminderDue(this.window.properties)) {
            // Prompt the user with what may be a new release
            ActionInitializer act = 
                      this.window.actions.getAction( "MA_CHKFRNWRLS" );
            this.window.properties.showActionDialog( act, this, "START" );
          }
        }
      }

      AppFrame.markers.add( "A$00$_is_tpODY" );

      // Open the last listed file
      AppFrame.markers.add( "A$00$_opnLSTFLST" );
      this.window.properties.getFileManager().openStartupFile( this.window.properties, this.window.startupFile );
    }

    // Lastly, complete Frame construction
    AppFrame.markers.add( "A$00$_frmNONCRTCMP" );
    this.window.completeStartup();

    AppFrame.markers.add( "A$00$_stAPP_00_Done" );
  }
}
