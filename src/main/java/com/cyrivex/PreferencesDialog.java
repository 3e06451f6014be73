/*
 * Preferences dialog built on OkCancelDialog. The constructor lays out a FormGrid of labelled rows
 * (date format combo, thousands and decimal separators, number and percent decimals, and the
 * open-on-start and statement-sort checkboxes) and hands it to setContent3. loadSettings and
 * saveSettings copy values field by field between an OptionsSettings object and the controls, one
 * in each direction. isCancelable checks the inputs in a fixed order and stops at the first
 * problem, showing a message and focusing the field at fault. setLockState shows a notice that
 * names one of the two look-and-feel options.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public
final class PreferencesDialog extends OkCancelDialog implements OptionsView
{
	/**
	 * Returns the message-bundle prefix, which is also the prefix for every label and message
	 * lookup in this class.
	 */
	@Override
	public final String getTitle5 () { return bundleName; };
	
	private static String bundleName = "app.3";

	private FormGrid formPanel;
	private ComboBox dateFormatBox;
	/**
	 * Four short text fields built with the same LimitedTextField arguments; isCancelable requires
	 * each to be non-empty, and the two decimals fields must parse as an int.
	 */
	private LimitedTextField	thousandsSeparatorField	= 
		new LimitedTextField ( 2, 1, Pos.CENTER ),
					decimalSeparatorField	= 
		new LimitedTextField ( 2, 1, Pos.CENTER ),
					decimalsField			= 
		new LimitedTextField ( 2, 1, Pos.CENTER ),
					percentDecimalsField	=
		new LimitedTextField ( 2, 1, Pos.CENTER );

	private CheckBox alternateRowColourCheck = 
		new CheckBox ();

	private CheckBox	openFileOnStartCheck = 
		new CheckBox (),
		statementSortOrderCheck;

	private ToggleGroup lafToggleGroup =
		new ToggleGroup ();
	
	/**
	 * Both radios share lafToggleGroup, so selecting one clears the other.
	 */
	private RadioButton systemLafRadio, 
		crossPlatformLafRadio;
	
	
	
	/**
	 * statementSortOrderCheck and formPanel are created before buildLayout, because buildLayout
	 * adds them to the form; calling it earlier would add null controls.
	 */
	public

	PreferencesDialog ( AppProperty appProperty, FrameworkGUI appFrame, String title )
	{
		super ( appProperty, appFrame, title );
		this.statementSortOrderCheck = new CheckBox ();
		this.formPanel = new FormGrid ();
		this.confirmBeforeCancel = true;
		this .buildLayout ();
	}



	@Override
	public final void showDialog () { super.showDialog (); }

	

	
	
	/**
	 * Fills the date-format combo from AppProperty.getCurrencyTypes and puts the two look-and-feel
	 * radios in a small GridPane, with a top inset on the second radio. It then adds seven form
	 * rows, each labelled from the bundle under bundleName with Priority.NEVER. The form goes to
	 * setContent3 only after all rows exist.
	 */
	private void buildLayout ()
	{
		this .dateFormatBox = new ComboBox 
		(
			FXCollections.observableArrayList ( Arrays.asList ( AppProperty.getCurrencyTypes () ) )
		);

		this .systemLafRadio = 
			new RadioButton ( AppProperty.getPrefixedMessage ( bundleName, "laf.system.txt" ) );

		this .crossPlatformLafRadio = 
			new RadioButton ( AppProperty.getPrefixedMessage ( bundleName, "laf.cross.platform.txt" ) );
		
		this .systemLafRadio.setToggleGroup ( lafToggleGroup );
		this .crossPlatformLafRadio.setToggleGroup ( lafToggleGroup );
		
		GridPane lafPanel = 
			new GridPane ();
		
		lafPanel.add ( this .systemLafRadio, 0, 1 );
		lafPanel.add ( this .crossPlatformLafRadio, 0, 2 );
		this .crossPlatformLafRadio.setPadding ( new Insets ( 10.0, 0.0, 0.0, 0.0 ) );

		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "date.format.txt" ), 
						dateFormatBox ,
						Priority.NEVER
					);
		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "thousands.sp.txt" ), 
							this .thousandsSeparatorField ,
							Priority.NEVER
						);
		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "decimal.sp.txt" ), 
							this .decimalSeparatorField ,
							Priority.NEVER
						);
		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "decimals.txt" ), 
							this .decimalsField ,
							Priority.NEVER
						);
		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "percent.decimals.txt" ), 
							this .percentDecimalsField,
							Priority.NEVER
						);
		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "open.file.on.start.up.txt" ), 
							this .openFileOnStartCheck ,
							Priority.NEVER
						);
		formPanel.addRow ( AppProperty.getPrefixedMessage ( bundleName, "statement.sort.order.txt" ), 
							this .statementSortOrderCheck ,
							Priority.NEVER
						);
				
		this .setContent3 ( formPanel );
	}


	/**
	 * States 0 and 1 show the same changed.laf notice, filled with the "ap5" application property
	 * and the label of the cross-platform option (state 0) or the system option (state 1). The
	 * frame comes from the PROP_FRM_AF_GUI_NEW entry of appProperty, and any other state does
	 * nothing.
	 */
	@Override
	public final void setLockState ( int state )
	{
		switch ( state )
		{
			case 0:
				UpdateChecker.showMessage 
				(
					appProperty,
					( FrameworkGUI ) appProperty.get ( "PROP_FRM_AF_GUI_NEW" ),
					1,
					appProperty.formatLocalized
					(
						bundleName, 
						"changed.laf.txt", 
						new String []
						{
							AppProperty.getAppProperty ( "ap5" ),
							AppProperty.getPrefixedMessage ( bundleName, "laf.cross.platform.txt" )
						}
					),
					AppProperty.getPrefixedMessage ( bundleName, "changed.laf.title" ),
					3
				);
				break;
			case 1:
				UpdateChecker.showMessage 
				(
					appProperty,
					( FrameworkGUI ) appProperty.get ( "PROP_FRM_AF_GUI_NEW" ),
					1,
					appProperty.formatLocalized
					(
						bundleName, 
						"changed.laf.txt", 
						new String []
						{
							AppProperty.getAppProperty ( "ap5" ),
							AppProperty.getPrefixedMessage ( bundleName, "laf.system.txt" )
						}
					),
					AppProperty.getPrefixedMessage ( bundleName, "changed.laf.title" ),
					3
				);
				break;
		}
	}


	
	/**
	 * Copies each OptionsSettings field into its control. The radios are set one after the other,
	 * so the toggle group decides ties: with both flags true, selecting the cross-platform radio
	 * clears the system radio and cross-platform wins.
	 */
	@Override
	public final void loadSettings ( OptionsSettings setings )
	{
		dateFormatBox.setValue ( setings.dateFormat );
		thousandsSeparatorField.setText ( setings.thousandsSeparator );
		decimalSeparatorField.setText ( setings.decimalSeparator );
		decimalsField.setText ( setings.decimals );
		percentDecimalsField.setText ( setings.percentDecimals );
		alternateRowColourCheck.setSelected ( setings.alternateRowColour );
		openFileOnStartCheck.setSelected ( setings.openFileOnStart );
		statementSortOrderCheck.setSelected ( setings.statementSortDescending );
		systemLafRadio.setSelected ( setings.lockOffSelected );
		crossPlatformLafRadio.setSelected ( setings.lockOnSelected );
	}


	
	/**
	 * Reverse of loadSettings: it writes the field texts as entered, with no checks of its own.
	 * dateFormat is cast to ComboItem, so the combo must hold ComboItem values or a
	 * ClassCastException follows.
	 */
	@Override
	public final void saveSettings ( OptionsSettings settings )
	{
		settings.dateFormat = ( ComboItem ) dateFormatBox.getValue ();
		settings.thousandsSeparator = thousandsSeparatorField.getText ();
		settings.decimalSeparator = decimalSeparatorField.getText ();
		settings.decimals = decimalsField.getText ();
		settings.percentDecimals = percentDecimalsField.getText ();
		settings.alternateRowColour = alternateRowColourCheck.isSelected ();
		settings.openFileOnStart = openFileOnStartCheck.isSelected ();
		settings.statementSortDescending = statementSortOrderCheck.isSelected ();
		settings.lockOffSelected = systemLafRadio.isSelected ();
		settings.lockOnSelected = crossPlatformLafRadio.isSelected ();
	}


	
	
	/**
	 * Runs its checks in this order, and the first failure shows its bundle message, focuses that
	 * control and returns false: date format chosen, thousands separator present, decimal
	 * separator present, decimals present, decimals an int, percent decimals present, percent
	 * decimals an int. For example, decimals "2" with percent decimals "x" passes the first six
	 * checks and fails on invalid.percent.decimals.
	 */
	@Override
	protected final boolean isCancelable ()
	{
		if ( dateFormatBox.getValue () == null )
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this ,
				AppProperty.getPrefixedMessage ( bundleName, "missing.date.format" ),
				AppProperty.getPrefixedMessage ( bundleName, "missing.date.format.title" ),
				1
			);
			this .dateFormatBox.requestFocus ();
			return false;
		}


		else if ( ( thousandsSeparatorField.getText () == null ) || 
				( thousandsSeparatorField.getText().length() == 0 ))
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this ,
				AppProperty.getPrefixedMessage ( bundleName, "missing.thousands.sp" ),
				AppProperty.getPrefixedMessage ( bundleName, "missing.thousands.sp.title" ),
				1
			);
			this.thousandsSeparatorField.requestFocus ();
			return false;

		}


		else if ( ( decimalSeparatorField.getText () == null ) || 
				( decimalSeparatorField.getText().length()==0))
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this ,
				AppProperty.getPrefixedMessage ( bundleName, "missing.decimal.sp" ),
				AppProperty.getPrefixedMessage ( bundleName, "missing.decimal.sp.title" ),
				1
			);
			this .decimalSeparatorField.requestFocus ();
			return false;

		}


		else if ( (decimalsField.getText () == null ) ||
				( decimalsField.getText().length()==0))
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this ,
				AppProperty.getPrefixedMessage ( bundleName, "missing.decimals" ),
				AppProperty.getPrefixedMessage ( bundleName, "missing.decimals.title" ),
				1
			);
			decimalsField.requestFocus ();
			return false;
		}


		// Only integer syntax is checked, not range: "2" and "03" pass, while "2.5" or " 2" make
		// Integer.parseInt throw.
		try
		{	
			Integer.parseInt ( decimalsField.getText () );
		}
		catch ( Exception e )
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this ,
				AppProperty.getPrefixedMessage ( bundleName, "invalid.decimals" ),
				AppProperty.getPrefixedMessage ( bundleName, "invalid.decimals.title" ),
				1
			);
			decimalsField.requestFocus ();
			return false;
		}


		if ( ( percentDecimalsField.getText () == null )
				|| (percentDecimalsField.getText().length()==0))
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this,
				AppProperty.getPrefixedMessage ( bundleName, "missing.percent.decimals" ),
				AppProperty.getPrefixedMessage ( bundleName, "missing.percent.decimals.title" ),
				1
			);
			percentDecimalsField.requestFocus ();
			return false;
		}


		try
		{
			Integer.parseInt ( percentDecimalsField.getText () );
		}
		catch ( Exception e )
		{
			UpdateChecker.showMessage 
			(
				appProperty ,
				this,
				AppProperty.getPrefixedMessage ( bundleName, "invalid.percent.decimals" ),
				AppProperty.getPrefixedMessage ( bundleName, "invalid.percent.decimals.title" ),
				1
			);
			percentDecimalsField.requestFocus ();
			return false;
		}

		
		return true;

	}



}
