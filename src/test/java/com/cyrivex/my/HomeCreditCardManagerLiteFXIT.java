package com.cyrivex.my;

import org.junit.jupiter.api.Test;

/** The Lite credit-card manager, started from the built jar, reaches the licence check and gets its refusal. */
class HomeCreditCardManagerLiteFXIT {

    @Test
    void startIsRefusedByTheLicenceCheck() throws Exception {
        StartCheck.assertRefusedByLicenceCheck(HomeCreditCardManagerLiteFX.class);
    }
}
