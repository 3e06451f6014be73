package com.cyrivex.app.gui;

import com.cyrivex.AlternateFrame;

import org.junit.jupiter.api.Test;

/** The full credit-card manager (LauncherFX, mode "="): its main window behind the licence check. */
class AlternateFrameWindowTest {

    @Test
    void mainWindowShowsMenusToolbarAndPanel() throws Exception {
        MainWindowCheck.check(BehindLicenceCheck.build(AlternateFrame.class, "="), "credit-card-manager");
    }
}
