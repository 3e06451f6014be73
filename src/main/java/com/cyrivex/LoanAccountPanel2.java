/*
 * Builds a read-only loan summary panel with two form grids: the left one shows balance, balance
 * date, interest rate and remaining term, and the right one shows counts of statements,
 * transactions and interest rate changes, each count paired with a View/Add button bound to a
 * primary-model action. Each display field gets a click handler that prompts the user and then
 * runs a related action. setAccount stores the account, derives a snapshot from it and fills the
 * fields. refresh re-reads that snapshot and refills the fields only while the panel is visible
 * and the summary tab is selected.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanSnapshot;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;

final class LoanAccountPanel2 extends PayoffPanelBase {

    /**
     * Package-visible so the click handlers can reach the properties, models and payout plan panel
     * through it.
     */
    final LoanSummaryPanel  screen;

    /**
     * Rebuilt from the account in each setAccount; while null, the four balance fields stay blank.
     */
    private LoanSnapshot           account2;

    /**
     * All seven fields are display-only: not editable, skipped by focus traversal, and written
     * only by updateFields.
     */
    private TextField       balanceField;
    private TextField       balanceDateField;
    private TextField       remainingTermField;
    private TextField       interestRateField;
    private TextField       statementsField;
    private TextField       transactionsField;
    private TextField       interestRateChangesField;

    private String          note;

    public LoanAccountPanel2( LoanSummaryPanel screen ) {

        super(screen);

        this.screen = screen;

        addHeader(this, "Keep Accurate Records");

        // One constraints object is reused for both grids, so column, row and margin are
        // reassigned before each addToGrid call.
        constraints.margin = new Insets(0);
        constraints.fillWidth = false;
        constraints.hGrow = Priority.NEVER;
        constraints.vGrow = Priority.NEVER;
        constraints.hAlignment = HPos.LEFT;
        constraints.vAlignment = VPos.TOP;

        FormGrid balanceGrid = new FormGrid();
        balanceGrid.setStyle("-fx-background-color: white");
        balanceGrid.setRowIndex(1);
        balanceGrid.setVerticalGap(gap);

        balanceField = new LimitedTextField(10, 10);
        balanceField.setEditable(false);
        balanceField.setFocusTraversable(false);
        balanceField.setAlignment(Pos.CENTER_RIGHT);
        balanceGrid.addRow("Current Balance", balanceField);

        balanceField.setOnMouseClicked( new CurrentBalanceClickHandler(this, screen) );

        balanceDateField = new LimitedTextField(10, 10);
        balanceDateField.setEditable(false);
        balanceDateField.setFocusTraversable(false);
        balanceDateField.setAlignment(Pos.CENTER_RIGHT);
        balanceGrid.addRow("Balance Date", balanceDateField);

        balanceDateField.setOnMouseClicked(new BalanceDateClickHandler(this, screen));

        interestRateField = new LimitedTextField(10, 10);
        interestRateField.setEditable(false);
        interestRateField.setFocusTraversable(false);
        interestRateField.setAlignment(Pos.CENTER_RIGHT);
        balanceGrid.addRow("Current Interest Rate", interestRateField);

        interestRateField.setOnMouseClicked( new InterestRateClickHandler(this, screen) );

        remainingTermField = new LimitedTextField(10, 10);
        remainingTermField.setEditable(false);
        remainingTermField.setFocusTraversable(false);
        remainingTermField.setAlignment(Pos.CENTER_RIGHT);
        balanceGrid.addRow("Remaining Loan Term", remainingTermField);

        // LoanTermClickHandler runs LAMS_LAEA, the one handler action that no View/Add button on
        // this panel shares.
        remainingTermField.setOnMouseClicked( new LoanTermClickHandler(this, screen) );

        constraints.column = 0;
        constraints.row = 1;
        LoanSummaryPanel.addToGrid( this, constraints, balanceGrid );

        FormGrid countGrid = new FormGrid();
        countGrid.setStyle("-fx-background-color: white");
        countGrid.setRowIndex(1);
        countGrid.setVerticalGap(gap);

        statementsField = new LimitedTextField(10, 10);
        statementsField.setEditable(false);
        statementsField.setFocusTraversable(false);
        statementsField.setAlignment(Pos.CENTER_RIGHT);

        // The button runs LAMS_VLSA directly, without the prompt the statements field's handler
        // shows first; the cast assumes createButton returns a Button.
        Button viewEditStatementButton = (Button)screen.secondaryModel.createButton(screen.primaryModel.getAction("LAMS_VLSA"));
        viewEditStatementButton.setText("View/Add");

        BorderPane statementFieldAndButton = new BorderPane();
        statementFieldAndButton.setStyle("-fx-background-color: white");
        statementFieldAndButton.setCenter( statementsField );
        statementFieldAndButton.setRight( viewEditStatementButton );
        BorderPane.setMargin( viewEditStatementButton, new Insets( 0,0, 0, 10 ) );

        countGrid.addRow( "Statements", statementFieldAndButton );

        statementsField.setOnMouseClicked( new StatementCountClickHandler(this, screen) );

        transactionsField = new LimitedTextField(10, 10);
        transactionsField.setEditable(false);
        transactionsField.setFocusTraversable(false);
        transactionsField.setAlignment(Pos.CENTER_RIGHT);
        // Unlike the statements field, this field and the interest-rate-change field start with a
        // light gray base style.
        transactionsField.setStyle("-fx-base:LIGHTGRAY");

        Button viewEditTransactionButton = (Button)screen.secondaryModel.createButton(screen.primaryModel.getAction("LAMS_VLTA"));
        viewEditTransactionButton.setText("View/Add");

        BorderPane transactionFieldAndButton = new BorderPane();
        transactionFieldAndButton.setStyle("-fx-background-color: white");
        transactionFieldAndButton.setCenter( transactionsField );
        transactionFieldAndButton.setRight( viewEditTransactionButton );
        BorderPane.setMargin( viewEditTransactionButton, new Insets( 0,0, 0, 10 ) );

        countGrid.addRow( "Transactions", transactionFieldAndButton );

        transactionsField.setOnMouseClicked( new TransactionCountClickHandler(this, screen) );

        interestRateChangesField = new LimitedTextField(10, 10);
        interestRateChangesField.setEditable(false);
        interestRateChangesField.setFocusTraversable(false);
        interestRateChangesField.setAlignment(Pos.CENTER_RIGHT);
        interestRateChangesField.setStyle("-fx-base:LIGHTGRAY");

        Button viewEditInterestRateButton = (Button)screen.secondaryModel.createButton(screen.primaryModel.getAction("LAMS_VLIRA"));
        viewEditInterestRateButton.setText("View/Add");

        BorderPane interestRateFieldAndButton = new BorderPane();
        interestRateFieldAndButton.setStyle("-fx-background-color: white");
        interestRateFieldAndButton.setCenter( interestRateChangesField );
        interestRateFieldAndButton.setRight( viewEditInterestRateButton );
        BorderPane.setMargin( viewEditInterestRateButton, new Insets( 0,0, 0, 10 ) );

        countGrid.addRow( "Interest Rate Changes", interestRateFieldAndButton );

        interestRateChangesField.setOnMouseClicked( new InterestRateCountClickHandler(this, screen) );

        constraints.column = 1;
        constraints.row = 1;
        // The right grid is offset from the left one by spacing on its left side only.
        constraints.margin = new Insets(0, 0, 0, spacing);
        LoanSummaryPanel.addToGrid( this, constraints, countGrid );
    }


    /**
     * Writes the count as text and styles it by value: 0 gives "0" with a red text fill, and 3
     * gives "3" with an empty style. Because setStyle replaces the whole inline style, either
     * branch also drops the light gray base set in the constructor.
     */
    private static void setCountText(final TextField field, final int count, final int threshold) {

        field.setText(String.valueOf(count));

        if ( count == 0 ) {
            field.setStyle("-fx-text-fill:red;");
        }
        else {
            field.setStyle(""); }
    }

    /**
     * The balance fields and the count fields are filled independently, from account2 and account
     * respectively, so one group can be blank while the other shows values.
     */
    private void updateFields() {

        if( account2 != null ) {
            balanceField.setText(AppProperty.formatNumber(account2.cB));

            balanceDateField.setText(AppProperty.formatDateMillis(account2.closingBalanceDateMs));

            // A term of 0 or less shows nothing; a positive term is formatted and followed by "
            // (Year)" or " (Years)", as PluralFormatter picks from the term.
            remainingTermField.setText((account2.remainingLoanTerm <= 0) ? ""
                    : AppProperty.formatNumber(account2.remainingLoanTerm)
                    + PluralFormatter.pluralize(" (Year)", " (Years)", account2.remainingLoanTerm, 1.0 ) );

            // A missing interest-rate object is shown as a 0.0 percentage rather than left blank.
            interestRateField.setText(
                    AppProperty.formatPercent( (account2.currentInterestRateObj == null) ? 0.0: account2.currentInterestRateObj.getRate() ) );
        }
        else {
            balanceField.setText("");
            balanceDateField.setText("");
            remainingTermField.setText("");
            interestRateField.setText("");
        }

        // account is inherited from PayoffPanelBase and is set in setAccount.
        if( account != null ) {
            setCountText(statementsField, account.getNumOfStatements(), 0 );
            setCountText(transactionsField, AccountStats.countEventEntries(account), 0 );
            setCountText(interestRateChangesField, account.getNumOfInterestRates(), 0 );
        }
        else {
            statementsField.setText("");
            transactionsField.setText("");
            interestRateChangesField.setText("");
        }
    }

    @Override
    public final void setAccount( Account2 acct ) {

        // Any Account2 that is not a LoanAccount fails this cast; null passes it.
        account = (LoanAccount) acct;

        account2 = LoanAccountHelper.toPeriodView( account );

        updateFields();
    }

    @Override
    public final void refresh() {

        // While hidden or on another tab, the fields keep their old values until a later refresh
        // or setAccount.
        if( isVisible() && screen.isSummaryTabSelected() ) {
            // The snapshot is refreshed in place before redisplay; with no snapshot, only the
            // count fields can be refilled.
            if( account2 != null ) { account2.refresh(); }
            updateFields();
        }
    }
}
