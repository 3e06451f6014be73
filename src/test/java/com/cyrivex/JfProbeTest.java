package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class JfProbeTest {
    static void dump(String n, Stage reg) throws Exception {
        System.out.println(n + " " + reg.getTitle());
        for (javafx.scene.control.Button b : Ui.all(reg.getScene().getRoot(), javafx.scene.control.Button.class)) System.out.println("  B " + b.getText() + " vis=" + b.isVisible() + " dis=" + b.isDisabled());
        for (javafx.scene.control.TextInputControl b : Ui.all(reg.getScene().getRoot(), javafx.scene.control.TextInputControl.class)) System.out.println("  F " + b.getText() + " vis=" + b.isVisible() + " edit=" + b.isEditable());
        for (javafx.scene.web.WebView w : Ui.all(reg.getScene().getRoot(), javafx.scene.web.WebView.class)) System.out.println("  W " + Ui.onFx(() -> (String) w.getEngine().executeScript("document.body ? document.body.innerText : ''")));
        for (javafx.scene.text.Text t : Ui.all(reg.getScene().getRoot(), javafx.scene.text.Text.class)) if (!t.getText().isBlank()) System.out.println("  T " + t.getText());
    }
    @Test
    void probe() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        Ui.action(frame, "MA_HLRGSDTLS");
        Stage reg = Ui.window(frame, s -> true);
        Thread.sleep(1500);
        dump("REG", reg);
        Ui.type(reg, 0, "NOT-A-KEY-1234");
        Ui.press(reg, "Register");
        Thread.sleep(1500);
        System.out.println("TITLES " + Ui.titles());
        for (String t : Ui.titles()) {
            Stage s = Ui.window(frame, t);
            if (s != reg) dump("MSG", s);
        }
    }
}
