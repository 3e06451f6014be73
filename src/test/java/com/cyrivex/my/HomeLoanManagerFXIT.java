package com.cyrivex.my;

import org.junit.jupiter.api.Test;

/** The loan manager, started from the built jar, reaches the licence check and gets its refusal. */
class HomeLoanManagerFXIT {

    @Test
    void startIsRefusedByTheLicenceCheck() throws Exception {
        StartCheck.assertRefusedByLicenceCheck(HomeLoanManagerFX.class);
    }
}
