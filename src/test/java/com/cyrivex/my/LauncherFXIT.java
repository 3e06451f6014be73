package com.cyrivex.my;

import org.junit.jupiter.api.Test;

/** The full credit-card manager, started from the built jar, reaches the licence check and gets its refusal. */
class LauncherFXIT {

    @Test
    void startIsRefusedByTheLicenceCheck() throws Exception {
        StartCheck.assertRefusedByLicenceCheck(LauncherFX.class);
    }
}
