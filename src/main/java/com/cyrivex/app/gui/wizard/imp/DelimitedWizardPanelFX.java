/*
 * Builds the wizard page for importing a delimited text file. It shows the file name, type and row
 * count, and lets the user pick start and end rows, field delimiters (four checkboxes plus a
 * one-character Other field) and a text delimiter from a combo box. The constructor creates the
 * controls, builds listener objects that each get this panel, attaches them and lays everything
 * out in one grid. refresh reads the file name and row count from the owning ImportWizard, loads
 * values from the shared CsvFormatSettings, validates the rows and restores the controls.
 * onControlChanged, validateStartRow and validateEndRow write user edits back into those settings,
 * update warning notes on the wizard and ask it to redraw its preview.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.CellFactory;
import com.cyrivex.HtmlTextUtils;
import com.cyrivex.LimitedTextField;
import com.cyrivex.WizardDialog;
import com.cyrivex.WizardPage;
import com.cyrivex.app.prop.AppProperty;

import java.io.IOException;
import java.util.Arrays;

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

/**
 * Import panel shown when the file type is delimited. It lets the user define
 * the start row, end row and the delimiters.
 */
public final class DelimitedWizardPanelFX extends WizardPage
	{
	/**
	 * Settings object passed in by the caller; every read and write of start row, end row,
	 * delimiters and quote char in this panel goes through it, so its values persist between
	 * refresh calls.
	 */
	CsvFormatSettings options;		// options/mode state
	/**
	 * Holds the quote-character choices from options.getQuoteChars(); it must exist before
	 * bindListeners attaches delimiterHandler to it.
	 */
	ComboBox delimiterCombo; // combo used to pick delimiter

	    private TextFlow fileLayoutFlow;      // fx text to add to panel

	    private GridPane gridPane; // grid of panel components

	    private Label fileNameLabel;
	    private Label fileNameValue;

	    private Label fileTypeLabel;
	    private Label fileTypeValue;

	    private Label rowCountLabel; private Label rowCountValue;
	    /**
	     * Stays 0 until refresh runs; both row validations use it as the upper bound, so they
	     * depend on refresh having set it.
	     */
	    private int rowCount;    // set in refresh()

	    private Label startRowLabel;
	    private TextField startRowField;
	    private Label endRowLabel; private TextField endRowField;

	    private Label delimiterLabel;

	    private HBox checkBoxRow;
	    private CheckBox commaCheckBox; private CheckBox tabCheckBox; private CheckBox semicolonCheckBox;
	    private CheckBox spaceCheckBox;
	    private Label  otherLabel; private TextField otherField;

	    private AppProperty property;
	    /**
	     * Passed as the first argument to formatLocalized for both row warnings.
	     */
	    private String resourceKey = "app.10";

	    /**
	     * Each listener and handler below is created once in the constructor and attached to its
	     * control in bindListeners.
	     */
	    private EventHandler checkBoxHandler;
	    private ChangeListener otherTextListener;
	    private ChangeListener otherFocusListener;
	    private EventHandler delimiterHandler;
	    private EventHandler startRowHandler;
	    private ChangeListener startRowFocusListener;
	    private EventHandler endRowHandler;
	    private ChangeListener endRowFocusListener;


	/**
	 * Create a new delimited import panel, defining the instructions pane,
	 * filename, filetype, rowcount, startRow, endRow, delimiter and quote
	 * char selections.
	 */
	DelimitedWizardPanelFX(WizardDialog pDialog, CsvFormatSettings pOptions, AppProperty pProperty)
	    {
	    super(pDialog);

	    fileNameLabel = new Label("File Name:");
	    fileNameValue = new Label();
	    fileTypeLabel = new Label("File Type:");
	    fileTypeValue = new Label("Delimited");
	    rowCountLabel = new Label("Rows in File:");
	    rowCountValue = new Label();
	    startRowLabel = new Label("Start Import at Row:");
	    startRowField = new LimitedTextField(3);
	    endRowLabel   = new Label("End Import at Row:");
	    endRowField   = new LimitedTextField(3);
	    delimiterLabel = new Label("Text Delimiter:");
	    checkBoxRow   = new HBox(10);
	    commaCheckBox = new CheckBox("Comma");
	    tabCheckBox   = new CheckBox("Tab");
	    semicolonCheckBox = new CheckBox("Semicolon");
	    spaceCheckBox = new CheckBox("Space");
	    otherLabel    = new Label("Other: ");
	    otherField    = new LimitedTextField(2,1);

	    // These must be assigned before bindListeners runs, because that method attaches them to
	    // the controls.
	    checkBoxHandler = new CheckBoxActionHandler(this);
	      otherTextListener = new OtherTextChangeListener(this);
	      otherFocusListener = new OtherFocusChangeListener(this);
	    delimiterHandler  = new DelimiterComboActionHandler(this);
	    startRowHandler     = new StartRowActionHandler(this);
	    startRowFocusListener = new StartRowFocusListener(this);
	      endRowHandler     = new EndRowActionHandler(this);
	      endRowFocusListener = new EndRowFocusListener(this);

	    options = pOptions;
	    // The combo items come from the settings' quote characters, so options must be assigned on
	    // the line above first.
	    delimiterCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(options.getQuoteChars())));
	    delimiterCombo.setCellFactory(new CellFactory());
	    // configureOtherRow fills checkBoxRow, and the combo must already exist here because
	    // bindListeners hooks its action handler.
	    configureOtherRow();
	    bindListeners();

	    // The instruction text is built from the dialog's title5 prefix and a message key, then
	    // parsed into a TextFlow; it must exist before buildGrid, which adds it as the first grid
	    // row.
	    fileLayoutFlow = HtmlTextUtils.parseToTextFlow(AppProperty.getPrefixedMessage(pDialog.getTitle5(), "file.layout.fx"));
	    fileLayoutFlow.setPadding(new Insets(10,0,10,0));

	    buildGrid();

	    // Layout flags inherited from WizardPage are set before addNode hands the grid to the
	    // page.
	    hGrow = Priority.ALWAYS;
	    vGrow = Priority.NEVER;
	    fillWidth = true;
	    fillHeight = true;
	    addNode(gridPane);
	    }

	@Override
	public final void refresh()
	    {
	    // The wizard is cast to ImportWizard, so this page only works inside that wizard type.
	    ImportWizard importDialog = (ImportWizard)wizard;
	    String fileName = importDialog.getFileInfo().getFileName();
	    final int fileNameLen = fileName.length();
	    final int maxLengthDisplayName = 50;
	    // Names longer than 50 characters become the first 12 characters, "..." and a tail
	    // starting at max(length - 50, 15). For an 80-character name the tail starts at 30, giving
	    // 12 + 3 + 50 = 65 characters; for a 55-character name it starts at 15, giving 12 + 3 + 40
	    // = 55.
	    if (fileNameLen > maxLengthDisplayName)
	        {
	        // abbreviate long file names for display
	        String leader = fileName.substring(0, 12) + "...";
	        int startTail = fileNameLen - maxLengthDisplayName;
	        startTail = startTail < 15 ? 15 : startTail;
	        String tail = fileName.substring(startTail, fileNameLen);
	        fileName = leader + tail;
	        }
	    fileNameValue.setText(fileName);

	    rowCount = importDialog.getFileInfo().getRowCount();
	    rowCountValue.setText(String.valueOf(rowCount));
	    startRowField.setText(String.valueOf(options.getStartRow()));

	    // -1 in options means no end row has been chosen yet; it is replaced by the file's row
	    // count so the default runs through the last row.
	    if (options.getEndRow() == -1 )
	    	options.setEndRow(rowCount);       // init endRow to rowCount
	    endRowField.setText( String.valueOf( options.getEndRow() ) );

	    // Start is validated first so the start field is already clamped when validateEndRow reads
	    // it back as its lower bound; each call stores its row in options and triggers a preview
	    // update.
	    validateStartRow();
	    validateEndRow();

	    // set chosen "text delimiter"
	    delimiterCombo.getSelectionModel().select( new Character(options.getQuoteChar() ) );

	    // Checkbox states and the Other field are set from options only after both row validations
	    // have run.
	    restoreControls();

	    }

	private void restoreControls()
		{
	    // Slots 0 to 3 are comma, tab, semicolon and space, matching the user data indices set in
	    // bindListeners; slot 4 is the Other character.
	    commaCheckBox.setSelected( options.isDelimiterSet( 0 ) );
	    tabCheckBox.setSelected( options.isDelimiterSet( 1 ) );
	    semicolonCheckBox.setSelected( options.isDelimiterSet( 2 ) );
	    spaceCheckBox.setSelected( options.isDelimiterSet( 3 ) );
	    // Setting this text is a change to the field's text property, so otherTextListener sees
	    // it.
	    if (options.isDelimiterSet(4))
	        otherField.setText(String.valueOf(options.getDelimiter(4)));
	    else
	        otherField.setText("");
		}

	private void buildGrid()
		{
		// The row counter advances only on the last control of each grid line. The lines are:
		// instructions spanning 7 columns, file name with its value spanning 5, type and row
		// count, start and end fields, then the checkbox row spanning 4 columns with the text
		// delimiter label and combo in columns 4 and 5.
		gridPane = new GridPane();
		int row = 0;
		GridPane.setConstraints(fileLayoutFlow, 0, row++, 7, 1, HPos.LEFT, VPos.CENTER, Priority.ALWAYS, Priority.NEVER, new Insets(5, 10, 5, 10));
		gridPane.getChildren().add(fileLayoutFlow);

		GridPane.setConstraints(fileNameLabel, 0, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(fileNameLabel);
	    GridPane.setConstraints(fileNameValue, 1, row++, 5, 1, HPos.LEFT, VPos.CENTER, Priority.ALWAYS, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(fileNameValue);

	    GridPane.setConstraints(fileTypeLabel, 0, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(fileTypeLabel);
	    GridPane.setConstraints(fileTypeValue, 1, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(fileTypeValue);
	    GridPane.setConstraints(rowCountLabel, 2, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(rowCountLabel);
	    GridPane.setConstraints(rowCountValue, 3, row++, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(rowCountValue);

	    GridPane.setConstraints(startRowLabel, 0, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(startRowLabel);
	    GridPane.setConstraints(startRowField, 1, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(startRowField);
	    GridPane.setConstraints(endRowLabel, 2, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(endRowLabel);
	    GridPane.setConstraints(endRowField, 3, row++, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(endRowField);

	    GridPane.setConstraints(checkBoxRow, 0, row, 4, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(checkBoxRow);
	    GridPane.setConstraints(delimiterLabel, 4, row, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(delimiterLabel);
	    GridPane.setConstraints(delimiterCombo, 5, row++, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(5, 10, 5, 10));
	    gridPane.getChildren().add(delimiterCombo);

		}

	private void configureOtherRow()
		{
		// Puts the four checkboxes and the Other label and field into one HBox, which buildGrid
		// then places as a single grid cell.
		otherField.setAlignment(Pos.CENTER);
	    otherLabel.setPadding(new Insets(0,0,0,10));
	    checkBoxRow.setAlignment(Pos.CENTER_LEFT);
	    checkBoxRow.getChildren().addAll(commaCheckBox, tabCheckBox, semicolonCheckBox, spaceCheckBox, otherLabel, otherField);
		}

	private void createDelimiterCombo()
		{
		delimiterCombo = new ComboBox( FXCollections.observableArrayList(Arrays.asList(options.getQuoteChars())));
		delimiterCombo.setCellFactory(new CellFactory());
		}

	private void bindListeners()
		{
	    // user data holds the delimiter index of each control
	    commaCheckBox.setUserData(new Integer(0));
	    commaCheckBox.setOnAction(checkBoxHandler);

	    tabCheckBox.setUserData(new Integer(1));
	    tabCheckBox.setOnAction(checkBoxHandler);

	    semicolonCheckBox.setUserData(new Integer(2));
	    semicolonCheckBox.setOnAction(checkBoxHandler);

	    spaceCheckBox.setUserData(new Integer(3));
	    spaceCheckBox.setOnAction(checkBoxHandler);

	    // Index 4 makes onControlChanged treat this field as a text source rather than a checkbox;
	    // unlike the checkboxes it is watched for every text change and for focus changes.
	    otherField.setUserData(new Integer(4));
	    otherField.textProperty().addListener(otherTextListener);
	    otherField.focusedProperty().addListener(otherFocusListener);

	    // The combo gets no user data, unlike the delimiter controls.
	    delimiterCombo.setOnAction(delimiterHandler);

	    // Both row fields are watched for their action event (Enter) and for focus changes.
	    startRowField.setOnAction(startRowHandler);
	    startRowField.focusedProperty().addListener(startRowFocusListener);

	    endRowField.setOnAction(endRowHandler);
	    endRowField.focusedProperty().addListener(endRowFocusListener);
		}
	
	    /**
	     * Updates the delimiter settings from the control that changed.
	     * Accounts for the fact that the "Other" delimiter is a single char field.
	     *
	     * @param eventSource the control that changed
	     */
	    void onControlChanged(Object eventSource)
	        {
	        try {
		        // eventSource must be a Node. A source without Integer user data, such as the
		        // combo, keeps selection 0 and is not a CheckBox, so nothing is written and no
		        // preview runs.
		        int selection = 0;
		        Node control = (Node)eventSource;
		        Object userData = control.getUserData();
		        if (userData != null && userData instanceof Integer )
		            selection = ((Integer)userData).intValue();
		        boolean changed = false;
		        if (selection == 4)
		            {
		            String otherText = ((TextField)control).getText();
		            // An empty field calls resetDelimiter(4); otherwise only the first character
		            // is stored, so text "|x" sets slot 4 to '|'.
		            if (otherText == null || otherText.length() == 0)
		                {
		                options.resetDelimiter(4);
		                changed = true;
		                }
		                else
		                {
		                options.setDelimiter(4, otherText.toCharArray()[0]);
		                changed = true;
		                }
		            }
		            else if (control instanceof CheckBox)
		                {
		                CheckBox checkBox = (CheckBox) control;
		                // A ticked box calls clearDelimiter on its slot and an unticked box calls
		                // resetDelimiter; ticking Tab, for example, calls clearDelimiter(1).
		                if (checkBox.isSelected())
		                    {
		                    options.clearDelimiter(selection);
		                    changed = true;
		                    }
		                    else
		                    {
		                    options.resetDelimiter(selection);
		                    changed = true;
		                    }
		                }
		        // The preview is redrawn only when a setting was written; an IOException from
		        // updatePreview is swallowed and the new setting stays in options.
		        if (changed)
		            ((ImportWizard)wizard).updatePreview();
	        	}
	            catch (NumberFormatException e) {}
	        catch (IOException e) {}
			}

	    /**
	     * Reads and clamps the start row, moves the end row up if it lies below
	     * the start row, and stores the start row in the options.
	     */
	    final void validateStartRow()
	        {
	        try {
	        	// Unparsable start text throws NumberFormatException, which the outer catch takes,
	        	// so nothing is stored and no preview runs.
	        	int startRow = Integer.parseInt(startRowField.getText());
	        	// -1 marks unparsable end text and skips the end-row adjustment below.
	        	int endRow = -1;
	        	try {
	        		endRow = Integer.parseInt(endRowField.getText());
		        	}
	        		catch (NumberFormatException e) {}

	        	// check start row for legality
	            if (startRow > rowCount)
	                {
	                startRow = rowCount;
	                startRowField.setText(String.valueOf(startRow));
                	}
                    else if (startRow <= 0)
                    {
                    startRow = 1;
                    startRowField.setText("1");
                	}

                // An end row before the clamped start is raised to the start in both options and
                // field. With 100 rows, a start of 150 is clamped to 100 and an end of 20 becomes
                // 100.
                if (endRow != -1 && endRow < startRow) {
                    options.setEndRow(startRow);
                    endRowField.setText(String.valueOf(startRow));
                	}

                // The start row is stored only after clamping; the warning note and preview update
                // follow.
                options.setStartRow(startRow);
                updateStartRowWarning(startRow);
                ((ImportWizard)wizard).updatePreview();
	        	}
		        catch (NumberFormatException ne) {}
	            catch (IOException ioe) {}
	        }
	    
	    final void validateEndRow()
        {
        try {
            // Unparsable start text falls back to 1, while unparsable end text ends the method
            // through the outer catch. The start value is read as typed, not clamped, which is why
            // refresh runs validateStartRow first.
            int startRow = 1;
            try { startRow = Integer.parseInt(startRowField.getText()); }
                catch (NumberFormatException e) {}

            int endRow = 1;
            endRow = Integer.parseInt(endRowField.getText());

            // check end row for legality
            if (endRow > rowCount)
                {
                endRow = rowCount;
                endRowField.setText(String.valueOf(endRow));
            	}
                else if (endRow <= 0)
                {
                endRow = 1;
                endRowField.setText("1");
            	}

            // check end row against start row and clamp if too small
            if (endRow < startRow) {
                // With 100 rows, start 10 and end 0, the end first becomes 1 and is then raised
                // here to 10, which the field also shows.
                endRow = startRow;
                endRowField.setText(String.valueOf(endRow));
            	}

            // Whenever the end text parses, the clamped end row is written to options here.
            options.setEndRow(endRow);
            updateEndRowWarning(endRow);
            ((ImportWizard)wizard).updatePreview();
        	}
	        catch (NumberFormatException ne) {}
	        catch (IOException ioe) {}
    	}

	    /**
	     * Update the warning message when the startRow changes.
	     *
	     * @param startRow the start row
	     */
	    private void updateStartRowWarning(int startRow)
	        {
	        // The wizard's notes are keyed by the message key, so put replaces any earlier start
	        // warning; a start row of 1 removes it. The row number is the message's only argument.
	        if (startRow != 1)
	            wizard.notes.put("warning.sort1.start.row",
	            	wizard.getAppProperty().formatLocalized(resourceKey, "warning.sort1.start.row", new String[] {String.valueOf(startRow)} ));
	        	else
	            wizard.notes.remove("warning.sort1.start.row");
	    	}

	    /**
	     * Update the warning message when the endRow changes.
	     *
	     * @param endRow the end row
	     */
	    private void updateEndRowWarning(int endRow)
	        {
	        // An end row equal to rowCount, or -1, clears the warning; any other end row stores a
	        // warning with that row number.
	        if ( (endRow != -1) && (endRow != rowCount) )
	            wizard.notes.put("warning.sort2.end.row",
	            	wizard.getAppProperty().formatLocalized(resourceKey, "warning.sort2.end.row", new String[] {String.valueOf(endRow)} ));
	        	else
	            wizard.notes.remove("warning.sort2.end.row");
	    	}
	}
