/*
 * Builds an upgrade dialog and drives it through the WindowHandle interface, and also offers
 * static file helpers. The helpers make sure a directory exists, swap a file's extension, and find
 * the folder or JAR that holds an object's class file. The four-argument constructor stores an
 * UpgradeDialog in view, and show and isConfirmed only forward to it. Building the dialog
 * therefore has to succeed before either call is made. getClassDirectory looks up the class's own
 * resource URL, replaces a jar: URL with the JAR file's URL, and URL-decodes the path.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class FrameLauncher {

    private static String propertyKey = "PROP_UD_UD";
    private static final String appKey = "app.8";
    /**
     * Set only by the four-argument constructor or by createWindow; show and isConfirmed call
     * through it.
     */
    private WindowHandle view;

    private static String getAppKey() {
        return appKey;
    }

    public FrameLauncher(AppProperty prop,
            FrameworkGUI gui,
            boolean showLicenseCopy,
            boolean showComparison) {

        // Any exception from building the dialog goes through FrameRuntimeException.wrap and is
        // rethrown, so callers see an unchecked failure and not a checked one.
        try {
            view = new UpgradeDialog(prop, gui, showLicenseCopy, showComparison);
        } catch (Exception ex) {
            throw FrameRuntimeException.wrap("OED.gui failed", ex);
        }
    }

    /**
     * Does the same construction and wrapping as the four-argument constructor, and replaces any
     * view already held.
     */
    private void createWindow(AppProperty prop,
            FrameworkGUI gui,
            boolean showLicenseCopy,
            boolean showComparison) {
        try {
            view = new UpgradeDialog(prop, gui, showLicenseCopy, showComparison);
        } catch (Exception ex) {
            throw FrameRuntimeException.wrap("OED.gui failed", ex);
        }
    }

    public final void show() {
        view.showDialog();
    }

    public final boolean isConfirmed() {
        return view.isConfirmed();
    }

    /**
     * Leaves view null, so show and isConfirmed throw NullPointerException on an instance built
     * this way.
     */
    public FrameLauncher() {
    }

    /**
     * An existing path returns whether it is a directory, so an existing plain file gives false.
     * Otherwise mkdir creates only the last path element, so a missing parent also gives false.
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdir();
    }

    /**
     * @param file provided file, may be null in which case null is returned
     * @param newExt must not be null
     * @return the file with its extension replaced by the new one
     */
    public static File changeExtension(File file, String newExt) {
        if (file == null)
            return null;

        // Accepts "txt", ".txt" or "*.txt"; for example "*.txt" becomes "txt". Only one leading
        // prefix is removed.
        if (newExt.startsWith(".")) {
            newExt = newExt.substring(1);
        } else if (newExt.startsWith("*.")) {
            newExt = newExt.substring(2);
        }
        String filePath = file.getAbsolutePath();
        // Cuts at the last dot of the whole absolute path. For example, /data/report.old with
        // "bak" becomes /data/report.bak, and a name with no dot simply gets ".bak" appended.
        int extensionPos = filePath.lastIndexOf('.');
        if (extensionPos != -1) {
            filePath = filePath.substring(0, extensionPos);
        }
        filePath = filePath + "." + newExt;
        File newFile = new File(filePath);
        return newFile;
    }

    private static String resolveClassDirectory(Object obj) {
        return getClassDirectory(obj);
    }

    public static String getClassDirectory(Object obj) {
        String className = obj.getClass().getName();
        String resourceName = className;
        // For com.cyrivex.FrameLauncher this gives "FrameLauncher.class". A class in the default
        // package has no dot, so lastIndexOf returns -1 and substring(0) keeps the full name.
        int posLastPeriod = className.lastIndexOf('.');
        resourceName = resourceName.substring(posLastPeriod + 1);
        resourceName = new String(resourceName + ".class");
        URL url = obj.getClass().getResource(resourceName);
        String protocol = url.getProtocol();
        // For a class inside a JAR, the connection gives the JAR file's own URL, so the result is
        // the folder containing the JAR. On IOException the trace is printed and the jar: URL is
        // used as it is.
        if (protocol.equals("jar")) {
            try {
                JarURLConnection jarConnection = (JarURLConnection) url.openConnection();
                url = jarConnection.getJarFileURL();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        }
        try {
            // Decoding turns escapes such as %20 into spaces. A file path (the .class file or the
            // JAR) yields its parent folder; anything else is returned as is.
            File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
            if (dir.isFile()) {
                return dir.getParent();
            } else {
                return dir.getPath();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 decoding throws.
        return ("");
    }

    /**
     * Does the same lookup without unwrapping JARs and returns the raw URL, which is null when
     * getResource finds nothing.
     */
    private static URL getClassResource(Object obj) {
        String className = obj.getClass().getName();
        String resourceName = className;
        int posLastPeriod = className.lastIndexOf('.');
        resourceName = resourceName.substring(posLastPeriod + 1);
        resourceName = new String(resourceName + ".class");
        URL url = obj.getClass().getResource(resourceName);
        return url;
    }
}
