package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.loan.data.account.DaysInYear;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountListManager;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.text.Text;
import javafx.stage.Stage;

/** Loan data for the report tests: an account added through the Add Loan Account job, then filled. */
final class LoanReportData {

    private LoanReportData() {
    }

    /** Builds the loan manager, its "what next" prompt after a new account ticked off as a user who has seen it. */
    static AppFrame build() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardLoanWorkbook.class, "-");
        frame.property.setPrefixedProperty("lnn.0", "new.account.prompt.show.dialog", "false");
        return frame;
    }

    /** Midnight UTC of a day, as the program keeps its dates. */
    static long day(final int year, final int month, final int day) {
        return LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** Adds a loan account through the Add Loan Account action and its dialog (start 1 Jan 2020). */
    static LoanAccount addAccount(final AppFrame frame, final String name) throws Exception {
        Ui.action(frame, "LAMS_LANA");
        final Stage dialog = Ui.window(frame, s -> true);
        Ui.type(dialog, 0, name);
        final DatePicker start = Ui.all(dialog.getScene().getRoot(), DatePicker.class).get(0);
        Ui.onFx(() -> start.setValue(LocalDate.of(2020, 1, 1)));
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        final List<?> all = ((LoanAccountListManager) frame.property.get("PROP_51_LACCL_DMC_NM")).getAccountList3();
        return (LoanAccount) all.get(all.size() - 1);
    }

    /** The default loan category whose parent is INTEREST (what the calculator takes for an interest charge). */
    static Category interestCategory(final AppFrame frame) {
        final CategoryManager categories = (CategoryManager) frame.property.get("PROP_21_CTGL_DMC_NM");
        for (final Object o : categories.getCategoryList()) {
            final Category c = (Category) o;
            if (InterestCalculator.isInterestCategory(c)) {
                return c;
            }
        }
        throw new AssertionError("a new workbook has a category whose parent is INTEREST");
    }

    /**
     * A loan of 100,000 from 1 Jan 2020 over 25 years, 12 repayments a year, 365 days a year, 6% from 1 Jan 2020,
     * and one statement for January 2020: repayment of 1,000 on 15 Jan, interest of {@code interest} on 31 Jan,
     * the recorded balance after each as given.
     */
    static LoanAccount loan(final AppFrame frame, final double interest, final double balanceAfterRepayment,
            final double balanceAfterInterest) throws Exception {
        final LoanAccount account = addAccount(frame, "Home Loan");
        final Category interestCategory = interestCategory(frame);
        Ui.onFx(() -> {
            account.setOpeningBalance(-100000);
            account.setLoanTerm(25);
            account.setPaymentPeriodsPerYear(12);
            account.setDaysInYear(new DaysInYear(1));
            final LoanInterestRate rate = new LoanInterestRate();
            rate.setDateMs(day(2020, 1, 1));
            rate.setGrossRate(0.06);
            account.addInterestRate(rate);
            final LoanStatement january = new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, -100000);
            account.addStatement(january);
            january.addTransaction(new LoanTransaction(day(2020, 1, 15), 1000, "Repayment", balanceAfterRepayment));
            january.addTransaction(new LoanTransaction(day(2020, 1, 31), -interest, "Interest", interestCategory,
                    balanceAfterInterest));
            LoanAccountHelper.reassignPeriods(account.getInterestRateList().getList(),
                    account.getStatementList().getList());
            account.getStatementList().getMonitor().notifyAllObservers();
            account.getInterestRateList().getMonitor().notifyAllObservers();
            account.getMonitor().notifyAllObservers();
        });
        return account;
    }

    /** Links an offset account to the loan (its rates, 365 days a year, all of its interest allowed) holding the
     *  given balance through January 2020. */
    static LoanAccount offset(final AppFrame frame, final LoanAccount loan, final double balance) throws Exception {
        final LoanAccount offset = LoanAccountHelper.createLoanAccount(frame.property);
        Ui.onFx(() -> {
            offset.setName("Savings");
            offset.setStartDateMs(day(2020, 1, 1));
            offset.setOffsetAccountFlag(true);
            offset.setOpeningBalance(balance);
            loan.linkOffsetAccount(offset);
            try {
                LoanAccountHelper.copyInterestRates(loan, offset, true);
            } catch (final Exception e) {
                throw new AssertionError(e);
            }
            offset.addStatement(new LoanStatement(day(2020, 1, 1), day(2020, 1, 31), 2020, balance));
            LoanAccountHelper.reassignPeriods(offset.getInterestRateList().getList(),
                    offset.getStatementList().getList());
            ((LoanAccountListManager) frame.property.get("PROP_51_LACCL_DMC_NM")).getAccountList4().addAccount(offset);
            loan.getMonitor().notifyAllObservers();
        });
        return offset;
    }

    /** Adds a statement to the loan as the Add Statement job does (its rates reassigned to the periods). */
    static LoanStatement statement(final LoanAccount account, final long start, final long end,
            final double openingBalance) throws Exception {
        final LoanStatement statement = new LoanStatement(start, end, 2020, openingBalance);
        Ui.onFx(() -> {
            account.addStatement(statement);
            account.getStatementList().getMonitor().notifyAllObservers();
            LoanAccountHelper.reassignPeriods(account.getInterestRateList().getList(),
                    account.getStatementList().getList());
        });
        return statement;
    }

    /** The transaction of the loan with this description. */
    static LoanTransaction transaction(final LoanAccount account, final String description) {
        for (final Object statement : account.getStatementList().getList()) {
            for (final Object t : ((LoanStatement) statement).getEventList()) {
                if (description.equals(((LoanTransaction) t).getDesc())) {
                    return (LoanTransaction) t;
                }
            }
        }
        throw new AssertionError("no transaction " + description);
    }

    /** Waits for the message with this title, returns its texts (message text included) and closes it with its last (close) button. */
    static List<String> message(final AppFrame frame, final String title) throws Exception {
        final Stage message = Ui.window(frame, title);
        final List<String> texts = Ui.texts(message);
        for (final Text t : Ui.all(message.getScene().getRoot(), Text.class)) {
            texts.add(t.getText());
        }
        final List<ButtonBase> buttons = Ui.all(message.getScene().getRoot(), ButtonBase.class);
        final ButtonBase close = buttons.get(buttons.size() - 1);
        Ui.onFx(close::fire);
        Ui.onFx(() -> {
            if (message.isShowing()) {
                throw new AssertionError("still shown: " + title);
            }
        });
        return texts;
    }

    /** Types into a field of a report and moves the focus on, as the user does before pressing Refresh. */
    static void enter(final TextInputControl field, final Node next, final String text) throws Exception {
        Ui.onFx(() -> {
            field.requestFocus();
            field.setText(text);
            next.requestFocus();
        });
    }

    /** The text of the label that follows the label with this text (a report's value beside its caption). */
    static String valueAfter(final Stage window, final String caption) throws Exception {
        final List<Labeled> labels = Ui.all(window.getScene().getRoot(), Labeled.class);
        for (int i = 0; i < labels.size() - 1; i++) {
            if (caption.equals(labels.get(i).getText())) {
                return labels.get(i + 1).getText();
            }
        }
        throw new AssertionError("no " + caption + " in " + window.getTitle());
    }

    /** The first table of a type in a window. */
    static <T extends GenericTable> T table(final Stage window, final Class<T> type) throws Exception {
        return Ui.all(window.getScene().getRoot(), type).get(0);
    }

    /** The report row (LoanDateBalance) of a transaction. */
    static LoanDateBalance row(final GenericTable table, final LoanTransaction transaction) throws Exception {
        return Ui.onFx(() -> (LoanDateBalance) table.keyMapper.wrap(transaction));
    }
}
