/*
 * A wizard page for one logical import column, chosen by columnIndex, where the user sets which
 * position in the source data feeds that column. It shows a sample from the first data row and a
 * live parsed preview. Date columns also get a date-order combo and separator checkboxes. Text
 * columns are previewed as amounts and get a currency symbol field and a reverse-sign checkbox.
 * All settings are read from and written to the shared importParams, and refresh reloads every
 * control from it.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.DatePatternFormatter;
import com.cyrivex.DateUtil;
import com.cyrivex.HtmlTextUtils;
import com.cyrivex.LimitedTextField;
import com.cyrivex.WizardDialog;
import com.cyrivex.WizardPage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.TextFlow;

public final class ImportColumnPage extends WizardPage {
    /**
     * Option codes stored as user data on each delimiter control, so one shared handler can tell
     * which control fired. applyDelimiter maps them to separator strings, and OPTION_NONE is also
     * its fallback when a control carries no code.
     */
    private static final int OPTION_NONE = 0;
    private static final int OPTION_BACKSLASH = 1;
    private static final int OPTION_FORWARD_SLASH = 2;
    private static final int OPTION_SPACE = 3;
    private static final int OPTION_OTHER = 4;
    
    private TextFlow headerText;
    private Label columnNumberLabel;
    private TextField columnNumberField = new LimitedTextField(2);

    private Label sampleLabel = new Label("Sample ");
    private Label sampleValueLabel = new Label("");
    private Label previewLabel = new Label("");
    private GridPane grid = new GridPane();

    private Label dateFormatLabel = new Label("Date Format ");
    /**
     * Created only for date columns and left null otherwise, so any use must sit behind an
     * isDateColumn check, as the constructor's uses do.
     */
    ComboBox dateFormatCombo;
    
    private HBox delimiterBox = new HBox(10);
    private CheckBox noneCheckBox = new CheckBox("None");
    private CheckBox backSlashCheckBox  = new CheckBox("BackSlash '\\'");
    private CheckBox forwardSlashCheckBox = new CheckBox("ForwardSlash '/'");
    private CheckBox spaceCheckBox = new CheckBox("Space");
    private Label otherLabel = new Label("Other ");
    private TextField otherDelimiterField = new LimitedTextField(2, 1);
    
    CheckBox reverseSignCheckBox = new CheckBox("Reverse the sign on the amount (ie multiply by -1)");
    private Label currencySymbolLabel = new Label("Currency Symbol");
    TextField currencySymbolField = new LimitedTextField(2);

    private Label optionalLabel = new Label("(optional)");
    /**
     * Settings object shared with the rest of the wizard. Column positions, date filters, signs
     * and currencies are all indexed by columnIndex.
     */
    ImportObjectParam importParams;
    int columnIndex;
    private int pendingColumn;
    

    
    /**
     * Handlers are built in field initializers, which run before the constructor body, so they are
     * already non-null when the constructor attaches them. Each is given this page.
     */
    private EventHandler columnNumberHandler = new ColumnNumberActionHandler(this);
    private ChangeListener columnNumberFocusListener = new ColumnNumberFocusListener(this);
    private EventHandler dateFormatHandler = new DateFormatSelectionHandler(this);
    private EventHandler reverseSignHandler = new ReverseSignActionHandler(this);
    private ChangeListener currencyFocusListener = new CurrencySymbolFocusListener(this);
    private EventHandler delimiterHandler = new DelimiterActionHandler(this);
    private ChangeListener otherDelimiterFocusListener = new FocusChangeBeanListener(this);
    
    ImportColumnPage(WizardDialog dialog, int columnIndex, ImportObjectParam importParams) {
        super(dialog);
        this.columnIndex = columnIndex;
        this.importParams = importParams;
        
        
        // Date-only setup: the combo lists DatePatternFormatter.ORDERS and preselects the stored
        // order when there is one, otherwise it starts with nothing selected.
        if(importParams.isDateColumn(columnIndex)) {
            this.dateFormatCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(DatePatternFormatter.ORDERS)));
            String order = this.importParams.getDateFilters()[this.columnIndex].getOrder();
            if(order != null) {
                this.dateFormatCombo.getSelectionModel().select(order);
            }
            
            otherDelimiterField.setAlignment(Pos.CENTER);
            otherLabel.setPadding(new Insets(0, 0, 0, 10));
            delimiterBox.setAlignment(Pos.CENTER_LEFT);
            delimiterBox.getChildren().addAll(noneCheckBox, backSlashCheckBox, forwardSlashCheckBox, spaceCheckBox, otherLabel, otherDelimiterField);
            
        }
        otherDelimiterField.setAlignment(Pos.CENTER);
        // The header is built from the localized column name, which HtmlTextUtils turns into a
        // TextFlow.
        headerText = HtmlTextUtils.parseToTextFlow(this.importParams.getLocalizedColumnNames()[columnIndex]);
        headerText.setPadding(new Insets(10, 0, 10, 0));
        columnNumberLabel = new Label("Column Number   ");


        // Every column type gets these: Enter in the field and focus changes both go to the
        // column-number handlers.
        columnNumberField.setOnAction(columnNumberHandler);
        columnNumberField.focusedProperty().addListener(columnNumberFocusListener);
        
        if(this.importParams.isDateColumn(columnIndex)) {
            // Tag each delimiter control with its option code before sharing delimiterHandler
            // among all five; without the tag, applyDelimiter would treat the control as None.
            noneCheckBox.setUserData(new Integer(OPTION_NONE));
            noneCheckBox.setOnAction(delimiterHandler);

            backSlashCheckBox.setUserData(new Integer(OPTION_BACKSLASH));
            backSlashCheckBox.setOnAction(delimiterHandler);

            forwardSlashCheckBox.setUserData(new Integer(OPTION_FORWARD_SLASH));
            forwardSlashCheckBox.setOnAction(delimiterHandler);

            spaceCheckBox.setUserData(new Integer(OPTION_SPACE));
            spaceCheckBox.setOnAction(delimiterHandler);

            otherDelimiterField.setUserData(new Integer(OPTION_OTHER));
            otherDelimiterField.setOnAction(delimiterHandler);
            otherDelimiterField.focusedProperty().addListener(otherDelimiterFocusListener);

            dateFormatCombo.setOnAction(dateFormatHandler);
        
        }
        // Amount controls get listeners only for text columns, matching the layout below, which
        // adds them to the grid only in that case.
        if(this.importParams.isTextColumn(columnIndex)) {
            reverseSignCheckBox.setOnAction(reverseSignHandler);
            currencySymbolField.focusedProperty().addListener(currencyFocusListener);
            
        }

        
        // Layout
        int y = 0;
        // Row 0 holds the header across six grid columns. Row 1 holds the column number, sample
        // and preview in columns 0 to 4. y advances only when a section is added, so a column that
        // is neither date nor text ends after row 1 with no blank rows.
        GridPane.setConstraints(headerText, 0, y, 6, 1, HPos.LEFT, VPos.CENTER, Priority.ALWAYS, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(headerText);

        y++;
        GridPane.setConstraints(columnNumberLabel, 0, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(columnNumberLabel);

        GridPane.setConstraints(columnNumberField, 1, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(columnNumberField);

        GridPane.setConstraints(sampleLabel, 2, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(sampleLabel);

        GridPane.setConstraints(sampleValueLabel, 3, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(sampleValueLabel);

        GridPane.setConstraints(previewLabel, 4, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(previewLabel);
        
        if(this.importParams.isDateColumn(columnIndex)) {
        
            y++;
            GridPane.setConstraints(dateFormatLabel, 0, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(dateFormatLabel);
    
            GridPane.setConstraints(dateFormatCombo, 1, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(dateFormatCombo);

            y++;
            // The delimiter box spans five columns so the four checkboxes, Other label and field
            // share one row.
            GridPane.setConstraints(delimiterBox, 0, y, 5, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(delimiterBox);
            
        }
        
        if(this.importParams.isTextColumn(columnIndex)) {
            y++;
            GridPane.setConstraints(currencySymbolLabel, 0, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(currencySymbolLabel);
            
            GridPane.setConstraints(currencySymbolField, 1, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(currencySymbolField);
            
            GridPane.setConstraints(optionalLabel, 2, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(optionalLabel);


            y++;
            GridPane.setConstraints(reverseSignCheckBox, 0, y, 6, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(reverseSignCheckBox);
        }
        
        // add the grid to the page
        this.hGrow = Priority.ALWAYS;
        this.vGrow = Priority.NEVER;
        this.fillWidth = true;
        this.fillHeight = true;
        
        addNode(grid);

    }
    @Override
    public final void refresh() {
        showColumnNumber(importParams.getColumnPosition(columnIndex));
        if(importParams.isDateColumn(columnIndex)) {
            showDelimiter();
            
        }
        if(importParams.isTextColumn(columnIndex)) {
            showAmountSettings();
        }

    }
    /**
     * A value of -1 means unassigned and clears the field and sample. Any other value is used
     * directly as an index into the first row of the wizard's text values. Any exception, such as
     * an index past the row's end, leaves the sample empty.
     */
    private void showColumnNumber(int value) {
        if(value == -1) {
            columnNumberField.setText("");
            sampleValueLabel.setText("");
            
        }
        else {
            columnNumberField.setText(String.valueOf(value));
            String sample = "";
            try {
                ArrayList<ArrayList<String>> textValues = ((ImportWizard)wizard).getTextValues();
                sample = textValues.get(0).get(value);
                // Long samples are cut to 30 characters. For example, a 40-character value becomes
                // its first 27 characters plus "..." (27 + 3 = 30).
                if(sample.length() > 30) {
                    sample = sample.substring(0, 27) + "...";
                }
            }
            catch (Exception ex) {
                sample = "";
            }

            sampleValueLabel.setText(sample);
        }
        // Runs on both branches so the preview is blanked when the sample is cleared.
        updatePreview();

    }

    public final void reloadColumnNumber() {
        this.showColumnNumber(importParams.getColumnPosition(columnIndex));
    }
    
    /**
     * Only a stored sign of exactly -1 checks the box; any other value, such as 1 or 0, leaves it
     * unchecked. The preview pane's columns are then refreshed so they reflect the same sign and
     * currency.
     */
    final void showAmountSettings() {
        
        
        int sign = importParams.getColumnSigns()[columnIndex];
        if(sign == -1) {
            reverseSignCheckBox.setSelected(true);
        }
        else {
            reverseSignCheckBox.setSelected(false);
        }
        currencySymbolField.setText(importParams.getColumnCurrencies()[columnIndex]);
        this.updatePreview();
        ((ImportWizard)wizard).getPreviewPane().refreshColumns();
    }
    
    /**
     * Every delimiter control is reset first, so exactly one option shows afterwards. A null or
     * empty separator selects None. The three fixed strings select their checkbox. Anything else,
     * for example "-", goes into the Other field with all checkboxes unchecked.
     */
    final void showDelimiter() {
        String separator = this.importParams.getDateFilters()[columnIndex].getSeparator();
        noneCheckBox.setSelected(false);
        backSlashCheckBox.setSelected(false);
        forwardSlashCheckBox.setSelected(false);
        spaceCheckBox.setSelected(false);
        otherDelimiterField.setText("");
        
        if(separator == null || "".equals(separator)) {
            noneCheckBox.setSelected(true);
        }
        else if("\\".equals(separator)) {
            backSlashCheckBox.setSelected(true);
        }
        else if("/".equals(separator)) {
            forwardSlashCheckBox.setSelected(true);
        }
        else if(" ".equals(separator)) {
                spaceCheckBox.setSelected(true);

        }
        else {
            this.otherDelimiterField.setText(separator);
        }
        // The date preview depends on the separator, so it is recomputed after every change.
        this.updatePreview();
    }
    
    
    /**
     * Picking the position this column already has toggles it off. With current 3 and pending 3,
     * the field is cleared, applyColumnNumber then fails to parse the empty text and stores -1.
     * With pending 5, 5 is shown and then applied, subject to clamping.
     */
    public final void setColumnNumber(int pendingColumn) {
        int currentColumnPosition = importParams.getColumnPosition(columnIndex);
        int columnNumber = pendingColumn;
        if(columnNumber == currentColumnPosition) {
            columnNumber = -1;
        }
        this.showColumnNumber(columnNumber);
        this.applyColumnNumber();
        
    }
    /**
     * Reads the field, clamps it to the table, frees that position from any other logical column,
     * and stores it. The final setColumnPosition runs on both the success and parse-failure paths.
     */
    public final void applyColumnNumber() {
        int columnNumber = -1;
        try {
            // Check the number is within the table
            int size = ((ImportWizard)wizard).getPreviewPane().getTable().getColumns().size() - 1;
            int selected = Integer.parseInt(this.columnNumberField.getText().trim());
            // Out-of-range input is clamped rather than rejected: with size 5, entering 9 stores
            // 5, and entering 0 or -2 stores 1.
            if(selected > size) {
                selected = size;
            }
            else if(selected <= 0) {
                selected = 1;
            }
            columnNumber = selected;
            // Ensure the columnNumber is not already assigned
            int duplicateIndex = this.importParams.indexOfPosition(selected);
            if(duplicateIndex != -1) {
                importParams.clearColumnPosition(duplicateIndex);
            }
            this.showColumnNumber(selected);
            
        }
        catch (NumberFormatException ex) {
            columnNumber = -1;
            this.showColumnNumber(-1);
        }
        
        importParams.setColumnPosition(columnIndex, columnNumber);
    }

    /**
     * Parses the visible sample with this column's current settings. A success shows the result in
     * green and a failure shows a red X. An empty sample just blanks the preview.
     */
    final void updatePreview() {
        String sample = this.sampleValueLabel.getText();
        if(sample == null || "".equals(sample)) {
            this.previewLabel.setText("");
        }
        else {
            
            if(this.importParams.isDateColumn(columnIndex)) {
                try {
                    // Uses the column's date filter, so order and separator changes affect the
                    // result. A parsed date is shown in a fixed "dd MMM yyyy" format.
                    Date date = importParams.getDateFilters()[columnIndex].parse(sample);
                    this.previewLabel.setText("  =  " + DateUtil.format3(date, "dd MMM yyyy"));
                    this.previewLabel.setStyle("-fx-text-fill: green;");
                }
                catch (ParseException ex) {
                    this.previewLabel.setText("  X  ");
                    this.previewLabel.setStyle("-fx-text-fill: red;");
                }
            }
            // The amount branch runs after the date branch, so if both checks hold, its text and
            // colour are what remain.
            if(this.importParams.isTextColumn(columnIndex)) {
                try {
                    // The value is parsed with the currency symbol currently typed in the field,
                    // not only the stored one, and then multiplied by the stored sign. For
                    // example, a sample parsing to 12.5 with sign -1 shows "  =  -12.5".
                    double d = importParams.parseAmount(currencySymbolField.getText(), sample);
                    d = d * importParams.getColumnSigns()[columnIndex];
                    this.previewLabel.setText("  =  " + d);
                    this.previewLabel.setStyle("-fx-text-fill: green;");

                }
                catch (Exception ex) {
                    this.previewLabel.setText("  X  ");
                    this.previewLabel.setStyle("-fx-text-fill: red;");
                    
                }
            }
        }

    }
    
    /**
     * Builds the header TextFlow and column-number label, the same steps the constructor performs
     * inline.
     */
    private void initHeader() {
        otherDelimiterField.setAlignment(Pos.CENTER);
        headerText = HtmlTextUtils.parseToTextFlow(this.importParams.getLocalizedColumnNames()[columnIndex]);
        headerText.setPadding(new Insets(10, 0, 10, 0));
        columnNumberLabel = new Label("Column Number   ");
        
    }
    /**
     * Adds the same rows to the grid as the constructor does: header, column row, then the date
     * rows or amount rows as the column type requires.
     */
    private void layoutGrid() {
        // Layout
        int y = 0;
        GridPane.setConstraints(headerText, 0, y, 6, 1, HPos.LEFT, VPos.CENTER, Priority.ALWAYS, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(headerText);

        y++;
        GridPane.setConstraints(columnNumberLabel, 0, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(columnNumberLabel);

        GridPane.setConstraints(columnNumberField, 1, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(columnNumberField);

        GridPane.setConstraints(sampleLabel, 2, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(sampleLabel);

        GridPane.setConstraints(sampleValueLabel, 3, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(sampleValueLabel);

        GridPane.setConstraints(previewLabel, 4, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
        grid.getChildren().add(previewLabel);
            
        if(this.importParams.isDateColumn(columnIndex)) {
        
            y++;
            GridPane.setConstraints(dateFormatLabel, 0, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(dateFormatLabel);
    
            GridPane.setConstraints(dateFormatCombo, 1, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(dateFormatCombo);

            y++;
            GridPane.setConstraints(delimiterBox, 0, y, 5, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(delimiterBox);
            
        }
        
        if(this.importParams.isTextColumn(columnIndex)) {
            y++;
            GridPane.setConstraints(currencySymbolLabel, 0, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(currencySymbolLabel);
            
            GridPane.setConstraints(currencySymbolField, 1, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(currencySymbolField);
            
            GridPane.setConstraints(optionalLabel, 2, y, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(optionalLabel);


            y++;
            GridPane.setConstraints(reverseSignCheckBox, 0, y, 6, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
            grid.getChildren().add(reverseSignCheckBox);
        }
    }
    /**
     * Configures the delimiter row and fills delimiterBox with the four checkboxes, the Other
     * label and the Other field, in display order.
     */
    private void layoutDelimiters() {
        otherDelimiterField.setAlignment(Pos.CENTER);
        otherLabel.setPadding(new Insets(0, 0, 0, 10));
        delimiterBox.setAlignment(Pos.CENTER_LEFT);
        delimiterBox.getChildren().addAll(noneCheckBox, backSlashCheckBox, forwardSlashCheckBox, spaceCheckBox, otherLabel, otherDelimiterField);

    }

    /**
     * Builds the date-order combo from DatePatternFormatter.ORDERS and preselects the stored order
     * only when it is non-null.
     */
    private void initDateFormatCombo() {
        dateFormatCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(DatePatternFormatter.ORDERS)));
        String order = this.importParams.getDateFilters()[columnIndex].getOrder();
        if(order != null) {
            this.dateFormatCombo.getSelectionModel().select(order);
        }
    }
    /**
     * Called with the control that fired. Its user data picks the separator; missing or
     * non-Integer data counts as None, which gives an empty separator.
     */
    void applyDelimiter(Object source) {
        Object data = ((Node) source).getUserData();
        
        int type = OPTION_NONE;
        if(data != null && data instanceof Integer) {
            type = ((Integer)data).intValue();
        }
        
        String separator = null;
        if(type == OPTION_NONE) {
            separator = "";
        }
        else if(type == OPTION_BACKSLASH) {
            separator = "\\";
        }
        else if(type == OPTION_FORWARD_SLASH) {
            separator = "/";
        }
        else if(type == OPTION_SPACE) {
            separator = " ";
        }
        else if(type == OPTION_OTHER && (source instanceof TextField)) {
            separator = ((TextField)source).getText();
            if(separator == null) {
                separator = "";
            }
            
        }
        // An unrecognised option code leaves separator null, so the filter is left unchanged.
        if(separator != null) {
            this.importParams.getDateFilters()[columnIndex].setSeparator(separator);
        }
        // Re-syncs the checkboxes from the stored separator so they act like a single choice. For
        // example, clicking ForwardSlash stores "/", unchecks the others, and keeps ForwardSlash
        // checked even if the click had toggled it off.
        this.showDelimiter();
        
        
    }
    /**
     * Attaches the same handlers, user-data tags and focus listeners as the constructor, again
     * gated by column type.
     */
    private void bindListeners() {
        columnNumberField.setOnAction(columnNumberHandler);
        columnNumberField.focusedProperty().addListener(columnNumberFocusListener);
        
        if(this.importParams.isDateColumn(columnIndex)) {
            noneCheckBox.setUserData(new Integer(OPTION_NONE));
            noneCheckBox.setOnAction(delimiterHandler);

            backSlashCheckBox.setUserData(new Integer(OPTION_BACKSLASH));
            backSlashCheckBox.setOnAction(delimiterHandler);

            forwardSlashCheckBox.setUserData(new Integer(OPTION_FORWARD_SLASH));
            forwardSlashCheckBox.setOnAction(delimiterHandler);

            spaceCheckBox.setUserData(new Integer(OPTION_SPACE));
            spaceCheckBox.setOnAction(delimiterHandler);

            otherDelimiterField.setUserData(new Integer(OPTION_OTHER));
            otherDelimiterField.setOnAction(delimiterHandler);
            otherDelimiterField.focusedProperty().addListener(otherDelimiterFocusListener);

            dateFormatCombo.setOnAction(dateFormatHandler);
        
        }
        if(this.importParams.isTextColumn(columnIndex)) {
            reverseSignCheckBox.setOnAction(reverseSignHandler);
            currencySymbolField.focusedProperty().addListener(currencyFocusListener);
            
        }

    }

}
