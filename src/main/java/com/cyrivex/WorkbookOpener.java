package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.GuiPanel;
import com.cyrivex.app.io.password.PasswordException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import javax.swing.JOptionPane;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/**
 * Handle all operations that require knowledge of both
 * the admin object (Workbook) and the gui.
 */
public abstract class WorkbookOpener {

	AppProperty property;

	public WorkbookOpener(AppProperty property) {
		super();
		this.property = property;
	}

	public abstract Object getProperty(String key);

	public abstract Object getState();

	private static String OPEN_SAMPLE_KEY = "open.sample.workbook";

	/**
	 * Return the workbook name to display in window titles.
	 */
	public static String getWorkbookName(AppProperty property, Workbook admin) {
		File f; 
		if ((f = admin.getFile()) == null)
			if (admin.isLegacy())
				return AppProperty.getMessage("converted.filename");
			else if (admin.isImported())
				return AppProperty.getMessage("imported.filename");
			else if (admin.isDefaultFile())
				return AppProperty.getMessage("sampleworkbook.filename");
			else
				return AppProperty.getMessage("new.filename");
		else
			return f.toString();
	}

	// delay in milliseconds before the scheduled close.
	private static int delayMillis = 318000;
	private static int divisor = 2;
	private static String flagKeyL = "l";
	private static String flagKeyI = "I";
	private static String flagKeyOne = "1";

	/**
	 * Save the workbook.  If old file then attempt to save the workbook any number of times (and prompt
	 * the user for a confirmation) until the user cancels or succeeds.
	 * Return true if workbook saved or no need to save.
	 */
	protected final boolean saveWithRetry(AppProperty property, Workbook admin) {
		int x;
		boolean rc = true; 
		if (admin.isOpen()) {
			x = confirmSave(property, admin);
			while (admin.isOpen() && (x == JOptionPane.YES_OPTION)) {
				try {
					if (admin.getFile() == null)
						onSaveAs(property, admin, "FF_O");
					else
						admin.save();
				} catch (IOException ex) {
					if (property.hasAppProperty("ap4"))
						ex.printStackTrace();
					property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
							"Error - Workbook Not Saved.\n\n" + getWindowsSaveHint(property)
							+ (((ex.getMessage() == null) ? "" : "Technical Details:\n" + ex.getMessage()))
							, "Save", 0);
					rc = false;
				}
				if (admin.isOpen()) {
					x = confirmSave(property, admin);
				}
			}
			if (x == JOptionPane.CANCEL_OPTION)
				rc = false;
		} 
		return rc;
	}
	/**
	 * Ask the user whether the open workbook should be saved.
	 */ 
	protected abstract int confirmSave(AppProperty property, Workbook admin);

	protected static String getWindowsSaveHint(AppProperty property) {
		if (! AppProperty.isWindows())
			return "";
		else
			return "The most likely cause of the problem is that you are trying to save your workbook into\n"
			+ "the 'Program Files' directory, which has restricted access under Microsoft Windows.\n\n"
			+ "The easiest way to fix this problem is to select Save As from the file menu and change\n"
			+ "the location to your 'My Documents' directory (or another directory where you store\n"
			+ "your other financial files that you backup regularly).\n\n"
			;
	}

	/**
	 * Trigger any on-save gui changes.
	 */
	public abstract void onSaved(AppProperty property);

	/**
	 * Open the last used file on start-up if the user asked for it.
	 */
	public final void openOnStartup(AppProperty property, Workbook admin) {
		if (property.isUserTrue("user.open.file.on.start.up")) {
			String filename;
			File f; 
			if ((filename = property.getUserProperty("user.open.filename")) == null || "".equals(filename))
				return;
			else if (OPEN_SAMPLE_KEY.equals(filename)) { // open sample instead.
				openSampleWorkbook(property, admin);
				return;
			} else if (!(f = new File(filename)).exists() || !f.isFile()) {
				property.setOpenLastFileFailed(true);
				return;
			}
			openFile(property, admin, f, "FF_O", 
					AppProperty.getPrefixedMessage("app.3", "open.file.on.start.up.text")
					, true
			);
		}
	}

	public static String getSampleFilePath(AppProperty property) {
		String fileSeparator = System.getProperty("file.separator");  // "\" on windows or "/" on mac/linux
		String dir = AppProperty.getDataDirectory();
		return dir + "samples" + fileSeparator + 
		"sample." + AppProperty.getAppProperty("apf1.1");
	}

	private boolean sampleFileExists(AppProperty property) {
		String sampleFilePath; 
		if ((sampleFilePath = getSampleFilePath(property)) == null || "".equals(sampleFilePath) || (! new File(sampleFilePath).isFile()))
			return false;
		else
			return true;
	}

	private int showSampleNotFound(AppProperty property) {
		int x;
		String sampleFilePath; 
		if ((sampleFilePath = getSampleFilePath(property)) == null) {
			sampleFilePath = "sample." + AppProperty.getAppProperty("apf1.1");
		}
		if ((x = property.handleResult(property.get("PROP_FRM_AF_GUI"), 0,
				AppProperty.formatMessage("sample.file.not.found", new String[] {
						AppProperty.getAppProperty("ap5.1"), 
						sampleFilePath, 
						AppProperty.getAppProperty("apf1.1")
				})
				, AppProperty.getMessage("sample.file.not.found.title"), 0)) == JOptionPane.CLOSED_OPTION)
			x = JOptionPane.CANCEL_OPTION;
		return x;
	}

	/**
	 * Load the sample workbook into the app.
	 */
	public final boolean openSampleWorkbook(AppProperty property, Workbook admin) {
		boolean proceed; 
		if ((proceed = saveWithRetry(property, admin))) {
			if ((sampleFileExists(property))) {
				openFile(property, admin, new File(getSampleFilePath(property)), "FF_O", 
						AppProperty.getMessage("open.sample.workbook.title"), false);
				return true;
			}
			int x = showSampleNotFound(property);
			if (x == JOptionPane.YES_OPTION) {
				handleSave(property, admin, "FF_O");
			}
		}
		return false;
	}

	public final boolean saveAndClose(AppProperty property, Workbook admin) {

		boolean rc;
		// only return true if everything ok.  if user cancels a save, then returns false.
		if ((rc = this.saveWithRetry(property, admin))) {
			admin.newWorkbook(); // tell the engine we have a new workbook
			GuiPanel panel; 
			if ((panel = (GuiPanel) property.get("PROP_APP_PANEL")) != null) {
				panel = (GuiPanel) property.get("PROP_APP_PANEL");
			}
		}

		return rc;
	}
	public abstract void refreshPanels();

	/**
	 * Display a message
	 */
	public abstract void showMessage(AppProperty property, Object source, String msg);

	/**
	 * Refresh the display, maybe prompting for filename.
	 */
	public abstract void handleSave(AppProperty property, Workbook admin, String format);

	/**
	 * Open the given file in the format required.
	 */
	protected final void openFile(AppProperty property, Workbook admin, File file, String format, String title, boolean fromstartup
	) {
		try {
			admin.openFile(file, format);
			// some methods change the gui if the workbook was saved in a legacy format
			if (admin.isLegacy()) {
				prepareUi(property);
			} 
			// on the first open with both flags set, schedule a delayed close for some counts
			if (flagKeyI.equals(property.get(flagKeyI)) && flagKeyL.equals(property.get(flagKeyL)) && (! flagKeyOne.equals(property.get(flagKeyOne)))) {
				property.put(flagKeyOne, flagKeyOne);
				long licenses;
				if ((licenses = property.getUserLongAt("app.0", AppProperty.getAppProperty("up5"))) > 5L) {
					if (licenses % divisor != 0L) {
						Timer timer = new Timer();
						timer.schedule(new DelayedOpenTask(this, property), delayMillis);
					}
				}
			}
			GuiPanel panel; 
			if ((panel = (GuiPanel) property.get("PROP_APP_PANEL")) != null) {
				panel = (GuiPanel) property.get("PROP_APP_PANEL");
			}

		} catch (java.io.StreamCorruptedException ex) {
			if (property.hasAppProperty("ap4"))
				ex.printStackTrace();
			property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
					"Error - File cannot be Opened.\n\n"
					+ "This Workbook may have been saved with a newer version of the application,\n"
					+ " or is not of the correct type, or it has been corrupted.\n\n"
					, title , 0);
		} catch (java.util.NoSuchElementException ex) {
			if (property.hasAppProperty("ap4"))
				ex.printStackTrace();
			property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
					"Error - File cannot be Imported.\n\n"
					+ "This Workbook may have been saved with a newer version of the application,\n"
					+ " or is not of the correct type, or it has been corrupted.\n\n"
					, "Import" , 0);
		} catch (java.lang.ClassNotFoundException ex) {
			if (property.hasAppProperty("ap4"))
				ex.printStackTrace();
			property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
					"Error - File cannot be Opened.\n\n"
					+ "This Workbook may have been saved with a newer version of the application,\n"
					+ " or is not of the correct type or it has been corrupted.\n\n"
					, "Open" , 0);
		} catch (PasswordException ex) {
			property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
					"The password you supplied is not correct.  Please verify the CAPS LOCK key\n"
					+ "is on/off  (passwords are case sensitive).\n\n"
					, "Open" , 0);
		} catch (Exception ex) {

			if (property.hasAppProperty("ap4"))
				ex.printStackTrace();

			if (fromstartup
					&& ex.getMessage() != null && ex.getMessage().contains("Operation not permitted")
					&& AppProperty.isMac()) {
				// Offer the user to open the file manually.
				PromptDialog pd = new PromptDialog(property, "app.0", "automatic.file.load.", (
						"Could not automatically open file.\n\n"
						+ "The Security Settings on this computer are preventing this software automatically loading your last workbook on start-up.\n\n"
						+ "To open the file manually click on the Open Manually option below.\n\n"
						+ "System Message:"
						) + "\n"
						+ ((ex.getMessage() == null)?"":(ex.getMessage() + "\n\n"))
						, true
				); 
				pd.show();
				if (! pd.isShowing()) {
					property.put("AUTO_PNFLNSTRTP", file);
					ActionInitializer ai = ((MainWindowController) property.getRequiredProperty("LASmmP.cnstr", (Object) "PROP_MS_AMS")).getRegistry().getAction("MA_FOA");
					property.runAction(ai, this, "");
				}
			} else {
				property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
						"Error - File cannot be processed.\n\n"
						+ ((ex.getMessage() == null)?"":ex.getMessage()), "Open" , 0);
			}
		} 
	}

	/**
	 * Save the given file in the format required.
	 */
	public final void saveFile(AppProperty property, Workbook admin, String format) {
		try {
			if (admin.getFile() == null) {
				onSaveAs(property, admin, format);
			} else {
				admin.saveInFormat(format);
			}
		} catch (IOException ex) {
			if (property.hasAppProperty("ap4"))
				ex.printStackTrace();
			property.showTrue(property.get("PROP_FRM_AF_GUI"), 1,
					"Error - Workbook Not Saved.\n\n" + getWindowsSaveHint(property)
					+ (((ex.getMessage() == null) ? "" : "Technical Details:\n" + ex.getMessage()))
					, "Save", 0);
		}
	}

	/**
	 * Override to do on-save processing.
	 */
	public abstract void onSave(AppProperty property, Workbook admin, String format);

	/**
	 * Override to do on-save-as processing.
	 */
	public abstract void onSaveAs(AppProperty property, Workbook admin, String format);

	/**
	 * Override to attach the frame.
	 */
	protected abstract void attachFrame(FrameworkGUI fgui);

	public final void checkRegistration(AppProperty property) {
		ActionManager ams = ((MainWindowController) property.getRequiredProperty("FH.eAN", (Object) "PROP_MS_AMS")).getRegistry();
		RegistrationManager lk = (RegistrationManager) property.getRequiredProperty("FH.eAN", (Object) "PROP_LK_LK");
		if (lk.isEvaluation() && lk.isBundledLimited() && (! lk.isKeyFilled())) {
			property.runAction(ams.getAction("MA_HLRGSDTLS"), (FrameworkGUI) property.get("PROP_FRM_AF_GUI"), "aE");
			if (lk.isActivated()) return; // ok
			if (lk.isKeyFilled()) // ok
				return;
		}
		// otherwise close.
		this.performClose(property, 0);
	}

	/**
	 * Quit the application, retrying the save a limited number of times.
	 */
	public final void closeWorkbook(AppProperty property, int engineTrigger) {
		performClose(property, -1);
	}

	/**
	 * Perform close action for retry.
	 */
	protected final void performClose(AppProperty property, int engineTrigger) {
		Workbook admin = (Workbook) property.get("PROP_ADM_ADM");

		boolean saved;

		saved = true;
		String neverFlagName = "1";
		if (property != null) {
			if ((admin != null) && (property != null) && 
					(! property.isPropertiesMissing()) && ! neverFlagName.equals(
							(property.get(neverFlagName)))
			) {
				saved = this.saveWithRetry(property, admin);
			}
		}
		int count = 1;
		while ((engineTrigger != 0) && ! (saved)) {
			saved = this.saveWithRetry(property, admin);
			count += 1;
			if (count > 5) { // give up retrying after a few attempts
				saved = true;
			}
		}
		if (saved) {
			if (property != null && (! property.isPropertiesMissing())) {
				// save the widths for each column in each grid.
				ArrayList x;
				if ((x = ((ArrayList) property.get("PR_GNRCTBLE_SVCLWDTHSLST"))) != null) {
					Iterator i = x.iterator();
					while (i.hasNext()) {
						try {
							((ColumnWidthStore) i.next()).persist();
						} catch (Exception ex) { }
					}
				}
				if (engineTrigger == 0) {
					property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up6.1"), "v1");
					FrameworkGUI fgui;
					if ((fgui = (FrameworkGUI) property.get("PROP_FRM_AF_GUI")) != null) {
						this.attachFrame(fgui);
					}
				}	
				// point the sample workbook at the sample marker file.
				if (property != null && admin != null && admin.isDefaultFile()) {
					try {
						admin.setFile(new File(OPEN_SAMPLE_KEY));
					} catch (Exception ex) {
					}
				} 
				property.saveUserProperties();
			}
			Thread thrd;
			if ((thrd = (Thread) property.get("PROP_FRM_ET")) != null) {
				Thread t = (Thread) property.get("PROP_FRM_ET");
				t.interrupt();
			}
			this.finishClose(engineTrigger);
		}
	}

	protected abstract void finishClose(int engineTrigger);

	/**
	 * Export the given item to the given bufferedwriter.
	 * Caller is responsible for managing the state of the
	 * bufferedwriter.  Does nothing if data is not available.
	 */
	public final void exportData(BufferedWriter bw, Exportable exContainer
			, String fieldSeparator
	) throws IOException {

		ExportData exData;
		if ((exData = exContainer.getExportableData()) == null) {
			return; // don't export this object's data.
		}

		String[] rows,pref;
		String[] headers;
		if (exData.hasRows() && (rows = exData.getRows()) != null) {
			pref = exData.getPrefixes();
			if ((headers = exData.getHeaderLines()) != null) {
				for (int count = 0; count < headers.length; count += 1) {
					bw.write(headers[count]);
					bw.newLine();
				}
			}
			for (int count = 0; count < rows.length; count += 1) {
				bw.write(new StringBuffer(
						pref[count]
								     + fieldSeparator
								     + rows[count]
				).toString());
				bw.newLine();
			}
		}
		int clen = exData.getChildCount();
		for (int count = 0; count < clen; count += 1) {

			Collection children;

			if (exData.hasChildren() && (children = exData.getChildren(count)) != null) {
				Iterator i = children.iterator();
				boolean childHeadersWritten = false;
				boolean andIfThey = false;
				while (i.hasNext()) {
					Object child = i.next();
					ExportData childData;
					String[] rows2;
					if (child instanceof Exportable 
							&& (! (child instanceof NoExportMarker)) // excluded from export.
							&& (rows2 = (childData = ((Exportable) child).getExportableData()).getRows()) != null
					) {
						if (! childHeadersWritten) {
							childHeadersWritten = true;
							if ((headers = exData.getChildHeaderLines(count)) != null) {
								for (int hcount = 0; hcount < headers.length; hcount += 1) {
									bw.write(headers[hcount]);
									bw.newLine();
								}
							}
						}
						if (! andIfThey) {
							andIfThey = true;
							pref = childData.getPrefixes(); 
							bw.write(joinWithSeparator(
									pref
									, fieldSeparator
							));
							bw.newLine();
						}
						bw.write(joinWithSeparator(
								rows2
								, fieldSeparator
						));
						bw.newLine();
					}
				}
			}
		}
		for (int count = 0; count < clen; count += 1) {
			Collection children = null;
			if ((children = exData.getChildren(count)) != null) {
				Iterator i = children.iterator();
				while (i.hasNext()) {
					Object child = i.next();
					if (child instanceof Exportable && (! (child instanceof NoExportMarker))) {
						exportData(bw, (Exportable) child, fieldSeparator);
					}
				}
			}
		}
	}
	private static String joinWithSeparator(String[] strings, String seperator) {
		if (strings == null) return "";
		StringBuffer sb = new StringBuffer();
		for (int count = 0; count < strings.length; count += 1) {
			sb.append(strings[count]);
			if (count < (strings.length - 1))
				sb.append(seperator);
		}
		return sb.toString();
	}

	private static DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	public static String formatDate(Date d){
		return dateFormat.format(d);
	}

	public static String intText(int value) {
		return String.valueOf(value);
	}

	public static String doubleText(double value) {
		return String.valueOf(value);
	}

	public static String boolText(boolean value) {
		return String.valueOf(value);
	}

	public static String money(double value) {
		return String.valueOf(AppProperty.roundNumber(value, 2));
	}

	public static String percent(double value) {
		return String.valueOf(AppProperty.roundNumber(value * 100d, 3)) + "%";
	}

	public static String rowIndexText(Exportable element) {
		if (element == null) {
			return "null";
		} else {
			ExportData dataElement = element.getExportableData();
			if (dataElement != null) {
				return String.valueOf(dataElement.getRowIndex());
			} else {
				return "-1";
			}
		}
	}

	private static int nextRowIndex = 100000;

	public static void resetCounters() {
		nextRowIndex = 100000;
		lineCounter = 0;
		childCounter = 0;	
		parentIds = new HashMap();
		amountA = 0d;
		amountS = 0d;
		amountT = 0d;
	}

	public static void assignRowIndexes(Exportable data) {
		ExportData exportData = data.getExportableData();
		if (exportData == null) {
			return;
		}
		int rowCount = exportData.getChildCount();
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {
			Collection rowExportable;
			Iterator i;
			Object element;
			if ((rowExportable = exportData.getChildren(rowOffset)) != null) {
				i = rowExportable.iterator();
				while (i.hasNext()) {
					element = i.next();
					if ((element instanceof Exportable)
							&& !(element instanceof NoExportMarker)) {
						ExportData subExportable = ((Exportable) element)
								.getExportableData();
						subExportable.setRowIndex(nextRowIndex++);
					}
				}
			}
		}
	}

	private static int lineCounter = 0;
	private static int childCounter = 0;
	private static double amountA = 0d;
	private static double amountS = 0d;
	private static double amountT = 0d;
	private static Map parentIds = new HashMap();
	
	/**
	 * Write the opening record of the JTW export.
	 */
	public final void writeJtwIs(BufferedWriter bw) throws IOException {
		lineCounter++;
		String[] columnTitles = {"JTWIS","PARENT_ID","CHILD_ID",AppProperty.getAppName().toUpperCase(),property.getVersionName(),DateUtil.format3(new Date(),"yyyy-MM-dd HH:mm:ss")};
		bw.write(formatRecord(columnTitles,lineCounter,++childCounter));
		bw.newLine();
	}

	/**
	 * Write the closing record of the JTW export with the record count and the amount totals.
	 */
	public final void writeJtwIe(BufferedWriter bw) throws IOException {
		lineCounter++;
		childCounter++; 
		String[] columnTitles = {"JTWIE","PARENT_ID","CHILD_ID",String.valueOf(childCounter),String.valueOf(amountA),String.valueOf(amountS),String.valueOf(amountT)};
		bw.write(formatRecord(columnTitles,lineCounter,childCounter));
		bw.newLine();
	}

	/**
	 * Write the JTW records of the given item and of its children.
	 */
	public final void writeJtwRecords(BufferedWriter bw, Exportable data) throws IOException {

		ExportData exportData = data.getExportableData();
		if (exportData == null) {
			return;
		}

		String[] columnTitles;

		if (exportData.hasRows()) {

			if ((columnTitles = exportData.getHeaders()) != null) {

				if (columnTitles[0].contains("JTWLA")||columnTitles[0].contains("JTWA")||(columnTitles[0].contains("JTWPC"))) {
					lineCounter++;
					if (columnTitles[0].contains("JTWPC")&&columnTitles.length>=4) {
						String parentId = columnTitles[3];
						parentIds.put(parentId, lineCounter);
					}
					if (columnTitles[0].contains("JTWLA")&&columnTitles.length>=8) {
						amountA = AppProperty.roundNumber(amountA + Double.parseDouble(columnTitles[7]),2);
					}
				}

				if (columnTitles[0].contains("JTWC")) {
					boolean write = false;
					String childId = columnTitles[4];
					Integer parentId = 0;
					if (columnTitles.length>=5&&parentIds.containsKey(childId)){
						parentId = (Integer)parentIds.get(childId);
						if (parentId!=null) {
							write = true;
							bw.write(formatRecord(columnTitles,parentId,++childCounter));
							bw.newLine();
						}
					}
					if (!write) {
						bw.write(formatRecord(columnTitles,-1,++childCounter));
						bw.newLine();
					}
				} else {
					bw.write(formatRecord(columnTitles,lineCounter,++childCounter));
					bw.newLine();
				}
				if (columnTitles[0].contains("JTWLS")||columnTitles[0].contains("JTWS")) {
					if (columnTitles.length>=7) {
						amountS = AppProperty.roundNumber(amountS + Double.parseDouble(columnTitles[6]),2);
					}
				}
				if (columnTitles[0].contains("JTWLT")||columnTitles[0].contains("JTWT")) {
					if (columnTitles.length>=7) {
						amountT = AppProperty.roundNumber(amountT + Double.parseDouble(columnTitles[6]),2);
					}
				}

			}
		}

		int rowCount = exportData.getChildCount();
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {

			Collection rowExportable;
			Iterator i;
			Object element;
			if (exportData.hasChildren()) {
				if ((rowExportable = exportData.getChildren(rowOffset)) != null) {

					i = rowExportable.iterator();
					while (i.hasNext()) {
						element = i.next();
						if ((element instanceof Exportable) && !(element instanceof NoExportMarker)) {
							ExportData subExportable = ((Exportable) element).getExportableData();
							if ((columnTitles = subExportable.getHeaders()) != null) {

								if (columnTitles[0].contains("JTWLA")||columnTitles[0].contains("JTWA")||(columnTitles[0].contains("JTWPC"))) {
									lineCounter++;
									if (columnTitles[0].contains("JTWPC")&&columnTitles.length>=4) {
										String parentId = columnTitles[3];
										parentIds.put(parentId, lineCounter);
									}
									if (columnTitles[0].contains("JTWLA")&&columnTitles.length>=8) {
										amountA = AppProperty.roundNumber(amountA + Double.parseDouble(columnTitles[7]),2);
									}
								}

								if (columnTitles[0].contains("JTWC")) {
									boolean write = false;
									String childId = columnTitles[4];
									Integer parentId = 0;
									if (columnTitles.length>=5&&parentIds.containsKey(childId)){
										parentId = (Integer)parentIds.get(childId);
										if (parentId!=null) {
											write = true;
											bw.write(formatRecord(columnTitles,parentId,++childCounter));
											bw.newLine();
										}
									}
									if (!write) {
										bw.write(formatRecord(columnTitles,-1,++childCounter));
										bw.newLine();
									}
								} else {
									bw.write(formatRecord(columnTitles,lineCounter,++childCounter));
									bw.newLine();
								}
								if (columnTitles[0].contains("JTWLS")||columnTitles[0].contains("JTWS")) {
									if (columnTitles.length>=7) {
										amountS = AppProperty.roundNumber(amountS + Double.parseDouble(columnTitles[6]),2);
									}
								}
								if (columnTitles[0].contains("JTWLT")||columnTitles[0].contains("JTWT")) {
									if (columnTitles.length>=7) {
										amountT = AppProperty.roundNumber(amountT + Double.parseDouble(columnTitles[6]),2);
									}
								}
							}
						}
					}
				}
			}
		}

		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {
			Collection rowExportable;
			Iterator i;
			Object element;
			if ((rowExportable = exportData.getChildren(rowOffset)) != null) {
				i = rowExportable.iterator();
				while (i.hasNext()) {
					element = i.next();
					if ((element instanceof Exportable)
							&& !(element instanceof NoExportMarker)) {
						writeJtwRecords(bw, (Exportable) element);
					}
				}
			}
		}

	}

	private static String quote(Object o) {
		if (o == null) {
			return "";
		}
		return "\""+o.toString()+"\"";
	}

	private static String FIELD_SEPARATOR = "|:|";
	private static String FIELD_REPLACEMENT = "|;|";

	// fields 1 and 2 are replaced by the given parent and child ids
	private static String formatRecord(String[] fields, int fieldOne, int fieldTwo) {
		if (fields == null){
			return "";
		}
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			if (i == 1) {
				b.append(quote(fieldOne));
			} else if (i == 2) {
				b.append(quote(fieldTwo));
			} else {
				String s = fields[i];
				if (s != null && s.contains(FIELD_SEPARATOR)) {
					s = s.replace(FIELD_SEPARATOR,FIELD_REPLACEMENT);
				}
				if (s != null && s.contains("\"")) {
					s = s.replace("\"","\"\"");
				}
				b.append(quote(s));
			}
			if (i < fields.length - 1) {
				b.append(FIELD_SEPARATOR);
			}
		}
		return b.toString();
	}

	/** 
	 * Prepare the ui.
	 */
	protected abstract void prepareUi(AppProperty property);
}
