/*
 * Checks two JARs of the window in turn: every manifest section must have an entry, two required
 * names must exist, only six configured names may appear outside the manifest or unsigned, and
 * every certificate of every entry must digest to one expected fingerprint. validate builds that
 * fingerprint from properties, sets the window level, and calls verifyJar first on primaryJar and
 * then on secondaryJar. The first failure stops the check with a JarSecurityException whose
 * message is a property text plus a detail, and the level it leaves tells ErrorDialogTask which
 * JAR failed. Nothing is checked when the "ap4" property is set.
 */
package com.cyrivex.app.gui;

import com.cyrivex.app.prop.JarSecurityException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseValidator;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 *  Checks that the application's JAR files are complete and that their entries
 *  are signed with the certificate whose fingerprint is expected.
 */
final class JarVerifier implements LicenseValidator {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame            window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  JarVerifier( AppFrame w ) {
    // Supplies the properties for the error messages, the two JAR connections and the shared
    // level.
    window       = w;
  }

  //-----------------------------------------------------------------------------------
  //    verifyJar() --
  //-----------------------------------------------------------------------------------
  private void verifyJar( 
                    JarURLConnection jarCon,
              		String extraEntry1, String extraEntry2,
              		String extraEntry3, String extraEntry4,
              		String requiredEntry1, String requiredEntry2,
              		String expectedFingerprint, String digestAlgorithm )
               throws JarSecurityException {
    // Logs the level so the log shows which JAR is being checked.
    AppProperty.addLogEntry( new StringBuilder().append( "B$03$sJI$__chJRINT " ).
                               append( window.level ).
                               toString());

    // A null JarFile and an IOException fail with different messages ("fe9" and "fe10").
    JarFile jar = null;
    try {
      if ( ( jar = jarCon.getJarFile()) == null ) {
        throw new JarSecurityException(window.property .getAppProperty( "fe9" ));
      }
    }
    catch ( IOException ioe1 ) {
      throw new JarSecurityException(window.property .getAppProperty( "fe10" ));
    }
    AppProperty.addLogEntry( "B$03$sJI$___opn" );

    JarEntry entry = null;
    Manifest man = null;
    try {
      // A JAR without a manifest fails with "fe11"; an error while reading it fails with "fe12".
      if ( ( man = jar.getManifest()) == null ) {
        throw new JarSecurityException(window.property .getAppProperty( "fe11" ));
      }
    }
    catch ( IOException ioe2 ) {
      throw new JarSecurityException(window.property .getAppProperty( "fe12" ));
    }

    // Names of the manifest's per-entry sections; reused below to decide which entries are
    // allowed.
    Set keys = null;
    if ( (keys = man.getEntries().keySet()) == null ) {
      throw new JarSecurityException(
          new StringBuilder().
                   append( window.property .getAppProperty( "fe14" )).
                   append( " * " ).toString());
    }

    // Every entry listed in the manifest must be present
    Iterator keysIter = keys.iterator();
    // Each named section must have a matching entry, else "fe14" followed by the quoted name.
    while ( keysIter.hasNext()) {
      String entryName = (String)keysIter.next();
      if ( jar.getEntry( entryName ) == null ) {
        throw new JarSecurityException(
            new StringBuilder().
                     append( window.property .getAppProperty( "fe14" )).
                     append( "\"" ).
                     append( entryName ).
                     append( "\"" ).toString());
      }
    }

    // Both required names must be present even though they may be missing from the manifest and
    // unsigned.
    if ( jar.getEntry( requiredEntry1 ) == null ) {
      throw new JarSecurityException(
          new StringBuilder().
                   append( window.property .getAppProperty( "fe15" )).
                   append( requiredEntry1 ).toString());
    }

    // Same check as above, for the second required name.
    if ( jar.getEntry( requiredEntry2 ) == null ) {
      throw new JarSecurityException(
          new StringBuilder().
                   append( window.property .getAppProperty( "fe15" )).
                   append( requiredEntry2 ).toString());
    } 

    Enumeration entries = null;
    // Each entry is read and checked in turn; the first problem ends the check.
    for ( entries = jar.entries(); entries.hasMoreElements(); ) {
      entry = (JarEntry)entries.nextElement();
      
      // Entries outside the manifest are only allowed for the known extra names
      if ( !keys.contains( entry.getName())
          && !entry.getName().equals( extraEntry4 )
          && !entry.getName().equals( requiredEntry1 )
          && !entry.getName().equals( extraEntry3 )
          && !entry.getName().equals( extraEntry1 )
          && !entry.getName().equals( extraEntry2 )
          && !entry.getName().equals( requiredEntry2 )) {
        // Unknown extra entry: "fe16" followed by its name.
        throw new JarSecurityException(
            new StringBuilder().
                     append( window.property .getAppProperty( "fe16" )).
                     append( entry.getName()).toString());
      }

      // The entry has to be read fully before its certificates are available
      InputStream eis = null;
      // JarFile verifies signatures while the data is read and reports an entry's certificates
      // only after it has been read to the end, so skipping the read would make getCertificates
      // return null.
      try {
        eis = jar.getInputStream( entry );
        while ( eis.read() != -1 ) {
          // read the full contents of this entry
        }
        eis . close();

        // Null means the entry is unsigned.
        Certificate certs[] = entry.getCertificates(); //get the array of certificates
        if ( certs != null ) {
          // Every certificate of this entry must have the expected fingerprint
          for ( int i = 0; i < certs.length; i++ ) {
            byte encoded[] = certs[i].getEncoded(); //get the encoded cert data as byte array
            // Compared as strings in the form built by digestFingerprint, so the expected value
            // must use the same algorithm prefix, ":" separators and upper-case two-digit hex.
            if ( !expectedFingerprint.
                   equals( digestFingerprint( encoded, digestAlgorithm ))) {
              // The message repeats the computed fingerprint so a mismatch can be seen in the
              // text.
              throw new JarSecurityException(
                    new StringBuilder().
                             append( window.property .getAppProperty( "fe17" )).
                             append( entry.getName()).
                             append( " " ).
                             append( digestFingerprint( encoded, digestAlgorithm )).
                             toString());
            } // end of comparing digests
          } // end of looping through certs for one entry
        }
        else {
          // Unsigned entries are only allowed for the known extra names
          if ( !entry.getName().equals( extraEntry4 )
              && !entry.getName().equals( requiredEntry1 )
              && !entry.getName().equals( extraEntry3 )
              && !entry.getName().equals( extraEntry1 )
              && !entry.getName().equals( extraEntry2 )
              && !entry.getName().equals( requiredEntry2 )) {
            // Unsigned entry not among the six allowed names: "fe18" followed by its name.
            throw new JarSecurityException(
                new StringBuilder().
               	          append( window.property .getAppProperty( "fe18" )).
                         	  append(entry.getName()). toString());
          }
        }
      }
      catch ( SecurityException se_ex ) {
        // JarFile throws SecurityException while reading when the content does not match its
        // signature.
        throw new JarSecurityException(
            new StringBuilder().
                    append( window.property .getAppProperty( "fe20" )).
                    append( se_ex.getMessage()).toString());
      }
      catch ( IOException ioe ) {
        // Read failures: "fe21" plus the I/O message.
        throw new JarSecurityException(
            new StringBuilder().
                    append( window.property .getAppProperty( "fe21" )).
                    append( ioe.getMessage()).toString());
      }
      catch ( CertificateEncodingException cee ) {
        // Raised by getEncoded when a certificate cannot be encoded.
        throw new JarSecurityException(
            new StringBuilder().
                    append( window.property .getAppProperty( "fe22" )).
                    append( cee.getMessage()).toString());
      }

      // Sleep for a bit before going on to the next one
      try { Thread.sleep( 25L ); }
      catch ( InterruptedException ie ) { }
    }

    // Reached only when every entry has passed.
    AppProperty.addLogEntry( "B$03$sJI$___done" );
  }

  //-----------------------------------------------------------------------------------
  //    validate()
  //-----------------------------------------------------------------------------------
  @Override
  public final void validate()
               throws JarSecurityException {
    // The whole check runs only while "ap4" is not set.
    if ( window.property .isAppPropertyNotSet( "ap4" )) {
      // Entry names allowed outside the manifest; the last two must be present
      String extraEntry1 = 
               window.property .getAppProperty( "ab127" );
      // The first four names may appear outside the manifest or unsigned; the two required names
      // also must exist.
      String extraEntry2 = 
               window.property .getAppProperty( "ab127.1" );
      String extraEntry3 = 
               window.property .getAppProperty( "ab126" );
      String extraEntry4 = 
               window.property .getAppProperty( "ab120" );
      String requiredEntry1 =
               window.property .getAppProperty( "ab121" );
      String requiredEntry2 =
               window.property .getAppProperty( "ab122" );

      // Build the expected certificate fingerprint from the digest algorithm name
      // and the numbered parts, joined by the separator.
      String digestAlgorithm = 
               window.property .getAppProperty( "ab125" );
      // Joins the algorithm name and each part; it must be ":" to match digestFingerprint's
      // format.
      String fingerprintSeparator = 
               window.property .getAppProperty( "ab124" );
      // Starts with the algorithm name, the same prefix digestFingerprint writes.
      StringBuffer fingerprintBuf = new StringBuffer( digestAlgorithm );

      // Reads "ab123.0", "ab123.1", ... and stops at the first missing index, so a gap ends the
      // list. Example: algorithm "MD5", separator ":" and parts "0A" and "FF" give "MD5:0A:FF".
      int index = 0;
      // Starts non-null so the loop runs at least once.
      String part = " ";
      while ( part != null ) {
        part = 
                 window.property .getAppProperty( "ab123." + index );
        // The final lookup returns null and appends nothing.
        if ( part != null ) {
          fingerprintBuf.append( fingerprintSeparator ).append( part );
        }
        index++;
      }
      // If no "ab123.0" exists this is only the algorithm name, which no digest string can equal.
      String expectedFingerprint = fingerprintBuf.toString();
      
      // Check both JAR files; the stage tells the error dialog which one failed
      window.level = 1;
      // Level 1 while primaryJar is checked; an exception leaves it at 1 for the error dialog.
      verifyJar( window.primaryJar, extraEntry1, extraEntry2,
                                  extraEntry3, extraEntry4, 
                                  requiredEntry1, requiredEntry2, 
                                  expectedFingerprint, digestAlgorithm );
      // Level 0 for secondaryJar; it is reached only if primaryJar passed.
      window.level = 0;
      verifyJar( window.secondaryJar, extraEntry1, extraEntry2,
                                  extraEntry3, extraEntry4, 
                                  requiredEntry1, requiredEntry2, 
                                  expectedFingerprint, digestAlgorithm );
      // Distinct log markers show whether the check ran or was skipped.
      AppProperty.addLogEntry( "B$03$sJI$__sJI_set_doneA" );
    }
    else {
      // Logged when "ap4" is set and no JAR was checked.
      AppProperty.addLogEntry( "B$03$sJI$__sJI_set_doneB" );
    }

    // Written on both paths, but not when a check throws.
    AppProperty.addLogEntry( "B$03$sJI$_chAPPINT_Done" );
  }

  //-----------------------------------------------------------------------------------
  //    digestFingerprint() --
  //-----------------------------------------------------------------------------------
  private static String digestFingerprint( byte bArray[], String digestName ) {
    // Builds "NAME:HH:HH:..." with upper-case hex bytes.
    StringBuffer fingerprint = new StringBuffer( "" );
    try {
      // The prefix is written before the lookup, but the catch below replaces the whole buffer.
      fingerprint.append( digestName ).append( ":" );
      // An unknown algorithm name throws here.
      MessageDigest md = MessageDigest.getInstance( digestName );
      md.update( bArray );
      byte[] digest = md.digest();
      for ( int i = 0; i < digest . length; i++ ) {
        // A colon goes between bytes but not after the prefix colon: bytes 0x0A and 0xFF with
        // "MD5" give "MD5:0A:FF".
        if ( i != 0 ) { fingerprint.append( ":" ); }
        // Java bytes are signed; masking maps -1 to 255 so toHexString yields "ff" rather than
        // eight digits.
        int bval = (int)digest[i] & 0xFF;
        // toHexString drops the leading zero, so 10 would become "a"; padding makes it "0A".
        if ( bval < 0x10 ) { fingerprint.append( "0" ); } // pad to two hex digits
        fingerprint . append( Integer.toHexString(bval).toUpperCase());
      }
    }
    catch ( Exception e ) {
      // On any failure the exception text is returned instead, which never matches the expected
      // fingerprint, so verifyJar reports "fe17".
      fingerprint = new StringBuffer( e.toString());
    }

    return fingerprint.toString();
  }
}
