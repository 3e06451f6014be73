package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.category.Category;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D1 maintain categories, D2 wildcards, D3 parent categories: the category dialogs of the credit-card manager. */
class CategoryJobsTest {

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
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals("Restaurants", added.getName());

        final Stage confirm = s.open("APA_CDA", maint);
        CategorySteps.pressAndWait(confirm, "Yes");
        assertFalse(s.categories().contains(added));
        CategorySteps.pressAndWait(maint, "Close");
    }

    @Test
    void addEditDeleteWildcard() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final Category groceries = s.category("Groceries");
        final int before = groceries.getWildcardList().size();
        final Stage maint = s.open("APA_CMA");
        CategorySteps.select(((CategoryPanel) s.frame.property.get("PROP_CMP_CP")).getTablePanel(), groceries);
        Stage edit = s.open("APA_WNA", maint);
        System.out.println("WC " + edit.getTitle() + Ui.texts(edit));
        CategorySteps.choose(edit, 0, com.cyrivex.app.prop.AppProperty.getCriteriaTypes().getCriteriaType(0));
        Ui.type(edit, 0, "woolworths");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals(before + 1, groceries.getWildcardList().size());
        System.out.println("WL " + groceries.getWildcardList());

        edit = s.open("APA_WEA", maint);
        System.out.println("WE " + edit.getTitle() + Ui.texts(edit));
        Ui.type(edit, 0, "coles");
        CategorySteps.pressAndWait(edit, "OK");
        System.out.println("WL " + groceries.getWildcardList());

        final Stage confirm = s.open("APA_WDA", maint);
        System.out.println("WD " + confirm.getTitle() + Ui.texts(confirm));
        CategorySteps.pressAndWait(confirm, "Yes");
        System.out.println("WL " + groceries.getWildcardList());
        CategorySteps.pressAndWait(maint, "Close");
    }

    @Test
    void addEditDeleteParentCategory() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final int before = s.parents().size();
        final Stage maint = s.open("APA_CPMA");
        System.out.println("PM " + maint.getTitle() + Ui.texts(maint));
        Stage edit = s.open("APA_PCNA", maint);
        System.out.println("PN " + edit.getTitle() + Ui.texts(edit));
        Ui.type(edit, 0, "SAVINGS");
        CategorySteps.pressAndWait(edit, "OK");
        System.out.println("P " + s.parents());
        edit = s.open("APA_PCEA", maint);
        System.out.println("PE " + edit.getTitle() + Ui.texts(edit));
        Ui.type(edit, 0, "INVEST");
        CategorySteps.pressAndWait(edit, "OK");
        System.out.println("P " + s.parents());
        final Stage confirm = s.open("APA_PCDA", maint);
        System.out.println("PD " + confirm.getTitle() + Ui.texts(confirm));
        CategorySteps.pressAndWait(confirm, "Yes");
        System.out.println("P " + s.parents());
        CategorySteps.pressAndWait(maint, "Close");
    }
}
