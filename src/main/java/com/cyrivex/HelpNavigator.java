package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * HelpNavigator manages navigation of the online help system. It tracks the current
 * topic, handles topic selection, and delegates rendering to the HelpView.
 */
public final class HelpNavigator
{

   private static String HOME_KEY = "PROP_HD_HD";
   private static String CONTEXT_KEY = "PROP_HD_CNTXHP";
   private static String CONTEXT_MODEL_KEY = "PROP_HD_CNTXHP_MDL";
   public final static Boolean TRUE = new Boolean(true);
   public final static Boolean FALSE = new Boolean(false);

   private RegistrationManager license;
   private ArrayList topics;
   private AppProperty properties;
   private HelpView helpView;
   private boolean loaded;
   private boolean listening = true;
   private MessageNotifier browser;
   private FrameworkGUI mainFrame;
   private ClassLoader classLoader = (getClass()).getClassLoader();

   private static String BUNDLE_NAME = "app.1";
   
   private static final String getBundleName()
   {
      return BUNDLE_NAME;
   }

   public HelpNavigator(AppProperty properties, FrameworkGUI mainFrame)
   {
      // Obtain a reference to the properties object.
      this.properties = properties;

      // Assign argument.
      this.mainFrame = mainFrame;

      // Obtain a reference to the license.
      this.license = (RegistrationManager) properties.get("PROP_LK_LK");

      // Load topics.
      loadTopics();

      // Create the help view.
      createView();

      // Select first topic in the list.
      this.helpView.selectIndex(0);
   }

   // Creates the help viewer view.
   private void createView()
   {
      try
      {
         this.helpView = new HelpWindow(this, this.properties);
      }
      catch (Exception e)
      {
         FrameRuntimeException x = FrameRuntimeException.wrap("OED.gui failed", e);
         throw x;
      }
   }

   // Sets flag indicating if view selection events are handled.
   public final void setListening(boolean listening)
   {
      this.listening = listening;
   }

   // Brings up the help view.
   public final void open()
   {
      String context = (String) this.properties.get(CONTEXT_KEY);
      Boolean model = (Boolean) this.properties.get(CONTEXT_MODEL_KEY);
      saveContext(this.properties, null, null);
      if (context != null)
      {
         this.helpView.navigateTo(context);
      }
      else
      {
         this.helpView.selectIndex(0);
      }
      this.helpView.display();
   }

   // Saves help context into the properties object.
   public static void saveContext(AppProperty properties, String context, Boolean fromMenu)
   {
      properties.put(CONTEXT_KEY, context);
      properties.put(CONTEXT_MODEL_KEY, fromMenu);
   }

   // Returns context from provided properties.
   private static String getContext(AppProperty properties)
   {
      return (String) properties.get(CONTEXT_KEY);
   }

   // Returns context model from provided properties.
   private static Boolean getContextModel(AppProperty properties)
   {
      return (Boolean) properties.get(CONTEXT_MODEL_KEY);
   }

   // Selects a file in the HelpNavigator topic list.
   public final void selectFile(String file)
   {
      // Turn off listening.
      this.listening = false;

      // Locate the topic that corresponds to the file.
      String topic = getTitleForFile(file);

      // Select the topic.
      this.helpView.selectTopic(topic);

      // Turn listening back on.
      this.listening = true;
   }

   // Loads selection.
   public final void loadSelected()
   {
      if (this.listening)
      {
         // Obtain the selected topic name.
         String topic = this.helpView.getSelectedTopic();

         // Find the corresponding file name.
         String file = null;
         if (topic != null)
         {
            topicLoop:
            for (int ii = 0; ii < this.topics.size(); ii++)
            {
               UpdateSchedule status = (UpdateSchedule) this.topics.get(ii);
               if (topic.equals(status.licenseKey))
               {
                  file = status.licenseOwner;
                  break topicLoop;
               }
            }
         }

         // Load file.
         if (file != null)
         {
            this.helpView.showPage(file);
         }
      }
      this.listening = true;
   }

   // Returns a list of the help navigator titles in the list.
   public final Object[] getTitles()
   {
      Object[] list = new Object[this.topics.size()];
      for (int ii = 0; ii < this.topics.size(); ii++)
      {
         list[ii] = ((UpdateSchedule) this.topics.get(ii)).licenseKey;
      }
      return list;
   }

   // Returns the file name for a given topic name (title).
   private String getFileForTitle(String title)
   {
      // Check for a null title.
      String file = null;
      if (title == null)
      {
         return null;
      }

      // Locate the file that corresponds to the topic name.
      topicLoop:
      for (int ii = 0; ii < this.topics.size(); ii++)
      {
         UpdateSchedule status = (UpdateSchedule) this.topics.get(ii);
         if (title.equals(status.licenseKey))
         {
            file = status.licenseOwner;
            break topicLoop;
         }
      }

      // Return the file name.
      return file;
   }

   // Returns the topic name for the given file name (HTML file name).
   public final String getTitleForFile(String file)
   {
      // Check for a null file name.
      String title = null;
      if (file == null)
      {
         return null;
      }

      // Locate the topic name that corresponds to the file.
      fileLoop:
      for (int ii = 0; ii < this.topics.size(); ii++)
      {
         UpdateSchedule status = (UpdateSchedule) this.topics.get(ii);
         if (file.equals(status.licenseOwner))
         {
            title = status.licenseKey;
            break fileLoop;
         }
      }

      // Return the topic name.
      return title;
   }

   // Loads a list of help topics.
   private void loadTopics()
   {
      boolean validLicense = this.license.isFullyRegistered();
      Properties props = new Properties();
      try
      {
         // Obtain a reference to the class loader.
         ClassLoader loader = getClass().getClassLoader();

         // Open the help topic list.
         String directory = AppProperty.getAppProperty("ap16");
         String fileName = "help.props";
         String gatewayFile = directory + fileName;
         InputStream in = loader.getResourceAsStream(gatewayFile);
         if (in == null)
         {
            throw new IOException(AppProperty.getPrefixedMessage(getBundleName(), "error.null.stream"));
         }

         // Obtain topics.
         props.load(in);
         in.close();

         // Add topics to list.
         boolean loop = true;
         int ii = 0;
         this.topics = new ArrayList();
         while (loop)
         {
            String file = props.getProperty("help.item" + ii + ".file");
            String title = props.getProperty("help.item" + ii + ".topic");
            if (file == null || title == null)
            {
               loop = false;
            }
            else
            {
               // Check license.
               if ((validLicense) && ("buynow.html".equals(file) || "discount.html".equals(file)))
               {
                  ;
               }
               else if ((this.properties.isKeyedNotAffiliate()) && ("buynow.html".equals(file)
                  || "discount.html".equals(file) || "products.html".equals(file) || "creditcardsummary.html".equals(file)
                  || "customersupport.html".equals(file) || "home-loan-interest-manager-pro-summary.html".equals(file)))
               {
                  ;
               }
               else
               {
                  this.topics.add(new UpdateSchedule(this, title, file));
               }

               // Increment
               ii++;
            }
         }
      }
      catch (Exception e)
      {
         String msg = AppProperty.getPrefixedMessage(getBundleName(), "error.finding.files");
         ErrorReporter.showError(this, this.properties, msg, e, AppProperty.getPrefixedMessage(getBundleName(), "error.title"), false);
         throw new RuntimeException();
      }
   }
}
