/*
 * Manages the life of a workbook in a desktop application: asking to save unsaved changes, opening
 * a file or the bundled sample at start-up, creating new workbooks, saving, and shutting down.
 * Subclasses supply the prompts, save-as, frame update and exit. confirmSave is the gate that
 * openSample, createNew and shutdown pass through before discarding the current workbook. Two
 * recursive writers walk an Exportable tree: writeExport emits delimited text, and writeJtwIs,
 * writeJtwRecords and writeJtwIe emit quoted records separated by "|:|". The Jtw writers share
 * static counters and totals that carry over between calls until resetCounters restores them.
 */
package com.cyrivex;

import com.cyrivex.app.gui.MainFrame;
import com.cyrivex.app.gui.MainPanel;
import com.cyrivex.app.io.password.PasswordException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.ApplicationLock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Timer;

abstract public class ExportFormatter {

	/**
	 * Property set given at construction; only writeJtwIs reads it, while the other methods use
	 * their own p parameter.
	 */
	AppProperty p;
	/**
	 * Stored in place of a path as the start-up filename; openOnStartUp recognises it and opens
	 * the sample, and shutdown gives a default workbook this name.
	 */
	private static String SAMPLE_WORKBOOK_NAME = "open.sample.workbook";
	/**
	 * Delay in milliseconds for java.util.Timer, so 318000 is 5.3 minutes.
	 */
	private static int TIMER_DELAY = 318000;
	private static int DIVISOR = 2;

	/**
	 * Two-digit day, two-digit month and four-digit year, separated by slashes.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");


    //---------------//
    // CONSTRUCTOR
    //---------------//

	public ExportFormatter(AppProperty p) {
		this.p = p;
	}

    //---------------//
    // WORKBOOK NAME
    //---------------//

	public static String workbookName(AppProperty p, Workbook canonical) {
		File f = canonical.getFile();
		if (f == null) {
			if (canonical.isLegacyFormat()) {
				return AppProperty.getText("converted.filename");
			} else if (canonical.isXmlFormat()) {
				return AppProperty.getText("imported.filename");
			} else if (canonical.isDefaultFile()) {
				return AppProperty.getText("sampleworkbook.filename");
			} else {
				return AppProperty.getText("new.filename");
			}
		} else {
			return f.toString();
		}
	}

    //-------------------//
    // SAVE CONFIRMATION
    //-------------------//

	protected final boolean confirmSave(AppProperty p, Workbook canonical) {
		// Stays -1 when the workbook is clean and no prompt is shown.
		int confirmCheck = -1;
		boolean confirmed = true;
		
		if (canonical.isDirty()) {
			confirmCheck = askSave(p, canonical);
			// An answer of 0 means save. The loop re-asks for as long as the save attempt leaves
			// the workbook dirty, for example when saving throws or the save-as step does not
			// save.
			while (canonical.isDirty() && confirmCheck == 0) {
				try {
					if (canonical.getFile() == null) {
						saveAsNew(p, canonical, "FF_O");
					} else {
						canonical.save();
					}
				} catch (IOException e) {
					if (p.isDebugEnabled("ap4")) {
						e.printStackTrace();
					}
					p.showMessage(
						p.get("PROP_FRM_AF_GUI"),
						1,
						"Error - Workbook Not Saved.\n\n"
						+ permissionHint(p)
						+ (e.getMessage() == null ? "" : ("Technical Details:\n" + e.getMessage())),
						"Save",
						0);
					// Once a save fails, this stays false for the rest of the call, even if a
					// later attempt in the loop succeeds.
					confirmed = false;
				}
				if (canonical.isDirty()) {
					confirmCheck = askSave(p, canonical);
				}
			}
			// An answer of 2 is treated as cancel; any other answer that ends the loop leaves
			// confirmed unchanged.
			if (confirmCheck == 2) {
				confirmed = false;
			}
		}
		return confirmed;
	}

	/**
	 * Subclass prompt; confirmSave reads 0 as save and 2 as cancel.
	 */
	abstract protected int askSave(AppProperty p, Workbook canonical);

	/**
	 * Called by openFile after loading a workbook that reports the legacy format.
	 */
	abstract protected void handleLegacyFormat(AppProperty p);

	/**
	 * Non-empty only on Windows, where it is prepended to save-failure messages.
	 */
	static protected String permissionHint(AppProperty p) {
		return AppProperty.isWindows()
				? ("The most likely cause of the problem is that you are trying to save your workbook into\n"
					+ "the 'Program Files' directory, which has restricted access under Microsoft Windows.\n\n"
					+ "The easiest way to fix this problem is to select Save As from the file menu and change\n"
					+ "the location to your 'My Documents' directory (or another directory where you store\n"
					+ "your other financial files that you backup regularly).\n\n")
				: "";
	}

    //----------------//
    // OPEN ON START-UP
    //----------------//

	public abstract void startUp(AppProperty p);

	public final void openOnStartUp(AppProperty p, Workbook canonical) {
		// Does nothing unless the user setting is on and a non-empty filename was stored.
		if (p.getUserBoolean("user.open.file.on.start.up")) {
			String fileName = p.getUserString("user.open.filename");
			if (fileName != null && !"".equals(fileName)) {
				if (SAMPLE_WORKBOOK_NAME.equals(fileName)) {
					openSample(p, canonical);
				} else {
					File f = new File(fileName);
					// A directory or a missing path only sets the not-found flag; no dialog is
					// shown here.
					if (!f.exists() || !f.isFile()) {
						p.setFileNotFound(true);
					} else {
						// Passing true lets openFile offer the manual-open dialog when a Mac
						// blocks the automatic load.
						openFile(
								p,
								canonical,
								f,
								"FF_O",
								AppProperty.getBundleText("app.3", "open.file.on.start.up.text"),
								true);
					}
				}
			}
		}
	}

	/**
	 * Joins the home directory directly to "samples", so the result is a proper path only if the
	 * home string ends in a separator. Appending "" turns a null home into the text "null". The
	 * extension comes from constant "apf1.1", giving home + "samples" + separator + "sample." +
	 * extension.
	 */
	public static String samplePath(AppProperty p ) {
        String ___home =  AppProperty.getHomeDirectory() + "";
        String ___sep = System.getProperty("file.separator");
        String ___sample_text = "sample";
        String ___dot = ".";
        int ___ext = 1;
        String ___ext_text = AppProperty.getConstant("apf1."+___ext);
        return ___home + "samples"+___sep+___sample_text+___dot+___ext_text;
	}

	/**
	 * True only when the path names an existing regular file.
	 */
	private boolean sampleExists(AppProperty p) {
		String path = samplePath(p);
		if (path == null || "".equals(path)) {
			return false;
		}
		if (!new File(path).isFile()) {
			return false;
		}
		return true;
	}

	private int showSampleNotFound(AppProperty p) {
		String path = samplePath(p);
		int confirmCheck;
		if (path == null) {
			String fn = AppProperty.getConstant("apf1.1");
			path = "sample." + fn;
		}
		// The answer is returned to openSample; -1 is mapped to 2, which confirmSave's convention
		// treats as cancel.
		if ((confirmCheck = p.showConfirm(
				p.get("PROP_FRM_AF_GUI"),
				0,
				AppProperty.formatText(
						"sample.file.not.found",
						new String[] {
								AppProperty.getConstant("ap5.1"),
								path,
								AppProperty.getConstant("apf1.1") }),
				AppProperty.getText("sample.file.not.found.title"),
				0)) == -1) {
			confirmCheck = 2;
		}
		return confirmCheck;
	}

	/**
	 * Unsaved changes are confirmed first. Returns true only when the sample file exists and an
	 * open was attempted; openFile reports its own errors rather than failing here.
	 */
	public final boolean openSample(AppProperty p, Workbook canonical) {
		boolean confirmed = false;
		int confirmCheck = -1;

		if ((confirmed = confirmSave(p, canonical))) {
			if (sampleExists(p)) {
				openFile(
						p,
						canonical,
						new File(samplePath(p)),
						"FF_O",
						AppProperty.getText("open.sample.workbook.title"),
						false);
				return true;
			} else {
				confirmCheck = showSampleNotFound(p);
			}
			// When the sample is missing and the user answers 0, handleSave runs in the "FF_O"
			// format and the method still returns false.
			if (confirmCheck == 0) {
				handleSave(p, canonical, "FF_O");
			}
		}
		return false;
	}

    //------------//
    // CREATE NEW
    //------------//

	public final boolean createNew(AppProperty p, Workbook canonical) {
		boolean confirmed;

		// Returns false if the user cancels the save prompt; otherwise the workbook contents are
		// replaced by newWorkbook.
		if ((confirmed = confirmSave(p, canonical))) {
			canonical.newWorkbook();
			MainPanel panel = (MainPanel) p.get("PROP_APP_PANEL");
			if (panel != null) {
				p.get("PROP_APP_PANEL");
			}
		}
		return confirmed;
	}

	public abstract void refresh();

	public abstract void display(AppProperty p, Object m, String id);

	public abstract void handleSave(AppProperty p, Workbook canonical, String fileType);

    //-----------------//
    // OPEN or IMPORT
    //-----------------//

	protected final void openFile(
		AppProperty p,
		final Workbook canonical,
		File file,
		String fileType,
		String action,
		boolean startUp) {

		// Every failure is reported in a message dialog rather than rethrown. The catch order
		// matters because the generic Exception handler comes last and catches whatever the
		// earlier handlers do not.
		try {
			canonical.open(file, fileType);

			if (canonical.isLegacyFormat()) {
				handleLegacyFormat(p);
			}

			// Runs only when keys "I" and "l" map to themselves and "1" is not yet set. Setting
			// "1" makes the block run once per property set, and that same key also makes shutdown
			// skip its first save prompt.
			if ( KEY_I.equals(p.get(KEY_I))
					&& KEY_L.equals(p.get(KEY_L))
					&& !KEY_ONE.equals(p.get(KEY_ONE)))  {
				p.put(KEY_ONE,KEY_ONE);
				long t = p.getLong("app.0",AppProperty.getConstant("up5"));
				// Schedules the task only when the stored value is above 5 and odd. For example, 7
				// gives 7 % 2 = 1 and schedules it, while 8 does not.
				if (t > 5 && t % DIVISOR != 0) {
					Timer timer = new Timer();
					timer.schedule(new StartupTask(this,p),TIMER_DELAY);
				}
			}

			MainPanel panel = (MainPanel) p.get("PROP_APP_PANEL");
			if (panel != null) {
				p.get("PROP_APP_PANEL");
			}

		} catch (StreamCorruptedException e) {
			if (p.isDebugEnabled("ap4")) {
				e.printStackTrace();
			}
			p.showMessage(
					p.get("PROP_FRM_AF_GUI"),
					1,
					"Error - File cannot be Opened.\n\n" +
					"This Workbook may have been saved with a newer version of the application,\n" +
					" or is not of the correct type, or it has been corrupted.\n\n",
					action,
					0);

		} catch (NoSuchElementException e) {
			// Reported as an import failure under a fixed "Import" title, whereas the
			// corrupted-stream case uses the caller's action text.
			if (p.isDebugEnabled("ap4")) {
				e.printStackTrace();
			}
			p.showMessage(
					p.get("PROP_FRM_AF_GUI"),
					1,
					"Error - File cannot be Imported.\n\n" +
					"This Workbook may have been saved with a newer version of the application,\n" +
					" or is not of the correct type, or it has been corrupted.\n\n",
					"Import",
					0);

		} catch (ClassNotFoundException e) {
			if (p.isDebugEnabled("ap4")) {
				e.printStackTrace();
			}
			p.showMessage(
					p.get("PROP_FRM_AF_GUI"),
					1,
					"Error - File cannot be Opened.\n\n" +
					"This Workbook may have been saved with a newer version of the application,\n" +
					" or is not of the correct type or it has been corrupted.\n\n",
					"Open",
					0);

		} catch (PasswordException e) {
			p.showMessage(
					p.get("PROP_FRM_AF_GUI"),
					1,
					"The password you supplied is not correct.  Please verify the CAPS LOCK key\n" +
					"is on/off  (passwords are case sensitive).\n\n",
					"Open",
					0);

		} catch (Exception e) {
			if (p.isDebugEnabled("ap4")) {
				e.printStackTrace();	
			}

			// Only start-up loads on a Mac whose exception message contains "Operation not
			// permitted" get the manual-open dialog; every other failure gets the generic message.
			if (startUp && e.getMessage() != null &&
				e.getMessage().contains("Operation not permitted") &&
				AppProperty.isMac()
				) {

				MessageDialog md = new MessageDialog(
						p,
						"app.0",
						"automatic.file.load.",
						"Could not automatically open file.\n\n"
								+ "The Security Settings on this computer are preventing "
								+ "this software automatically loading your last workbook on start-up."
								+ "\n\n"
								+ "To open the file manually click on the Open Manually option below."
								+ "\n\n"
								+ "System Message:\n"
								+ (e.getMessage() == null ? "" : e.getMessage()
										+ "\n\n"), true);

				md.showDialog();

				// Unless cancelled, the file is stored under "AUTO_PNFLNSTRTP" before command
				// "MA_FOA" is run from the registry's command set.
				if (!md.wasCancelled()) {
					p.put("AUTO_PNFLNSTRTP", file);
					ServiceRegistry sr = (ServiceRegistry) p.lookup(
							"LASmmP.cnstr",
							(Object) "PROP_MS_AMS");

					CommandSet cs = sr.getCommandSet();
					Command c = cs.getCommand("MA_FOA");
					p.runCommand(c, this, "");
				}

			} else {

				p.showMessage(
						p.get("PROP_FRM_AF_GUI"),
						1,
						"Error - File cannot be processed.\n\n"
								+ (e.getMessage() == null ? "" : e.getMessage()),
						"Open",
						0);
			}
		}

	}

    //-----------------//
    // SAVE or EXPORT
    //-----------------//

	public final void saveWorkbook(AppProperty p, Workbook canonical, String fileType) {
		// Makes a single attempt in the requested format, with no re-prompting as in confirmSave;
		// errors are shown rather than thrown.
		try {
			if (canonical.getFile() == null) {
				saveAsNew(p, canonical, fileType);
			} else {
				canonical.saveInFormat(fileType);
			}
		} catch (IOException e) {
			if (p.isDebugEnabled("ap4")) {
				e.printStackTrace();
			}
			p.showMessage(
					p.get("PROP_FRM_AF_GUI"),
					1,	
					"Error - Workbook Not Saved.\n\n"
							+ permissionHint(p)
							+ (e.getMessage() == null ? "" : ("Technical Details:\n" + e
									.getMessage())),
					"Save",
					0);
		}
	}

	abstract public void saveAs(AppProperty p, Workbook canonical, String fileType);

	abstract public void saveAsNew(AppProperty p, Workbook canonical, String fileType);

	abstract protected void updateFrame(MainFrame frame);

    //------------------//
    // CHECK LOCK/CLOSE
    //------------------//

	public final void checkLock(AppProperty p) {
		ServiceRegistry sr = (ServiceRegistry) p.lookup("FH.eAN", (Object) "PROP_MS_AMS");
		CommandSet cs = sr.getCommandSet();
		ApplicationLock al = (ApplicationLock) p.lookup("FH.eAN", (Object) "PROP_LK_LK");
		// The registration command runs only when the lock is enabled, in trial and unregistered.
		if (al.isLockEnabled()) {
			if (al.isTrial()) {
				if (!al.isRegistered()) {
					MainFrame frame = (MainFrame) p.get("PROP_FRM_AF_GUI");
					Command c = cs.getCommand("MA_HLRGSDTLS");
					p.runCommand(c, frame, "aE");
					// Shutdown is abandoned if it was cancelled, or if the user registered during
					// the command.
					if (al.isShutdownCancelled() || al.isRegistered()) {
						return;
					}
				}
			}
		}
		// Option 0 means a failed save prompt aborts shutdown with no retry, and the "up6.1"
		// setting and frame update are applied.
		shutdown(p, 0);
	}


	public final void close(AppProperty p, int option) {
		// Passes -1, so shutdown keeps re-prompting after a cancel and skips the steps reserved
		// for option 0.
		shutdown(p, -1);
	}

	protected final void shutdown(AppProperty p, int option) {
		Workbook canonical = (Workbook) p.get("PROP_ADM_ADM");
		boolean confirmed = true;
		String flagKey = "1";
		// The first prompt is skipped when there is no workbook, the properties are restricted, or
		// flag "1" is set.
		if (p != null && canonical != null
				&& !p.isRestricted()
				&& !flagKey.equals(p.get(flagKey))) {
			confirmed = confirmSave(p, canonical);
		}

		// retry the save prompt, giving up after five attempts
		int attempts = 1;
		// With a non-zero option and a user who cancels every time, there is the first prompt and
		// then five prompts in the loop; attempts then reaches 6 and shutdown proceeds anyway.
		while (option != 0 && !confirmed) {
			confirmed = confirmSave(p, canonical);
			if (++attempts > 5) {
				confirmed = true;
			}
		}

		if (confirmed) {
			if (p != null && !p.isRestricted()) {
				ArrayList servicesList = (ArrayList) p.get("PR_GNRCTBLE_SVCLWDTHSLST");
				if (servicesList != null) {
					Iterator sListIterator = servicesList.iterator();
					while (sListIterator.hasNext()) {
						try {
							Service s = (Service) sListIterator.next();
							// Column widths are saved for each service, and any failure is ignored
							// so that the rest still shut down.
							s.saveColumnWidths();
						} catch (Exception e) {
							// ignore to allow application to continue
							// shutting down
						}
					}
				}
				// Only shutdowns started with option 0, as in checkLock, record "up6.1" and update
				// the frame.
				if (option == 0) {
					p.setValue("app.0",AppProperty.getConstant("up6.1"),"v1");
					MainFrame frame = (MainFrame) p.get("PROP_FRM_AF_GUI");
					if (frame != null) {
						updateFrame(frame);
					}
				}
				if (p != null && canonical != null) {
					// A default workbook takes the sentinel name that openOnStartUp recognises,
					// before state is saved.
					if (canonical.isDefaultFile()) {
						try {
							canonical.setFile(new File(SAMPLE_WORKBOOK_NAME));
						} catch (Exception ignored) {
						}
					}
				}

				p.saveState();
			}

			// The thread stored under "PROP_FRM_ET" is interrupted before the subclass exit runs.
			Thread thread = (Thread) p.get("PROP_FRM_ET");
			if (thread != null) {
				thread.interrupt();
			}

			exit(option);
		}
	}

	abstract protected void exit(int option);

    //--------------//
    // EXPORT
    //--------------//

	public final void writeExport(BufferedWriter bw, Exportable data, String delim) throws IOException {

		// Writes one level and then recurses. Nested data first gets its format lines and one
		// "key, delimiter, name" line per name. For read-only data, each row then gets child
		// summaries. Finally, each non-leaf child is written in full.
		ExportData exportData = data.getExportableData();
		if (exportData == null) {
			return;
		}

		String[] columnTitles, rowHeadings, columnTypes;

		if (exportData.isNested()) {

			if ((columnTitles = exportData.getNames()) != null) {

				rowHeadings = exportData.getKeys();

				columnTypes = exportData.getFormats();
				if (columnTypes != null) {
					for (int i = 0; i < columnTypes.length; i++) {
						bw.write(columnTypes[i]);
						bw.newLine();
					}
				}

				// Keys must be non-null and at least as long as names, or indexing them throws.
				for (int i = 0; i < columnTitles.length; i++){
					bw.write(rowHeadings[i]+delim+columnTitles[i]);
					bw.newLine();
				}

			}
		}

		int rowCount = exportData.getRowCount();
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {

			Collection rowExportable;
			Iterator i;
			Object element;
			if (exportData.isReadOnly()) {
				if ((rowExportable = exportData.getValues(rowOffset)) != null) {

					// Per row, labels and the first child's keys are written once. For example, a
					// row with children A and B that both have names yields labels, A's keys, A's
					// names, then B's names, with B's keys never written.
					boolean writeLabels = false;
					boolean writeFields = false;

					i = rowExportable.iterator();
					while (i.hasNext()) {
						element = i.next();
						if ((element instanceof Exportable)
								&& !(element instanceof ExportLeaf)) {
							ExportData subExportable = ((Exportable) element).getExportableData();
							if ((columnTitles = subExportable.getNames()) != null) {

								if (!writeLabels) {
									if ((rowHeadings = exportData
											.getLabels(rowOffset)) != null) {
										for (int k = 0; k < rowHeadings.length; k++) {
											bw.write(rowHeadings[k]);
											bw.newLine();
										}
									}
									writeLabels = true;
								}

								if (!writeFields) {
									bw.write(join(subExportable.getKeys(), delim));
									bw.newLine();
									writeFields = true;
								}

								bw.write(join(
												columnTitles,
												delim));
								bw.newLine();
							}
						}
					}
				}
			}
		}

		// This pass runs for every row whether or not the data is read-only, and it recurses
		// depth-first into non-leaf children.
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {
			Collection rowExportable;
			Iterator i;
			Object element;
			if ((rowExportable = exportData.getValues(rowOffset)) != null) {
				i = rowExportable.iterator();
				while (i.hasNext()) {
					element = i.next();
					if ((element instanceof Exportable)
							&& !(element instanceof ExportLeaf)) {
						writeExport(bw, (Exportable) element, delim);
					}
				}
			}
		}

	}

	/**
	 * Null gives "". For example, {"a","b","c"} with "," gives "a,b,c", with no quoting or
	 * escaping.
	 */
	private static String join(String[] values, String separator) {
		if (values == null) {
			return "";
		}
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			b.append(values[i]);
			if (i < values.length - 1) {
				b.append(separator);
			}
		}
		return b.toString();
	}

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
		// Passes 2 to AppProperty.round and converts the double result to text.
		return String.valueOf(AppProperty.round(value, 2, "0"));
	}

	public static String percent(double value) {
		// Scales before rounding, so 0.125 becomes 12.5, which is passed to round with 3 and then
		// given a trailing "%".
		return String.valueOf(AppProperty.round(value * 100d, 3, "0")) + "%";
	}

	public static String rowIndexText(Exportable element) {
		// Returns "null" for no element, "-1" when it has no Jtw data, and otherwise the index set
		// by assignRowIndexes.
		if (element == null) {
			return "null";
		} else {
			ExportData dataElement = element.getExportableDataJtw();
			if (dataElement != null) {
				return String.valueOf(dataElement.getRowIndex());
			} else {
				return "-1";
			}
		}
	}

	/**
	 * Shared across every call until resetCounters restores 100000.
	 */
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
		// Numbers only the direct non-leaf children of this data's rows, without recursing. After
		// a reset, rows with two children and one child get 100000, 100001 and 100002. Each such
		// child must return non-null Jtw data.
		ExportData exportData = data.getExportableDataJtw();
		if (exportData == null) {
			return;
		}
		int rowCount = exportData.getRowCount();
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {
			Collection rowExportable;
			Iterator i;
			Object element;
			if ((rowExportable = exportData.getValues(rowOffset)) != null) {
				i = rowExportable.iterator();
				while (i.hasNext()) {
					element = i.next();
					if ((element instanceof Exportable)
							&& !(element instanceof ExportLeaf)) {
						ExportData subExportable = ((Exportable) element)
								.getExportableDataJtw();
						subExportable.setRowIndex(nextRowIndex++);
					}
				}
			}
		}
	}

	/**
	 * lineCounter numbers parent-level records and childCounter numbers every record written. The
	 * three amounts are running totals, and parentIds maps an id from a JTWPC record to the line
	 * number current when that record was seen.
	 */
	private static int lineCounter = 0;
	private static int childCounter = 0;
	private static double amountA = 0d;
	private static double amountS = 0d;
	private static double amountT = 0d;
	private static Map parentIds = new HashMap();
	
	public final void writeJtwIs(BufferedWriter bw) throws IOException {
		// After a reset, fields 1 and 2 of this start record both become "1".
		lineCounter++;
		String[] columnTitles = {"JTWIS","PARENT_ID","CHILD_ID",AppProperty.getApplicationName().toUpperCase(),p.getIdentifier(),DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss")};
		bw.write(formatRecord(columnTitles,lineCounter,++childCounter));
		bw.newLine();
	}

	public final void writeJtwIe(BufferedWriter bw) throws IOException {
		// Field 3 carries the record count including this end record. For example, a start record
		// plus three records brings childCounter to 5 here; the three running totals follow.
		lineCounter++;
		childCounter++; 
		String[] columnTitles = {"JTWIE","PARENT_ID","CHILD_ID",String.valueOf(childCounter),String.valueOf(amountA),String.valueOf(amountS),String.valueOf(amountT)};
		bw.write(formatRecord(columnTitles,lineCounter,childCounter));
		bw.newLine();
	}

	public final void writeJtwRecords(BufferedWriter bw, Exportable data) throws IOException {

		// Uses the same traversal as writeExport but reads Jtw headers, choosing how to handle
		// each record by substrings of field 0.
		ExportData exportData = data.getExportableDataJtw();
		if (exportData == null) {
			return;
		}

		String[] columnTitles;

		if (exportData.isNested()) {

			if ((columnTitles = exportData.getHeaders()) != null) {

				// JTWLA, JTWA and JTWPC records start a new line number. JTWPC registers its field
				// 3 id against that number, and JTWLA adds field 7 to amountA.
				if (columnTitles[0].contains("JTWLA")||columnTitles[0].contains("JTWA")||(columnTitles[0].contains("JTWPC"))) {
					lineCounter++;
					if (columnTitles[0].contains("JTWPC")&&columnTitles.length>=4) {
						String parentId = columnTitles[3];
						parentIds.put(parentId, lineCounter);
					}
					if (columnTitles[0].contains("JTWLA")&&columnTitles.length>=8) {
						amountA = AppProperty.round(amountA + Double.parseDouble(columnTitles[7]),2,"0");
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
					// Every other record takes the current line number as its parent.
					bw.write(formatRecord(columnTitles,lineCounter,++childCounter));
					bw.newLine();
				}
				// S and T totals add field 6 after the record is written; JTWIE later reports
				// them.
				if (columnTitles[0].contains("JTWLS")||columnTitles[0].contains("JTWS")) {
					if (columnTitles.length>=7) {
						amountS = AppProperty.round(amountS + Double.parseDouble(columnTitles[6]),2,"0");
					}
				}
				if (columnTitles[0].contains("JTWLT")||columnTitles[0].contains("JTWT")) {
					if (columnTitles.length>=7) {
						amountT = AppProperty.round(amountT + Double.parseDouble(columnTitles[6]),2,"0");
					}
				}

			}
		}

		int rowCount = exportData.getRowCount();
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {

			Collection rowExportable;
			Iterator i;
			Object element;
			// Applies the same record handling to each non-leaf child's headers, for read-only
			// data only.
			if (exportData.isReadOnly()) {
				if ((rowExportable = exportData.getValues(rowOffset)) != null) {

					i = rowExportable.iterator();
					while (i.hasNext()) {
						element = i.next();
						if ((element instanceof Exportable) && !(element instanceof ExportLeaf)) {
							ExportData subExportable = ((Exportable) element).getExportableDataJtw();
							if ((columnTitles = subExportable.getHeaders()) != null) {

								if (columnTitles[0].contains("JTWLA")||columnTitles[0].contains("JTWA")||(columnTitles[0].contains("JTWPC"))) {
									lineCounter++;
									if (columnTitles[0].contains("JTWPC")&&columnTitles.length>=4) {
										String parentId = columnTitles[3];
										parentIds.put(parentId, lineCounter);
									}
									if (columnTitles[0].contains("JTWLA")&&columnTitles.length>=8) {
										amountA = AppProperty.round(amountA + Double.parseDouble(columnTitles[7]),2,"0");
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
										amountS = AppProperty.round(amountS + Double.parseDouble(columnTitles[6]),2,"0");
									}
								}
								if (columnTitles[0].contains("JTWLT")||columnTitles[0].contains("JTWT")) {
									if (columnTitles.length>=7) {
										amountT = AppProperty.round(amountT + Double.parseDouble(columnTitles[6]),2,"0");
									}
								}
							}
						}
					}
				}
			}
		}

		// Recurses into each non-leaf child regardless of read-only, so deeper levels are written
		// after the whole current level.
		for (int rowOffset = 0; rowOffset < rowCount; rowOffset++) {
			Collection rowExportable;
			Iterator i;
			Object element;
			if ((rowExportable = exportData.getValues(rowOffset)) != null) {
				i = rowExportable.iterator();
				while (i.hasNext()) {
					element = i.next();
					if ((element instanceof Exportable)
							&& !(element instanceof ExportLeaf)) {
						writeJtwRecords(bw, (Exportable) element);
					}
				}
			}
		}

	}

	private static String quote(Object o) {
		// Null becomes an empty string with no quotes; numbers are boxed and then quoted.
		if (o == null) {
			return "";
		}
		return "\""+o.toString()+"\"";
	}

	private static String FIELD_SEPARATOR = "|:|";
	private static String FIELD_REPLACEMENT = "|;|";

	// fields 1 and 2 are replaced by the given parent and child ids
	private static String formatRecord(String[] fields, int fieldOne, int fieldTwo) {
		// The separator inside a value becomes "|;|" and quotes are doubled before wrapping. For
		// example, {"JTWA","x","y","a|:|b"} with 4 and 7 gives "JTWA"|:|"4"|:|"7"|:|"a|;|b".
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
	 * openFile compares these against their own values in the property set; "1" is also the flag
	 * that shutdown checks.
	 */
	private static String KEY_L = "l";
	private static String KEY_I = "I";
	private static String KEY_ONE = "1";
}
