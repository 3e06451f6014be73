package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.UpdateChecker;
import com.cyrivex.WizardDialog;
import com.cyrivex.WizardPage;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.UserPropertiesHolder;
import com.cyrivex.data.account.Account2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Wizard importing the rows of a delimited text file: a page for the file
 * layout (start/end row, delimiters, quote char), a page for each field of the
 * import parameters (column number, date format, currency, sign) and the
 * summary page. The rows of the file are previewed below the pages.
 */
public final class ImportWizard extends WizardDialog implements PropertyChangeListener, ChangeListener {

    private static String columnSelectedKey = "BEAN_IFTP_CS";
    private static String columnPositionKey = "BEAN_IOP_FCP";
    private static final int NO_CHAR = '\u0000';

    private String bundleKey;
    private ImportObjectParam importParam;
    private CsvFormatSettings csvSettings;
    private ImportFileInfo fileInfo;
    private ImportFileTablePanel previewPane;

    /** the rows of the file between start and end row, column 0 holding the row number */
    private ArrayList<ArrayList<String>> textValues = new ArrayList<ArrayList<String>>();
    private ImportParseResult parseResult;
    private ArrayList importedRows;

    public ImportWizard(Account2 account, ImportObjectParam importParam, String filePath,
            AppProperty appProperty, FrameworkGUI parent, String bundleKey) throws IOException {
        super(appProperty, parent);
        this.bundleKey = bundleKey;
        this.importParam = importParam;
        this.csvSettings = new CsvFormatSettings((UserPropertiesHolder) account, appProperty, bundleKey);
        this.fileInfo = new ImportFileInfo(filePath, countRows(filePath));

        this.previewPane = new ImportFileTablePanel(appProperty, null, this, importParam);
        this.previewPane.setPrefSize(760.0, 260.0);
        this.previewPane.widthProperty().addListener(this);
        this.previewPane.reset().addPropertyChangeListener(columnSelectedKey, this);
        this.importParam.getBeanEvents().addPropertyChangeListener(columnPositionKey, this);

        // the file layout page and one page for each field of the import
        stepCount = 1 + importParam.getColumnNames().length;
        showFirstLastButtons = false;
        buildLayout();
        updatePreview();
    }

    @Override
    public final String getTitle5() {
        return bundleKey;
    }

    @Override
    protected final void createSteps() {
        wizardTitle = "Import Transactions";
        commonPane.getChildren().add(previewPane);
        pages[0] = new DelimitedWizardPanelFX(this, csvSettings, appProperty);
        for (int i = 0; i < importParam.getColumnNames().length; i++) {
            pages[i + 1] = new ImportColumnPage(this, i, importParam);
        }
    }

    /** Returns the name and row count of the import file */
    public final ImportFileInfo getFileInfo() {
        return fileInfo;
    }

    /** Returns the table previewing the rows of the file */
    public final ImportFileTablePanel getPreviewPane() {
        return previewPane;
    }

    /** Returns the rows of the file between the start and the end row */
    public final ArrayList<ArrayList<String>> getTextValues() {
        return textValues;
    }

    /** Returns the column widths and cell errors of the last parse */
    public final ImportParseResult getParseResult() {
        return parseResult;
    }

    /** Returns the records created when the wizard finished, or null */
    public final ArrayList getImportedRows() {
        return importedRows;
    }

    /**
     * Returns the index of the import field whose page is shown, or -1 when
     * the current page is not a field page.
     */
    public final int getSelectedField() {
        if (currentStep < 1 || currentStep > pages.length) {
            return -1;
        }
        WizardPage page = getCurrentStep();
        if (page instanceof ImportColumnPage) {
            return ((ImportColumnPage) page).columnIndex;
        }
        return -1;
    }

    /**
     * Reads the file again with the current layout settings, checks its rows
     * against the import fields and shows them in the preview table.
     */
    public final void updatePreview() throws IOException {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        int startRow = csvSettings.getStartRow();
        int endRow = csvSettings.getEndRow();
        BufferedReader reader = new BufferedReader(new FileReader(fileInfo.getFileName()));
        try {
            String line;
            int rowNumber = 0;
            while ((line = reader.readLine()) != null) {
                rowNumber++;
                if (rowNumber < startRow || (endRow != -1 && rowNumber > endRow)) {
                    continue;
                }
                if (line.trim().length() == 0) {
                    continue;
                }
                ArrayList<String> row = splitLine(line);
                row.add(0, String.valueOf(rowNumber));
                rows.add(row);
            }
        }
        finally {
            reader.close();
        }
        textValues = rows;
        checkRows();
        previewPane.setValue(textValues);
        updateFinishButton();
    }

    /**
     * Checks the rows against the import fields and stores the column widths
     * and the cell errors.
     */
    private void checkRows() {
        int columnCount = 1;
        for (int y = 0; y < textValues.size(); y++) {
            columnCount = Math.max(columnCount, textValues.get(y).size());
        }
        // settings kept from the last import for columns this file lacks are cleared
        importParam.clearPositionsAbove(columnCount - 1);
        ArrayList columnWidths = new ArrayList();
        for (int x = 0; x < columnCount; x++) {
            int width = 1;
            for (int y = 0; y < textValues.size(); y++) {
                ArrayList<String> row = textValues.get(y);
                if (x < row.size()) {
                    width = Math.max(width, row.get(x).length());
                }
            }
            columnWidths.add(Integer.valueOf(width));
        }

        Object[][] rowErrors = new Object[textValues.size()][columnCount];
        try {
            importParam.createObjects(textValues, rowErrors);
        }
        catch (ImportException e) {
            // the count of errors: each stands in rowErrors
        }
        parseResult = new ImportParseResult(columnWidths, rowErrors);
    }

    /**
     * Splits a line of the file at the delimiters, leaving delimiters inside
     * quotes; a doubled quote char inside quotes stands for the quote char.
     */
    private ArrayList<String> splitLine(String line) {
        ArrayList<String> fields = new ArrayList<String>();
        char quote = csvSettings.getQuoteChar();
        boolean inQuotes = false;
        StringBuffer field = new StringBuffer();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quote != NO_CHAR && c == quote) {
                if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == quote) {
                    field.append(c);
                    i++;
                }
                else {
                    inQuotes = !inQuotes;
                }
            }
            else if (!inQuotes && csvSettings.hasDelimiter(c)) {
                fields.add(field.toString());
                field = new StringBuffer();
            }
            else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields;
    }

    private static int countRows(String filePath) throws IOException {
        int count = 0;
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        try {
            while (reader.readLine() != null) {
                count++;
            }
        }
        finally {
            reader.close();
        }
        return count;
    }

    /**
     * A column picked in the preview table is taken as the column of the
     * field whose page is shown; a changed column position is shown in the
     * preview and on the field pages.
     */
    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        if (columnSelectedKey.equals(event.getPropertyName())) {
            WizardPage page = getSelectedField() == -1 ? null : getCurrentStep();
            if (page != null) {
                ((ImportColumnPage) page).setColumnNumber(((Integer) event.getNewValue()).intValue());
            }
        }
        else if (columnPositionKey.equals(event.getPropertyName())) {
            previewPane.updateColumnTitles((Integer) event.getOldValue(), (Integer) event.getNewValue());
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] instanceof ImportColumnPage) {
                    ((ImportColumnPage) pages[i]).reloadColumnNumber();
                }
            }
            checkRows();
            previewPane.refreshColumns();
            updateFinishButton();
        }
    }

    /** Lays the preview columns out again once the preview has its width */
    @Override
    public final void changed(ObservableValue width, Object oldWidth, Object newWidth) {
        previewPane.setValue(textValues);
    }

    @Override
    protected final void refreshNavigation() {
        super.refreshNavigation();
        // colour the column of the field shown
        previewPane.refreshColumns();
    }

    /**
     * Ready when every required field has a column and every date field a
     * date format (see ImportObjectParam.validate).
     */
    @Override
    protected final boolean checkReadyToFinish() {
        ArrayList errors = importParam.validate();
        if (errors.size() == 0) {
            return super.checkReadyToFinish();
        }
        StringBuffer message = new StringBuffer("<b>Information Missing</b> ");
        for (int i = 0; i < errors.size(); i++) {
            ArrayList messages = ((RowError) errors.get(i)).getMessages();
            for (int j = 0; j < messages.size(); j++) {
                message.append("<br>").append(messages.get(j));
            }
        }
        setMessage(message.toString());
        return false;
    }

    /**
     * Creates the records of the rows and saves the settings; rows in error
     * keep the wizard open.
     */
    @Override
    protected final void finish() {
        try {
            importedRows = importParam.createObjects(textValues, new Object[textValues.size()][parseResult.getColumnWidths().size()]);
        }
        catch (ImportException e) {
            importedRows = null;
            UpdateChecker.showMessage(appProperty, this, 1,
                    appProperty.formatLocalized(bundleKey, "error.import.rows", new String[] {e.getMessage()}),
                    AppProperty.getPrefixedMessage(bundleKey, "error.import.rows.title"));
            return;
        }
        // save the column and file layout settings
        importParam.initialize();
        csvSettings.saveSettings();
        super.finish();
    }
}
