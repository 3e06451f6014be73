/*
 * Validates the installation and license at startup. It locates the application JAR and the
 * license JAR through the frame's class loader, or, when ap4 is set, takes the data directory from
 * a resource instead; it then creates and loads a RegistrationManager and, for some key kinds,
 * starts a daemon ExpiryWatcher. Results go to shared state on the frame (primaryJar,
 * secondaryJar, registration) and into its properties. openJarConnection records the matched JAR
 * name in jarMarker, which validate reads right after to derive the data directory, and each
 * failure type is turned into a notice Runnable handed to the frame's toolkit.
 */
package com.cyrivex.app.gui;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.JarFileException;
import com.cyrivex.app.prop.JarMissingException;
import com.cyrivex.app.prop.JarSecurityException;
import com.cyrivex.app.prop.LicenseKeyCorruptedException;
import com.cyrivex.app.prop.LicenseKeyException;
import com.cyrivex.app.prop.LicenseKeyExpiredException;
import com.cyrivex.app.prop.LicenseKeyMissingException;
import com.cyrivex.app.prop.LicenseKeySaveException;
import com.cyrivex.app.prop.LicenseValidator;
import com.cyrivex.app.prop.RegistrationManager;
import com.cyrivex.app.prop.UserDirectoryException;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Encapsulate license file checks...
 */
final class LicenseChecker implements LicenseValidator {
    /**
     * Internal marker so we can check which JAR is running.
     */
    private String jarMarker = null;
    /**
     * The parent frame holding properties, registration and GUI services.
     */
    final AppFrame frame;

    /**
     * validate and openJarConnection reach the properties, class loader, toolkit and registration
     * only through this frame.
     */
    LicenseChecker( AppFrame parent ) {
        super();
        this.frame = parent;
    }

    /**
     * Opens the JAR containing the given resource and checks that its file name contains
     * one of the given application names.
     */
    private JarURLConnection openJarConnection(String appName, String appNameAlternate, String resourceName, boolean marker) throws Exception {
        JarURLConnection jar_Connection = null;
        //	we have to have something
        if (appName == null && appNameAlternate == null) {
            // Only the case where both names are null is rejected here; an empty name passes this
            // check and is treated as no match below.
            throw new Exception(this.frame.property.getAppProperty( "fe0"));
        }
        URL urlResource = this.frame.classLoader.getResource( resourceName);
        // A resource the class loader cannot find becomes JarMissingException, which validate maps
        // differently for the two JARs.
        if (urlResource == null) {
            throw new JarMissingException( this.frame.property.getAppProperty( "fe1") + resourceName);
        }
        URLConnection urlConnection = null;
        try {
            urlConnection  = urlResource.openConnection();
        } catch (IOException ie) {
            throw new Exception( this.frame.property.getAppProperty( "fe2") + " " + ie);
        }

        // Only resources inside a JAR qualify; one loaded from a plain directory yields another
        // connection type and is refused.
        if (urlConnection instanceof JarURLConnection) {
            jar_Connection = (JarURLConnection) urlConnection;
        } else {
            throw new Exception( this.frame.property.getAppProperty( "fe3"));
        }

        try {
            String jarFileName = jar_Connection.getJarFile().getName();
            // Matching is a substring test on the JAR path, primary name first, then the
            // alternate. With names "tool" and "tool-lite" and the path /opt/tool-lite.jar, the
            // first test already succeeds because "tool" occurs in the path, so jarMarker becomes
            // "tool".
            if (appName == null || "".equals( appName) || jarFileName.indexOf( appName) == -1) {
                if (appNameAlternate != null && !"".equals( appNameAlternate) && jarFileName.indexOf( appNameAlternate) != -1) {
                    if (marker) {
                        jarMarker = appNameAlternate;
                    }
                }
                else {    // something went wrong
                    // Reached when neither name occurs in the path, or when the alternate is null
                    // or empty.
                    throw new JarMissingException( this.frame.property.getAppProperty( "fe4") + " Url=" + jar_Connection.toString());
                }
            } else if (marker) {
                jarMarker = appName;
            }
        } catch (IOException ie) {
            throw new Exception( this.frame.property.getAppProperty( "fe5") + ie);
        }
        return jar_Connection;
    }

    /**
     * Locates the application and license JARs, loads the registration and, for evaluation
     * or trial keys, starts a thread that re-checks the expiry.
     */
    @Override
    public final void validate() throws JarSecurityException {
        try {
            if (! this.frame.property.isAppPropertyNotSet( "ap4")) {
                // With ap4 set, no JAR is opened; the path of the __ritm resource, with a
                // separator appended, becomes the data directory.
                String dataDir=this.frame.classLoader.getResource( "__ritm").getFile();
                // Only %20 is decoded, because URL.getFile keeps percent escapes: /my%20app/__ritm
                // becomes /my app/__ritm.
                File tmp=new File(dataDir.replaceAll( "%20" ," "));
                dataDir=tmp.getPath()+File.separator;
                AppProperty.addLogEntry( "I$00$00$__set_dir_mdB");
                AppProperty.setDataDirectory( dataDir);
            }
            else {
                try {
                    // marker is true, so jarMarker is set before the substring below uses it.
                    this.frame.primaryJar = openJarConnection( this.frame.property.getAppProperty( "ap3")
                            , this.frame.property.getAppProperty( "ap3.1")
                            , this.frame.property.getAppProperty( "ap17") + ".properties", true);
                    String fullName  = this.frame.primaryJar.getJarFile().getName();
                    // Keeps the path up to the first occurrence of the matched name:
                    // /opt/app/tool.jar with marker tool gives /opt/app/.
                    String basePath  = fullName.substring( 0, fullName.indexOf( jarMarker));
                    AppProperty.addLogEntry( "I$00$00$__set_dir_mdA");
                    AppProperty.setDataDirectory( basePath);
                }
                catch (Exception e) {
                    throw new JarFileException( e.getMessage());
                }
                try {
                    // The same name is passed twice, so only one name is accepted; marker is
                    // false, so jarMarker keeps the primary JAR's match.
                    this.frame.secondaryJar = openJarConnection( this.frame.property.getAppProperty( "ap20")
                            , this.frame.property.getAppProperty( "ap20")
                            , this.frame.property.getAppProperty( "ap22") + this.frame.property.getAppProperty( "ap21"), false);
                    String licenseJarPath = "Unknown Location";
                    if (this.frame.secondaryJar.getJarFile() != null) {
                        licenseJarPath = this.frame.secondaryJar.getJarFile().getName();
                    }
                    this.frame.property.put( "PROP_FRM_LKL", licenseJarPath);
                } catch (JarMissingException e) {
                    throw new LicenseKeyMissingException( e.getMessage());
                } catch (Exception e) {
                    throw new LicenseKeyException( e.getMessage());
                }
            }

            AppProperty.addLogEntry( "I$00$00$__create_abc");
            // The registration is put on the frame and in the properties before initialize and
            // loadLicense, so both hold it even if loading throws.
            this.frame.registration = new RegistrationManager( this.frame.property);
            AppProperty.addLogEntry( "I$00$00$___abc_created");
            this.frame.property.put( "PROP_LK_LK", this.frame.registration);

            AppProperty.addLogEntry( "I$00$00$__load_abc");
            this.frame.registration.initialize();
            AppProperty.addLogEntry( "I$00$00$___abc_loaded");
            AppProperty.addLogEntry( "I$00$00$__set_abc");
            this.frame.registration.loadLicense();
            AppProperty.addLogEntry( "I$00$00$___abc_done");
            // The watcher is always created but only started when the condition holds. Because &&
            // binds tighter, the test reads as (evaluation and bundled-limited) or key type 0. As
            // a daemon thread, it does not keep the JVM running.
            Thread expiryWatcher = new ExpiryWatcher( this);
            if (this.frame.registration.isEvaluation() && this.frame.registration.isBundledLimited()
                    || this.frame.registration.getKeyType() == 0) {
                expiryWatcher.setDaemon(true);
                expiryWatcher.start();
                this.frame.property.put( "PROP_FRM_ET", expiryWatcher);
            }
        }
        catch (LicenseKeyExpiredException e) {
            // mark the system state as failed
            this.frame.setWaiting(true);
            // The expiry notice is queued only for an unlicensed frame, and through runLater,
            // while the other notices use runAndWait; a licensed frame only gets the waiting
            // state.
            if( !this.frame.licensed) {
                AppProperty.addLogEntry( "I$00$00$__abcEXP_show");
                try {
                    this.frame.toolkit.runLater(new ExpiredNotice( this, e));
                } catch (Throwable e1) {
                    AppProperty.addLogEntry( "I$00$00$___abcEXP_exception");
                    // A toolkit failure leaves validate as a FrameRuntimeException wrapped with
                    // the notice's tag.
                    throw FrameRuntimeException.wrap( "abcEXP", e1);
                }
            }
        } catch (JarFileException e) {
            AppProperty.addLogEntry( "I$00$00$__jrFL_show");
            try {
                this.frame.toolkit.runAndWait(new JarFileNotice( this, e));
            } catch (Throwable e1) {
                AppProperty.addLogEntry( "I$00$00$___jrFL_exception");
                throw FrameRuntimeException.wrap( "jfFL", e1);
            }
        } catch (LicenseKeySaveException e) {
            AppProperty.addLogEntry( "I$00$00$__abcSV_show");
            try {
                this.frame.toolkit.runAndWait(new SaveNotice( this, e));
            } catch (Throwable e1) {
                AppProperty.addLogEntry( "I$00$00$___abcSV_exception");
                throw FrameRuntimeException.wrap( "abcSV", e1);
            }
        } catch (UserDirectoryException e) {
            AppProperty.addLogEntry( "I$00$00$__usrDR_show");
            try {
                this.frame.toolkit.runAndWait(new UserDirNotice( this, e));
            } catch (Throwable e1) {
                AppProperty.addLogEntry( "I$00$00$___usrDR_exception");
                throw FrameRuntimeException.wrap( "usrDR", e1);
            }
        } catch (LicenseKeyMissingException e) {
            AppProperty.addLogEntry( "I$00$00$__abcMS_show");
            try {
                this.frame.toolkit.runAndWait(new LicenseMissingTask( this, e));
            } catch (Throwable e1) {
                AppProperty.addLogEntry( "I$00$00$___abcMS_exception");
                throw FrameRuntimeException.wrap( "abcMS", e1);
            }
        } catch (LicenseKeyCorruptedException e) {
            AppProperty.addLogEntry( "I$00$00$__abcCRP_show");
            try {
                this.frame.toolkit.runAndWait(new LicenseCorruptedTask( this, e));
            } catch (Throwable e1) {
                AppProperty.addLogEntry( "I$00$00$___abcCRP_exception");
                throw FrameRuntimeException.wrap( "abcCRP", e1);
            }
        } catch (LicenseKeyException e) {
            // LicenseKeyException is caught last, so it only receives what the clauses above did
            // not take.
            AppProperty.addLogEntry( "I$00$00$__abcEXC_show");
            try {
                this.frame.toolkit.runAndWait(new LicenseKeyTask( this, e));
            } catch (Throwable e1) {
                AppProperty.addLogEntry( "I$00$00$___abcEXP_exception");
                throw FrameRuntimeException.wrap( "abcEXC", e1);
            }
        }

        // Runs after the try whether it succeeded or one of the handled exceptions was reported;
        // an expired user trial queues SystemErrorTask with runLater.
        if (this.frame.registration.isUserTrialExpired()) {
            AppProperty.addLogEntry( "I$00$00$__abcGRP_show");
            try {
                this.frame.toolkit.runLater(new SystemErrorTask( this));
            } catch (Throwable e) {
                AppProperty.addLogEntry( "I$00$00$___abcGRP_exception");
                throw FrameRuntimeException.wrap( "abcGRP", e);
            }
        }
    }
}
