/*
 * Modal form for entering or editing one account transaction: a date, a filterable editable
 * description combo, a category combo, and an amount split between a charge (outflow) field and a
 * payment/refund (inflow) field. The constructor builds the layout and buttons, then fills the
 * fields from the edited transaction, or from a fresh one dated at the statement's last event.
 * Focus listeners keep only one amount field filled. The OK and Save-and-New handlers call
 * isCancelable to validate before hiding. applyModality and fillTransaction turn the fields back
 * into a Transaction, and buildLayout tells whether the dialog was closed by Save-and-New.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.data.account.AccountType;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public final class TransactionDialog extends FormDialog implements DateEditCallback
{



    /**
     * Message-bundle prefix for every label key and, through getTitle5, for the validation message
     * keys in isCancelable.
     */
    private static String bundleName = "bank.17";
    private static boolean defaultOn       = true;
    private static boolean defaultOff      = false;

    private LimitedTextField spareField;
    /**
     * Inflow amount, parsed unsigned; package-visible so the charge field's focus listener can
     * clear it.
     */
    LimitedTextField refundField;
    /**
     * Outflow amount, parsed signed; package-visible so the refund field's focus listener can
     * clear it.
     */
    LimitedTextField chargeField;
    /**
     * Invisible field placed as the last form row.
     */
    private LimitedTextField hiddenField = new LimitedTextField(30);

    private Label refundLabel;
    private Label chargeLabel;

    private DatePickerField dateField;

    private GridPane grid;

    ComboBox descCombo;
    ComboBox categoryCombo;

    /**
     * A fresh map when the account defaults report trial mode, otherwise null; it is passed to
     * AccountStats when the description list is loaded.
     */
    Map categoryMap;

    /**
     * Date handed to the date picker through toDate; for a new entry it equals the prefilled date,
     * and when editing without a statement it stays null.
     */
    private Date transactionDate;

    private FormGrid formBinder = new FormGrid();
    private Account account;
    private Statement statement;
    private Transaction transaction;
    /**
     * Chooses both the button set and whether the fields are loaded from the given transaction or
     * from a new one.
     */
    boolean editing;
    /**
     * Set only by setKeepOpen and cleared on every showDialog.
     */
    private boolean keepOpen;

    /**
     * Builds the whole form in one pass: the controls, the amount grid, the buttons, the form
     * rows, then the initial values and finally the listeners.
     */
    public TransactionDialog(AppProperty po, FrameworkGUI owner, String titleBase, List masterCategoryList, Account account, boolean editing, Statement statement, Transaction transaction)
    {
        super(po, owner, titleBase+AppProperty.getPrefixedMessage(bundleName, "title"));
        new LimitedTextField(11); // built but never kept
        refundField = new LimitedTextField(11);
        chargeField = new LimitedTextField(11);
        refundLabel = new FixedWidthLabel(110d);
        chargeLabel = new FixedWidthLabel(110d);
        this.account = account;
        this.statement = statement;
        this.transaction = transaction;
        this.editing = editing;
        useButtonBar = true;

        AccountDefaults accountDefaults;
        Button button;

        // The trial check decides whether a category map is supplied to the description lookup.
        if((accountDefaults = (AccountDefaults)appProperty.get("PROP_AOMDEFCD")) != null && accountDefaults.isTrial())
        {
            categoryMap = new HashMap();
        }
        else
        {
            categoryMap = null;
        }

        descCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(AccountStats.getDistinctDescriptionsAndCategories(account, -1, categoryMap))));
        descCombo.setVisibleRowCount(15);
        descCombo.setEditable(true);

        // Filters the description list as the user types.
        descCombo.setOnKeyReleased(new ComboBoxFilterHandler(descCombo));
        descCombo.getSelectionModel().clearSelection();

        categoryCombo = new ComboBox(FXCollections.observableArrayList(masterCategoryList));
        categoryCombo.setVisibleRowCount(15);

        dateField = new DatePickerField(appProperty, this);
        // createLabel receives the preset fixed-width label together with its field and returns
        // the label used in the grid.
        refundLabel = (Label)appProperty.createLabel(refundLabel, bundleName, "payment.refund", refundField);
        chargeLabel = (Label)appProperty.createLabel(chargeLabel, bundleName, "new.charge", chargeField);

        AccountType accountType;

        // When an account type is found, its inflow and outflow wording replaces the bundle text
        // of the two amount labels.
        if((accountType = OptionsEditor.getAccountType(appProperty, account)) != null)
        {
            refundLabel.setText(accountType.getInflowDesc());
            chargeLabel.setText(accountType.getOutflowDesc());
        }

        // Amount grid of three columns and two rows: labels on top, fields below, with a blank
        // spacer above and "-or-" between the fields to show that only one amount is expected. The
        // charge column has no left inset so it lines up with the form's left edge.
        grid = new GridPane();
        GridPane.setConstraints(chargeLabel,
                                0, 0,
                                1, 1,
                                HPos.LEFT, VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d, 5d, 5d, 0));
        grid.getChildren().add(chargeLabel);

        Label spacerLabel = new Label("");
        GridPane.setConstraints(spacerLabel,
                                1, 0,
                                1, 1,
                                HPos.LEFT, VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d));
        grid.getChildren().add(spacerLabel);

        GridPane.setConstraints(refundLabel,
                                2, 0,
                                1, 1,
                                HPos.LEFT,VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d));
        grid.getChildren().add(refundLabel);

        GridPane.setConstraints(chargeField,
                                0, 1,
                                1, 1,
                                HPos.LEFT, VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d, 5d, 5d, 0));
        grid.getChildren().add(chargeField);

        Label orLabel = new Label("-or-");
        GridPane.setConstraints(orLabel,
                                1, 1,
                                1, 1,
                                HPos.LEFT,VPos.CENTER,
                                Priority.NEVER, Priority.NEVER,
                                new Insets(5d));
        grid.getChildren().add(orLabel);

        GridPane.setConstraints(refundField,
                                2, 1,
                                1, 1,
                                HPos.LEFT,VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d));
        grid.getChildren().add(refundField);

        GridPane.setMargin(grid, new Insets(10d, 0d, 0d, 0d));

        //set up buttons
        if(buttonBar2 != null)
        {
            OkHandler okH = new OkHandler(this);
            SaveAndNewHandler saveAndNewH = null;

            // Editing gets button 0 for the OK handler; a new entry gets button 20 for the OK
            // handler plus button 21 for Save-and-New; button 1 with acceptHandler is always added
            // last.
            if(editing)
            {
                button = (Button)(appProperty.createButtonByIndex(0));
            }
            else
            {
                button = (Button)(appProperty.createButtonByIndex(20));
            }

            button.setOnAction(okH);
            buttonBar2.getChildren().add(button);

            if(!editing)
            {
                saveAndNewH = new SaveAndNewHandler(this);
                button = (Button)(appProperty.createButtonByIndex(21));
                button.setOnAction(saveAndNewH);
                buttonBar2.getChildren().add(button);
            }

            button = (Button)(appProperty.createButtonByIndex(1));
            button.setOnAction(acceptHandler);
            buttonBar2.getChildren().add(button);

            appProperty.addButton(this, buttonBar2);
        }

        //build modal form content
        addRow(formBinder, bundleName, "date", dateField, Priority.NEVER);
        addRow(formBinder, bundleName, "desc", descCombo);
        // The description combo follows the amount grid's width, so both columns end at the same
        // edge.
        descCombo.prefWidthProperty().bind(grid.widthProperty());
        addRow(formBinder, bundleName, "catg", categoryCombo);
        Label lbl = new Label();
        lbl.setPadding(new Insets(0, 0, 8, 0));
        addRow(lbl, formBinder, bundleName, "amount", grid, Priority.NEVER, VPos.BOTTOM);
        transactionDate = null;

        // A new entry is dated at the statement's last event, or at the statement start when it
        // has none, so successive entries keep the date of the previous one.
        if(editing == false)
        {
            Transaction newTransaction = new Transaction();
            descCombo.getSelectionModel().clearSelection();

            Transaction tempTrans;

            if((tempTrans = (Transaction)PeriodUtil.getLastEvent(statement)) == null)
            {
                newTransaction.setDate(statement.getStartDateMs());
            }
            else
            {
                newTransaction.setDate(tempTrans.getDate());
            }

            populateFields(newTransaction);
            transactionDate = new Date(newTransaction.getDate());
        }
        else
        {
            // When editing, the picker's reference date is the event after this transaction, or
            // the statement start when there is none.
            Transaction tempTrans;
            populateFields(transaction);

            if(statement != null)
            {
                if((tempTrans = (Transaction)PeriodUtil.getNextEvent(statement, transaction, null)) != null)
                {
                    transactionDate = new Date(tempTrans.getDate());
                }
                else
                {
                    transactionDate = new Date(statement.getStartDateMs());
                }
            }
        }
        // The listeners are attached only after populateFields, so the description selected there
        // does not fire the description action handler.
        descCombo.focusedProperty().addListener(new DescriptionFocusListener(this));
        descCombo.setOnAction(new DescriptionCategoryHandler(this));

        refundField.focusedProperty().addListener(new PaymentRefundFocusListener(this));
        chargeField.focusedProperty().addListener(new NewChargeFocusListener(this));

        hiddenField.setVisible(false);
        formBinder.addRow("", hiddenField);
        // The content is set only after every row, including the hidden one, has been added.
        setContent3(formBinder);
    }

    /**
     * Repeats the constructor's form building; each call creates fresh combos and date picker,
     * appends another button set to buttonBar2 and more rows to formBinder, and attaches a new set
     * of listeners.
     */
    private void buildForm(List masterCategoryList)
    {
        AccountDefaults accountDefaults;
        Button button;

        // The same trial-mode rule as in the constructor decides between a fresh map and null.
        if((accountDefaults = (AccountDefaults)appProperty.get("PROP_AOMDEFCD")) != null && accountDefaults.isTrial())
        {
            categoryMap = new HashMap();
        }
        else
        {
            categoryMap = null;
        }

        descCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(AccountStats.getDistinctDescriptionsAndCategories(account, -1, categoryMap))));
        descCombo.setVisibleRowCount(15);
        descCombo.setEditable(true);

        descCombo.setOnKeyReleased(new ComboBoxFilterHandler(descCombo));
        descCombo.getSelectionModel().clearSelection();

        categoryCombo = new ComboBox(FXCollections.observableArrayList(masterCategoryList));
        categoryCombo.setVisibleRowCount(15);

        dateField = new DatePickerField(appProperty, this);
        refundLabel = (Label)appProperty.createLabel(refundLabel, bundleName, "payment.refund", refundField);
        chargeLabel = (Label)appProperty.createLabel(chargeLabel, bundleName, "new.charge", chargeField);

        AccountType accountType;

        if((accountType = OptionsEditor.getAccountType(appProperty, account)) != null)
        {
            refundLabel.setText(accountType.getInflowDesc());
            chargeLabel.setText(accountType.getOutflowDesc());
        }

        // The same three-by-two amount grid as in the constructor, charge column on the left.
        grid = new GridPane();
        GridPane.setConstraints(chargeLabel,
                                0, 0,
                                1, 1,
                                HPos.LEFT, VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d, 5d, 5d, 0));
        grid.getChildren().add(chargeLabel);

        Label spacerLabel = new Label("");
        GridPane.setConstraints(spacerLabel,
                                1, 0,
                                1, 1,
                                HPos.LEFT, VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d));
        grid.getChildren().add(spacerLabel);

        GridPane.setConstraints(refundLabel,
                                2, 0,
                                1, 1,
                                HPos.LEFT,VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d));
        grid.getChildren().add(refundLabel);

        GridPane.setConstraints(chargeField,
                                0, 1,
                                1, 1,
                                HPos.LEFT, VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d, 5d, 5d, 0));
        grid.getChildren().add(chargeField);

        Label orLabel = new Label("-or-");
        GridPane.setConstraints(orLabel,
                                1, 1,
                                1, 1,
                                HPos.LEFT,VPos.CENTER,
                                Priority.NEVER, Priority.NEVER,
                                new Insets(5d));
        grid.getChildren().add(orLabel);

        GridPane.setConstraints(refundField,
                                2, 1,
                                1, 1,
                                HPos.LEFT,VPos.CENTER,
                                Priority.NEVER, Priority.NEVER, new Insets(5d));
        grid.getChildren().add(refundField);

        GridPane.setMargin(grid, new Insets(10d, 0d, 0d, 0d));

        //set up buttons
        if(buttonBar2 != null)
        {
            OkHandler okH = new OkHandler(this);
            SaveAndNewHandler saveAndNewH = null;

            // The button choice depends on editing exactly as in the constructor.
            if(editing)
            {
                button = (Button)(appProperty.createButtonByIndex(0));
            }
            else
            {
                button = (Button)(appProperty.createButtonByIndex(20));
            }

            button.setOnAction(okH);
            buttonBar2.getChildren().add(button);

            if(!editing)
            {
                saveAndNewH = new SaveAndNewHandler(this);
                button = (Button)(appProperty.createButtonByIndex(21));
                button.setOnAction(saveAndNewH);
                buttonBar2.getChildren().add(button);
            }

            button = (Button)(appProperty.createButtonByIndex(1));
            button.setOnAction(acceptHandler);
            buttonBar2.getChildren().add(button);

            appProperty.addButton(this, buttonBar2);
        }

        //build modal form content
        addRow(formBinder, bundleName, "date", dateField, Priority.NEVER);
        addRow(formBinder, bundleName, "desc", descCombo);
        descCombo.prefWidthProperty().bind(grid.widthProperty());
        addRow(formBinder, bundleName, "catg", categoryCombo);
        Label lbl = new Label();
        lbl.setPadding(new Insets(0, 0, 8, 0));
        addRow(lbl, formBinder, bundleName, "amount", grid, Priority.NEVER, VPos.BOTTOM);
        transactionDate = null;

        // New entries take the date of the statement's last event, falling back to its start.
        if(editing == false)
        {
            Transaction newTransaction = new Transaction();
            descCombo.getSelectionModel().clearSelection();

            Transaction tempTrans;

            if((tempTrans = (Transaction)PeriodUtil.getLastEvent(statement)) == null)
            {
                newTransaction.setDate(statement.getStartDateMs());
            }
            else
            {
                newTransaction.setDate(tempTrans.getDate());
            }

            populateFields(newTransaction);
            transactionDate = new Date(newTransaction.getDate());
        }
        else
        {
            Transaction tempTrans;
            populateFields(transaction);

            if(statement != null)
            {
                if((tempTrans = (Transaction)PeriodUtil.getNextEvent(statement, transaction, null)) != null)
                {
                    transactionDate = new Date(tempTrans.getDate());
                }
                else
                {
                    transactionDate = new Date(statement.getStartDateMs());
                }
            }
        }
        descCombo.focusedProperty().addListener(new DescriptionFocusListener(this));
        descCombo.setOnAction(new DescriptionCategoryHandler(this));

        refundField.focusedProperty().addListener(new PaymentRefundFocusListener(this));
        chargeField.focusedProperty().addListener(new NewChargeFocusListener(this));

        hiddenField.setVisible(false);
        formBinder.addRow("", hiddenField);
        setContent3(formBinder);
    }

    /**
     * Callback for the date picker: only a request from dateField gets transactionDate; null or
     * any other requestor gets null.
     */
    @Override
    public final Date toDate(Object requestor)
    {
        if(requestor == null)
        {
            return(null);
        }
        else if(requestor == dateField)
        {
            return(transactionDate);
        }
        else
        {
            return(null);
        }
    }

    /**
     * Returns the bundle prefix, which isCancelable uses to look up its messages.
     */
    @Override
    public final String getTitle5()
    {
        return(bundleName);
    }

    /**
     * Copies a transaction into the controls; a null transaction leaves them unchanged.
     */
    private void populateFields(Transaction transaction)
    {
        if(transaction != null)
        {
            try
            {
                dateField.setDate(new Date(transaction.getDate()));
            }
            catch(Exception exc)
            {
                dateField.setValue(null);
            }

            try
            {
                // Both amount fields are cleared first so only one ends up filled: an amount of
                // -25, or 0, goes to the charge field with its sign, while 40 goes to the refund
                // field unsigned.
                refundField.setText("");
                chargeField.setText("");

                if(AppProperty.isNegative(transaction.getAmount()) || AppProperty.isZero(transaction.getAmount()))
                {
                    chargeField.setText(AppProperty.formatSignedNumber(transaction.getAmount()));
                }
                else
                {
                    refundField.setText(AppProperty.formatNumber(transaction.getAmount()));
                }
            }
            catch(Exception exc)
            {
                refundField.setText("");
                chargeField.setText("");
            }

            try
            {
                descCombo.getSelectionModel().select(transaction.getDesc());
            }
            catch(Exception exc)
            {
            }

            categoryCombo.getSelectionModel().select(transaction.getCategory());
        }
    }

    /**
     * Validates in a fixed order: a date is present, the date can be read, a description is
     * chosen, at least one amount is given, the refund parses unsigned, and the charge parses
     * signed. The first failure shows a message, focuses that control and returns false. Both
     * amounts filled is not rejected here; fillTransaction then uses the refund.
     */
    @Override
    protected final boolean isCancelable()
    {
        if(dateField.getDate() == null)
        {
            UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(getTitle5(), "dlg.missing.date"), AppProperty.getPrefixedMessage(getTitle5(), "dlg.missing.date.title"), 1);
            dateField.requestFocus();
            return(false);
        }

        // A date read that throws is reported as invalid, with the format pattern in parentheses
        // when one is configured.
        try
        {
            dateField.getDate();
        }
        catch(Exception exc)
        {
            UpdateChecker.showMessage(appProperty, this, appProperty.formatLocalized(getTitle5(), "dlg.invalid.date", new String[]{((AppProperty.getDateFormatPattern() == null) ? ("") : ("(" + AppProperty.getDateFormatPattern() + ")"))}), AppProperty.getPrefixedMessage(getTitle5(), "dlg.invalid.date.title"), 1);
            dateField.requestFocus();
            return(false);
        }

        if(descCombo.getSelectionModel().getSelectedItem() == null || "".equals((String)(descCombo.getSelectionModel().getSelectedItem())))
        {
            UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(getTitle5(), "dlg.missing.desc"), AppProperty.getPrefixedMessage(getTitle5(), "dlg.missing.desc.title"), 1);
            descCombo.requestFocus();
            return(false);
        }

        // When both amounts are empty, focus goes to the refund field.
        if(refundField.getText().equals("") && chargeField.getText().equals(""))
        {
            UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(getTitle5(), "dlg.missing.amount"), AppProperty.getPrefixedMessage(getTitle5(), "dlg.missing.amount.title"), 1);
            refundField.requestFocus();
            return(false);
        }

        if("".equals(refundField.getText()) == false)
        {
            try
            {
                AppProperty.parseNumber(refundField.getText());
            }
            catch(ParseException pex)
            {
                UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(getTitle5(), "dlg.invalid.payment.refund"), AppProperty.getPrefixedMessage(getTitle5(), "dlg.invalid.payment.refund.title"), 1);
                refundField.requestFocus();
                return(false);
            }
        }

        if("".equals(chargeField.getText()) == false)
        {
            try
            {
                AppProperty.parseSignedNumber(chargeField.getText());
            }
            catch(ParseException pex)
            {
                UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(getTitle5(), "dlg.invalid.new.charge"), AppProperty.getPrefixedMessage(getTitle5(), "dlg.invalid.new.charge.title"), 1);
                chargeField.requestFocus();
                return(false);
            }
        }

        return(true);
    }

    /**
     * Clears keepOpen on every showing, so a Save-and-New from an earlier showing does not carry
     * over.
     */
    @Override
    public final void showDialog()
    {
        keepOpen = false;
        super.showDialog();
    }

    public final void setKeepOpen(boolean keepOpen)
    {
        this.keepOpen = keepOpen;
    }

    /**
     * True only when the dialog was last closed through Save-and-New since it was shown.
     */
    public final boolean buildLayout()
    {
        return(keepOpen);
    }

    /**
     * Always returns a new Transaction; if validation fails, it comes back unfilled.
     */
    public final Transaction applyModality()
    {
        Transaction trans = new Transaction();
        fillTransaction(trans);
        return(trans);
    }
    /**
     * Validates again (which may show messages) and then fills trans. An empty refund field means
     * the charge text is parsed signed (for example "-12.50"); otherwise the refund is parsed
     * unsigned, even if the charge field also holds text.
     */
    public final void fillTransaction(Transaction trans)
    {
        if(isCancelable())
        {
            try
            {
                trans.setDate(dateField.getDate().getTime());

                if("".equals(refundField.getText()))
                {
                    trans.setAmount(AppProperty.parseSignedNumber(chargeField.getText()));
                }
                else
                {
                    trans.setAmount(AppProperty.parseNumber(refundField.getText()));
                }

                trans.setDesc((String)(descCombo.getSelectionModel().getSelectedItem()));
                trans.setCategory((Category)(categoryCombo.getSelectionModel().getSelectedItem()));
            }
            catch(ParseException pex)
            {
                if(isCancelable()){}
            }
        }
    }
}
