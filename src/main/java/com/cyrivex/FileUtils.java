/*
 * Small static helpers for paths: making one directory if it is absent, swapping a file's
 * extension, and finding the folder that holds an object's compiled class. getClassDirectory asks
 * getClassResource for the class's own .class URL and turns a jar: URL into the URL of the jar
 * file. It then URL-decodes the path as UTF-8 and, when that path is a file, returns its parent
 * folder.
 */
package com.cyrivex;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public final class FileUtils {

    /**
     * Returns true when the path already is a directory and false when something else exists
     * there; otherwise it returns the mkdir result. mkdir makes only the last segment, so a
     * missing parent yields false.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                return true; 
            } else {
                return false; // file exists, but is not a directory.
            }
        } else {
            return file.mkdir();
        }
    }

    public static File replaceExtension(File file, String newExt) {
        if (file == null) {
            return null;
        }
        if (newExt.startsWith(".")) {
            newExt = newExt.substring(1);
        } else if (newExt.startsWith("*.")) {
            newExt = newExt.substring(2);
        }
        String name = file.getAbsolutePath();
        // The last dot of the whole absolute path is cut, e.g. /d/a.txt with "png" (or ".png" or
        // "*.png") becomes /d/a.png, while a name without a dot just gains .png.
        int extPos = name.lastIndexOf('.');
        if (extPos != -1) {
            name = name.substring(0, extPos);
        }
        name = name +  "." + newExt;
        File newFile = new File(name);
        return newFile;
    }

    private static String toDisplayString(Object o) {
         return getClassDirectory(o);
    }

    public static String getClassDirectory(Object o) {
        URL url = getClassResource(o);
        if (url.getProtocol().equals("jar")) {
            try {
                url = ((JarURLConnection) url.openConnection()).getJarFileURL();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        try {
            File file = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
            return (file.isFile()) ? file.getParent() : file.getPath();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    private static URL getClassResource(Object o) {
        String className = o.getClass().getName();
        int lastDotPos = className.lastIndexOf('.');
        String simpleClassName = new String(className.substring(lastDotPos + 1) + ".class");
        return o.getClass().getResource(simpleClassName);
    }
}
