package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.Wildcard;

import java.time.LocalDate;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D1 maintain categories, D2 wildcards, D3 parent categories: the category dialogs of the credit-card manager. */
class CategoryJobsTest {

    /** Presses OK on an entry dialog that must refuse it: the message with this title is shown and closed. */
    static void refused(final CategorySteps s, final Stage dialog, final String title) throws Exception {
        Ui.press(dialog, "OK");
        CategorySteps.pressAndWait(Ui.window(s.frame, title), "OK");
        assertTrue(Ui.onFx(dialog::isShowing));
    }

    static GenericTable categoryTable(final CategorySteps s) {
        return ((CategoryPanel) s.frame.property.get("PROP_CMP_CP")).getTablePanel();
    }

    @Test
    void addEditDeleteCategory() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final int before = s.categories().size();
        final Stage maint = s.open("APA_CMA");
        Stage edit = s.open("APA_CNA", maint);
        assertEquals("Add Category", edit.getTitle());
        CategorySteps.choose(edit, 0, s.parents().get(0));
        Ui.type(edit, 0, "Dining");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals(before + 1, s.categories().size());
        final Category added = s.category("Dining");
        assertSame(s.parents().get(0), added.getParentCategory());

        edit = s.open("APA_CEA", maint);
        assertEquals("Edit Category", edit.getTitle());
        Ui.type(edit, 0, "Restaurants");
        CategorySteps.choose(edit, 0, s.parents().get(1));
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals("Restaurants", added.getName());
        assertSame(s.parents().get(1), added.getParentCategory());

        CategorySteps.pressAndWait(s.open("APA_CDA", maint), "Yes");
        assertFalse(s.categories().contains(added));
        assertEquals(before, s.categories().size());
        CategorySteps.pressAndWait(maint, "Close");
    }

    /** A category needs a parent and a name; one in use is deleted from its transactions too. */
    @Test
    void refusedEntriesAndDeletingCategoryInUse() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        s.addAccount("Visa");
        final Statement st = s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31));
        final Category groceries = s.category("Groceries");
        final Transaction t = CategorySteps.add(st, LocalDate.of(2024, 1, 5), -20, "SHOP", groceries);
        final int before = s.categories().size();
        final Stage maint = s.open("APA_CMA");
        final Stage edit = s.open("APA_CNA", maint);
        Ui.type(edit, 0, "Dining");
        refused(s, edit, "Missing Parent Category");
        CategorySteps.choose(edit, 0, s.parents().get(0));
        Ui.type(edit, 0, "");
        refused(s, edit, "Missing Name");
        CategorySteps.pressAndWait(edit, "Cancel");
        assertEquals(before, s.categories().size());

        CategorySteps.select(categoryTable(s), groceries);
        final Stage confirm = s.open("APA_CDA", maint);
        assertTrue(CategorySteps.allTexts(confirm).stream().anyMatch(x -> x != null && x.contains("Groceries")));
        CategorySteps.pressAndWait(confirm, "Yes");
        assertFalse(s.categories().contains(groceries));
        assertNull(t.getCategory());
        CategorySteps.pressAndWait(maint, "Close");
    }

    /** D2: a wildcard rule added, edited and deleted for the selected category; criteria and pattern are required. */
    @Test
    void addEditDeleteWildcard() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final Category groceries = s.category("Groceries");
        final int before = groceries.getWildcardList().size();
        final Stage maint = s.open("APA_CMA");
        CategorySteps.select(categoryTable(s), groceries);
        Stage edit = s.open("APA_WNA", maint);
        assertEquals("Add Wildcard", edit.getTitle());
        Ui.type(edit, 0, "woolworths");
        refused(s, edit, "Missing Criteria");
        CategorySteps.choose(edit, 0, AppProperty.getCriteriaTypes().getCriteriaType(CriteriaType.CONTAINS_ID));
        Ui.type(edit, 0, "");
        refused(s, edit, "Missing Pattern");
        Ui.type(edit, 0, "woolworths");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals(before + 1, groceries.getWildcardList().size());
        final Wildcard added = (Wildcard) groceries.getWildcardList().get(before);
        assertEquals("woolworths", added.getPattern());
        assertTrue(groceries.matchWildcards("WOOLWORTHS 1234"));

        edit = s.open("APA_WEA", maint);
        CategorySteps.choose(edit, 0, AppProperty.getCriteriaTypes().getCriteriaType(CriteriaType.EQUALS_ID));
        Ui.type(edit, 0, "COLES");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals(CriteriaType.EQUALS_ID, added.getCriteriaID());
        assertEquals("COLES", added.getPattern());

        CategorySteps.pressAndWait(s.open("APA_WDA", maint), "Yes");
        assertEquals(before, groceries.getWildcardList().size());
        assertFalse(groceries.getWildcardList().contains(added));
        CategorySteps.pressAndWait(maint, "Close");
    }

    /** D3: parent categories added, renamed, deleted; one that still has categories is not deleted. */
    @Test
    void addEditDeleteParentCategory() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final int before = s.parents().size();
        final Stage maint = s.open("APA_CPMA");
        Stage edit = s.open("APA_PCNA", maint);
        assertEquals("Add Parent Category", edit.getTitle());
        refused(s, edit, "Missing Name");
        Ui.type(edit, 0, "SAVINGS");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals(before + 1, s.parents().size());
        final Category savings = (Category) s.parents().get(before);
        assertEquals("SAVINGS", savings.getName());

        edit = s.open("APA_PCEA", maint);
        Ui.type(edit, 0, "INVESTMENTS");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals("INVESTMENTS", savings.getName());

        CategorySteps.pressAndWait(s.open("APA_PCDA", maint), "Yes");
        assertEquals(before, s.parents().size());

        final Category expense = s.category("Groceries").getParentCategory();
        final javafx.scene.control.TableView<?> parentTable =
                Ui.all(maint.getScene().getRoot(), javafx.scene.control.TableView.class).get(0);
        Ui.onFx(() -> parentTable.getSelectionModel().select(parentTable.getItems().indexOf(expense)));
        Ui.action(s.frame, "APA_PCDA");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Category Exists"), "OK");
        assertTrue(s.parents().contains(expense));
        CategorySteps.pressAndWait(maint, "Close");
    }
}
