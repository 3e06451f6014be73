package com.cyrivex.app.gui;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.prop.LicenseKeyExpiredException;

import java.util.Random;

/**
 * Background thread that periodically re-checks the license expiry.
 * - Stops when the license has been activated
 * - Reports once and stops when the license has expired
 *
 * @see LicenseChecker#validate()
 * @see ExpiredDialogTask#ExpiredDialogTask(ExpiryWatcher,LicenseKeyExpiredException)
 */
final class ExpiryWatcher extends Thread {
    final LicenseChecker checker;

    ExpiryWatcher(LicenseChecker checker) {
        super();
        this.checker = checker;
    }

    @Override
    public final void run() {
        long    sleepInterval     = this.checker.frame.property.getLongAppProperty( "ap12");

        if( this.checker.frame.registration.getExpiryDate() != null && sleepInterval != 0L /* to avoid infinite loops */) {
            boolean activatedLicense  = false;
            Random  numberGenerator   = new Random();
            try {
                while (!activatedLicense) {
                    // sleep 3 to 5 intervals
                    Thread.sleep( sleepInterval + ((2 + numberGenerator.nextInt( 3)) * sleepInterval));
                    if (this.checker.frame.registration.isActivated()) {
                        activatedLicense = true;
                        continue;
                    }
                    if (this.checker.frame.registration.refreshTrialState()) {
                        throw new LicenseKeyExpiredException( this.checker.frame.property.getAppProperty( "fe8")
                                + " " + this.checker.frame.registration.getExpiryDate().getTime());
                    }
                }
                return;
            }
            catch (LicenseKeyExpiredException e) {  // message handled in task
                try {
                    this.checker.frame.toolkit.runLater(new ExpiredDialogTask( this, e));
                } catch (Throwable e1) {
                    throw FrameRuntimeException.wrap( "iThdLK", e1);
                }
            }
            catch (InterruptedException ex) {
                // stop watching when interrupted
            }
        }
    }
}
