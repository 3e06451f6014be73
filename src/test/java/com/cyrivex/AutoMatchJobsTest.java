package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D4 auto-match categories: wildcards (D2's rules), other statements, the same statement (full edition only). */
class AutoMatchJobsTest {

    private static final LocalDate JAN1 = LocalDate.of(2024, 1, 1);
    private static final LocalDate FEB1 = LocalDate.of(2024, 2, 1);

    /** Auto Match dialog for the selected statement: the options set, Execute pressed. */
    static void autoMatch(final CategorySteps s, final boolean wildcards, final String statements,
            final String letters) throws Exception {
        final Stage d = s.open("APA_CAMA");
        final CheckBox wildcardBox = Ui.all(d.getScene().getRoot(), CheckBox.class).get(0);
        final List<ComboBox> combos = Ui.all(d.getScene().getRoot(), ComboBox.class);
        Ui.onFx(() -> {
            wildcardBox.setSelected(wildcards);
            combos.get(1).setValue(statements);
            combos.get(2).setValue(letters);
        });
        CategorySteps.pressAndWait(d, "Execute");
        Ui.onFx(() -> null);
    }

    /** Needs a statement; wildcard rules (contains, does not contain) categorise only transactions without one. */
    @Test
    void wildcardRulesCategoriseUnmatchedTransactions() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final Category groceries = s.category("Groceries");
        groceries.addWildcard(new com.cyrivex.bank.category.Wildcard(1, "petrol", false));
        final AbstractAction autoMatch = (AbstractAction) ((MainWindowController) s.frame.property.get("PROP_MS_AMS"))
                .getRegistry().getAction("APA_CAMA");
        s.addAccount("Visa");
        assertFalse(autoMatch.isEnabled());
        final Statement st = s.addStatement(JAN1, LocalDate.of(2024, 1, 31));
        assertTrue(autoMatch.isEnabled());
        final Transaction shop = CategorySteps.add(st, JAN1.plusDays(4), -42.5, "Big Supermarket 12", null);
        final Transaction fuel = CategorySteps.add(st, JAN1.plusDays(5), -60, "SUPERMARKET PETROL", null);
        final Transaction other = CategorySteps.add(st, JAN1.plusDays(6), -10, "CINEMA", null);
        final Transaction kept = CategorySteps.add(st, JAN1.plusDays(7), -5, "SUPERMARKET", s.category("Other"));

        autoMatch(s, false, "None", "First 10 Letters Match");
        assertNull(shop.getCategory());

        autoMatch(s, true, "None", "First 10 Letters Match");
        // "contains SUPERMARKET" ignores case; "does not contain petrol" keeps the fuel out; a category stays
        assertSame(groceries, shop.getCategory());
        assertNull(fuel.getCategory());
        assertNull(other.getCategory());
        assertSame(s.category("Other"), kept.getCategory());
    }

    /** Two statements: January's "COFFEE SHOP A" has a category, February (selected) has unmatched transactions. */
    static Statement[] twoStatements(final CategorySteps s) throws Exception {
        s.addAccount("Visa");
        final Statement jan = s.addStatement(JAN1, LocalDate.of(2024, 1, 31));
        CategorySteps.add(jan, JAN1.plusDays(2), -4, "COFFEE SHOP A", s.category("Other"));
        final Statement feb = s.addStatement(FEB1, LocalDate.of(2024, 2, 29));
        return new Statement[] {jan, feb};
    }

    @Test
    void matchAgainstOtherStatementsByLeadingLetters() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final Statement feb = twoStatements(s)[1];
        final Transaction same10 = CategorySteps.add(feb, FEB1.plusDays(1), -4, "COFFEE SHOP B", null);
        final Transaction differs = CategorySteps.add(feb, FEB1.plusDays(2), -4, "COFFEE HOUSE", null);
        autoMatch(s, true, "None", "First 10 Letters Match");
        assertNull(same10.getCategory());

        autoMatch(s, true, "All other statements", "All Letters Match");
        assertNull(same10.getCategory());

        autoMatch(s, true, "All other statements", "First 10 Letters Match");
        assertSame(s.category("Other"), same10.getCategory());
        assertNull(differs.getCategory());
    }

    /** Matching within the statement itself: offered by the full edition, switched off in Lite. */
    @Test
    void matchWithinStatementOnlyInFullEdition() throws Exception {
        for (final boolean full : new boolean[] {false, true}) {
            final CategorySteps s = full ? CategorySteps.full() : CategorySteps.lite();
            final Statement feb = twoStatements(s)[1];
            CategorySteps.add(feb, FEB1.plusDays(1), -20, "TAXI 1", s.category("Other"));
            final Transaction taxi = CategorySteps.add(feb, FEB1.plusDays(2), -25, "TAXI 2", null);
            final Stage d = s.open("APA_CAMA");
            final CheckBox current = Ui.all(d.getScene().getRoot(), CheckBox.class).get(1);
            assertEquals(full, !current.isDisabled());
            assertEquals(full, current.isSelected());
            assertEquals(!full, Ui.texts(d).stream().anyMatch(t -> t != null && t.contains("Pro edition only")));
            CategorySteps.pressAndWait(d, "Cancel");
            autoMatch(s, true, "None", "First 5 Letters Match");
            assertSame(full ? s.category("Other") : null, taxi.getCategory());
        }
    }
}
