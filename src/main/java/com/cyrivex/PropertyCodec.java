/*
 * Converts a Properties set into a block of numbered text lines and back, and separately builds
 * and shows an ErrorDialog. encode writes key=value lines, Base64-encodes them twice, swaps '='
 * for '.', and splits the result into numbered lines headed by a line count and an MD5 checksum.
 * decode reads those entries, checks the checksum over the joined lines, then undoes both
 * encodings and parses the result. decode expects the Properties form of encode's text, which
 * parseProperties and roundTrip produce.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Properties;

/**
* <P>
* <B>Description:</B><BR>
* Utility class for converting properties to an ASCII representation and back.<BR>
* </P>
*/
public class PropertyCodec
{
   //==============================================================================================
   // Non Public Class Fields
   //==============================================================================================
   
   static private String editionKey = "PROP_ED_ED";

   private static final String appId   = "app.9";

   //==============================================================================================
   // Non Public Instance Fields
   //==============================================================================================

   private Displayable gui;

   //==============================================================================================
   // Public Constructors
   //==============================================================================================

   public PropertyCodec(final AppProperty appProperty, final FrameworkGUI parent, final boolean bShowClipboard, final String detailsHtml, final String details)
   {
      // Builds the dialog at once; any failure is rethrown wrapped in a FrameRuntimeException.
      this.createGui(appProperty, parent, bShowClipboard, detailsHtml, details);
   }

   //==============================================================================================
   // Private Instance Methods
   //==============================================================================================

   private void createGui(final AppProperty appProperty, final FrameworkGUI parent, final boolean bShowClipboard, final String detailsHtml, final String details)
   {     
      try
      {
         gui = new ErrorDialog(appProperty, parent, bShowClipboard, detailsHtml, details);
      }
      catch (Exception e)
      {
         throw FrameRuntimeException.wrap("OED.gui failed", e);
      }
   }

   //==============================================================================================
   // Public Methods
   //==============================================================================================

   public final void show()
   {
      // Requires the five-argument constructor; the no-argument one creates no dialog.
      gui.showDialog();
   }

   public PropertyCodec()
   {
   }

   //==============================================================================================
   // Private Class Methods
   //==============================================================================================

   private static String appId()
   {
      return appId;
   }

   //==============================================================================================
   // Encoding Fields
   //==============================================================================================

   private static final int LINE_LENGTH       = 63;
   /**
    * Line separator for serialize and encode.
    */
   private static String NEWLINE              = "\r\n";
   /**
    * The '.' replacement is reversible because '.' is not in the Base64 alphabet; decode swaps it
    * back before decoding.
    */
   private static final char PAD_CHAR         = '=';
   private static final char PAD_REPLACEMENT  = '.';

   /**
    * Lines are numbered from 1, so line keys are key01, key02, and so on, and never clash with the
    * count key key0 or the checksum key key00.
    */
   private static final String COUNT_KEY      = "key0";
   private static final String LINE_KEY_PREFIX= "key0";
   private static final String CHECKSUM_KEY   = "key00";


   /** Returns the digest of the input, computed with the given algorithm, as a lower case hex string */
   static String hexDigest(byte[] input, String algorithm)
   {
      StringBuffer ret = new StringBuffer("");

      try
      {
         MessageDigest md = MessageDigest.getInstance(algorithm);

         md.update(input);
         byte[] digest = md.digest();

         for (int i = 0; i < digest.length; i++)
         {
            // Masking turns a negative byte into 0 to 255: byte -1 becomes 255, giving "ff" rather
            // than "ffffffff". A value below 16, such as 10, gives "a" and is padded to "0a".
            int v = digest[i] & 0xFF;
            String hex = Integer.toHexString(v);

            if (hex.length() == 1)
               ret.append("0");
            ret.append(hex.toLowerCase());
         }
      }
      catch (Exception e)
      {
         ret = new StringBuffer(e.toString());
      }

      return ret.toString();
   }


   //==============================================================================================
   // Public Methods to be used
   //==============================================================================================


   public static Properties parseProperties(final String txt)
   {
      // Any failure, including null input, is rethrown as a RuntimeException carrying only the
      // original message.
      Properties returnProperties = new Properties();

      try
      {
         returnProperties.load(new ByteArrayInputStream(txt.getBytes()));
      }
      catch (Exception e)
      {
         throw new RuntimeException("cnvStToPr => [" + e.getMessage() + "]");
      }

      return returnProperties;
   }


   /**
    * One key=value line per property name, in the Properties enumeration order, including names
    * from defaults.
    */
   public static String serialize(final Properties prop)
   {
      StringBuffer buf = new StringBuffer("");

      for (Enumeration e = prop.propertyNames(); e.hasMoreElements();)
      {
         String key = (String)e.nextElement();

         buf.append(key).append("=").append(prop.getProperty(key)).append(NEWLINE);
      }

      return buf.toString();
   }


   /**
    * Encodes this properties object twice with Base64Codec and splits the result into numbered
    * lines of 63 characters. The first two lines hold the number of lines and an MD5 checksum.
    */
   public static String encode(final Properties prop)
   {
      // An empty set encodes to "", which decode rejects because the count entry is missing.
      if (prop.size() == 0)
      {
         return "";
      }

      StringBuffer buf = new StringBuffer("");

      for (Enumeration e = prop.propertyNames(); e.hasMoreElements();)
      {
         String key = (String)e.nextElement();

         buf.append(key).append("=").append(prop.getProperty(key)).append(NEWLINE);
      }

      String enCnf = Base64Codec.encode(buf.toString().getBytes(), 8);

      enCnf = Base64Codec.encode(enCnf.getBytes(), 8);
      enCnf = enCnf.replace(PAD_CHAR, PAD_REPLACEMENT);
      buf = new StringBuffer("");

      int lines = 0;
      // The checksum covers the full encoded text after the '.' swap and before splitting, which
      // is exactly what decode rebuilds by joining the lines.
      String checkSum = hexDigest(enCnf.getBytes(), "MD5");

      while (enCnf.length() > LINE_LENGTH)
      {
         lines++;
         buf.append(LINE_KEY_PREFIX).append(lines).append("=").append(enCnf.substring(0, LINE_LENGTH)).append(NEWLINE);
         enCnf = enCnf.substring(LINE_LENGTH);
      }

      if (enCnf.length() > 0)
      {
         lines++;
         buf.append(LINE_KEY_PREFIX).append(lines).append("=").append(enCnf);
      }

      // Two inserts at position 0, so the count line ends up first and the checksum line second;
      // each value is Base64-encoded with '.' padding.
      buf.insert(0, CHECKSUM_KEY + "=" + Base64Codec.encode(checkSum.getBytes()).replace(PAD_CHAR, PAD_REPLACEMENT) + NEWLINE);
      buf.insert(0, COUNT_KEY + "=" + Base64Codec.encode(String.valueOf(lines).getBytes()).replace(PAD_CHAR, PAD_REPLACEMENT) + NEWLINE);

      return buf.toString();
   }


   public static Properties roundTrip(final Properties in)
   {
      // Returns the encoded entries (count, checksum, lines) as Properties, not the original
      // values.
      return parseProperties(encode(in));
   }


   public static Properties decode(final Properties in)
   {
      String temp = in.getProperty(COUNT_KEY);

      if ((temp == null) || "".equals(temp.trim()))
      {
         throw new RuntimeException("dcPrp.lns => [" + COUNT_KEY + "] missing");
      }

      // A count that does not decode to a number throws NumberFormatException.
      int lines = Integer.parseInt(new String(Base64Codec.decode(temp.trim().replace(PAD_REPLACEMENT, PAD_CHAR))));

      temp = in.getProperty(CHECKSUM_KEY);

      if ((temp == null) || "".equals(temp.trim()))
      {
         throw new RuntimeException("dcPrp.md => [" + CHECKSUM_KEY + "] missing");
      }

      String checkSum = new String(Base64Codec.decode(temp.trim().replace(PAD_REPLACEMENT, PAD_CHAR)));
      StringBuffer buf = new StringBuffer("");

      // Lines are trimmed and joined in number order; a missing line throws, and entries beyond
      // the count are ignored.
      for (int i = 1; i <= lines; i++)
      {
         if ((temp = in.getProperty(LINE_KEY_PREFIX + i)) == null)
         {
            throw new RuntimeException("dcPrp.txtLne => [" + LINE_KEY_PREFIX + i + "] missing");
         }

         buf.append(temp.trim());
      }

      String calcChkSum = hexDigest(buf.toString().getBytes(), "MD5");

      // The stored and recomputed checksums are compared as hex strings; any difference stops
      // decoding before the text is Base64-decoded.
      if (!checkSum.equals(calcChkSum))
      {
         throw new RuntimeException("dcPrp.calc nomtch => [" + checkSum + "][" + calcChkSum + "]");
      }

      // The '.' padding is restored first, then the two Base64 layers are undone in reverse order
      // of encode.
      String plainText = new String(Base64Codec.decode(buf.toString().replace(PAD_REPLACEMENT, PAD_CHAR)));

      plainText = new String(Base64Codec.decode(plainText));

      return parseProperties(plainText);
   }


   private static Properties decodeString(final String txt)
   {
      // Accepts encode's text directly by parsing it into Properties first.
      return decode(parseProperties(txt));
   }
   
   private static void init()
   {

   }
   
} // end class
