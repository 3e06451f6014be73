package com.cyrivex;

import com.cyrivex.app.exception.FrameException;
import com.cyrivex.app.gui.MainFrame;
import com.cyrivex.app.io.data.AppData;
import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.io.password.PasswordCrypto;
import com.cyrivex.app.io.password.PasswordException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryUpdater;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import lombok.SneakyThrows;

/**
 * This class manages the app data and the file IO associated with retrieving and storing the app data.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class WorkbookManager implements PropertyChangeListener {

  // property/event strings used for notifying observers of various state changes
  private static String dirtyEvent        = "BEAN_ADM_FOOS";
  private static String fileEvent         = "BEAN_ADM_F";
  private static String fileChangedProp   = "PROP_ADM_FC";
  private static String dataChangedProp   = "PROP_ADM_ADM";

  // file formats
  private static String formatSerialized = "FF_O";
  private static String formatXml        = "FF_X";
  private static String formatJson       = "FF_J";
  private static String formatCsv        = "FF_C";
  private static String formatText       = "FF_T";

  // system dependent values
  private static final String fileSeparator = System.getProperty("file.separator");

  // variables to assist in notifying observers
  private transient ChangeNotifier changeNotifier = new ChangeNotifier(this);

  // pipes and serial i/o used to copy the decoded XML workbook data through serialization
  private PipedOutputStream pipeOutput;
  private PipedInputStream  pipeInput;
  private ObjectInputStream objectInput;
  ObjectOutputStream objectOutput;
  private Object loadedObject = null;

  private File currentFile = null;  // the open workbook file
  private String[] fileNames = null; // the file list
  
  AppData data;  // the data stored in the workbook
  private boolean legacyFlag = false; // flag used to indicate whether the data in the workbook was loaded
                                     // using a legacy workbook format
  private boolean xmlFlag = false;    // flag used to indicate whether the file was opened from XML format
  private boolean defaultFile = false; // flag used to indicate whether the currently open workbook is the
                                       // default workbook
  
  private Observable dirtyObservable = new ObservableSource();         // allows observers to receive notifications of
                                                               // changes to the dirty flag
  private Observable entryObservable = new ObservableSource();         // allows observers to receive notifications of
                                                               // changes to the entry list
  private boolean dirty;                       // flag used to indicated whether there are unsaved changes in the
                                       // workbook
  private SyncObservable syncObservable = new SyncObservable(this); // used to notify observers when the data becomes
                                                           // out of synchronization with the data entry gui
  
  private AppProperty properties; // app properties
  private Map entries = new TreeMap(); // a map of the data entries stored in the workbook (the keys are the DataEntry
                                       // labels and the values are the DataEntry objects)
  private AppDataVersion version;    // the current version of the workbook data

  /**************************************************************************************************************
   * WorkbookManager
   * This method is the class constructor
   *************************************************************************************************************/
  public WorkbookManager(AppProperty properties)
  {
    this.properties = properties;
    version = (AppDataVersion) properties.get("PROP_MNVRSN");
  }

  // ------------------------------------------------------------------------
  // Entries
  // ------------------------------------------------------------------------

  /**************************************************************************************************************
   * fireEntryChange
   * This method notifies all observers of a change to the entry list
   *************************************************************************************************************/
  private void fireEntryChange() {
    entryObservable.notifyObservers();
  }

  // ------------------------------------------------------------------------
  // Dirty Flag
  // ------------------------------------------------------------------------
  /**************************************************************************************************************
   * addDirtyObserver
   * This method adds an observer to the dirty flag change notification list
   *************************************************************************************************************/
  public final void addDirtyObserver(Observer o) {
    dirtyObservable.addObserver(o);
  }

  /**************************************************************************************************************
   * removeDirtyObserver
   * This method removes an observer from the dirty flag change notification list
   *************************************************************************************************************/
  public final void removeDirtyObserver(Observer o) {
    dirtyObservable.deleteObserver(o);
  }

  /**************************************************************************************************************
   * setDirty
   * This method sets the dirty flag.
   *************************************************************************************************************/
  public final void setDirty(boolean flag) {

    // notify all observers to allow those who are not on the change notification list to listen for changes
    dirtyObservable.notifyObservers();

    boolean oldValue;
    if(dirty != flag) {
      oldValue = dirty;
      dirty = flag;
      changeNotifier.fireChange(dirtyEvent,new Boolean(oldValue),new Boolean(flag));
    }
  }

  /**************************************************************************************************************
   * isDirty
   * This method returns a boolean indicating whether there are unsaved changes in the workbook
   *************************************************************************************************************/
  public final boolean isDirty() {
    return dirty;
  }
  private boolean isDirtyValue() {return dirty;}

  // ------------------------------------------------------------------------
  // File
  // ------------------------------------------------------------------------

  /**************************************************************************************************************
   * getFile
   * This method returns the file object of the currently open workbook
   *************************************************************************************************************/
  public final File getFile() {
    return currentFile;
  }

  /**************************************************************************************************************
   * setFile
   * This method sets the current file for the workbook
   *************************************************************************************************************/
  public final void setFile(File file) {
    File old = this.currentFile;
    this.currentFile = file;
    if(old == null && file == null) old = new File("notNull");
    if(file!=null) properties.saveUserProperty("user.open.filename",file.toString());
    changeNotifier.fireChange(fileEvent,old,file);
  }

  /**************************************************************************************************************
   * getDataDirectory
   * This method returns the directory path containing the specified file
   *************************************************************************************************************/
  public static String getDataDirectory(File file) {
    return file.getParent() + fileSeparator;
  }

  // ------------------------------------------------------------------------
  // Data
  // ------------------------------------------------------------------------

  /**************************************************************************************************************
   * getData
   * This method returns the workbook data object
   *************************************************************************************************************/
  public final AppData getData() {
    return data;
  }

  /**************************************************************************************************************
   * registerEntry
   * This method stores the specified label and data entry object in the workbook.  Note that entries are sorted by
   * label.
   *************************************************************************************************************/
  public final void registerEntry(String label, DataEntry entry) {

    // add the change notification listener
    Observer observer = entry.getObserver();
    entryObservable.addObserver(observer);

    // put the entry in the list of entries
    entries.put(label,entry);

    // add the entry to the app property map
    properties.put(label,entry);
  }

  private DataEntry getEntry(String name) {return (DataEntry)entries.get(name);}
	
  /**************************************************************************************************************
   * newWorkbook
   * This method replaces the workbook data with a new, empty AppData object and resets all registered entries.
   *************************************************************************************************************/
  public final void newWorkbook() {

	  // remember where old AppData (workbook data) was
	  AppData oldAppData = data;

	  // create new app data object
	  data = createNewData();

	  // reset the listeners before we reset the map
	  resetEntries();

	  // clean up data object observables
	  convertLegacyData(oldAppData);
	  attachDataChangeObservables(oldAppData);

	  // notify any change listeners that the file list and data lists have changed
	  setDirty(false);

	  // reset flags
	  legacyFlag = false;
	  xmlFlag = false;
	  defaultFile = false;

	  // update the frame to reflect the change
	  setFile((File) null);
	  fireEntryChange();
	}
  
  private AppData createNewData() {
	  AppData app = new AppData();
	  app.setCreatedByAppID(AppProperty.getAppString("ap7"));
	  app.setCreatedByAppVersion(AppProperty.getAppString("ap8"));
	  app.setCreatedByAppBuild(AppProperty.getAppString("ap9"));
	  app.setCreateDate(System.currentTimeMillis());
	  return app;
  }
	
  private void resetEntries() {
	  for(Iterator i = entries.values().iterator(); i.hasNext(); ) {
		  DataEntry entry = (DataEntry) i.next();
		  entry.reset();
	  }
  }

  /**************************************************************************************************************
   * convertLegacyData
   * This method clears the out of synch observables of the objects in the old data and sets the out of synch
   * observable on the objects in the current data.
   *************************************************************************************************************/
  private void convertLegacyData(AppData oldData) {

	  // clear out the out of synch observables of the old objects so we don't get calls from an old
	  // object that is no longer selected
	  if(oldData != null) {
		  for(Iterator i = oldData.getAppDataObjectMap().values().iterator(); i.hasNext(); ) {
			  AppDataObject obj = (AppDataObject) i.next();
			  if(obj != null) obj.setOutOfSynchObservable(null);
		  }
	  }

	  // set the out of synch observables of the current objects
	  if(data != null) {
		  for(Iterator i = data.getAppDataObjectMap().values().iterator(); i.hasNext(); ) {
			  AppDataObject obj = (AppDataObject) i.next();
			  if(obj != null) obj.setOutOfSynchObservable(syncObservable);
		  }
	  }
  }

  private void attachDataChangeObservables(AppData oldData) {
	  Map map;
	  if(oldData != null && (map = oldData.getAppDataObjectMap()) != null && map.values() != null) {
		  for (Iterator i = map.values().iterator(); i.hasNext(); ) {
			  AppDataObject obj = (AppDataObject) i.next();
			  if (obj != null) obj.setDataChangeObservable(null);
		  }
	  }

	  if(data != null && (map = entries) != null && map.values() != null) {
		  for(Iterator i = map.values().iterator(); i.hasNext(); ) {
		  	DataEntry entry = (DataEntry)i.next();
        if(entry!=null && entry.getDataObject()!=null) entry.getDataObject().setDataChangeObservable(entry.getDataChangeObservable());
      }
    }
  }

  /**************************************************************************************************************
   * getDataObject
   * This method returns the specified data object.
   *************************************************************************************************************/
  public final AppDataObject getDataObject(String name) {
    if(data == null) return null;
    return data.getAppDataObject(name);
  }

  /**************************************************************************************************************
   * setDataObject
   * This method assigns the specified data object to the workbook with the specified name
   *************************************************************************************************************/
  public final void setDataObject(String name, AppDataObject obj) {
    if(name == null) return;

    // remove the current observable and update the data
    AppDataObject old = data.getAppDataObject(name);
    if(old!=null) old.setOutOfSynchObservable(null);
    if(obj!=null) obj.setOutOfSynchObservable(syncObservable);
    data.setAppDataObject(name,obj);
  	}

  // ------------------------------------------------------------------------
  // File Access
  // ------------------------------------------------------------------------
  /**************************************************************************************************************
   * setLegacyFlag
   * This method sets the legacy data flag.
   *************************************************************************************************************/
  private void setLegacyFlag(boolean flag) {
    legacyFlag = flag;
  }
  private boolean isLegacyFlag() {return legacyFlag;}

  /**************************************************************************************************************
   * isLegacyFormat
   * This method returns a boolean indicating whether the data in the workbook was loaded using a legacy file format.
   *************************************************************************************************************/
  public final boolean isLegacyFormat()
  {
    return legacyFlag;
  }

  private void setXmlFlag(boolean flag) {
	xmlFlag = flag;
  }
  private boolean isXmlFlag() {return xmlFlag;}

  public final boolean isXmlFormat() {
	return xmlFlag;
  }

  private void setDefaultFlag(boolean flag) {defaultFile = flag;}
  private boolean isDefaultFlag() {return defaultFile;}
  
  public final boolean isDefaultFile() {return defaultFile;}

  /**************************************************************************************************************
   * open
   * This method loads the workbook data in the specified file and updates the current file and directory in the
   * frame.
   *************************************************************************************************************/
  @SneakyThrows
  public final void open(File file,String fileFormat) {
  	loadStream(file,new FileInputStream(file),fileFormat,file.getName());

  	// set the current file and data directory in the frame; legacy and default workbooks are not kept as
  	// the current file
  	if(formatSerialized.equals(fileFormat)) {
  		if(legacyFlag) {
  			setFile((File) null);
  			properties.setUserProperty("user.data.dir", getDataDirectory(file));
  			return;
  		}
  		if(!defaultFile) {
  			setFile(file);
  			properties.setUserProperty("user.data.dir", getDataDirectory(file));
  			return;
  		}
  	}
  	setFile((File) null);
  }

  /**************************************************************************************************************
   * save
   * This method saves the workbook data to the currently open file
   *************************************************************************************************************/
  public final void save()
    throws IOException
  {
    saveInFormat(formatSerialized);
  }

  public final void saveInFormat(String fileFormat)
    throws IOException
  {
    // save the data to the currently open file
    writeFile(currentFile,fileFormat);

    // notify observers that the dirty flag has been reset
    setDirty(false);
  }

  /**************************************************************************************************************
   * saveToFile
   * This method stores the workbook data in the specified file and updates the current file in the frame.
   *************************************************************************************************************/
  private void saveToFile(File file)
    throws IOException
  {
    saveAsFormat(file,formatSerialized);
  }

  public final void saveAsFormat(File file,String fileFormat)
    throws IOException
  {
    // store workbook data in specified file
    writeFile(file,fileFormat);

    // update the frame
    legacyFlag = false;
    xmlFlag = false;
    defaultFile = false;
    setFile(file);
    properties.setUserProperty("user.data.dir", getDataDirectory(file));

    // notify observers that the dirty flag has been reset
    setDirty(false);
  }

  public final void exportFile(File file,String fileFormat)
    throws IOException
  {
    // store workbook data in specified file
    writeFile(file,fileFormat);
  }

  @SneakyThrows
  private void loadStream(File f,InputStream in,String formatId,String displayName)
  {

  	// initialize variables
  	ObjectInputStream oin = null;
  	AppData oldData = null;
  	AppData newData = null;
  	
    // save a reference to the current data
    oldData = data;

    try {
		if (formatSerialized.equals(formatId)) {

			// use serialized object format
			try {
				oin = new ObjectInputStream (new BufferedInputStream (in));
				Object obj = oin.readObject();
				oin.close();

				// check type
				if(obj instanceof AppData) {
					newData = (AppData) obj;
					legacyFlag = false;
					xmlFlag = false;
					String path = f.getPath();
					properties.getExportFormatter();
					defaultFile = path.equals(ExportFormatter.getDefaultWorkbookPath(properties));
				} else if(obj instanceof com.cyrivex.bank.data.AppData) {

				// convert to new format
					newData = convertLegacyData((com.cyrivex.bank.data.AppData)obj);
					legacyFlag = true;
					xmlFlag = false;
				} else {
					throw new FrameException("Serialized object class is not recognized: " + obj.getClass());
				}

				// check app id and version
				verifyAppId(newData.getCreatedByAppID());
				checkVersion(newData);

				// if the data is password protected, try to get the password
				if (newData.getDisplayDate() != null) {
					char[] pw = PasswordCrypto.decrypt(properties,newData.getDisplayDate());
					PasswordDialog dialog = new PasswordDialog(properties,(MainFrame)properties.get("PROP_FRM_AF_GUI"),displayName,false);
					dialog.showDialog();
					if (dialog.isCancelled() || !new String(pw).equals(new String(dialog.getPasswordCrypto().getPassword()))) {
						throw new PasswordException();
					}
				}

				// convert displaydate to passwordcrypto
				if (newData.getDisplayDate() == null) {
					newData.setPd((String)null);
				} else {
					newData.setPd(PasswordCrypto.decrypt(properties,newData.getDisplayDate()));
					newData.setDisplayDate((String)null);
				}
				data = newData;
			} catch (Exception ex) {
				if (ex.toString().indexOf("java.lang.ClassNotFoundException") != -1 && ex.toString().indexOf(" app.io.data.AppData") != -1) {
					throw new FrameException("Manual Conversion Required\nThe workbook you are trying to load is from an older version of the software.\nRefer to the Workbook Conversion topic in the Help Topics for instructions on \nmanually converting this file.\n");
				} else {
					throw new FrameException(ex.toString());
				}
			}

		} else if (formatXml.equals(formatId)) {

			// compensate for case where package is missing from class in xml
			StringBuffer buffer = new StringBuffer();
			try {
				String line = null;
				BufferedReader reader = new BufferedReader(new FileReader(f));
				while ((line = reader.readLine()) != null) {
					if (line.indexOf("XMLDecoder") != -1) buffer.append(line);
					else if (line.indexOf("class=\"") != -1 && line.indexOf("com.cyrivex") == -1 && line.indexOf("class=\"java") == -1) {
						buffer.append(line.substring(0,line.indexOf("class=\"") + "class=\"".length()));
						buffer.append("com.cyrivex.");
						buffer.append(line.substring(line.indexOf("class=\"") + "class=\"".length()));
					} else buffer.append(line);
				}
				reader.close();
			} catch (Exception ex) {
				throw new FrameException("Error processing Exported Workbook: " + ex.toString());
			}
			Object obj;
			XMLDecoder dec;
			Workbook.checkExportedXml(buffer.toString());
			try {
				dec = new XMLDecoder(new ByteArrayInputStream(buffer.toString().getBytes()));
				obj = dec.readObject();
				dec.close();
			} catch (Exception ex) {
				String s = (buffer.toString()).replaceAll("encoding=\"UTF-8\"","encoding=\"iso-8859-1\"");
				dec = new XMLDecoder(new ByteArrayInputStream(s.getBytes()));
				obj = dec.readObject();
				dec.close();
			}

			// check the type of the file data
			if (obj instanceof AppData) {
				data = (AppData) obj;
				legacyFlag = false;
				xmlFlag = true;
			} else if (obj instanceof com.cyrivex.bank.data.AppData) {

				// convert to new format
				data = convertLegacyData((com.cyrivex.bank.data.AppData)obj);
				legacyFlag = true;
				xmlFlag = true;
			} else {
				throw new FrameException("Serialized object class is not recognized: " + obj.getClass());
			}

			// check app id and version
			verifyAppId(data.getCreatedByAppID());
			checkVersion(data);

			// convert data back to Serialized file format
			pipeOutput = new PipedOutputStream();
			pipeInput = new PipedInputStream(pipeOutput);
			objectOutput = new ObjectOutputStream(pipeOutput);
			objectInput = new ObjectInputStream(pipeInput);
			Thread w = new WriteThread(this); 
			w.start();
			loadedObject = objectInput.readObject();

			// reset data to new object
			data = (AppData) loadedObject;
			pipeOutput.close();
			pipeInput.close();
			objectOutput.close();
			objectInput.close();
		} else {
			throw new IOException("Requested File Format Invalid: " + formatId);
		}
    } catch(Exception e) {

    	// set data to saved data
    	data = oldData;

    	// rethrow exception
    	throw e;

    }

    // convert data objects of legacy workbooks
    if(legacyFlag) {
    	DataObjectConverter converter = (DataObjectConverter) properties.get("PROP_APPDTACNVRSN");
    	if(converter != null) {
    		AppDataVersion dataVersion = (AppDataVersion) (data == null ? null : data.getAppDataObject("PROP_ADVR_KNM"));
    		converter.convert(properties,data,dataVersion);
    	}
    }

    // stamp legacy workbooks with the current data version
    if(version != null && legacyFlag) setDataObject("PROP_ADVR_KNM", version);

    // update categories of workbooks last saved by older builds
    if("HCCdM".equals(AppProperty.getAppString("ap7"))) {
    	String lastSavedByAppBuild = data.getLastSavedByAppBuild();
    	if(lastSavedByAppBuild == null || "".equals(lastSavedByAppBuild)) lastSavedByAppBuild = "0";
    	CategoryUpdater updater;
    	if("3.0.050203".compareTo(lastSavedByAppBuild) >= 0 && (updater = (CategoryUpdater) properties.get("PROP_CTOPCCH_NM")) != null) updater.update(properties);
    }

    // clean up data object observables
    convertLegacyData(oldData);
    attachDataChangeObservables(oldData);

    // notify any change listeners that the file list and data lists have changed
    setDirty(false);
    fireEntryChange();
  }

  private void verifyAppId(String fileAppId) throws IOException {
	  String currentAppId = AppProperty.getAppString("ap7");
	  if(currentAppId == null || !currentAppId.equals(fileAppId)) throw new IOException("File selected is not a " + AppProperty.getAppString("ap5") + " workbook.\n");
  }

  private void checkVersion(AppData appData) throws IOException {
    // without a current version there is nothing to compare against
    if(version == null) return;

    // get the app data version number
    AppDataVersion appDataVersion = null;
    if(appData != null) appDataVersion = (AppDataVersion) appData.getAppDataObject("PROP_ADVR_KNM");

    // if not found, this is a legacy file
    if(appDataVersion == null) {
      legacyFlag = true;
      return;
    }

    // check to see which one is newer
    if (appDataVersion.getADVN() < version.getADVN()) legacyFlag = true;
    else if (appDataVersion.getADVN() == version.getADVN()) return;
    else if (appDataVersion.getADVN() > version.getADVN()) throw new IOException("This Workbook was saved with a newer version of the application.\n" + "To open this workbook, you need to install build version " + (appDataVersion.getADMBN()) +" or greater.\n\n");
  }

  private AppData convertLegacyData(com.cyrivex.bank.data.AppData newData) {
	  AppData returnData = new AppData();
	  if("HCCdM".equals(AppProperty.getAppString("ap7")) && "HCCM".equals(newData.getCreatedByAppID())) returnData.setCreatedByAppID(AppProperty.getAppString("ap7"));
	  else returnData.setCreatedByAppID(newData.getCreatedByAppID());
	  returnData.setCreatedByAppVersion(newData.getCreatedByAppVersion());
	  returnData.setCreatedByAppBuild(newData.getCreatedByAppBuild());
	  returnData.setCreateDate(newData.getCreateDate());
	  returnData.setDisplayDate(newData.getDisplayDate());
	  returnData.setLastSavedByAppVersion(newData.getLastSavedByAppVersion());
	  returnData.setLastSavedByAppBuild(newData.getLastSavedByAppBuild());
	  returnData.setLastSavedDate(newData.getLastSavedDate());
		
	  // convert data
	  returnData.setAppDataObject("PROP_ACCL_KNM",newData.getAccountList());
	  returnData.setAppDataObject("PROP_CTGL_KNM",newData.getCategoryList());
	  returnData.setAppDataObject("PROP_PCTGL_KNM",newData.getParentCategoryList());
	  return returnData;
  }

  private void writeFile(File file,String fileFormat)
    throws IOException
  {
      if(formatSerialized.equals(fileFormat))
      {

        // store the encrypted password in the display date while saving
        try
        {
          if(data.getPd()!= null) data.setDisplayDate(PasswordCrypto.encrypt(properties,data.getPd()));
          data.setLastSavedByAppVersion(AppProperty.getAppString("ap8"));
          data.setLastSavedByAppBuild(AppProperty.getAppString("ap9"));
          data.setLastSavedDate(System.currentTimeMillis());

          // write out data object to file
          ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
          out.writeObject(data);
          out.close();
        }
        finally
        {

          data.setDisplayDate((String)null);
        }

      }
      else if(formatXml.equals(fileFormat))
      {

        // remember password crypto and clear
        char[] pw = data.getPd();
        try
        {
          data.setPd((char[])null);
          data.setDisplayDate((String)null);

          // write out gui data
          XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
          for(Iterator i = entries.values().iterator(); i.hasNext(); ) {
          	DataEntry entry = (DataEntry)i.next();
          	entry.writeXml(enc);
          }

          // write out data object
          enc.writeObject(data);
          enc.close();
        }
        finally
        {
          data.setPd(pw);
        }
      }
      else if(formatText.equals(fileFormat))
      {

        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        for(Iterator i = entries.values().iterator(); i.hasNext(); ) {
        	DataEntry entry = (DataEntry) i.next();
      		AppDataObject obj = entry.getDataObject();
      		if(obj == null) continue;
          properties.getExportFormatter().writeDelimited(writer,obj,"\t");
        }

        // close the writer
        writer.close();

      }
      else if(formatCsv.equals(fileFormat))
      {

        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        for(Iterator i = entries.values().iterator(); i.hasNext(); ) {
        	DataEntry entry = (DataEntry) i.next();
        	AppDataObject obj = entry.getDataObject();
          if(obj == null) continue;
          properties.getExportFormatter().writeDelimited(writer,obj,",");
        }

        // close the writer
        writer.close();

      }
      else if(formatJson.equals(fileFormat))
      {
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        properties.getExportFormatter();
        ExportFormatter.resetReferences();
        properties.getExportFormatter().writeHeader(writer);

        // register each entry's data object
        for(Iterator i = entries.values().iterator(); i.hasNext(); ) {
        	DataEntry entry = (DataEntry) i.next();
      		AppDataObject obj = entry.getDataObject();
          if(obj == null) continue;
          properties.getExportFormatter();
          ExportFormatter.addReference(obj);
        }

        // write out each entry's data object
        for(Iterator i = entries.values().iterator(); i.hasNext(); ) {
        	DataEntry entry = (DataEntry) i.next();
      		AppDataObject obj = entry.getDataObject();
          if(obj == null) continue;
          properties.getExportFormatter().writeEntry(writer,obj);
        }

        properties.getExportFormatter().writeFooter(writer);
        writer.close();
      }
      else
      {
        throw new IOException("Requested File Format Invalid: " + fileFormat);
      }
  }

  // ------------------------------------------------------------------------
  // API
  // ------------------------------------------------------------------------

  /**************************************************************************************************************
   * getChangeNotifier
   * This method returns the change notifier used for notifying observers of changes to various workbook data object
   *************************************************************************************************************/
  public final ChangeNotifier getChangeNotifier() {return changeNotifier;}

  // ------------------------------------------------------------------------
  // PropertyChangeListener
  // ------------------------------------------------------------------------

  /**************************************************************************************************************
   * propertyChange
   * This method ignores property change notifications.
   *************************************************************************************************************/
  @Override
  public final void propertyChange(PropertyChangeEvent evt) {}
}
