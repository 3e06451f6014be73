package com.cyrivex.app.gui;

import com.cyrivex.StandardFrame;

import org.junit.jupiter.api.Test;

/** The Lite credit-card manager (HomeCreditCardManagerLiteFX, mode "+"): its main window behind the licence check. */
class StandardFrameWindowTest {

    @Test
    void mainWindowShowsMenusToolbarAndPanel() throws Exception {
        MainWindowCheck.check(BehindLicenceCheck.build(StandardFrame.class, "+"), "credit-card-manager-lite");
    }
}
