package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * JavaFX implementation of the workbook file dialogs (open, save, export)
 *  and the related user messages.
 */
public final class WorkbookFileDialogs extends WorkbookOpener {

    /**
     * Constructs the file dialogs for the given application properties.
     */
    public WorkbookFileDialogs(AppProperty property_) {
        super(property_);
    }

    ///////////////////////////////////////////////////////////////////////////
    // WorkbookOpener method implementations
    ///////////////////////////////////////////////////////////////////////////

    /**
     * JavaFX Implementation:
     *  Creates a new FileChooser.
     *
     * @param directory_ initial directory for the chooser, used if not null.
     *
     * @return the new FileChooser.
     */
    @Override
    public final Object getProperty(String directory_) {
        FileChooser chooser_ = new FileChooser();

        if(directory_ != null)
            chooser_.setInitialDirectory(new File(directory_));

        return chooser_;
    }

    /**
     * Creates a new FileChooser without an initial directory.
     *
     * @return the new FileChooser.
     */
    @Override
    public final Object getState() {
        return getProperty((String)null);
    }

    /**
     * Confirms with the user whether or not to save the changes in
     *  the case of close.
     *
     * @return the user's choice, or 2 if the dialog failed.
     */
    @Override
    protected final int confirmSave(AppProperty property_, Workbook workbook_) {
        //Popup yes/no/cancel popup to verify intent to save changes.
        int result_ = property_.handleResult(property_.get("PROP_FRM_AF_GUI"),
            1, "Save changes to "
            + getWorkbookName(property_, workbook_) + " ?",
            "Save changes?", 0);

        //If the dialog failed, treat it as cancel.
        if(result_ == -1)
            return 2;

        return result_;
    }

    /**
     * Notifies the user that the workbook being loaded is from an older
     *  version of the software and has been converted automatically.
     */
    @Override
    protected final void prepareUi(AppProperty property_) {
        MessageDialog.showMessage(property_, "Workbook Converted"
            ,  "<b>Workbook Converted</b>"
            + "<br>The workbook being loaded is from an older version of " +
            AppProperty.getAppProperty("ap5") + ","
            + "<br>and has automatically been converted to the current version."
            + "<br><br>Please use a new filename when saving or exporting this workbook, if you wish to"
            + "<br>keep a backup of the older workbook (recommended)."
            + "<br><br>For more information please refer to the \"Workbook Conversion\" Help topic.");
    }

    /**
     * Tells the user that the workbook used last time cannot be found.
     */
    @Override
    public final void onSaved(AppProperty property_) {
        MessageDialog.showClosable(property_, "Workbook Not Found"
                ,  "<b>Workbook Not Found</b>"
                + "<br>The workbook you were using the last time the software was running cannot be found."
                + "<br>The most likely cause is that you have moved the file somewhere, or renamed the folder"
                + "<br>it previously lived in."
                + "<BR><BR>If you know where the file is you can open it manually.  From the menu choose \"File\","
                + "<br>then \"Open...\" and navigate to the correct location and manually select the file."
                + "<br><br>Additional Information (old file name/locations):"
                + "<BR>" + property_.getUserProperty("user.open.filename"), true);
    }

    /**
     * Builds the file extension filters and stores them in the
     *  master property list.
     */
    @Override
    public final void refreshPanels() {
        property.put("PROP_AP_FAF", new ExtensionFilter("All Files (*.*)", new String[]{"*.*"}));

        String groupName_ = AppProperty.getAppProperty("apf1.2");
        String groupExt_ = AppProperty.getAppProperty("apf1.3f");
        if(groupName_ != null && groupExt_ != null)
            property.put("PROP_AP_FD", new ExtensionFilter(groupName_, new String[]{groupExt_}));

        groupName_ = AppProperty.getAppProperty("apf2.2");
        groupExt_ = AppProperty.getAppProperty("apf2.3f");
        if(groupName_ != null && groupExt_ != null)
            property.put("PROP_AP_FDI", new ExtensionFilter(groupName_, new String[]{groupExt_}));

        groupName_ = AppProperty.getAppProperty("apf3.2");
        groupExt_ = AppProperty.getAppProperty("apf3.3f");
        if(groupName_ != null && groupExt_ != null)
            property.put("PROP_AP_FL", new ExtensionFilter(groupName_, new String[]{groupExt_}));

        groupName_ = AppProperty.getAppProperty("apf4.2");
        groupExt_ = AppProperty.getAppProperty("apf4.3f");
        if(groupName_ != null && groupExt_ != null)
            property.put("PROP_AP_FT", new ExtensionFilter(groupName_, new String[]{groupExt_}));

        groupName_ = AppProperty.getAppProperty("apf5.2");
        groupExt_ = AppProperty.getAppProperty("apf5.3f");
        if(groupName_ != null && groupExt_ != null)
            property.put("PROP_AP_FC", new ExtensionFilter(groupName_, new String[]{groupExt_}));
    }

    /**
     * Sets the file filters of the chooser.<p>
     *
     * JavaFX Implementation:
     *  Set the type to the argument passed, plus the "all files" filter.
     *
     * @param object_ Implementation dependant type.
     * @param key_ cache lookup value.
     */
    @Override
    public final void showMessage(AppProperty property_, Object object_, String key_) {
        FileChooser chooser_ = (FileChooser)object_;

        //Type is based on the ID passed in.
        ExtensionFilter filter_ = (ExtensionFilter)property_.get(key_);

        //All types are available
        ExtensionFilter allTypes_ = (ExtensionFilter)property_.get("PROP_AP_FAF");

        //Clear the filter list in preparation of adding the types requested.
        chooser_.getExtensionFilters().clear();

        chooser_.getExtensionFilters().addAll(filter_, allTypes_);
    }

    /**
     * Shows the open dialog and opens the chosen workbook file.<p>
     *
     * JavaFX Implementation:
     *  Show the open dialog with the filter matching the file format.
     *
     * @param workbook_ Workbook to open the file into.
     */
    @Override
    public final void handleSave(AppProperty property_, Workbook workbook_, String fileFormat) {
        ((AppFrame)property_.get("PROP_FRM_AF")).setStatusText("Opening File ...");

        //Verify save by default dialog.
        if(saveWithRetry(property_, workbook_)) {
            //Get the shared FileChooser.
            FileChooser disabledChooser_ = (FileChooser)property_.get("PROP_ADM_FC");

            //Get the selected directory name
            String dirName_ = property_.getUserProperty("user.data.dir");

            File workingFile_ = new File("");

            //If there is a file pending from a previous operation, try to use it.
            File pendingFile_ = (File)property_.get("AUTO_PNFLNSTRTP");

            if(pendingFile_ != null) {
                //Clear out the pending file so it is used only once.
                property_.put("AUTO_PNFLNSTRTP", null);

                workingFile_ = pendingFile_;
                disabledChooser_.setInitialFileName(workingFile_.getName());
                disabledChooser_.setInitialDirectory(workingFile_.getParentFile());
            }
            else {//Otherwise start in the default data store dir.
                disabledChooser_.setInitialFileName("");

                //If the directory exists we can also set
                // the initial directory for it.
                if(new File(dirName_).exists())
                    disabledChooser_.setInitialDirectory(new File(dirName_));
            }

            //Determine the type of file to open (from the chosen format
            // argument).
            String propertyKey_ = (fileFormat == "FF_X")
                ? "PROP_AP_FDI" : "PROP_AP_FD";
            showMessage(property_, disabledChooser_, propertyKey_);

            File f = disabledChooser_.showOpenDialog((Window)((FrameworkGUI)
                property_.get("PROP_FRM_AF_GUI")).getStage());

            if(f != null)
                openFile(property_, workbook_, f, fileFormat, "Open", false);

            ((AppFrame)property_.get("PROP_FRM_AF")).clearStatusText();
        }
    }

    /**
     * Exports the workbook file to the explicitly declared format (using the
     *  extension of that format).
     *
     * @param workbook_ Workbook to save to a file.
     * @param format_ format code, NOT the file extension ("FF_X", "FF_T" or "FF_C").
     */
     @Override
     public final void onSave(AppProperty property_, Workbook workbook_, String format_) {
        //Determine the file extension first, then other related format info.
        String ext_ = "";
        String propertyKey_ = "";
        if("FF_X".equals(format_)) {
            ext_ = AppProperty.getAppProperty("apf2.1");
            propertyKey_ = "PROP_AP_FDI";
        }
        else if("FF_T".equals(format_)) {
            ext_ = AppProperty.getAppProperty("apf4.1");
            propertyKey_ = "PROP_AP_FT";
        }
        else if("FF_C".equals(format_)) {
            ext_ = AppProperty.getAppProperty("apf5.1");
            propertyKey_ = "PROP_AP_FC";
        }

        //Shared chooser, titled for this export.
        FileChooser disabledChooser_ = (FileChooser)property_.get("PROP_ADM_FC");
        disabledChooser_.setTitle("Export Workbook");

        //Get the selected directory name
        String dirName_ = property_.getUserProperty("user.data.dir");

        //Get the target filename for this workbook if it is already saved,
        // with the extension changed to the export format.
        File workingFile_ = FrameLauncher.changeExtension(workbook_.getFile(),
            ext_);

        try {
            //If there is no file yet, start in the data directory (a new save)
            if(workingFile_ == null) {
                if(new File(dirName_).exists())
                    disabledChooser_.setInitialDirectory(new File(dirName_));

                disabledChooser_.setInitialFileName("");
            }
            else { //otherwise set the current filename as the chooser's current value.
                disabledChooser_.setInitialFileName(workingFile_.getName());
            }

            //Determine the type of file to save to (from the chosen format
            // argument).
            showMessage(property_, disabledChooser_, propertyKey_);
            File f = disabledChooser_.showSaveDialog((Window)((FrameworkGUI)
                property_.get("PROP_FRM_AF_GUI")).getStage());

            if(f != null) {
                //Change the extension of the file to ensure the extension we want exists
                workingFile_ = FrameLauncher.changeExtension(f, ext_);

                Workbook.getDirectory(workingFile_);
            }

            //Actual save if the filename isn't null.
            if(f != null)
                workbook_.exportToFile(workingFile_, format_);
        }
        catch(IOException e) {
            if(property_.hasAppProperty("ap4"))
                e.printStackTrace();

            property_.showTrue(property_.get("PROP_FRM_AF_GUI"),
                1,
                "Error - WorkBook Not Exported.\n\n" + getWindowsSaveHint(property_)
                + ((e.getMessage() == null) ? ""
                : "Technical Details:\n" + e.getMessage()),
                "Export Workbook",
                0);
        }
        finally {
            //Clean up the temporary text inserted into the title by this method.
            disabledChooser_.setTitle("");
        }
    }

    /**
     * Shows the save as dialog and saves the workbook to the chosen file.
     *
     * @param workbook_ Workbook to save to a file.
     */
     @Override
     public final void onSaveAs(AppProperty property_, Workbook workbook_, String format_) {
        property_.get("PROP_ADM_ADM");

        //Shared chooser.
        FileChooser disabledChooser_ = (FileChooser)property_.get("PROP_ADM_FC");

        //Get the selected directory name
        String dirName_ = property_.getUserProperty("user.data.dir");

        //Get the target filename for this workbook if it is already saved.
        File workingFile_ = workbook_.getFile();

        try {
            //If there is no file yet, start in the data directory (a new save)
            if(workingFile_ == null) {
                if(new File(dirName_).exists())
                    disabledChooser_.setInitialDirectory(new File(dirName_));

                disabledChooser_.setInitialFileName("");
            }
            else { //otherwise set the current filename as the chooser's current value.
                disabledChooser_.setInitialFileName(workingFile_.getName());
            }

            showMessage(property_, disabledChooser_, "PROP_AP_FD");
            File f = disabledChooser_.showSaveDialog((Window)((FrameworkGUI)
                property_.get("PROP_FRM_AF_GUI")).getStage());

            if(f != null) {
                //Change the extension of the file to ensure the extension we want exists
                workingFile_ = FrameLauncher.changeExtension(f,
                    AppProperty.getAppProperty("apf1.1"));

                Workbook.getDirectory(workingFile_);
            }

            //Actual save if the filename isn't null.
            if(f != null) {
                workbook_.saveToFile(workingFile_, format_);
            }
        }
        catch(IOException e) {
            if(property_.hasAppProperty("ap4"))
                e.printStackTrace();

            property_.showTrue(property_.get("PROP_FRM_AF_GUI"),
                1,
                "Error - WorkBook Not Saved.\n\n" + getWindowsSaveHint(property_) + "Technical Details:\n" + e.getMessage(),
                "Save",
                0);
        }
    }

    /**
     * Stores the main window's position and size in the user properties.
     *
     * @param frame_ calling frame.
     */
    @Override
    protected final void attachFrame(FrameworkGUI frame_) {
        Stage window_ = (Stage)frame_.getStage();
        property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up6.3"), (int)window_.getX());
        property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up6.4"), (int)window_.getY());

        property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up6.5"), (int)window_.getWidth());
        property.setPrefixedProperty("app.0", AppProperty.getAppProperty("up6.6"), (int)window_.getHeight());
    }

    /**
     * Exits the JavaFX platform and the JVM with the given status.
     */
    @Override
    protected final void finishClose(int exception) {
        Platform.exit();
        System.exit(exception);
    }
}
