/*
 * Shows the current loan account's display name as a colored title beside an edit-account button,
 * laid out in one grid row. The constructor puts the title in column 0, growing to fill the width,
 * and the button in column 1, aligned right and top. setAccount stores the account and redraws the
 * title, while refresh redraws it only when the panel is visible and the summary tab is selected.
 */
package com.cyrivex;

import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Priority;

final class AccountNamePanel extends PayoffPanelBase {

    private Label titleLabel;
    final LoanSummaryPanel screen;

    public AccountNamePanel(final LoanSummaryPanel screen) {
        super(screen);
        this.titleLabel = new Label();
        this.screen = screen;
        this.titleLabel.setFont(HtmlTextUtils.scaleFont(this.titleLabel.getFont(), screen.properties.getUserDouble("user.title.size")));
        this.setPadding(new Insets(0, 5, 2, 10));
        this.constraints.column = 0;
        this.constraints.row = 0;
        this.constraints.fillWidth = true;
        this.constraints.columnSpan = 1;
        this.constraints.hGrow = Priority.ALWAYS;
        LoanSummaryPanel.addToGrid(this, this.constraints, this.titleLabel);
        this.setMargin(this.titleLabel, new Insets(0.0, 10.0, 0.0, 0.0));
        Button editAccountButton = (Button)screen.secondaryModel.createButton(screen.primaryModel.getAction("LAMS_LAEA"));
        editAccountButton.setText("Edit Account");
        // The shared constraints object is reused, so fillWidth set for the title stays true for
        // the button; only the fields reassigned here change.
        this.constraints.column = 1;
        this.constraints.row = 0;
        this.constraints.columnSpan = 1;
        this.constraints.hGrow = Priority.NEVER;
        this.constraints.hAlignment = HPos.RIGHT;
        this.constraints.vAlignment = VPos.TOP;
        LoanSummaryPanel.addToGrid(this, this.constraints, editAccountButton);
    }
    
    private void updateLabel() {
        final String accountTitle = (this.account == null) ? "" : this.account.getDisplayName();
        // Offset accounts take the screen's offset color; every other case, including a null
        // account, takes the highlight color.
        if (this.account != null && this.account.isOffsetAccount()) {
            this.titleLabel.setText((accountTitle == "") ? " " : accountTitle);
            this.titleLabel.setStyle("-fx-text-fill:  " + this.screen.offsetAccountColor + ";");
        }
        else {
            this.titleLabel.setText((accountTitle == "") ? " " : accountTitle);
            this.titleLabel.setStyle("-fx-text-fill: " + this.screen.highlightColor + ";");
        }
    }
    
    @Override
    public final void setAccount(final Account2 account) {
        // The cast throws ClassCastException for an account that is not a LoanAccount; null
        // passes, and updateLabel treats it as no account.
        this.account = (LoanAccount)account;
        this.updateLabel();
    }
    
    @Override
    public final void refresh() {
        if (this.isVisible() && this.screen.isSummaryTabSelected()) {
            this.updateLabel();
        }
    }
}
