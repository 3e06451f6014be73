package com.cyrivex;

import com.cyrivex.app.exception.FrameException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.io.data.AppData;
import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.io.password.PasswordData;
import com.cyrivex.app.io.password.PasswordException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryLoader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import lombok.SneakyThrows;

/**
* Maintains the data for an account.<P>
*
* This Object maintains the information necessary for one
* CyriVex Account Workbook.
*/

public final class Workbook implements java.beans.PropertyChangeListener {

	// ----------------------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------------------
	
	// Change observer event
	private static String openEvent = "BEAN_ADM_FOOS";
	private static String fileEvent = "BEAN_ADM_F";
	private static String fileChangedKey = "PROP_ADM_FC";
	private static String adminKey = "PROP_ADM_ADM";
	private static String formatBinary = "FF_O";
	private static String formatXml = "FF_X";
	private static String formatJson = "FF_J";
	private static String formatCsv = "FF_C";
	private static String formatText = "FF_T";

	// ----------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------
	private final transient static String fileSeparator = System.getProperty("file.separator");
	private transient PropertyChangeSupport changeWatcher = new PropertyChangeSupport(this);
	private File file;
	private String[] fileList;
	
	// The actual data file, this is where everything comes from
	AppData data;
	// Flags describing how the current data was loaded
	private boolean legacy = false;
	private boolean imported = false;
	private boolean defaultFile = false;

	// ----------------------------------------------------------------------------------
	// Observables
	//
	// Used to register observers to know when the DATA has changed. The
	// notify is raised immediately to all known observers of these objects.
	// ----------------------------------------------------------------------------------
	private Observable openObservable = new ChangeNotifier();
	private Observable changeObservable = new ChangeNotifier();

	// Is the user currently dealing with unsaved data.
	private boolean open = false;

	// Changes for Out of Sync
	private ChangeNotifier2 outOfSyncObservable;

	// Properties
	private AppProperty properties;

	// ----------------------------------------------------------------------------------
	//
	// Data version of the running application
	private AppDataVersion savedVersion;

	// Serialization Stuff
	private PipedOutputStream pipeOut;
	private PipedInputStream pipeIn;
	private ObjectInputStream objectIn;
	private Object readBack;
	ObjectOutputStream objectOut;

	// Data items refer to pieces of data that can be seperately synched
	// and refreshed. Keep map of them here.	
	private Map items = new TreeMap();

	// ----------------------------------------------------------------------------------
	// Context Initializations, Construction, Closing, Data Access.
	// ----------------------------------------------------------------------------------

	// Constructor
	public Workbook(AppProperty appProperties) {
		this.properties = appProperties;
		this.savedVersion = (AppDataVersion) appProperties.get("PROP_MNVRSN");
		// Initialize data
		this.outOfSyncObservable = new ChangeNotifier2(this);
	}
	// ----------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	// Used to fire a change event when the data actually changes
	// ----------------------------------------------------------------------------------
	private void fireChanged()
	{
		changeObservable.notifyObservers();
	}
	// ----------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	// Open Observable Methods
	// ----------------------------------------------------------------------------------
	public final void addOpenListener(final Observer observer)
	{
		openObservable.addObserver(observer);
	}
	// ----------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	// Open Observable Methods
	// ----------------------------------------------------------------------------------
	public final void removeOpenListener(final Observer observer)
	{
		openObservable.deleteObserver(observer);
	}
	// ----------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	// Methods to access the 'Open' flag and to register a listener for the event.
	// ----------------------------------------------------------------------------------
	public final void setOpen(final boolean open)
	{
		// Inform the open observer that the data was updated
		openObservable.notifyObservers();
		if (this.open != open) {
			boolean old = this.open;
			this.open = open;
			changeWatcher.firePropertyChange(openEvent, new Boolean(old), new Boolean(this.open));
		}
	}

	/**
	* Determine if there is data 'open' for display. Access state object.
	*/
	public final boolean isOpen() {
		return this.open;
	}
	// ----------------------------------------------------------------------------------

	private boolean isOpenFlag() {
		return this.open;
	}

	// ----------------------------------------------------------------------------------
	// Methods to access the 'CurrentFile' for the Frame State
	// ----------------------------------------------------------------------------------
	public final File getFile() {
		return file;
	}
	// ----------------------------------------------------------------------------------
	public final void setFile(File file) {
		File old = this.file;
		this.file = file;
		if (old == null && file ==null)
			old = new File("notNull");
		if (file != null) {
			properties.setUserPropertyNoSave("user.open.filename", file.toString()); 
		}
		this.changeWatcher.firePropertyChange(fileEvent, old, this.file);
	}
	// ----------------------------------------------------------------------------------


	// ----------------------------------------------------------------------------------
	// Helper methods of Data directory
	// ----------------------------------------------------------------------------------
	public final static String getDirectory(File file)
	{
		return file.getParent() + fileSeparator;
	}

	// ----------------------------------------------------------------------------------
	// Access to data and methods to cause saving and opening of data
	// ----------------------------------------------------------------------------------
	public final AppData getData()
	{
		return data;
	}
	// ----------------------------------------------------------------------------------


	// ----------------------------------------------------------------------------------
	/**
	* Each sub reporting item needs to register.
	*/
	public final void registerItem(String key, DataItem item)
	{
		// Create observer relationship
		Observer observer = item.getObserver();
		changeObservable.addObserver(observer);
		items.put(key, item);
		properties.put(key, item);
	}

	private DataItem findItem(String key) {
		DataItem item = (DataItem) items.get(key);
		return item;		
	}


	// ---------------------------------------------------------------------------------
	// Workbook methods
	// ---------------------------------------------------------------------------------

	private AppData createNewData() {
		AppData newData = new AppData();
		newData.setCreatedByAppID(AppProperty.getAppProperty("ap7"));
		newData.setCreatedByAppVersion(AppProperty.getAppProperty("ap8"));
		newData.setCreatedByAppBuild(AppProperty.getAppProperty("ap9"));
		newData.setCreateDate(System.currentTimeMillis());
		return newData;
	}

	private void syncItems() {
		// Re-sync all items with new data
		Iterator iterator = items.values().iterator();
		while (iterator.hasNext())
		{
			final DataItem current;
			current = (DataItem)iterator.next();
			current.syncFromStore();
		}
	}

	private void bindOutOfSyncObservers(AppData nullIfFirst) {
		// Re-set indicator observers
		if (nullIfFirst != null) {
			Iterator mapsLst;
			AppDataObject disele__s;
			Map mapls__s;
			mapls__s = nullIfFirst.getAppDataObjectMap();
			for(mapsLst = mapls__s.values().iterator(); mapsLst.hasNext(); ) {
				disele__s = (AppDataObject) mapsLst.next();
				if (disele__s != null)
					disele__s.setOutOfSynchObservable(null);
			}
		}
		if (data != null) {
			Iterator mapsLst;
			AppDataObject disele;
			Map mapls;
			mapls = data.getAppDataObjectMap();
			for(mapsLst = mapls.values().iterator(); mapsLst.hasNext(); ) {
				disele = (AppDataObject) mapsLst.next();
				if (disele != null)
					disele.setOutOfSynchObservable(outOfSyncObservable);
			}
		}
	}

	private void bindChangeObservers(AppData nullIfFirst) {
		// Bind all change listeners
		// Re-set indicator observers
		if (nullIfFirst != null) {
			Map nullMap;
			nullMap = nullIfFirst.getAppDataObjectMap();
			if (nullMap != null && nullMap.values() != null)
			{
				Iterator mapsLst;
				AppDataObject disele__s;
				for(mapsLst = nullMap.values().iterator(); mapsLst.hasNext(); ) {
					disele__s = (AppDataObject) mapsLst.next();
					if (disele__s != null)
						disele__s.setDataChangeObservable(null);
				}
			}
		}
		if (data != null) {
			Iterator itemIte;
			DataItem iteele_;
			Map itemap;
			Collection iteco;
			itemap = items;
			if (itemap != null)
			{
				iteco = itemap.values();
				if (iteco != null)
				{
					for(itemIte = iteco.iterator(); itemIte.hasNext(); ) {
						iteele_ = (DataItem) itemIte.next();
						if (iteele_ != null) {
							AppDataObject mem = iteele_.getStoredObject();
							if (mem != null)
								mem.setDataChangeObservable(iteele_.getObservable());
						}
					}
				}
			}
		}
	}

	/*-
	 *---------------------------------------------------------------------------------
	 * Client Data Object operations
	 * Stores and retrieves data objects of the workbook by key.
	 *---------------------------------------------------------------------------------
	 */

	/** Retrieve a data object from the workbook */
	public final AppDataObject getDataObject(String key) {
		if (data == null)
			return null;
		AppDataObject ret = data.getAppDataObject(key);
		return ret;
	}

	public final void setDataObject(String key, AppDataObject value) {
		if (key != null) {
			AppDataObject eleCur = data.getAppDataObject(key);
			AppDataObject ele_up = eleCur;
			if (ele_up != null)
				ele_up.setOutOfSynchObservable(null);	
			if (value != null)
				value.setOutOfSynchObservable(this.outOfSyncObservable);
			data.setAppDataObject(key, value);
		}
	}


	/**
	* --------------------------------------------------------------------------------<P>
	* Creates and opens a new workbook. <P>
	*---------------------------------------------------------------------------------
	 */
	public final void newWorkbook() {

		// Holds old copy of data for comparison
		AppData nullIfFirst;

		AppData ele_nw;
		Iterator itemIte;
		DataItem iteele_;
		Map itemap;
		Collection iteco;

		nullIfFirst = data;
		ele_nw = createNewData();
		data = ele_nw;

		// Re-sync items
		itemap = items;
		iteco = itemap.values();
		for(itemIte = iteco.iterator(); itemIte.hasNext(); iteele_.syncFromStore()) { 
			iteele_ = (DataItem) itemIte.next();
		}

		// Re-set indicator observers
		bindOutOfSyncObservers(nullIfFirst);
		// Bind all change observers
		bindChangeObservers(nullIfFirst);

		setOpen(false);

		legacy = false;
		imported = false;
		defaultFile = false;

		// Set file == null
		setFile(null);

		// Inform listeners of the data change
		changeObservable.notifyObservers();

		return;

	}

	/**
	 * -------------------------------------------------------------------------------
	 * Flags describing how the current workbook was loaded: converted from the
	 * legacy format, imported from XML, or opened from the sample file.
	 *-------------------------------------------------------------------------------
	 */
	private void setLegacy(boolean legacy) {
		this.legacy = legacy;
	}

	private boolean getLegacy() {
		return legacy;
	}

	public final boolean isLegacy() {
		return legacy;
	}

	private void setImported(boolean imported) {
		this.imported = imported;
	}
	private boolean getImported() {
		return imported;
	}

	public final boolean isImported() {
		return imported;
	}

	private void setDefaultFile(boolean imported) {
		this.defaultFile = imported;
	}
	private boolean getDefaultFile() {
		return defaultFile;
	}

	public final boolean isDefaultFile() {
		return defaultFile;
	}

	/**
	* -------------------------------------------------------------------------------<P>
	* Opens a data file in the given format and makes it the current workbook data.
	*-------------------------------------------------------------------------------
	*/
	@SneakyThrows
	public final void openFile(File file, String format) throws Exception {
		// Open the file
		InputStream fileIn;
		try {
			// Open Stream
			fileIn = new FileInputStream(file); 
			// Used to load file
			loadStream(file, fileIn, format, file.getName());
		}
		catch(Exception cause) {
			throw cause;
		}
		// Only reference the file when it is a current-format workbook that is not the sample file.
		if (formatBinary.equals(format) && this.legacy) {
			// Don't reference the file
			setFile(null);		
			// Determine the current directory and update the properties manager
			properties.setUserProperty("user.data.dir", getDirectory(file));
		}
		else if (formatBinary.equals(format) && (!(this.legacy || this.defaultFile))) {
			// Reference the file
			setFile(file);
			// Determine the current directory and update the properties manager
			properties.setUserProperty("user.data.dir", getDirectory(file));
		}
		else {
			// Don't reference the file
			setFile(null);	
		}
	}

	/**
	* -------------------------------------------------------------------------------<P>
	* Saves to the currently opened file.
	*-------------------------------------------------------------------------------
	*/
	public final void save() throws java.io.IOException {
		// Save to the existing file. The user has not changed the file.
		saveInFormat(formatBinary);
	}

	public final void saveInFormat(String fileFormat) throws java.io.IOException {
		writeFile(file, fileFormat);
		setOpen(false);
	}

	private void writeObjectFile(File fileWrite) throws java.io.IOException {
		saveToFile(fileWrite, formatBinary);
	}


	// ---------------------------------------------------------------------------------
	/**
	* Saves the model's data to a data file<P>
	* If successful, the opened state is updated and the
	* file state is updated to reflect the data file.
	*/
	public final void saveToFile(File fileWrite,  String formatToSave) throws java.io.IOException {
		writeFile(fileWrite, formatToSave);
		// Set Legacy flag
		legacy = false;
		imported = false;
		defaultFile = false;
		// Set File
		setFile(fileWrite);
		// Determine the current directory and update the properties manager
		properties.setUserProperty("user.data.dir", getDirectory(fileWrite));
		// Data is now officially saved
		setOpen(false);
	}

	/**
	 * -------------------------------------------------------------------------------<P>
	 * Exports to a named file without modifying the 'CurrentFile' state variable.
	 *-------------------------------------------------------------------------------
	 */
	public final void exportToFile(File fileExport, String exportType)
		throws java.io.IOException
	{
		writeFile(fileExport, exportType);
	}

	/**
	 * Refuses exported workbook XML that names a class outside the program and java.util,
	 * or an element or method that XMLEncoder does not write for workbook data, before
	 * XMLDecoder creates any object from it.
	 */
	static void checkExportedXml(String xml) throws FrameException
	{
		final java.util.List elements = java.util.Arrays.asList(new String[] {"java", "object", "void",
			"array", "string", "int", "long", "short", "byte", "char", "boolean", "float", "double", "null"});
		final java.util.List methods = java.util.Arrays.asList(new String[] {"add", "put", "set", "getField"});
		try
		{
			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)),
				new org.xml.sax.helpers.DefaultHandler()
			{
				public void startElement(String uri, String local, String name, org.xml.sax.Attributes attributes)
					throws org.xml.sax.SAXException
				{
					String className = attributes.getValue("class");
					String method = attributes.getValue("method");
					if (!elements.contains(name)
						|| (className != null && !className.startsWith("com.cyrivex.")
							&& !className.matches("java\\.util\\.[A-Z]\\w*")
							&& !("java".equals(name) && "java.beans.XMLDecoder".equals(className)))
						|| (method != null && !methods.contains(method)))
						throw new org.xml.sax.SAXException("Not workbook data: <" + name + " class=" + className
							+ " method=" + method + ">");
				}
			});
		}
		catch (Exception cause)
		{
			throw new FrameException("Error processing Exported Workbook: " + cause.toString());
		}
	}

	/**
	 *---------------------------------------------------------------------------------
	 *
	 * Used by any of the file opening methods.
	 *
	 * Reads the workbook data from the stream (binary format) or the file (XML format)
	 * and makes it the current data. On failure the previous data is restored.
	 *
	 */
	@SneakyThrows
	private void loadStream(File file, InputStream fileIn, String fileFormat, String fileName) {

		// ---------------------------------------------------------------------
		// -- Load generic data file
		AppData backup = data;

		try {
			// ---------------------------------------------------------------------
			// Binary or XML format
			// ---------------------------------------------------------------------
			if (formatBinary.equals(fileFormat)) {
				try {
					ObjectInputStream fileObjIn;
					fileObjIn = new ObjectInputStream(new BufferedInputStream(fileIn));
					// Get the object which will determine which class type of model to instantiate
					Object objClass = fileObjIn.readObject();
					fileObjIn.close();
					// Unsure what version of the data we are reading in. 
					AppData appDtFil;
					// Test object class
					if (objClass instanceof AppData) {
						// Cast to the correct data object
						appDtFil = (AppData) objClass;
						// Not a legacy file
						legacy = false;
						imported = false;
						// Sample file reset flag
						String fileLoc = file.getPath();
						String fileSam = 
							((properties.getFileHandler()).getSampleFilePath(properties));
						if (fileLoc.equals(fileSam)) {
							defaultFile = true;
						}
						else {
							defaultFile = false;
						}
					}
					else if (objClass instanceof com.cyrivex.bank.data.AppData) {
						// Legacy format
						com.cyrivex.bank.data.AppData appDtFi1 = (com.cyrivex.bank.data.AppData)objClass;
						// Process conversion
						appDtFil = convertLegacy(appDtFi1);
						// Flag this as legacy file
						legacy = true;
						imported = false;
					}
					else {
						// NOT FOUND
						throw new FrameException("Serialized object class is not recognized: " + objClass.getClass());
					}
					// Check valid app ID
					checkFileApp(appDtFil.getCreatedByAppID());
					// Check the data version of the file
					checkVersion(appDtFil);
					// ---------------------------------------------------------------------
					// --- Verify file password. Do not load file unless password is verified
					// ---------------------------------------------------------------------
					if (appDtFil.getDisplayDate() != null) {
						char[] pwEncrypted = PasswordData.decodePassword(properties, appDtFil.getDisplayDate());
						String fileNameCopy = fileName;
						// ----------------------------------------
						String passwordFileEncrypted = new String(pwEncrypted);
						PasswordEntryDialog pwdDiaFile = new PasswordEntryDialog(properties, 
							(FrameworkGUI) properties.get("PROP_FRM_AF_GUI"), fileNameCopy, false);
						pwdDiaFile.show();
						// Has password been modified?
						boolean pwSame = false;
						if (pwdDiaFile.isCancelled() != true) {
							PasswordData pwd = pwdDiaFile.getPassword();
							String enteredPassword = new String(pwd.getPassword());
							pwSame = passwordFileEncrypted.equals(enteredPassword);
						}
						if (!pwSame)
							throw new PasswordException();
					}
					if (appDtFil.getDisplayDate() == null) {
						appDtFil.setPd((String) null);
					}
					else {
						char[] passwordDecode = PasswordData.decodePassword(properties, appDtFil.getDisplayDate());
						appDtFil.setPd(passwordDecode);
						appDtFil.setDisplayDate((String) null);
					}
					// ---------------------------------------------------------------------
					// --- Data was successfully read in. Swap out data.
					// ---------------------------------------------------------------------
					data = appDtFil;
				}
				catch(Exception cause)
				{
					// -------------------------------------------------------------
					// Check exception type and try to provide intelligent message to user
					// "java.lang.ClassNotFoundException: com.cyrivex.app.io.data.AppData"
					String Causestr = cause.toString();
					if (Causestr.indexOf("java.lang.ClassNotFoundException") != -1
						&& Causestr.indexOf(" app.io.data.AppData") != -1)
					{
						throw new FrameException(
						"Manual Conversion Required\nThe workbook you are trying to load is from an older version of the software.\nRefer to the Workbook Conversion topic in the Help Topics for instructions on \nmanually converting this file.\n");
					}
					else
						throw new FrameException(cause.toString());								
				}
			}  // Not the binary format
			else if (formatXml.equals(fileFormat))
			{
				// Holds primitives
				StringBuffer bufIn;						
				// XML Model data
				XMLDecoder decoder;
				Object objClass;
				String xmlStr;
				String enc_str;					
				// -----------------------------------------
				bufIn = new StringBuffer();
				// -----------------------------------------
				// - Read the file, prefixing class names that lack the package
				// -----------------------------------------
				try 
				{
					// Used to read text adding legacy prefixes
					BufferedReader modifyRead;						
					// Used to process the incoming file
					String lineIn;						
					// Open for read
					modifyRead = new BufferedReader(new FileReader(file));
					// -----------------------------------------
					// -- Process the text
					// -----------------------------------------
					while ((lineIn = modifyRead.readLine()) != null)
					{
						if (lineIn.indexOf("XMLDecoder") != -1)
							bufIn.append(lineIn);
						else 
						{
							if (lineIn.indexOf("class=\"") != -1 
								&& lineIn.indexOf("com.cyrivex") == -1 && lineIn.indexOf("class=\"java") == -1)
							{
								bufIn.append(lineIn.substring(0,lineIn.indexOf("class=\"") + 7));
								bufIn.append("com.cyrivex.");
								bufIn.append(lineIn.substring(lineIn.indexOf("class=\"")+7));
							}
							else
								bufIn.append(lineIn);
						}
					}  // End - While
				}
				catch (Exception cause)
				{
					throw new FrameException("Error processing Exported Workbook: " + cause.toString());
				}									
				// Refuse what is not workbook data
				checkExportedXml(bufIn.toString());
				// Decode the XML
				try 
				{
					// -----------------------------
					// -- Initialize XML Format
					// -----------------------------
					decoder = new XMLDecoder(new ByteArrayInputStream(bufIn.toString().getBytes()));
					objClass = decoder.readObject();
					decoder.close();
				}
				catch(Exception cause)
				{
					// -----------------------------------------
					// -- Retry with the encoding declared as ISO-8859-1
					// -----------------------------------------
					xmlStr = bufIn.toString();
					enc_str = xmlStr.replaceAll("encoding=\"UTF-8\"","encoding=\"iso-8859-1\"");
					decoder = new XMLDecoder(new ByteArrayInputStream(enc_str.getBytes()));
					objClass = decoder.readObject();
					decoder.close();										
				}
				// Test object class
				if (objClass instanceof AppData)
				{
					// Cast to the correct data object
					data = (AppData) objClass;
					// Not a legacy file
					legacy = false;
					imported = true;
				}		
				else if (objClass instanceof com.cyrivex.bank.data.AppData)
				{
					// Legacy format
					com.cyrivex.bank.data.AppData appDtFil1 = (com.cyrivex.bank.data.AppData)objClass;
					// Process conversion
					data = convertLegacy(appDtFil1);
					// Flag this as legacy file
					legacy = true;
					imported = true;
				}
				else
				{
					// NOT FOUND
					throw new FrameException("Serialized object class is not recognized: " + objClass.getClass());
				}

				// Check valid app ID
				checkFileApp(data.getCreatedByAppID());

				// Check the data version of the file
				checkVersion(data);

				// -----------------------------------------
				// Round-trip the data through object serialization to obtain a copy
				// -----------------------------------------
				pipeOut = new PipedOutputStream();
				pipeIn = new PipedInputStream(pipeOut);
				objectOut = new ObjectOutputStream(pipeOut);
				objectIn = new ObjectInputStream(pipeIn);
				Thread readThread = new PipeWriter(this);
				readThread.start();
				readBack = objectIn.readObject();							
				data = (AppData) readBack;
				pipeOut.close();
				pipeIn.close();
				objectOut.close();
				objectIn.close();

			} // END - XML flag
			else {
				// Indicate failure
				throw new IOException("Requested File Format Invalid: " + fileFormat);
			}

		}

		// ---------------------------------------------------------------------
		// - Restore saved data in case of an error
		// ---------------------------------------------------------------------
		catch (Exception cause)
		{
			data = backup;
			throw cause;
		}

		DataConverter converter;
		if (legacy && (converter = (DataConverter) properties.get(DataConverter.converterKey)) != null)
		{
			AppDataVersion persistedVersion = (AppDataVersion) (data == null ? null : data.getAppDataObject("PROP_ADVR_KNM"));
			converter.convert(properties, data, persistedVersion);
		}

		// Legacy workbooks get the data version of the running application
		if (savedVersion != null && legacy)
		{
			this.setDataObject("PROP_ADVR_KNM", savedVersion);
		}

		// ----------------------------------------------------------------------------------
		// Start - Convert functionality
		// ----------------------------------------------------------------------------------
		if ("HCCdM".equals(AppProperty.getAppProperty("ap7"))) { 
			// Get the most recent building of this workbook.
			final String appDataBld;
			appDataBld = data.getLastSavedByAppBuild();
			final String appDtBldSub;
			if (appDataBld != null && !"".equals(appDataBld))
				appDtBldSub = appDataBld;
			else
				appDtBldSub = "0";

			// Check if the saved build is 3.0.050203 or earlier
			if ("3.0.050203".compareTo(appDtBldSub) >= 0) {
				CategoryLoader catLoa = (CategoryLoader) properties.get("PROP_CTOPCCH_NM");
				if (catLoa != null)
					catLoa.load(properties);
			}
		}

		// ------------------------------------------------------------------------------
		// End - Convert functionality
		// ------------------------------------------------------------------------------

		// Bind out of sync observers
		bindOutOfSyncObservers(backup);				
		// Bind change observers
		bindChangeObservers(backup);

		// ---------------------------------------------------------------------
		// -- Indicate data is not open
		// ---------------------------------------------------------------------
		setOpen(false);

		// Inform loaded listeners of change
		changeObservable.notifyObservers();

	}

	/*-
	 *---------------------------------------------------------------------------------
	 * Test Methods
	 *---------------------------------------------------------------------------------
	 */

	private void checkFileApp(String byApTest)
		throws IOException
	{
		String acceptFile;
		if ((acceptFile = AppProperty.getAppProperty("ap7")) != null
			&& acceptFile.equals(byApTest))	    	
		{
			// Do nothing - file is accepted
		}
		else
		{
			throw new IOException("File selected is not a " + AppProperty.getAppProperty("ap5") + " workbook.\n");
		}

	}

	private void checkVersion(AppData accDto)
		throws IOException
	{
		AppDataVersion mapsLa;
		// Without a running data version there is nothing to check.
		if (savedVersion == null) {
			return;
		}
		// Data version stored in the workbook
		mapsLa = (AppDataVersion)(accDto == null ? null : accDto.getAppDataObject("PROP_ADVR_KNM"));

		if (mapsLa == null)
		{
			// Treat as legacy file.
			legacy = true;
			return;
		}

		// If the saved version is less then the running version, treat as legacy file.
		if (mapsLa.getADVN() < savedVersion.getADVN()) {
			legacy = true;
			return;
		} 

		// If the saved version is equal to the running version, nothing to do.
		if (mapsLa.getADVN() == savedVersion.getADVN()) {
			return;
		} 

		// If the the saved version is greater than the running version, the file
		// was created using a more recent version of the software.
		if (mapsLa.getADVN() > savedVersion.getADVN()) {
			throw new IOException(
				"This Workbook was saved with a newer version of the application.\nTo open this workbook, you need to install build version "
				+ mapsLa.getADMBN() + " or greater.\n\n");
		}

	}

	/**
	 * Converts legacy data into the current AppData format.
	 */
	private AppData convertLegacy(com.cyrivex.bank.data.AppData mdlConfIn)
	{
		AppData ret;
		ret = new AppData();
		// Copy fields
		// A legacy "HCCM" workbook opened by the "HCCdM" application takes the running application's ID.
		if ("HCCdM".equals(AppProperty.getAppProperty("ap7")) && "HCCM".equals(mdlConfIn.getCreatedByAppID()))
			ret.setCreatedByAppID(AppProperty.getAppProperty("ap7"));
		else
			ret.setCreatedByAppID(mdlConfIn.getCreatedByAppID());
		ret.setCreatedByAppVersion(mdlConfIn.getCreatedByAppVersion());
		ret.setCreatedByAppBuild(mdlConfIn.getCreatedByAppBuild());
		ret.setCreateDate(mdlConfIn.getCreateDate());
		ret.setDisplayDate(mdlConfIn.getDisplayDate());
		ret.setLastSavedByAppVersion(mdlConfIn.getLastSavedByAppVersion());
		ret.setLastSavedByAppBuild(mdlConfIn.getLastSavedByAppBuild());
		ret.setLastSavedDate(mdlConfIn.getLastSavedDate());
		// Add objects

		AppDataObject ele_acc;
		ele_acc = mdlConfIn.getAccountList();
		ret.setAppDataObject("PROP_ACCL_KNM", ele_acc);
		

		AppDataObject ele_cat;
		ele_cat = mdlConfIn.getCategoryList();
		ret.setAppDataObject("PROP_CTGL_KNM", ele_cat);
		
		AppDataObject ele_pct;
		ele_pct = mdlConfIn.getParentCategoryList();
		ret.setAppDataObject("PROP_PCTGL_KNM", ele_pct);
		return ret;
	}	

	// ---------------------------------------------------------------------------------
	// -- Actual saving of the data file
	// ---------------------------------------------------------------------------------
	private void writeFile(File fileWrit, String wriFil) throws IOException
	{
		// Binary format - serialized object
		if (formatBinary.equals(wriFil))
		{
			try
			{
				// -----------------------------------------------------
				// -- Set password to display date field,
				// -- then remove after the workbook has been written
				// -----------------------------------------------------
				if (data.getPd() != null)
					data.setDisplayDate(PasswordData.encodePassword(properties, data.getPd()));
				// Set workbook saved data
				data.setLastSavedByAppVersion(AppProperty.getAppProperty("ap8"));
				data.setLastSavedByAppBuild(AppProperty.getAppProperty("ap9"));
				data.setLastSavedDate(System.currentTimeMillis());
				// -----------------------------------------------------
				// -- Use ObjectStream
				// -----------------------------------------------------
				ObjectOutputStream fileOut;
				// Use ObjectStream to write the binary file
				fileOut = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileWrit)));
				fileOut.writeObject(data);
				fileOut.close();
			}
			finally
			{
				// Remove the password from the data object
				data.setDisplayDate((String) null);
			}
		}
		else if (formatXml.equals(wriFil))
		{
			// -----------------------------------------------------
			// -- Use XML Encoder
			// -----------------------------------------------------
			// Remove the password from the data object while it is encoded as XML
			char passwordTemp[] = data.getPd();
			try
			{
				data.setPd((char[]) null);
				data.setDisplayDate((String) null);
	
				XMLEncoder encoder;
				encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(fileWrit)));
				// ---------------------------------------------
				// -- Route all objects in other reporting items through encoder
				// ---------------------------------------------
				for (Object skuKeke : items.values()) {
					((DataItem) skuKeke).writeTo(encoder);
				}
				encoder.writeObject(data);
				encoder.close();
			}
			finally
			{				
				data.setPd(passwordTemp);
			}
		}
		else if (formatText.equals(wriFil))
		{
			AppDataObject appDta;

			// Open handle
			BufferedWriter writHan;
			writHan = new BufferedWriter(new FileWriter(fileWrit));

			for (Object skuKeke : items.values())
			{
				if ((appDta = ((DataItem) skuKeke).getStoredObject()) != null) 
				{
					properties.getFileHandler().exportData(writHan, appDta, "\t");
				}
			}  // end - for

			writHan.close();


		}
		else if (formatCsv.equals(wriFil))
		{
			AppDataObject appDta;

			// Open handle
			BufferedWriter writHan;
			writHan = new BufferedWriter(new FileWriter(fileWrit));

			for (Object skuKeke : items.values())
			{
				if ((appDta = ((DataItem) skuKeke).getStoredObject()) != null) 
				{
					properties.getFileHandler().exportData(writHan, appDta, ",");
				}
			}  // end - for

			writHan.close();
		}
		else if (formatJson.equals(wriFil))
		{
			AppDataObject appDta;

			// Open handle
			BufferedWriter writHan;
			writHan = new BufferedWriter(new FileWriter(fileWrit));
			WorkbookOpener.resetCounters();
			properties.getFileHandler().writeJtwIs(writHan);

			// Number the records of each item's data object
			for (Object skuKeke : items.values())
			{
				if ((appDta = ((DataItem) skuKeke).getStoredObject()) != null) 
				{
					WorkbookOpener.assignRowIndexes(appDta);
				}
			}  // end - for

			// Write each item's data object
			for (Object skuKeke : items.values())
			{
				if ((appDta = ((DataItem) skuKeke).getStoredObject()) != null) 
				{
					properties.getFileHandler().writeJtwRecords(writHan, appDta);
				}
			}  // end - for

			properties.getFileHandler().writeJtwIe(writHan);
			writHan.close();
		}
		else
		{
			// Indicate failure
			throw new IOException("Requested File Format Invalid: " + wriFil);
		}
	}

	/** Method called by frame when property changes */
	@Override
	public final void propertyChange(java.beans.PropertyChangeEvent eveLis)
	{
		// Nothing yet
	}

	/**
	 * ------------------------------------------------------------------------------<P>
	 *
	 * Returns the bean used to fire property changes of this workbook.
	 *------------------------------------------------------------------------------
	 */
	public final PropertyChangeSupport getPropertyWatcher()
	{
		return changeWatcher;
	}

}
