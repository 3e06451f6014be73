/*
 * A modal dialog that splits a period into two statements: the user types the end date of the
 * first one, and the start of the second is shown as the following day. setPeriod fills the
 * read-only start and end displays and picks the lowest allowed date, which toDate passes back to
 * the date field through the DateEditCallback interface. refreshDisplay recomputes the second
 * start from the typed date. isCancelable checks that the date lies inside the period's range, and
 * buildLayout returns the checked date, or null when the check fails. setPeriod should be called
 * before the dialog is used, since the range check reads the stored period.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

import java.util.Date;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Dialog for choosing the end date of the first statement; the second statement
 * starts on the day after that date.
 */
public final class DateRangePane extends OkCancelDialog implements DateEditCallback {
    /**
     * Prefix for the title key and for every message this dialog looks up; getTitle5 returns the
     * prefix itself, not a resolved text.
     */
    private static String SECTION_KEY = "app.29";
    private BorderPane borderPane;

    @Override
    public final String getTitle5() {
        return SECTION_KEY;
    }

    private LimitedTextField startDisplay1 = new LimitedTextField(11);

    /**
     * Lowest date handed to the end-date field through toDate: period start plus one day, or the
     * account start as a fallback.
     */
    private Date minDate;
    private Account2 account;

    private Period period;

    /**
     * The only editable input; the other three fields only display values.
     */
    DateField endDateField;

    LimitedTextField startDisplay2 = new LimitedTextField(11);

    private LimitedTextField endDisplay2 = new LimitedTextField(11);

    /**
     * @param appProperty the application properties
     * @param gui the gui
     * @param account the account
     */
    public DateRangePane(AppProperty appProperty, FrameworkGUI gui, Account2 account) {
        // The title is resolved from SECTION_KEY before any field below exists.
        super(appProperty, gui, AppProperty.getPrefixedMessage(SECTION_KEY, "title"));
        this.account = account;
        FormGrid form = new FormGrid();
        endDateField = new DateField(this, this.appProperty, this);
        // Binding the width to the second row's end display keeps both columns of the grid the
        // same width.
        endDateField.prefWidthProperty().bind(endDisplay2.widthProperty());
        
        // Display-only fields are read-only, skipped by Tab and greyed, so focus moves only
        // between the date field and the dialog buttons.
        startDisplay1.setEditable(false);
        startDisplay1.setFocusTraversable(false);
        startDisplay1.setStyle("-fx-base:LIGHTGRAY");

        startDisplay2.setEditable(false);
        startDisplay2.setFocusTraversable(false);
        startDisplay2.setStyle("-fx-base:LIGHTGRAY");
	    
        endDisplay2.setEditable(false);
        endDisplay2.setFocusTraversable(false);
        endDisplay2.setStyle("-fx-base:LIGHTGRAY");

        // The listener gets the dialog itself, so it can react when the user leaves the date
        // field.
        FocusLostListener focusListener = new FocusLostListener(this);

        endDateField.focusedProperty().addListener(focusListener);
        
        GridPane grid = new GridPane();
        Label l;
        // Row 0 is the first statement: a fixed start, then the editable end date; row 1 is the
        // second statement: a computed start, then the period end.
        GridPane.setConstraints(l = new Label("Startement 1:"), 0, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(l = new Label("Start "), 1, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(startDisplay1, 2, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(startDisplay1);
        GridPane.setConstraints(l = new Label("End "), 3, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(endDateField, 4, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(endDateField);        

        GridPane.setConstraints(l = new Label("Startement 2:"), 0, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(l = new Label("Start "), 1, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(startDisplay2, 2, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(startDisplay2);
        GridPane.setConstraints(l = new Label("End "), 3, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(endDisplay2, 4, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(endDisplay2);        
        // The intro text spans the full width above the grid, which is added as an unlabelled row.
        form.addFullRow(new Label(AppProperty.getPrefixedMessage(SECTION_KEY, "intro.txt.fx")));
        addRow(form, SECTION_KEY, "blank.label", grid);        
        setContent3(form);
        // Focus goes straight to the one field the user has to fill in.
        endDateField.requestFocus();
    }
    
    /**
     * Rebuilds the whole form with a fresh end-date field and listener, in the same layout as the
     * constructor, and replaces the dialog content.
     */
    private void applyModality() {
        FormGrid form = new FormGrid();

        endDateField = new DateField(this, appProperty,this);
        endDateField.prefWidthProperty().bind(endDisplay2.widthProperty());
        
        startDisplay1.setEditable(false);
        startDisplay1.setFocusTraversable(false);
        startDisplay1.setStyle("-fx-base:LIGHTGRAY");

        startDisplay2.setEditable(false);
        startDisplay2.setFocusTraversable(false);
        startDisplay2.setStyle("-fx-base:LIGHTGRAY");
	    
        endDisplay2.setEditable(false);
        endDisplay2.setFocusTraversable(false);
        endDisplay2.setStyle("-fx-base:LIGHTGRAY");

        FocusLostListener focusListener = new FocusLostListener(this);

        endDateField.focusedProperty().addListener(focusListener);

        GridPane grid = new GridPane();
        Label l;
        GridPane.setConstraints(l = new Label("Startement 1:"), 0, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(l = new Label("Start "), 1, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(startDisplay1, 2, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(startDisplay1);
        GridPane.setConstraints(l = new Label("End "), 3, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(endDateField, 4, 0, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(endDateField);        

        GridPane.setConstraints(l = new Label("Startement 2:"), 0, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(l = new Label("Start "), 1, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER,
                Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(startDisplay2, 2, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(startDisplay2);
        GridPane.setConstraints(l = new Label("End "), 3, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(l);
        GridPane.setConstraints(endDisplay2, 4, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5));
        grid.getChildren().add(endDisplay2);        
        form.addFullRow(new Label(AppProperty.getPrefixedMessage(SECTION_KEY, "intro.txt.fx")));
        addRow(form, SECTION_KEY, "blank.label", grid);        
        setContent3(form);
        endDateField.requestFocus();
    }

    @Override
    public final Date toDate(Object field) {
        if (field==null) return null;
        // Only the end-date field has a lower bound; null or any other field gets null.
        if (field == endDateField) return minDate;
                
        return null;
    }

    /**
     * Shows the start of the second statement, the day after the chosen end date.
     */
    void refreshDisplay() {
        boolean yearOk;

        long sd = 0;
        // With no date typed, the second start is blanked with a space rather than left holding
        // the last value.
        if (endDateField.getDate() != null) {
            Date ed = endDateField.getDate();
            // The second statement begins one day after the chosen end, so a date at the end of
            // one day gives the following day.
            sd = DateUtil.addDays(ed.getTime(), 1);
            yearOk = true;
        } else {
            yearOk = false;
        }

        if (yearOk) {
            startDisplay2.setText(AppProperty.getDateFormat().format(new Date(sd)));
        } else {
            startDisplay2.setText(" ");
        }
    }

    /**
     * Returns a new Date carrying the end date's time when validation passes, or null when it
     * fails; in the failing case the user has already seen an error message.
     */
    public final Date buildLayout() {
        
        Date d = null;
        // A Date of 0 is only a placeholder that fillDate overwrites, so callers never receive the
        // epoch value.
        if (isCancelable()) {
            d = new Date(0);
            fillDate(d);
        }
        return d;
    }

    private void fillDate(Date date) {
        
        // The check runs again here, so fillDate never reads a null end date even when it is
        // called without buildLayout.
        if (isCancelable()) {            
            date.setTime(endDateField.getDate().getTime());            
        }
    }

    public final void setPeriod(Period p) {
        period = p;
        // Every call resets the lower bound and blanks the second start, so nothing carries over
        // from an earlier period.
        minDate = null;
        startDisplay2.setText(" ");
          if (period!=null) {
              try {
           // 24*3600*1000 is 86,400,000 ms, so the earliest end date is the day after the period
           // start; the int product fits without overflow.
           minDate = new Date(period.getStartDateMs()+(24*3600*1000)); 
           // for display the first day of the period is used without adding a day
           startDisplay1.setText(AppProperty.getDateFormat().format(new Date(period.getStartDateMs())));
           endDisplay2.setText(AppProperty.getDateFormat().format(new Date(period.getEndDateMs())));
              } catch (Exception ex) {                  
                  minDate = null;
                  startDisplay1.setText(" ");
                  endDisplay2.setText(" ");
        }
          }
          // With no usable period, the account start date becomes the lower bound; if the account
          // is also null, minDate stays null.
          if (minDate==null && account!=null ) {
              minDate = new Date(account.getStartDateMs());
          }
    }

    @Override
    protected final boolean isCancelable() {
        // An empty date is rejected first with its own message, and the range check below never
        // sees a null.
        if (endDateField.getDate()==null) {
            UpdateChecker.showMessage(
                    appProperty,
    		        this,
    		        AppProperty.getPrefixedMessage(SECTION_KEY, "err.missing.date"),
    		        AppProperty.getPrefixedMessage(SECTION_KEY, "err.missing.date.title"),
    		        1);
            endDateField.requestFocus();
            return false;
        }
        Date d = endDateField.getDate();
        Period tp = period;
        long t = d.getTime();
        long range[];
        
        // Passes only when a period is set, its range exists and range[0] <= t <= range[1], with
        // both bounds inclusive.
        if (!(tp!=null &&
            (range=PeriodUtil.getDateRange(tp))!=null &&
            range[0]<=t && range[1]>=t)) {
            // When the period has a range, the error message shows both bounds so the user knows
            // the valid span; otherwise a generic message shows the date pattern in parentheses,
            // or nothing when there is no pattern.
            if ((range=PeriodUtil.getDateRange(period))!=null) {            
    		    UpdateChecker.showMessage(
    		        appProperty,
    		        this,
    		        appProperty.formatLocalized(SECTION_KEY, "err.invalid.split.date", new String[] { AppProperty.getDateFormat().format(new
    		                Date(range[0])), AppProperty.getDateFormat().format(new Date(range[1])) }),
                    AppProperty.getPrefixedMessage(SECTION_KEY, "err.invalid.split.date.title"),
    		        1);
    		    
            } else {
                UpdateChecker.showMessage(appProperty, this,
                    appProperty.formatLocalized(SECTION_KEY, "err.invalid.date",
                    new String[] { AppProperty.getDateFormatPattern() == null ? "" : "(" + AppProperty.getDateFormatPattern() + ")" }),
                    AppProperty.getPrefixedMessage(SECTION_KEY, "err.invalid.date.title"),
                    1);
            }
            // Every failure returns focus to the date field so the user can correct it at once.
            endDateField.requestFocus();
            return false;
        }
        return true;
    }
}
