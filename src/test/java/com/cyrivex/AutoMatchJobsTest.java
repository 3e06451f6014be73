package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;

import java.time.LocalDate;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D4 auto-match categories (and D2's wildcards used by it). */
class AutoMatchJobsTest {

    @Test
    void autoMatchByWildcard() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        s.addAccount("Visa");
        final Statement st = s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31));
        final Transaction t = CategorySteps.add(st, LocalDate.of(2024, 1, 5), 42.5, "BIG SUPERMARKET 12", null);
        final Transaction u = CategorySteps.add(st, LocalDate.of(2024, 1, 6), 10, "PETROL", null);
        final Stage d = s.open("APA_CAMA");
        System.out.println("AM " + d.getTitle() + Ui.texts(d));
        CategorySteps.pressAndWait(d, "Execute");
        Thread.sleep(500);
        System.out.println("T " + Ui.titles() + t.getCategory() + " " + u.getCategory());
        assertSame(s.category("Groceries"), t.getCategory());
        assertNull(u.getCategory());
    }
}
