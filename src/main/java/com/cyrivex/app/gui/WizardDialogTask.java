/*
 * Runnable that builds a LoanCalculator from the frame's property and gui plus the three flags
 * given at construction, keeps it in the frame's calculator field and shows it. Log entries are
 * written when run is invoked, after creation, before show and after show, so the log marks how
 * far a run got.
 */
package com.cyrivex.app.gui;

import com.cyrivex.LoanCalculator;
import com.cyrivex.app.prop.AppProperty;

/**
 * Title:         WizardDialogTask<br>
 * Description:<br>
 *                Creates and shows the wizard dialog of the AppFrame.<br>
 *
 */
final class WizardDialogTask implements Runnable
{

  private boolean first;
  private boolean second;
  private boolean third;

  private AppFrame wizardDialogTaskFrame;


  WizardDialogTask( final AppFrame appFrame, final boolean theFirst, final boolean theSecond, final boolean theThird )
  {

    this.wizardDialogTaskFrame = appFrame;
    this.first = theFirst;
    this.second = theSecond;
    this.third = theThird;

  }

  /**
   * Task will create and display the wizard dialog.
   */
  @Override
  public final void run()
  {
    AppProperty.addLogEntry( "B$01$sWD$___wD_invoked" );

    // The calculator is stored on the frame before show is called, so the frame holds the dialog
    // it is showing; running the task again replaces the earlier instance.
    this.wizardDialogTaskFrame.calculator = new LoanCalculator( this.wizardDialogTaskFrame.property, this.wizardDialogTaskFrame.gui
                                                                , this.first, this.second, this.third );

    AppProperty.addLogEntry( "B$01$sWD$___wD_created" );

    AppProperty.addLogEntry( "B$01$sWD$___wD_show" );
    this.wizardDialogTaskFrame.calculator.show();

    AppProperty.addLogEntry( "B$01$sWD$___wD_done" );

  }

} // end class
