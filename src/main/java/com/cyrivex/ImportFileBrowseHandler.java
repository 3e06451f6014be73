/*
 * Handles the Browse button of a transaction import panel. It picks a start directory from the
 * saved import directory, falling back to the data directory, and shows the shared file chooser
 * over the main stage. When a file is picked, it fills the panel's path field and saves that
 * file's directory for the next browse. The private method repeats the same steps as handle.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;

import java.io.File;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;
import javafx.stage.Window;

final class ImportFileBrowseHandler implements EventHandler {
   /**
    * Every step reads the panel's property store, path field and shared chooser through this
    * field, which the constructor sets once.
    */
   private TransactionLoanPanel panel;

   ImportFileBrowseHandler(TransactionLoanPanel panel) {
      this.panel = panel;
   }

   private void openFileChooser() {
      FileChooser chooser = (FileChooser)this.panel.property.get("PROP_ADM_FC");
      String initialDir;
      if((initialDir = this.panel.property.getUserProperty("user.import.dir")) == null || "".equals(initialDir)) {
         String dataDir;
         if((dataDir = this.panel.property.getUserProperty("user.data.dir")) == null || "".equals(dataDir) || !(new File(dataDir)).isDirectory()) {
            dataDir = "";
         }

         initialDir = dataDir;
      }

      File file;
      if(initialDir == null || !(file = new File(initialDir)).isDirectory()) {
         file = new File("");
      }

      if(initialDir != null && file.isDirectory()) {
         chooser.setInitialDirectory(new File(initialDir));
      }

      this.panel.property.getFileHandler().showMessage(this.panel.property, chooser, "PROP_AP_FC");
      if((file = chooser.showOpenDialog((Window)((FrameworkGUI)this.panel.property.get("PROP_FRM_AF_GUI")).getStage())) != null && !"".equals(file)) {
         this.panel.filePathField.setText(file.getPath());
         this.panel.property.setUserProperty("user.import.dir", Workbook.getDirectory(file));
      }

   }

   @Override
   public final void handle(Event event) {
      ImportFileBrowseHandler handler = this;
      // The chooser comes from the shared property store, so an initial directory set here stays
      // on it for later users of that chooser.
      FileChooser chooser = (FileChooser)this.panel.property.get("PROP_ADM_FC");
      String initialDir;
      // A saved import directory is used as it stands, even if it no longer exists. Only an empty
      // or missing one falls back to the data directory, and that in turn becomes an empty string
      // unless it is an existing directory.
      if((initialDir = handler.panel.property.getUserProperty("user.import.dir")) == null || "".equals(initialDir)) {
         String dataDir;
         if((dataDir = handler.panel.property.getUserProperty("user.data.dir")) == null || "".equals(dataDir) || !(new File(dataDir)).isDirectory()) {
            dataDir = "";
         }

         initialDir = dataDir;
      }

      File file;
      if(initialDir == null || !(file = new File(initialDir)).isDirectory()) {
         file = new File("");
      }

      // The initial directory is set only when the path is an existing directory; otherwise the
      // chooser keeps whatever initial directory it already had.
      if(initialDir != null && file.isDirectory()) {
         chooser.setInitialDirectory(new File(initialDir));
      }

      handler.panel.property.getFileHandler().showMessage(handler.panel.property, chooser, "PROP_AP_FC");
      if((file = chooser.showOpenDialog((Window)((FrameworkGUI)handler.panel.property.get("PROP_FRM_AF_GUI")).getStage())) != null && !"".equals(file)) {
         handler.panel.filePathField.setText(file.getPath());
         // Saving the chosen file's directory under user.import.dir makes the next browse start
         // there, ahead of the data directory.
         handler.panel.property.setUserProperty("user.import.dir", Workbook.getDirectory(file));
      }

   }
}
