package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Statement;

import java.time.LocalDate;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D6 yearly totals, D7 yearly comparison, D8 period comparison reports. */
class CategoryReportJobsTest {

    @Test
    void reports() throws Exception {
        final CategorySteps s = CategorySteps.full();
        s.addAccount("Visa");
        final Statement a = s.addStatement(LocalDate.of(2023, 12, 1), LocalDate.of(2023, 12, 31));
        final Statement b = s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31));
        CategorySteps.add(a, LocalDate.of(2023, 12, 5), 30, "SHOP", s.category("Groceries"));
        CategorySteps.add(b, LocalDate.of(2024, 1, 5), 42.5, "SHOP", s.category("Groceries"));
        CategorySteps.add(b, LocalDate.of(2024, 1, 6), -100, "PAY", s.category("Salary"));
        for (String id : new String[] {"APA_RYTDA", "APA_RYCA", "APA_RPRDCA"}) {
            final Stage r = s.open(id);
            Thread.sleep(500);
            System.out.println(id + " " + r.getTitle() + Ui.texts(r));
            CategorySteps.pressAndWait(r, "Close");
        }
    }
}
